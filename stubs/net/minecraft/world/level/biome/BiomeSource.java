// Stand-in for Minecraft's BiomeSource: decides a world's biome per 4x4x4 cell.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

public abstract class BiomeSource {
	// The biome of a 4x4x4 cell, in cell (quart) coordinates.
	public abstract Holder<Biome> getNoiseBiome(int quartX, int quartY, int quartZ, Climate.Sampler sampler);
}
