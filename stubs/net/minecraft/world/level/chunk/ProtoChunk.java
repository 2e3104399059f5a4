// Stand-in for Minecraft's ProtoChunk: a chunk still being generated.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;

public class ProtoChunk extends ChunkAccess {
	public ProtoChunk(ChunkPos chunkPos, int minBuildHeight, int height) {
		super(chunkPos, minBuildHeight, height);
	}
}
