/*
 * Slab with netherite sound, hardness 50, blast resistance 1200 and a correct-tool drop rule.
 * SlabBlock supplies the bottom, top and double states.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class NetheritePlateBricksRustedSlabBlock extends SlabBlock {
   public NetheritePlateBricksRustedSlabBlock() {
      super(
         BlockBehaviour.Properties.of()
            .sound(SoundType.NETHERITE_BLOCK)
            .strength(50.0F, 1200.0F)
            .requiresCorrectToolForDrops()
      );
   }

   /**
    * Returns 0 for every state, the double slab included, so this slab never dims light.
    */
   public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
      return 0;
   }
}
