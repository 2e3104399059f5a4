// Stand-in for Minecraft's RandomSpreadType: how the offset inside a spread cell is drawn.
package net.minecraft.world.level.levelgen.structure.placement;

import net.minecraft.util.RandomSource;

public enum RandomSpreadType {
	LINEAR,
	TRIANGULAR;

	// An offset in [0, limit): uniform, or the mean of two draws (peaks in the middle).
	public int evaluate(RandomSource random, int limit) {
		return this == LINEAR ? random.nextInt(limit) : (random.nextInt(limit) + random.nextInt(limit)) / 2;
	}
}
