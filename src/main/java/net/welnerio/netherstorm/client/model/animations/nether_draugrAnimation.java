package net.welnerio.netherstorm.client.model.animations;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Clips of the plain and axe draugr. No keyframes have been made yet: each clip holds the rest pose for its length.
 */
public final class nether_draugrAnimation {
	/**
	 * Lengths are in seconds. Idle and the four walks loop.
	 */
	public static final AnimationDefinition idle = AnimationDefinition.Builder.withLength(2.0F).looping().build();
	public static final AnimationDefinition walk = AnimationDefinition.Builder.withLength(1.0F).looping().build();
	public static final AnimationDefinition walk_shielded = AnimationDefinition.Builder.withLength(1.0F).looping().build();
	public static final AnimationDefinition walk_right = AnimationDefinition.Builder.withLength(1.0F).looping().build();
	public static final AnimationDefinition walk_left = AnimationDefinition.Builder.withLength(1.0F).looping().build();
	/**
	 * These play once: attack over 28 ticks, attack_jump over 37 and shield_bash over 30.
	 */
	public static final AnimationDefinition attack = AnimationDefinition.Builder.withLength(1.4F).build();
	public static final AnimationDefinition attack_jump = AnimationDefinition.Builder.withLength(1.85F).build();
	public static final AnimationDefinition shield_bash = AnimationDefinition.Builder.withLength(1.5F).build();
}
