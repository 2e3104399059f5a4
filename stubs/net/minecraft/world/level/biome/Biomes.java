// Stand-in for Minecraft's Biomes: the keys of the vanilla biomes the mod and the stand-ins name.
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only six biome keys are declared here; Minecraft's Biomes declares a key for every vanilla
 * biome.
 */
public final class Biomes {
	public static final ResourceKey<Biome> PLAINS = key("plains");
	public static final ResourceKey<Biome> NETHER_WASTES = key("nether_wastes");
	public static final ResourceKey<Biome> SOUL_SAND_VALLEY = key("soul_sand_valley");
	public static final ResourceKey<Biome> CRIMSON_FOREST = key("crimson_forest");
	public static final ResourceKey<Biome> WARPED_FOREST = key("warped_forest");
	public static final ResourceKey<Biome> BASALT_DELTAS = key("basalt_deltas");

	private Biomes() {
	}

	private static ResourceKey<Biome> key(String name) {
		return ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(name));
	}
}
