// Stand-in for Minecraft's ChunkAccess: one 16x16 column of block states between the build limits.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ChunkAccess {
	protected final ChunkPos chunkPos;
	private final int minBuildHeight;
	private final int height;
	private final Map<BlockPos, BlockState> states = new HashMap<>();

	protected ChunkAccess(ChunkPos chunkPos, int minBuildHeight, int height) {
		this.chunkPos = chunkPos;
		this.minBuildHeight = minBuildHeight;
		this.height = height;
	}

	public ChunkPos getPos() {
		return this.chunkPos;
	}

	public int getMinBuildHeight() {
		return this.minBuildHeight;
	}

	// Exclusive: one above the highest block.
	public int getMaxBuildHeight() {
		return this.minBuildHeight + this.height;
	}

	// Air where nothing was set or outside this chunk and its height.
	public BlockState getBlockState(BlockPos pos) {
		BlockState state = contains(pos) ? this.states.get(pos.immutable()) : null;
		return state != null ? state : Blocks.AIR.defaultBlockState();
	}

	// Returns the state that was there, or null when the position is outside the chunk (nothing is set).
	@Nullable
	public BlockState setBlockState(BlockPos pos, BlockState state, boolean isMoving) {
		if (!contains(pos))
			return null;
		BlockState old = getBlockState(pos);
		this.states.put(pos.immutable(), state);
		return old;
	}

	/**
	 * Minecraft's chunks keep only the low four bits of x and z, so they never reject a column the
	 * way this check does.
	 */
	private boolean contains(BlockPos pos) {
		return pos.getX() >> 4 == this.chunkPos.x && pos.getZ() >> 4 == this.chunkPos.z
				&& pos.getY() >= this.minBuildHeight && pos.getY() < getMaxBuildHeight();
	}
}
