// Stand-in for WorldEdit's BlockVector3: an integer position.
package com.sk89q.worldedit.math;

public record BlockVector3(int x, int y, int z) {
	public static BlockVector3 at(int x, int y, int z) {
		return new BlockVector3(x, y, z);
	}

	public int getBlockX() {
		return x;
	}

	public int getBlockY() {
		return y;
	}

	public int getBlockZ() {
		return z;
	}

	public BlockVector3 getMinimum(BlockVector3 other) {
		return new BlockVector3(Math.min(x, other.x), Math.min(y, other.y), Math.min(z, other.z));
	}

	public BlockVector3 getMaximum(BlockVector3 other) {
		return new BlockVector3(Math.max(x, other.x), Math.max(y, other.y), Math.max(z, other.z));
	}
}
