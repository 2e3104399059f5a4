// Stand-in for Minecraft's DamageTypeTags: the damage type tags this mod names, with their vanilla contents.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
	public static final TagKey<DamageType> IS_FIRE = create("is_fire", "in_fire", "campfire", "on_fire", "lava", "hot_floor",
			"unattributed_fireball", "fireball");
	public static final TagKey<DamageType> IS_EXPLOSION = create("is_explosion", "fireworks", "explosion", "player_explosion",
			"bad_respawn_point");
	public static final TagKey<DamageType> BYPASSES_EFFECTS = create("bypasses_effects", "starve");

	private DamageTypeTags() {
	}

	/**
	 * As in BlockTags, the listed types go to TagLoader here, where Minecraft reads them from data
	 * packs.
	 */
	private static TagKey<DamageType> create(String name, String... types) {
		return TagLoader.vanilla(TagKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name)), types);
	}
}
