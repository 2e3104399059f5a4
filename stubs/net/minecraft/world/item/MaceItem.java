// Stand-in for Minecraft's MaceItem: a weapon whose hit after a fall is a smash attack.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.component.Tool;

public class MaceItem extends Item {
	public MaceItem(Item.Properties properties) {
		super(properties);
	}

	public static Tool createToolProperties() {
		return new Tool();
	}

	/** A hit is a smash attack when the attacker has fallen more than 1.5 blocks and is not gliding. */
	public static boolean canSmashAttack(LivingEntity attacker) {
		return attacker.fallDistance > 1.5F && !attacker.isFallFlying();
	}

	@Override
	public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
		// No smash knockback here, unlike Minecraft's mace.
		return true;
	}
}
