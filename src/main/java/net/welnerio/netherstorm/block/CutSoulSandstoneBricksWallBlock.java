/*
 * A wall block with the LOWER_SOUL_SAND sound, destroy time 1.2, blast resistance 0.8 and
 * correct-tool drops, forced to count as solid and not blocking light.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class CutSoulSandstoneBricksWallBlock extends WallBlock {
   public CutSoulSandstoneBricksWallBlock() {
      super(
         BlockBehaviour.Properties.of()
            .sound(SoulSandstoneBlock.LOWER_SOUL_SAND)
            .strength(1.2F, 0.8F)
            .requiresCorrectToolForDrops()
            .forceSolidOn()
      );
   }

   public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
      return 0;
   }
}
