package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Basalt brick stairs that share the basalt sound and the 1.25 / 4.2 strength with the basalt
 * brick wall and pillar.
 */
public class BasaltBricksStairsBlock extends StairBlock {
   /**
    * Keep these strength values in step with BasaltBricksWallBlock and BasaltPillarBlock, which
    * set the same numbers.
    */
   public BasaltBricksStairsBlock() {
      // The vanilla base state has the same blast resistance as these properties, which stairs
      // take from their base block.
      super(
         Blocks.BASALT.defaultBlockState(),
         BlockBehaviour.Properties.of()
            .sound(SoundType.BASALT)
            .strength(1.25F, 4.2F)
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
