/*
 * Plain full block with netherite sound, hardness 50 and blast resistance 1200 that drops only to
 * the correct tool, like the other plate blocks in this package.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class NetheritePlateBricksRustedBlock extends Block {
   public NetheritePlateBricksRustedBlock() {
      // Same values as the unrusted plate bricks.
      super(
         BlockBehaviour.Properties.of()
            .sound(SoundType.NETHERITE_BLOCK)
            .strength(50.0F, 1200.0F)
            .requiresCorrectToolForDrops()
      );
   }

   /**
    * Returning 15, the maximum, for every state stops all light passing through, while this set's
    * slab and wall return 0.
    */
   public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
      return 15;
   }
}
