// Stand-in for Minecraft's WorldGenerationContext: the generator and heights a height provider samples in.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class WorldGenerationContext {
	/**
	 * Both arguments are ignored here; Minecraft keeps the lowest height and the height from them.
	 */
	public WorldGenerationContext(ChunkGenerator generator, LevelHeightAccessor heightAccessor) {
	}
}
