/*
 * Hooks BaseFireBlock.getState, which chooses the fire block to place at a position, so that fire
 * placed over a block WitherFireBlock accepts becomes wither fire. The check runs before the
 * vanilla choice and replaces it only when it applies.
 */
package net.welnerio.netherstorm.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.welnerio.netherstorm.block.WitherFireBlock;
import net.welnerio.netherstorm.init.NetherstormModBlocks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BaseFireBlock.class)
public abstract class BaseFireBlockWitherFireMixin {

    @Inject(method = "getState", at = @At("HEAD"), cancellable = true)
    private static void netherstorm$witherFireOnBaseBlocks(BlockGetter level, BlockPos pos,
                                                           CallbackInfoReturnable<BlockState> cir) {
        // Tests the block under pos, the one the fire rests on; if it is not accepted, the vanilla
        // choice runs unchanged.
        if (WitherFireBlock.canSurviveOnBlock(level.getBlockState(pos.below()))) {
            cir.setReturnValue(NetherstormModBlocks.WITHER_FIRE.get().defaultBlockState());
        }
    }
}
