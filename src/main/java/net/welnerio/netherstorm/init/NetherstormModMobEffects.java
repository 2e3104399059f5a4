/*
 * Registers the mod's single mob effect under netherstorm:stunned. StunnedMobEffect is constructed
 * only when the deferred register's supplier runs, and is read through the STUNNED holder
 * afterwards.
 */
package net.welnerio.netherstorm.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.welnerio.netherstorm.effect.StunnedMobEffect;

public final class NetherstormModMobEffects {
   public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(Registries.MOB_EFFECT, "netherstorm");
   public static final DeferredHolder<MobEffect, MobEffect> STUNNED = REGISTRY.register("stunned", StunnedMobEffect::new);

   private NetherstormModMobEffects() {
   }
}
