// Stand-in for Minecraft's StructureTags: the structure tags this mod names, with their vanilla contents.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.Structure;

public final class StructureTags {
	public static final TagKey<Structure> EYE_OF_ENDER_LOCATED = create("eye_of_ender_located", "stronghold");

	private StructureTags() {
	}

	private static TagKey<Structure> create(String name, String... structures) {
		return TagLoader.vanilla(TagKey.create(Registries.STRUCTURE, ResourceLocation.withDefaultNamespace(name)), structures);
	}
}
