package net.welnerio.netherstorm.client.model.animations;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Clips of the wither knight with the sword. No keyframes have been made yet: each clip holds the rest pose for its length.
 */
public final class WitherKnightSwordAnimations {
	/**
	 * Lengths are in seconds. Idle, walk and run loop, and run repeats every 12 ticks.
	 */
	public static final AnimationDefinition idle = AnimationDefinition.Builder.withLength(2.0F).looping().build();
	public static final AnimationDefinition walk = AnimationDefinition.Builder.withLength(1.0F).looping().build();
	public static final AnimationDefinition run = AnimationDefinition.Builder.withLength(0.6F).looping().build();
	/**
	 * Both attacks play once over 1.95 seconds, 39 ticks.
	 */
	public static final AnimationDefinition attack_1 = AnimationDefinition.Builder.withLength(1.95F).build();
	public static final AnimationDefinition attack_2 = AnimationDefinition.Builder.withLength(1.95F).build();
}
