/*
 * Generates a getter and setter for LivingEntity's private lastHurt float, so other code can read
 * and overwrite it.
 */
package net.welnerio.netherstorm.mixin;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LivingEntity.class)
public interface LivingEntityFireAccessor {
    @Accessor("lastHurt")
    float netherstorm$getLastHurt();

    @Accessor("lastHurt")
    void netherstorm$setLastHurt(float value);
}
