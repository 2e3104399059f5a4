// Stand-in for Minecraft's WorldgenRandom: a random source reseeded per structure or feature.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

public class WorldgenRandom extends LegacyRandomSource {
	public WorldgenRandom(RandomSource source) {
		super(0L);
	}

	// Seed for a large feature (structure) in the given chunk, mixed from the world seed.
	public void setLargeFeatureSeed(long worldSeed, int chunkX, int chunkZ) {
		setSeed(mix(worldSeed, chunkX, chunkZ, 0x2545F4914F6CDD1DL));
	}

	// Seed for a structure placement grid cell, mixed from the world seed and the salt.
	public void setLargeFeatureWithSalt(long worldSeed, int regionX, int regionZ, int salt) {
		setSeed(mix(worldSeed, regionX, regionZ, salt));
	}

	/**
	 * Seeds differ from Minecraft's, so results won't match the game.
	 */
	private static long mix(long seed, int a, int b, long c) {
		long h = seed ^ (a * 0x9E3779B97F4A7C15L) ^ (b * 0xC2B2AE3D27D4EB4FL) ^ (c * 0x165667B19E3779F9L);
		h = (h ^ (h >>> 33)) * 0xFF51AFD7ED558CCDL;
		return h ^ (h >>> 29);
	}
}
