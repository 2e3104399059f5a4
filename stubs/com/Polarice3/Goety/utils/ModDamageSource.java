// Stand-in for Goety's ModDamageSource: Goety's damage types and a source of one of them.
package com.Polarice3.Goety.utils;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.Level;

public class ModDamageSource {
	public static final ResourceKey<DamageType> DISMISSED = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("goety", "dismissed"));

	public static DamageSource getDamageSource(Level level, ResourceKey<DamageType> type) {
		// The level is ignored: the holder is made straight from the key, whereas Minecraft's
		// damage sources look the type up in the level's registry.
		return new DamageSource(new Holder.Reference<>(type, new DamageType()));
	}
}
