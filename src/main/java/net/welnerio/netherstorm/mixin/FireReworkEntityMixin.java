/*
 * Hooks Entity.igniteForTicks, which igniteForSeconds also reaches, e.g. the mace fire burst.
 * Arrows store their shooter's Flame level with FireCushionSystem. Living entities that
 * FireCushionSystem reports as cushioned have ignition cancelled before vanilla sets any fire
 * time.
 */
package net.welnerio.netherstorm.mixin;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.welnerio.netherstorm.fire.FireCushionSystem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Entity.class)
public abstract class FireReworkEntityMixin {

    @Inject(method = "igniteForTicks", at = @At("HEAD"), cancellable = true)
    private void netherstorm$blockIgnitionWhileCushioned(int durationTicks, CallbackInfo callbackInfo) {
        // When an arrow is set alight, record the highest Flame level held by its shooter.
        if ((Object) this instanceof AbstractArrow arrow && arrow.getOwner() instanceof LivingEntity shooter) {
            // Looked up through the shooter's registry on each call; getOrThrow throws if Flame is
            // missing from the enchantment registry.
            Holder.Reference<Enchantment> flame = shooter.registryAccess()
                    .lookupOrThrow(Registries.ENCHANTMENT)
                    .getOrThrow(Enchantments.FLAME);
            int level = Math.max(
                    shooter.getMainHandItem().getEnchantmentLevel(flame),
                    shooter.getOffhandItem().getEnchantmentLevel(flame));
            FireCushionSystem.rememberFlameLevel(arrow, level);
        }
        // Arrows are not living entities, so only the first branch applies to them. Cancelling at
        // HEAD skips all of vanilla ignition and leaves the current fire timer as it was.
        if ((Object) this instanceof LivingEntity living && FireCushionSystem.shouldBlockIgnition(living)) {
            callbackInfo.cancel();
        }
    }
}
