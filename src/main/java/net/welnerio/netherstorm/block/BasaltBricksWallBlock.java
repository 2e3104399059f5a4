/*
 * Wall of basalt bricks with basalt sounds, hardness 1.25 and blast resistance 4.2, the same
 * values as the basalt brick stairs and pillar.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class BasaltBricksWallBlock extends WallBlock {
   public BasaltBricksWallBlock() {
      // forceSolidOn makes it count as a solid block despite its thin post shape.
      super(
         BlockBehaviour.Properties.of()
            .sound(SoundType.BASALT)
            .strength(1.25F, 4.2F)
            .forceSolidOn()
      );
   }

   /**
    * Light passes through with no dimming, whatever the wall's connections.
    */
   public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
      return 0;
   }
}
