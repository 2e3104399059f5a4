// Stand-in for Goety's ServerParticleUtil: summoning particles (visual only: none are sent here).
package com.Polarice3.Goety.utils;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class ServerParticleUtil {
	public static void summonUndeadParticles(ServerLevel level, Entity entity, ColorUtil color, int innerColor, int outerColor) {
	}
}
