// Stand-in for Minecraft's Shapes: builds voxel shapes from boxes.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public final class Shapes {
	private static final VoxelShape EMPTY = new VoxelShape(List.of());
	private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

	private Shapes() {
	}

	public static VoxelShape empty() {
		return EMPTY;
	}

	public static VoxelShape block() {
		return BLOCK;
	}

	public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
		if (minX > maxX || minY > maxY || minZ > maxZ) {
			throw new IllegalArgumentException("The min values need to be smaller or equals to the max values");
		}
		// Only exactly flat boxes become EMPTY; Minecraft also empties sides thinner than 1.0E-7.
		if (minX == maxX || minY == maxY || minZ == maxZ) {
			return EMPTY;
		}
		return new VoxelShape(List.of(new AABB(minX, minY, minZ, maxX, maxY, maxZ)));
	}

	public static VoxelShape or(VoxelShape first, VoxelShape second) {
		// Boxes are just listed, so toAabbs may overlap; Minecraft merges the union into disjoint
		// boxes.
		List<AABB> boxes = new ArrayList<>(first.toAabbs());
		boxes.addAll(second.toAabbs());
		return new VoxelShape(boxes);
	}

	/** True when some point of space is in the combination: each cell of the grid the boxes' faces cut is tested at its centre. */
	public static boolean joinIsNotEmpty(VoxelShape first, VoxelShape second, BooleanOp op) {
		// Returns true; Minecraft throws IllegalArgumentException here.
		if (op.apply(false, false)) {
			return true;
		}
		List<AABB> boxes = new ArrayList<>(first.toAabbs());
		boxes.addAll(second.toAabbs());
		double[] xs = boxes.stream().flatMapToDouble(b -> java.util.stream.DoubleStream.of(b.minX, b.maxX)).distinct().sorted().toArray();
		double[] ys = boxes.stream().flatMapToDouble(b -> java.util.stream.DoubleStream.of(b.minY, b.maxY)).distinct().sorted().toArray();
		double[] zs = boxes.stream().flatMapToDouble(b -> java.util.stream.DoubleStream.of(b.minZ, b.maxZ)).distinct().sorted().toArray();
		for (int i = 0; i + 1 < xs.length; i++) {
			for (int j = 0; j + 1 < ys.length; j++) {
				for (int k = 0; k + 1 < zs.length; k++) {
					double x = (xs[i] + xs[i + 1]) / 2, y = (ys[j] + ys[j + 1]) / 2, z = (zs[k] + zs[k + 1]) / 2;
					if (op.apply(contains(first, x, y, z), contains(second, x, y, z))) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private static boolean contains(VoxelShape shape, double x, double y, double z) {
		for (AABB box : shape.toAabbs()) {
			if (x > box.minX && x < box.maxX && y > box.minY && y < box.maxY && z > box.minZ && z < box.maxZ) {
				return true;
			}
		}
		return false;
	}
}
