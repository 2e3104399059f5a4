// Stand-in for WorldEdit's LocalSession: a player's cuboid selection, set point by point as the
// wand does (a first point in another world starts a new selection).
package com.sk89q.worldedit;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.CuboidRegion;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.world.World;

public class LocalSession {
	private World selectionWorld;
	private BlockVector3 pos1;
	private BlockVector3 pos2;

	public void selectPrimary(World world, BlockVector3 position) {
		if (!world.equals(selectionWorld)) {
			selectionWorld = world;
			pos2 = null;
		}
		pos1 = position;
	}

	public void selectSecondary(World world, BlockVector3 position) {
		if (!world.equals(selectionWorld)) {
			selectionWorld = world;
			pos1 = null;
		}
		pos2 = position;
	}

	public Region getSelection(World world) throws IncompleteRegionException {
		if (!world.equals(selectionWorld) || pos1 == null || pos2 == null) {
			throw new IncompleteRegionException();
		}
		return new CuboidRegion(pos1, pos2);
	}
}
