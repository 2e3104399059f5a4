/*
 * Holds the overlord's clips as static constants, built once when the class loads and shared by
 * everything that plays them. withLength takes seconds. Clips marked looping restart when they
 * reach their length; the others run once and end.
 */
package net.welnerio.netherstorm.client.model.animations;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Clips of the overlord. No keyframes have been made yet: each clip holds the rest pose for its length.
 */
public final class OverlordAnimations {
	/**
	 * Five clips loop (idle, blocking_still, walking, walking_blocking, aura_farming) as held
	 * states; the rest are one-shot actions.
	 */
	public static final AnimationDefinition idle = AnimationDefinition.Builder.withLength(2.0F).looping().build();
	public static final AnimationDefinition blocking_still = AnimationDefinition.Builder.withLength(1.0F).looping().build();
	public static final AnimationDefinition walking = AnimationDefinition.Builder.withLength(1.0F).looping().build();
	public static final AnimationDefinition walking_blocking = AnimationDefinition.Builder.withLength(1.0F).looping().build();
	/**
	 * 1.25 s is 25 ticks at 20 ticks per second; the chained version runs 0.25 s (5 ticks) longer.
	 */
	public static final AnimationDefinition attack_bonk = AnimationDefinition.Builder.withLength(1.25F).build();
	public static final AnimationDefinition attack_bonk_chain = AnimationDefinition.Builder.withLength(1.5F).build();
	public static final AnimationDefinition attack_vertical_heavy = AnimationDefinition.Builder.withLength(2.0F).build();
	public static final AnimationDefinition summoning = AnimationDefinition.Builder.withLength(2.0F).build();
	public static final AnimationDefinition aura_farming = AnimationDefinition.Builder.withLength(2.0F).looping().build();
	public static final AnimationDefinition hit_reaction = AnimationDefinition.Builder.withLength(0.6F).build();
	public static final AnimationDefinition stagger = AnimationDefinition.Builder.withLength(1.0F).build();
	/**
	 * death is the longest clip, 3.45 s, which is 69 ticks.
	 */
	public static final AnimationDefinition death = AnimationDefinition.Builder.withLength(3.45F).build();
}
