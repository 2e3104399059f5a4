/*
 * A stair block with the same sound, strength and correct-tool drop rule as the cut soul sandstone
 * brick slab, and it lets light through undimmed.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class CutSoulSandstoneBricksStairsBlock extends StairBlock {
   public CutSoulSandstoneBricksStairsBlock() {
      super(
         Blocks.AIR.defaultBlockState(),
         BlockBehaviour.Properties.of()
            .sound(SoulSandstoneBlock.LOWER_SOUL_SAND)
            .strength(1.2F, 0.8F)
            .requiresCorrectToolForDrops()
      );
   }

   /**
    * Zero opacity means light crosses the stairs without being reduced.
    */
   public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
      return 0;
   }
}
