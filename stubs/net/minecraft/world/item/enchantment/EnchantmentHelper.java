// Stand-in for Minecraft's EnchantmentHelper: enchantment levels read off what an entity wears.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

public class EnchantmentHelper {
	/** The highest level of the enchantment on any of the entity's equipment slots. */
	public static int getEnchantmentLevel(Holder<Enchantment> enchantment, LivingEntity entity) {
		int level = 0;
		// Counts every slot, not just the enchantment's.
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			level = Math.max(level, entity.getItemBySlot(slot).getEnchantmentLevel(enchantment));
		}
		return level;
	}
}
