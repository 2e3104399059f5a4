/*
 * Reworks fire damage for living entities. While the Netherstorm config is enabled, the
 * burning-time attribute read during ignition is forced to 1.0, and the fire resistance check
 * inside hurt always reports no effect. Separately, whenever FireCushionSystem reports the entity
 * as protected this tick, the feedback of the hit is muted: the damage event broadcast, the hurt
 * sound and the damage direction indicator are skipped, and the hurt timers are zeroed after hurt
 * returns. Those last four hooks do not check the config flag, so they depend only on
 * FireCushionSystem's per-tick state.
 */
package net.welnerio.netherstorm.mixin;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.welnerio.netherstorm.config.NetherstormConfig;
import net.welnerio.netherstorm.fire.FireCushionSystem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class FireReworkLivingEntityMixin {
    @Redirect(
            method = "igniteForTicks",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/LivingEntity;getAttributeValue(Lnet/minecraft/core/Holder;)D"))
    private double netherstorm$removeFireProtectionBurnReduction(LivingEntity entity,
            Holder<Attribute> attribute) {
        // Any other attribute read in igniteForTicks, or any read while the config is off, goes to
        // the real getAttributeValue.
        if (NetherstormConfig.enabled() && attribute.equals(Attributes.BURNING_TIME)) {
            return 1.0D;
        }
        return entity.getAttributeValue(attribute);
    }

    @Redirect(
            method = "hurt",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/LivingEntity;hasEffect(Lnet/minecraft/core/Holder;)Z"))
    private boolean netherstorm$replaceFireResistanceImmunity(LivingEntity entity,
            Holder<MobEffect> effect) {
        // Every hasEffect call in hurt lands here, so only fire resistance is masked and every
        // other effect is still answered by the real lookup.
        if (NetherstormConfig.enabled() && effect.equals(MobEffects.FIRE_RESISTANCE)) {
            return false;
        }
        return entity.hasEffect(effect);
    }

    @Inject(method = "hurt", at = @At("RETURN"))
    private void netherstorm$clearFireCushionStun(DamageSource source, float amount,
            CallbackInfoReturnable<Boolean> callback) {
        LivingEntity entity = (LivingEntity)(Object)this;
        // Runs at every return of hurt, including early ones, so the timers are also cleared on
        // calls that applied no damage.
        if (FireCushionSystem.wasProtectedThisTick(entity)) {
            // Both timers are reset, so the absorbed hit leaves no hurt animation state behind.
            entity.hurtTime = 0;
            entity.hurtDuration = 0;
        }
    }

    @Redirect(
            method = "hurt",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/Level;broadcastDamageEvent(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/damagesource/DamageSource;)V"))
    private void netherstorm$suppressAbsorbedFireDamageEvent(Level level, Entity entity,
            DamageSource source) {
        if (!FireCushionSystem.wasProtectedThisTick((LivingEntity)(Object)this)) {
            level.broadcastDamageEvent(entity, source);
        }
    }

    @Inject(method = "playHurtSound", at = @At("HEAD"), cancellable = true)
    private void netherstorm$suppressAbsorbedFireHurtSound(DamageSource source,
            CallbackInfo callback) {
        if (FireCushionSystem.wasProtectedThisTick((LivingEntity)(Object)this)) {
            callback.cancel();
        }
    }

    @Inject(method = "indicateDamage", at = @At("HEAD"), cancellable = true)
    private void netherstorm$suppressAbsorbedFireDirection(double x, double z,
            CallbackInfo callback) {
        if (FireCushionSystem.wasProtectedThisTick((LivingEntity)(Object)this)) {
            callback.cancel();
        }
    }
}
