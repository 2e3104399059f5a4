// Stand-in for Minecraft's WorldBorder: a square centred on 0, 0 that holds the default world size.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
	private final double size = 5.9999968E7D;

	public boolean isWithinBounds(BlockPos pos) {
		double half = this.size / 2.0D;
		return pos.getX() + 1 > -half && pos.getX() < half && pos.getZ() + 1 > -half && pos.getZ() < half;
	}
}
