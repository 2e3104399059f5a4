// Stand-in for Minecraft's Mirror: reflections across the X or Z axis, applied to directions.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
	NONE,
	// Reflects north and south.
	LEFT_RIGHT,
	// Reflects east and west.
	FRONT_BACK;

	public Direction mirror(Direction direction) {
		if (this == LEFT_RIGHT && direction.getAxis() == Direction.Axis.Z
				|| this == FRONT_BACK && direction.getAxis() == Direction.Axis.X)
			return direction.getOpposite();
		return direction;
	}

	// The rotation that turns the direction into its mirror image.
	public Rotation getRotation(Direction direction) {
		return mirror(direction) == direction ? Rotation.NONE : Rotation.CLOCKWISE_180;
	}
}
