// Stand-in for Goety's EntityFinder: finds a living entity of a level by its UUID.
package com.Polarice3.Goety.utils;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class EntityFinder {
	public static LivingEntity getLivingEntityByUuiD(Level level, UUID uuid) {
		return level instanceof ServerLevel server && server.getEntity(uuid) instanceof LivingEntity living ? living : null;
	}
}
