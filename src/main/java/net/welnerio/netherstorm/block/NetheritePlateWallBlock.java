/*
 * Wall with netherite sound, hardness 50 and resistance 1200 that drops only to the correct tool.
 * Connections and posts are worked out by WallBlock.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class NetheritePlateWallBlock extends WallBlock {
   public NetheritePlateWallBlock() {
      // forceSolidOn treats the thin wall as solid, as vanilla walls are configured.
      super(
         BlockBehaviour.Properties.of()
            .sound(SoundType.NETHERITE_BLOCK)
            .strength(50.0F, 1200.0F)
            .requiresCorrectToolForDrops()
            .forceSolidOn()
      );
   }

   /**
    * A reduction of 0 means light passes through every wall state unchanged.
    */
   public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
      return 0;
   }
}
