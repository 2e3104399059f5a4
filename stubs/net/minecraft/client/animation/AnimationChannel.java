// Stand-in for Minecraft's AnimationChannel: keyframes for one property (rotation or position) of a bone.
package net.minecraft.client.animation;

import net.minecraft.client.model.geom.ModelPart;

import org.joml.Vector3f;

public record AnimationChannel(Target target, Keyframe... keyframes) {
	public interface Target {
		void apply(ModelPart part, Vector3f value);
	}

	public interface Interpolation {
		Vector3f apply(Vector3f dest, float alpha, Keyframe from, Keyframe to);
	}

	/**
	 * There is no SCALE target here, unlike Minecraft.
	 */
	public static class Targets {
		public static final Target POSITION = ModelPart::offsetPos;
		public static final Target ROTATION = ModelPart::offsetRotation;
	}

	/**
	 * Only LINEAR is defined here, while Minecraft also has CATMULLROM.
	 */
	public static class Interpolations {
		public static final Interpolation LINEAR = (dest, alpha, from, to) -> from.target().lerp(to.target(), alpha, dest);
	}
}
