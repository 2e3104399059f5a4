// Stand-in for Minecraft's Vec3i: an integer position with real arithmetic.
package net.minecraft.core;

/**
 * Not Comparable here, unlike Minecraft's Vec3i, so natural-order sorting or sorted sets of
 * positions throw ClassCastException.
 */
public class Vec3i {
	public static final Vec3i ZERO = new Vec3i(0, 0, 0);
	private int x;
	private int y;
	private int z;

	public Vec3i(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getX() {
		return this.x;
	}

	public int getY() {
		return this.y;
	}

	public int getZ() {
		return this.z;
	}

	protected Vec3i setX(int x) {
		this.x = x;
		return this;
	}

	protected Vec3i setY(int y) {
		this.y = y;
		return this;
	}

	protected Vec3i setZ(int z) {
		this.z = z;
		return this;
	}

	public double distSqr(Vec3i other) {
		double dx = this.x - other.getX();
		double dy = this.y - other.getY();
		double dz = this.z - other.getZ();
		return dx * dx + dy * dy + dz * dz;
	}

	// Squared distance from the centre of this block to the point.
	public double distToCenterSqr(Position p) {
		double dx = this.x + 0.5D - p.x();
		double dy = this.y + 0.5D - p.y();
		double dz = this.z + 0.5D - p.z();
		return dx * dx + dy * dy + dz * dz;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Vec3i v && v.getX() == this.x && v.getY() == this.y && v.getZ() == this.z;
	}

	@Override
	public int hashCode() {
		return (this.y + this.z * 31) * 31 + this.x;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{x=" + this.x + ", y=" + this.y + ", z=" + this.z + "}";
	}
}
