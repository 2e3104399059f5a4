package net.welnerio.netherstorm.client.model.animations;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Clips of the wither knight with the halberd. No keyframes have been made yet: each clip holds the rest pose for its length.
 */
public final class WitherKnightHalberdAnimations {
	/**
	 * Lengths are in seconds. Idle and the four walks loop.
	 */
	public static final AnimationDefinition idle = AnimationDefinition.Builder.withLength(2.0F).looping().build();
	public static final AnimationDefinition walk = AnimationDefinition.Builder.withLength(1.0F).looping().build();
	public static final AnimationDefinition walk_guard = AnimationDefinition.Builder.withLength(1.0F).looping().build();
	public static final AnimationDefinition walk_right = AnimationDefinition.Builder.withLength(1.0F).looping().build();
	public static final AnimationDefinition walk_left = AnimationDefinition.Builder.withLength(1.0F).looping().build();
	/**
	 * attack_thust plays once over 20 ticks, and attack_slash over 31.
	 */
	public static final AnimationDefinition attack_thust = AnimationDefinition.Builder.withLength(1.0F).build();
	public static final AnimationDefinition attack_slash = AnimationDefinition.Builder.withLength(1.55F).build();
}
