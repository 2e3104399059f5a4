// Stand-in for Minecraft's EntityTypeTags: the entity type tags this mod names, with their vanilla contents.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public final class EntityTypeTags {
	public static final TagKey<EntityType<?>> UNDEAD = create("undead", "skeleton", "stray", "bogged", "wither_skeleton", "wither",
			"skeleton_horse", "zombie_horse", "zombie", "zombie_villager", "husk", "drowned", "zombified_piglin", "zoglin", "phantom");

	private EntityTypeTags() {
	}

	private static TagKey<EntityType<?>> create(String name, String... types) {
		return TagLoader.vanilla(TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name)), types);
	}
}
