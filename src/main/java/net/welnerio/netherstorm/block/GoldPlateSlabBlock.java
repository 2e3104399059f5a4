/*
 * Slab that copies every vanilla gold block property and never dims light.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class GoldPlateSlabBlock extends SlabBlock {
   public GoldPlateSlabBlock() {
      super(
         BlockBehaviour.Properties.ofFullCopy(Blocks.GOLD_BLOCK)
      );
   }

   /**
    * Returns 0 for bottom, top and double slabs alike, so light crosses even a full double slab
    * unchanged.
    */
   public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
      return 0;
   }
}
