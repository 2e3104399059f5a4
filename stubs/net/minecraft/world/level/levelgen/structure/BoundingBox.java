// Stand-in for Minecraft's BoundingBox: an integer box whose max corner is inclusive.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.Vec3i;

public class BoundingBox {
	private final int minX;
	private final int minY;
	private final int minZ;
	private final int maxX;
	private final int maxY;
	private final int maxZ;

	public BoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
		// Inverted corners are swapped silently; Minecraft swaps them too but first reports the
		// box as invalid.
		this.minX = Math.min(minX, maxX);
		this.minY = Math.min(minY, maxY);
		this.minZ = Math.min(minZ, maxZ);
		this.maxX = Math.max(minX, maxX);
		this.maxY = Math.max(minY, maxY);
		this.maxZ = Math.max(minZ, maxZ);
	}

	public int minX() {
		return this.minX;
	}

	public int minY() {
		return this.minY;
	}

	public int minZ() {
		return this.minZ;
	}

	public int maxX() {
		return this.maxX;
	}

	public int maxY() {
		return this.maxY;
	}

	public int maxZ() {
		return this.maxZ;
	}

	public int getXSpan() {
		return this.maxX - this.minX + 1;
	}

	public int getZSpan() {
		return this.maxZ - this.minZ + 1;
	}

	public boolean isInside(Vec3i pos) {
		return pos.getX() >= this.minX && pos.getX() <= this.maxX && pos.getY() >= this.minY && pos.getY() <= this.maxY
				&& pos.getZ() >= this.minZ && pos.getZ() <= this.maxZ;
	}

	public boolean intersects(BoundingBox o) {
		return this.maxX >= o.minX && this.minX <= o.maxX && this.maxY >= o.minY && this.minY <= o.maxY
				&& this.maxZ >= o.minZ && this.minZ <= o.maxZ;
	}

	// The smallest box holding both.
	public BoundingBox encapsulate(BoundingBox o) {
		// This returns a new box and leaves this one unchanged, whereas Minecraft's encapsulate
		// widens the box in place and returns it.
		return new BoundingBox(Math.min(this.minX, o.minX), Math.min(this.minY, o.minY), Math.min(this.minZ, o.minZ),
				Math.max(this.maxX, o.maxX), Math.max(this.maxY, o.maxY), Math.max(this.maxZ, o.maxZ));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BoundingBox b && b.minX == this.minX && b.minY == this.minY && b.minZ == this.minZ
				&& b.maxX == this.maxX && b.maxY == this.maxY && b.maxZ == this.maxZ;
	}

	@Override
	public int hashCode() {
		return ((((this.minX * 31 + this.minY) * 31 + this.minZ) * 31 + this.maxX) * 31 + this.maxY) * 31 + this.maxZ;
	}

	@Override
	public String toString() {
		return "BoundingBox{minX=" + this.minX + ", minY=" + this.minY + ", minZ=" + this.minZ + ", maxX=" + this.maxX
				+ ", maxY=" + this.maxY + ", maxZ=" + this.maxZ + "}";
	}
}
