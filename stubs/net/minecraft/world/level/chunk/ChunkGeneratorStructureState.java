// Stand-in for Minecraft's ChunkGeneratorStructureState: what structure placements read of the world (its seed).
package net.minecraft.world.level.chunk;

public class ChunkGeneratorStructureState {
	private final long levelSeed;

	public ChunkGeneratorStructureState(long levelSeed) {
		this.levelSeed = levelSeed;
	}

	public long getLevelSeed() {
		return this.levelSeed;
	}
}
