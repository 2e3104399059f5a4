/*
 * Brick block that copies every vanilla gold block property and is fully opaque to light.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class GoldPlateBricksBlock extends Block {
   public GoldPlateBricksBlock() {
      // Copies every property of the vanilla gold block.
      super(
         BlockBehaviour.Properties.ofFullCopy(Blocks.GOLD_BLOCK)
      );
   }

   /**
    * Returns the maximum of 15 for every state, so light entering this block goes no further.
    */
   public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
      return 15;
   }
}
