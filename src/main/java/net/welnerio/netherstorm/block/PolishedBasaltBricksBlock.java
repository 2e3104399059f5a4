/*
 * Plain full block with the same basalt-like properties as polished basalt, changing only how much
 * light it absorbs.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class PolishedBasaltBricksBlock extends Block {
   public PolishedBasaltBricksBlock() {
      // Basalt sound, hardness 1.25 and blast resistance 4.2, as the basalt bricks.
      super(
         BlockBehaviour.Properties.of()
            .sound(SoundType.BASALT)
            .strength(1.25F, 4.2F)
      );
   }

   /**
    * Returns 15, the maximum opacity, for every state, so light stops at this block and never
    * passes through it.
    */
   public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
      return 15;
   }
}
