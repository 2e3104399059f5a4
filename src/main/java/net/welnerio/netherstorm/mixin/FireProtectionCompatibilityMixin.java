/*
 * Mixin on ProtectionEnchantment's checkCompatibility that reports two distinct protection
 * enchantments as compatible whenever either has the FIRE type. Pairs without FIRE and
 * non-protection enchantments fall through to the normal check.
 */
package net.welnerio.netherstorm.mixin;

import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ProtectionEnchantment;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ProtectionEnchantment.class)
public abstract class FireProtectionCompatibilityMixin {
	/**
	 * Shadows the target's type field so the injected code can read this instance's protection
	 * type.
	 */
	@Shadow
	@Final
	public ProtectionEnchantment.Type f_45124_;

	@Inject(method = "checkCompatibility", at = @At("HEAD"), cancellable = true)
	private void netherstorm$allowFireProtectionWithOtherProtections(Enchantment other, CallbackInfoReturnable<Boolean> callback) {
		// The identity check keeps an enchantment from being forced compatible with itself, while
		// a different FIRE-typed instance still returns true.
		if (other != (Object) this && other instanceof ProtectionEnchantment protection && (this.f_45124_ == ProtectionEnchantment.Type.FIRE || protection.f_45124_ == ProtectionEnchantment.Type.FIRE)) {
			callback.setReturnValue(true);
		}
	}
}
