package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Cracked variant; in code it matches the chiseled one, taking red nether brick properties and
 * blocking all light.
 */
public class CrackedRedNetherBricksBlock extends Block {
   public CrackedRedNetherBricksBlock() {
      // Copies every property of red nether bricks; the warped and withered ids reuse it.
      super(
         BlockBehaviour.Properties.ofFullCopy(Blocks.RED_NETHER_BRICKS)
      );
   }

   /**
    * Returning 15 blocks all light passing through, the same as a full opaque block.
    */
   public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
      return 15;
   }
}
