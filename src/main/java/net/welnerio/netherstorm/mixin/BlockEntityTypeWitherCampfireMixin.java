/*
 * Mixin on BlockEntityType's isValid that forces true for the type held in f_58911_ when the
 * state's block is a WitherCampfireBlock; all other cases run the normal check.
 */
package net.welnerio.netherstorm.mixin;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.welnerio.netherstorm.block.WitherCampfireBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockEntityType.class)
public abstract class BlockEntityTypeWitherCampfireMixin {
	@Inject(method = "isValid", at = @At("HEAD"), cancellable = true)
	private void netherstorm$acceptWitherCampfire(BlockState state, CallbackInfoReturnable<Boolean> cir) {
		// The identity comparison picks out that one type, and the cast to Object is needed
		// because the mixin class is not declared as a BlockEntityType.
		if ((Object) this == BlockEntityType.f_58911_ && state.m_60734_() instanceof WitherCampfireBlock) {
			// Setting a return value cancels the target at its head, so the original check is
			// skipped.
			cir.setReturnValue(true);
		}
	}
}
