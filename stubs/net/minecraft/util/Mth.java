// Stand-in for Minecraft's Mth: the maths helpers this mod calls, computed for real.
package net.minecraft.util;

import net.minecraft.core.Vec3i;

public final class Mth {
	public static final float PI = (float) Math.PI;
	public static final float HALF_PI = (float) (Math.PI / 2.0D);
	public static final float TWO_PI = (float) (Math.PI * 2.0D);
	public static final float DEG_TO_RAD = (float) (Math.PI / 180.0D);
	public static final float RAD_TO_DEG = (float) (180.0D / Math.PI);

	private Mth() {
	}

	/**
	 * Here sin and cos call Math directly, while Minecraft's Mth reads them from a precomputed
	 * table, so results can differ slightly.
	 */
	public static float sin(float radians) {
		return (float) Math.sin(radians);
	}

	public static float cos(float radians) {
		return (float) Math.cos(radians);
	}

	public static double atan2(double y, double x) {
		return Math.atan2(y, x);
	}

	public static int floor(double value) {
		return (int) Math.floor(value);
	}

	public static int ceil(double value) {
		return (int) Math.ceil(value);
	}

	public static int clamp(int value, int min, int max) {
		return Math.min(Math.max(value, min), max);
	}

	public static float clamp(float value, float min, float max) {
		return value < min ? min : Math.min(value, max);
	}

	public static double clamp(double value, double min, double max) {
		return value < min ? min : Math.min(value, max);
	}

	public static float lerp(float delta, float start, float end) {
		return start + delta * (end - start);
	}

	public static double lerp(double delta, double start, double end) {
		return start + delta * (end - start);
	}

	public static int lerpInt(float delta, int start, int end) {
		return start + floor(delta * (end - start));
	}

	public static float wrapDegrees(float degrees) {
		float wrapped = degrees % 360.0F;
		if (wrapped >= 180.0F)
			wrapped -= 360.0F;
		if (wrapped < -180.0F)
			wrapped += 360.0F;
		return wrapped;
	}

	// Shortest signed turn from one angle to another, in degrees.
	public static float degreesDifference(float from, float to) {
		return wrapDegrees(to - from);
	}

	public static float rotLerp(float delta, float start, float end) {
		return start + delta * wrapDegrees(end - start);
	}

	// Turns current toward target by at most maxTurn degrees.
	public static float rotateIfNecessary(float current, float target, float maxTurn) {
		float diff = degreesDifference(target, current);
		float clamped = clamp(diff, -maxTurn, maxTurn);
		return target - clamped;
	}

	public static float approach(float current, float target, float step) {
		step = Math.abs(step);
		return current < target ? clamp(current + step, current, target) : clamp(current - step, target, current);
	}

	public static float approachDegrees(float current, float target, float step) {
		float diff = degreesDifference(current, target);
		return approach(current, current + diff, step);
	}

	public static int nextInt(RandomSource random, int min, int max) {
		return min >= max ? min : random.nextInt(max - min + 1) + min;
	}

	// A fixed hash of a block position.
	public static long getSeed(int x, int y, int z) {
		// This mixing hash is not Minecraft's getSeed formula, so seeds, and any randomness drawn
		// from them, differ from the game's for the same position.
		long h = x * 0x9E3779B97F4A7C15L + y * 0xC2B2AE3D27D4EB4FL + z * 0x165667B19E3779F9L;
		h = (h ^ (h >>> 30)) * 0xBF58476D1CE4E5B9L;
		h = (h ^ (h >>> 27)) * 0x94D049BB133111EBL;
		return h ^ (h >>> 31);
	}

	public static long getSeed(Vec3i pos) {
		return getSeed(pos.getX(), pos.getY(), pos.getZ());
	}
}
