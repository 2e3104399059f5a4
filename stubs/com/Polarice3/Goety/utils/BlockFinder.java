// Stand-in for Goety's BlockFinder: where around a position a summon appears.
package com.Polarice3.Goety.utils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class BlockFinder {
	/** A spot up to two blocks away from the position on each horizontal axis, at its height. */
	public static BlockPos SummonRadius(BlockPos pos, Entity summon, Level level) {
		return pos.offset(level.random.nextInt(5) - 2, 0, level.random.nextInt(5) - 2);
	}
}
