/*
 * A harmful status effect whose two total-multiplier modifiers of -1 scale movement speed and jump
 * strength to zero while it is active.
 */
package net.welnerio.netherstorm.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class StunnedMobEffect extends MobEffect {
	public StunnedMobEffect() {
		super(MobEffectCategory.HARMFUL, 0x6B6B7A);
		// ADD_MULTIPLIED_TOTAL multiplies the final value by (1 + amount), so -1 gives a factor of
		// 0 whatever other modifiers add.
		this.addAttributeModifier(Attributes.MOVEMENT_SPEED, ResourceLocation.fromNamespaceAndPath("netherstorm", "stunned_speed"), -1D,
				AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
		this.addAttributeModifier(Attributes.JUMP_STRENGTH, ResourceLocation.fromNamespaceAndPath("netherstorm", "stunned_jump"), -1D,
				AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
	}
}
