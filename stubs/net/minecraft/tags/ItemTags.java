// Stand-in for Minecraft's ItemTags: the item tags this mod names, with their vanilla contents.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
	public static final TagKey<Item> AXES = create("axes", "wooden_axe", "stone_axe", "golden_axe", "iron_axe", "diamond_axe", "netherite_axe");

	private ItemTags() {
	}

	private static TagKey<Item> create(String name, String... items) {
		return TagLoader.vanilla(TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace(name)), items);
	}
}
