package net.welnerio.netherstorm.client.model.animations;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Clips of the wither spider. No keyframes have been made yet: each clip holds the rest pose for its length.
 */
public final class wither_spider_2Animation {
	/**
	 * Only walking loops. summon and range_attack each play once over 4 seconds, 80 ticks.
	 */
	public static final AnimationDefinition walking = AnimationDefinition.Builder.withLength(1.0F).looping().build();
	public static final AnimationDefinition summon = AnimationDefinition.Builder.withLength(4.0F).build();
	public static final AnimationDefinition range_attack = AnimationDefinition.Builder.withLength(4.0F).build();
}
