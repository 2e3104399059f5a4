// Stand-in for Minecraft's ServerChunkCache: the chunks of a server level that are loaded. Loading
// one posts NeoForge's ChunkEvent.Load.
package net.minecraft.server.level;

import javax.annotation.Nullable;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;

public class ServerChunkCache {
	private final ServerLevel level;
	private final Long2ObjectMap<LevelChunk> loaded = new Long2ObjectOpenHashMap<>();

	public ServerChunkCache(ServerLevel level) {
		this.level = level;
	}

	/** The chunk if it is loaded, else null. */
	@Nullable
	public LevelChunk getChunkNow(int x, int z) {
		return loaded.get(ChunkPos.asLong(x, z));
	}

	/** The chunk, loaded first when it is not. */
	public LevelChunk getChunk(int x, int z) {
		LevelChunk chunk = getChunkNow(x, z);
		if (chunk == null) {
			chunk = new LevelChunk(level, new ChunkPos(x, z));
			loaded.put(ChunkPos.asLong(x, z), chunk);
			NeoForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, level));
		}
		return chunk;
	}
}
