// Stand-in for Minecraft's Camera: where the view is; render poses are relative to it.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
	/**
	 * Always the origin here; Minecraft's camera follows the view each frame.
	 */
	private Vec3 position = Vec3.ZERO;

	public Vec3 getPosition() {
		return this.position;
	}
}
