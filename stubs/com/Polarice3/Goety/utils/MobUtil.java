// Stand-in for Goety's MobUtil: the mob helpers the mod calls.
package com.Polarice3.Goety.utils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class MobUtil {
	public static boolean areAllies(Entity first, Entity second) {
		return first.isAlliedTo(second) || second.isAlliedTo(first);
	}

	/** Drops the entity straight down onto the first block below it that is not air. */
	public static void moveDownToGround(Entity entity) {
		Level level = entity.level();
		BlockPos pos = entity.blockPosition();
		while (pos.getY() > level.getMinBuildHeight() && level.getBlockState(pos.below()).isAir()) {
			pos = pos.below();
		}
		entity.setPos(entity.getX(), pos.getY(), entity.getZ());
	}

	/** The base life of a summon, in ticks, that a spell's duration multiplies. */
	public static int getSummonLifespan(Level level) {
		return 600;
	}
}
