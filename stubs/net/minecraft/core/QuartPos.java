// Stand-in for Minecraft's QuartPos: biome cell coordinates, one cell per 4 blocks.
package net.minecraft.core;

public final class QuartPos {
	private QuartPos() {
	}

	public static int fromBlock(int blockCoord) {
		return blockCoord >> 2;
	}

	public static int toBlock(int quartCoord) {
		return quartCoord << 2;
	}
}
