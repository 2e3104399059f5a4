/*
 * A slab with the LOWER_SOUL_SAND sound from SoulSandstoneBlock, destroy time 1.2 and blast
 * resistance 0.8. It drops only when mined with the correct tool.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class CutSoulSandstoneBricksSlabBlock extends SlabBlock {
   public CutSoulSandstoneBricksSlabBlock() {
      super(
         BlockBehaviour.Properties.of()
            .sound(SoulSandstoneBlock.LOWER_SOUL_SAND)
            .strength(1.2F, 0.8F)
            .requiresCorrectToolForDrops()
      );
   }

   /**
    * Returning 0 lets light pass through either slab half without losing a level.
    */
   public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
      return 0;
   }
}
