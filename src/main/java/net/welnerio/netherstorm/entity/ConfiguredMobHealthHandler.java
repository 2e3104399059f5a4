/*
 * Overrides the maximum health of the mod's configured mob types whenever one joins a server
 * level. onEntityJoinLevel asks configuredHealth for a value, sets it as the base of the
 * max-health attribute and rescales current health so the mob keeps the same fraction of its
 * maximum. Types with no mapping return -1 and are left unchanged.
 */
package net.welnerio.netherstorm.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.welnerio.netherstorm.config.NetherstormConfig;
import net.welnerio.netherstorm.init.NetherstormModEntities;

@EventBusSubscriber(modid = "netherstorm")
public final class ConfiguredMobHealthHandler {
	private ConfiguredMobHealthHandler() {
	}

	@SubscribeEvent
	public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
		// Only server-side living entities are handled; client copies pick up the health from the
		// server.
		if (!(event.getLevel() instanceof ServerLevel) || !(event.getEntity() instanceof LivingEntity living))
			return;
		double configuredHealth = configuredHealth(living);
		// A zero or negative result, from an unmapped type or a config value set that way, keeps
		// the vanilla health.
		if (configuredHealth <= 0.0)
			return;
		AttributeInstance maximumHealth = living.getAttribute(Attributes.MAX_HEALTH);
		if (maximumHealth == null)
			return;
		// The old maximum is floored at 1 so the ratio never divides by zero, and the ratio is
		// clamped to the 0–1 range. Example: 10 of 20 health gives 0.5, and a configured 40 then
		// sets health to 20.
		double oldMaximum = Math.max(1.0, maximumHealth.getValue());
		double healthRatio = Math.max(0.0, Math.min(1.0, living.getHealth() / oldMaximum));
		maximumHealth.setBaseValue(configuredHealth);
		// getValue after the base change includes any modifiers, so the rescaled health matches
		// the effective maximum.
		living.setHealth((float) Math.min(maximumHealth.getValue(), maximumHealth.getValue() * healthRatio));
	}

	/**
	 * The type is compared in a fixed order; each type maps to its own config value, and any other
	 * type yields -1.
	 */
	private static double configuredHealth(LivingEntity living) {
		EntityType<?> type = living.getType();
		if (type == NetherstormModEntities.NETHER_DRAURG.get())
			return NetherstormConfig.NETHER_DRAUGR_HEALTH.get();
		if (type == NetherstormModEntities.NETHER_DRAURG_AXE.get())
			return NetherstormConfig.NETHER_DRAUGR_AXE_HEALTH.get();
		if (type == NetherstormModEntities.NETHER_DRAURG_SWORD.get())
			return NetherstormConfig.NETHER_DRAUGR_SWORD_HEALTH.get();
		if (type == NetherstormModEntities.GREAT_NETHER_DRAURG.get())
			return NetherstormConfig.GREAT_NETHER_DRAUGR_HEALTH.get();
		if (type == NetherstormModEntities.NETHER_DRAURG_BOW.get())
			return NetherstormConfig.NETHER_DRAUGR_BOW_HEALTH.get();
		if (type == NetherstormModEntities.WITHER_SPIDER.get())
			return NetherstormConfig.WITHER_SPIDER_HEALTH.get();
		if (type == NetherstormModEntities.WITHER_SPIDER_HEAD.get())
			return NetherstormConfig.WITHER_SPIDER_HEAD_HEALTH.get();
		if (type == NetherstormModEntities.DOOM_SKULL.get()) {
			double health = NetherstormConfig.DOOM_SKULL_HEALTH.get();
			// A greater doom skull multiplies the base doom skull health by its configured
			// multiplier.
			return living instanceof DoomSkullEntity skull && skull.isGreaterDoomSkull()
					? health * NetherstormConfig.GREATER_DOOM_SKULL_HEALTH_MULTIPLIER.get()
					: health;
		}
		if (type == NetherstormModEntities.WITHER_KNIGHT_SWORD.get())
			return NetherstormConfig.WITHER_KNIGHT_SWORD_HEALTH.get();
		if (type == NetherstormModEntities.WITHER_KNIGHT_HALBERD.get())
			return NetherstormConfig.WITHER_KNIGHT_HALBERD_HEALTH.get();
		if (type == NetherstormModEntities.WITHER_KNIGHT_BOW.get())
			return NetherstormConfig.WITHER_KNIGHT_BOW_HEALTH.get();
		if (type == NetherstormModEntities.OVERLORD.get())
			return NetherstormConfig.OVERLORD_HEALTH.get();
		return -1.0;
	}
}
