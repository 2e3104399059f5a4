// Stand-in for Minecraft's Direction: the six block faces with their axes, steps and rotations.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
	DOWN("down", Axis.Y, AxisDirection.NEGATIVE, -1),
	UP("up", Axis.Y, AxisDirection.POSITIVE, -1),
	NORTH("north", Axis.Z, AxisDirection.NEGATIVE, 2),
	SOUTH("south", Axis.Z, AxisDirection.POSITIVE, 0),
	WEST("west", Axis.X, AxisDirection.NEGATIVE, 1),
	EAST("east", Axis.X, AxisDirection.POSITIVE, 3);

	private final String name;
	private final Axis axis;
	private final int data2d;
	private final Vec3i normal;

	Direction(String name, Axis axis, AxisDirection axisDirection, int data2d) {
		this.name = name;
		this.axis = axis;
		this.data2d = data2d;
		int step = axisDirection.getStep();
		this.normal = new Vec3i(axis == Axis.X ? step : 0, axis == Axis.Y ? step : 0, axis == Axis.Z ? step : 0);
	}

	public static Direction getRandom(RandomSource random) {
		return values()[random.nextInt(values().length)];
	}

	// The direction whose normal points most along (x, y, z).
	public static Direction getNearest(double x, double y, double z) {
		Direction nearest = NORTH;
		// Starting below zero makes a zero vector give DOWN; Minecraft starts at Float.MIN_VALUE,
		// so it gives NORTH.
		double best = -Double.MAX_VALUE;
		for (Direction direction : values()) {
			double dot = x * direction.getStepX() + y * direction.getStepY() + z * direction.getStepZ();
			if (dot > best) {
				best = dot;
				nearest = direction;
			}
		}
		return nearest;
	}

	public Direction getOpposite() {
		return switch (this) {
			case DOWN -> UP;
			case UP -> DOWN;
			case NORTH -> SOUTH;
			case SOUTH -> NORTH;
			case WEST -> EAST;
			case EAST -> WEST;
		};
	}

	// Turned clockwise about the Y axis when seen from above; vertical faces stay.
	public Direction getClockWise() {
		return switch (this) {
			case NORTH -> EAST;
			case EAST -> SOUTH;
			case SOUTH -> WEST;
			case WEST -> NORTH;
			// UP and DOWN come back unchanged here, while Minecraft's getClockWise throws
			// IllegalStateException for them.
			default -> this;
		};
	}

	public Direction getCounterClockWise() {
		return switch (this) {
			case NORTH -> WEST;
			case WEST -> SOUTH;
			case SOUTH -> EAST;
			case EAST -> NORTH;
			// UP and DOWN come back unchanged here too, while Minecraft's getCounterClockWise
			// rejects them with IllegalStateException.
			default -> this;
		};
	}

	public Axis getAxis() {
		return this.axis;
	}

	public Vec3i getNormal() {
		return this.normal;
	}

	public int getStepX() {
		return this.normal.getX();
	}

	public int getStepY() {
		return this.normal.getY();
	}

	public int getStepZ() {
		return this.normal.getZ();
	}

	public int get2DDataValue() {
		return this.data2d;
	}

	@Override
	public String toString() {
		return this.name;
	}

	public enum Axis implements StringRepresentable {
		X,
		Y,
		Z;

		public boolean isHorizontal() {
			return this != Y;
		}
	}

	public enum AxisDirection {
		POSITIVE(1),
		NEGATIVE(-1);

		private final int step;

		AxisDirection(int step) {
			this.step = step;
		}

		public int getStep() {
			return this.step;
		}
	}

	public enum Plane implements Iterable<Direction> {
		HORIZONTAL(NORTH, EAST, SOUTH, WEST);

		private final List<Direction> faces;

		Plane(Direction... faces) {
			this.faces = List.of(faces);
		}

		@Override
		public Iterator<Direction> iterator() {
			return this.faces.iterator();
		}
	}
}
