// Stand-in for Minecraft's NaturalSpawner: whether a block space is free for a mob to stand in.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public final class NaturalSpawner {
	private NaturalSpawner() {
	}

	// Free when the block has no collision and holds no fluid.
	public static boolean isValidEmptySpawnBlock(BlockGetter level, BlockPos pos, BlockState state, FluidState fluid, EntityType<?> type) {
		// type is ignored; vanilla rejects blocks dangerous to it.
		return state.getCollisionShape(level, pos).isEmpty() && fluid.isEmpty();
	}
}
