// Stand-in for Minecraft's ChunkGenerator: makes a world's terrain (only the column sampling that
// structure siting reads is modelled).
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.levelgen.RandomState;

public abstract class ChunkGenerator {
	/** The blocks the generator puts in one column, before features and structures. */
	public abstract NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor level, RandomState randomState);
}
