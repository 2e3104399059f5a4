// Stand-in for WorldEdit's CuboidRegion: the box between two corner points.
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.math.BlockVector3;

public class CuboidRegion implements Region {
	private final BlockVector3 pos1;
	private final BlockVector3 pos2;

	public CuboidRegion(BlockVector3 pos1, BlockVector3 pos2) {
		this.pos1 = pos1;
		this.pos2 = pos2;
	}

	public BlockVector3 getPos2() {
		return pos2;
	}

	@Override
	public BlockVector3 getMinimumPoint() {
		return pos1.getMinimum(pos2);
	}

	@Override
	public BlockVector3 getMaximumPoint() {
		return pos1.getMaximum(pos2);
	}
}
