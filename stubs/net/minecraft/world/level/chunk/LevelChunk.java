// Stand-in for Minecraft's LevelChunk: a loaded chunk of a level. Its blocks are the level's, and
// its structure starts are those the level's structure manager has for this chunk.
package net.minecraft.world.level.chunk;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class LevelChunk extends ChunkAccess {
	private final Level level;

	public LevelChunk(Level level, ChunkPos pos) {
		super(pos, level.getMinBuildHeight(), level.getHeight());
		this.level = level;
	}

	@Override
	public BlockState getBlockState(BlockPos pos) {
		return level.getBlockState(pos);
	}

	// Writes into the level, running onRemove and onPlace but no neighbour shape updates; returns the state that was there.
	@Override
	public BlockState setBlockState(BlockPos pos, BlockState state, boolean isMoving) {
		BlockState old = level.getBlockState(pos);
		level.setBlock(pos, state, Block.UPDATE_KNOWN_SHAPE);
		return old;
	}

	/** The start of the structure that begins in this chunk, or null. */
	@Nullable
	public StructureStart getStartForStructure(Structure structure) {
		if (!(level instanceof ServerLevel server)) {
			return null;
		}
		return server.structureManager().startsForStructure(chunkPos, candidate -> candidate == structure).stream()
				.filter(start -> start.getChunkPos().equals(chunkPos)).findFirst().orElse(null);
	}
}
