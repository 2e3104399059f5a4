package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Carved netherrack stairs with the netherrack sound; the StairBlock base state is vanilla
 * netherrack.
 */
public class CarvedNetherrackStairsBlock extends StairBlock {
   /**
    * requiresCorrectToolForDrops means breaking these without a suitable tool yields no item;
    * block tags decide which tool counts.
    */
   public CarvedNetherrackStairsBlock() {
      // The vanilla base state has the same blast resistance as these properties, which stairs
      // take from their base block.
      super(
         Blocks.NETHERRACK.defaultBlockState(),
         BlockBehaviour.Properties.of()
            .sound(SoundType.NETHERRACK)
            .strength(0.8F, 0.4F)
            .requiresCorrectToolForDrops()
      );
   }

   /**
    * Returning 0 lets light pass through unreduced, so stairs never cast a darkened patch on
    * neighbouring blocks.
    */
   public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
      return 0;
   }
}
