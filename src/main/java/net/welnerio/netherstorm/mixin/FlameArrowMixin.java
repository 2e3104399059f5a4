/*
 * Intercepts the fire a flame arrow sets on the entity it hits. For a living, non-fire-immune
 * target, with the config on and a positive flame level, FireCushionSystem first gets a chance to
 * absorb the fire through consumeEnchantmentCushion, and the target is ignited only if that fails.
 */
package net.welnerio.netherstorm.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.welnerio.netherstorm.config.NetherstormConfig;
import net.welnerio.netherstorm.fire.FireCushionSystem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(AbstractArrow.class)
public abstract class FlameArrowMixin {
    @Redirect(
            method = "onHitEntity",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/Entity;igniteForSeconds(F)V"))
    private void netherstorm$consumeCushionBeforeFlameIgnition(Entity target, float seconds) {
        AbstractArrow arrow = (AbstractArrow)(Object)this;
        int flameLevel = FireCushionSystem.getFlameLevel(arrow);
        if (NetherstormConfig.enabled()
                && flameLevel > 0
                && target instanceof LivingEntity living
                && !living.fireImmune()) {
            if (FireCushionSystem.consumeEnchantmentCushion(living, flameLevel)) {
                // Setting fire ticks to 0 also puts out any fire the target already had, not just
                // the new one.
                living.setRemainingFireTicks(0);
            } else {
                target.igniteForSeconds(seconds);
            }
            return;
        }
        // Non-living, fire-immune and non-flame hits, or any hit with the config off, ignite with
        // the original seconds.
        target.igniteForSeconds(seconds);
    }
}
