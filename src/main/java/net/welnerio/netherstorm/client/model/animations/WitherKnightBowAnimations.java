/*
 * Holds the bow-and-rapier knight's clips as static constants built once at class load. Looping
 * clips are movement and guard states that repeat until something else is played; the rest, such
 * as the draw, the parry and the weapon swaps, run once for their length in seconds.
 */
package net.welnerio.netherstorm.client.model.animations;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Clips of the wither knight with the bow and rapier. No keyframes have been made yet: each clip holds the rest pose for its length.
 */
public final class WitherKnightBowAnimations {
	public static final AnimationDefinition idle = AnimationDefinition.Builder.withLength(2.0F).looping().build();
	public static final AnimationDefinition walk = AnimationDefinition.Builder.withLength(1.0F).looping().build();
	/**
	 * The run clips cycle every 0.6 s (12 ticks), faster than walk's 1.0 s cycle.
	 */
	public static final AnimationDefinition run_bow = AnimationDefinition.Builder.withLength(0.6F).looping().build();
	public static final AnimationDefinition run_rapier = AnimationDefinition.Builder.withLength(0.6F).looping().build();
	/**
	 * The draw-and-shoot clip lasts 2.6 s, 52 ticks.
	 */
	public static final AnimationDefinition bow = AnimationDefinition.Builder.withLength(2.6F).build();
	/**
	 * Guarding loops so the stance can be held for any time before parry plays.
	 */
	public static final AnimationDefinition guard_for_parry = AnimationDefinition.Builder.withLength(1.0F).looping().build();
	public static final AnimationDefinition parry = AnimationDefinition.Builder.withLength(0.5F).build();
	public static final AnimationDefinition reposte = AnimationDefinition.Builder.withLength(1.4F).build();
	public static final AnimationDefinition slashes = AnimationDefinition.Builder.withLength(2.6F).build();
	/**
	 * The swaps run once: 1.45 s (29 ticks) to the rapier, 1.35 s (27 ticks) back to the bow.
	 */
	public static final AnimationDefinition swap_to_rapier = AnimationDefinition.Builder.withLength(1.45F).build();
	public static final AnimationDefinition swap_to_bow = AnimationDefinition.Builder.withLength(1.35F).build();
	/**
	 * The sideways guard walks loop on the same 1.0 s cycle as walk.
	 */
	public static final AnimationDefinition walk_left_guard_rapier = AnimationDefinition.Builder.withLength(1.0F).looping().build();
	public static final AnimationDefinition walk_right_guard_rapier = AnimationDefinition.Builder.withLength(1.0F).looping().build();
}
