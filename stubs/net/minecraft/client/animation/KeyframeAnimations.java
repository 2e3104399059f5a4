// Stand-in for Minecraft's KeyframeAnimations: samples a clip at a time and adds it, weighted, onto a model's parts.
package net.minecraft.client.animation;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.HierarchicalModel;

import org.joml.Vector3f;

public class KeyframeAnimations {
	public static void animate(HierarchicalModel<?> model, AnimationDefinition definition, long accumulatedMillis, float weight, Vector3f cache) {
		float seconds = accumulatedMillis / 1000.0F;
		if (definition.looping() && definition.lengthInSeconds() > 0.0F) {
			seconds %= definition.lengthInSeconds();
		}
		for (Map.Entry<String, List<AnimationChannel>> bone : definition.boneAnimations().entrySet()) {
			// Bones the model does not have are skipped.
			final float time = seconds;
			model.getAnyDescendantWithName(bone.getKey()).ifPresent(part -> {
				for (AnimationChannel channel : bone.getValue()) {
					channel.target().apply(part, sample(channel.keyframes(), time, cache).mul(weight));
				}
			});
		}
	}

	// Interpolates between the last keyframe at or before the time and the one after it; before the
	// first and after the last keyframe the value holds.
	private static Vector3f sample(Keyframe[] keyframes, float seconds, Vector3f dest) {
		int from = 0;
		while (from + 1 < keyframes.length && keyframes[from + 1].timestamp() <= seconds) {
			from++;
		}
		int to = Math.min(from + 1, keyframes.length - 1);
		Keyframe a = keyframes[from];
		Keyframe b = keyframes[to];
		float span = b.timestamp() - a.timestamp();
		float alpha = span > 0.0F ? Math.max(0.0F, Math.min(1.0F, (seconds - a.timestamp()) / span)) : 0.0F;
		return b.interpolation().apply(dest, alpha, a, b);
	}

	public static Vector3f posVec(float x, float y, float z) {
		// Model space has y pointing down.
		return new Vector3f(x, -y, z);
	}

	public static Vector3f degreeVec(float x, float y, float z) {
		return new Vector3f((float) Math.toRadians(x), (float) Math.toRadians(y), (float) Math.toRadians(z));
	}
}
