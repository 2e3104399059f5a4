package net.welnerio.netherstorm.client.animation;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Clips of the eye of doom. No keyframes have been made yet: each clip holds the rest pose for its length.
 */
public final class EyeOfDoomAnimations {
	/**
	 * Two seconds long and looping, so the rest pose repeats indefinitely.
	 */
	public static final AnimationDefinition IDLE = AnimationDefinition.Builder.withLength(2.0F).looping().build();
}
