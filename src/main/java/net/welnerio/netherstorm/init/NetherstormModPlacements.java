/*
 * Registers one placement modifier type, netherstorm:config_enabled, whose codec decodes
 * ConfigEnabledPlacement.
 */
package net.welnerio.netherstorm.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.welnerio.netherstorm.world.placement.ConfigEnabledPlacement;

public final class NetherstormModPlacements {
	public static final DeferredRegister<PlacementModifierType<?>> REGISTRY = DeferredRegister.create(Registries.PLACEMENT_MODIFIER_TYPE, "netherstorm");
	/**
	 * The outer lambda is the deferred supplier. The inner lambda is the PlacementModifierType
	 * itself, and its single codec() method returns ConfigEnabledPlacement.CODEC.
	 */
	public static final DeferredHolder<PlacementModifierType<?>, PlacementModifierType<ConfigEnabledPlacement>> CONFIG_ENABLED = REGISTRY.register("config_enabled", () -> () -> ConfigEnabledPlacement.CODEC);

	private NetherstormModPlacements() {
	}
}
