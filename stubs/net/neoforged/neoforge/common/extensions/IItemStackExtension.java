// Stand-in for NeoForge's IItemStackExtension: what NeoForge adds to ItemStack (ItemStack implements it).
package net.neoforged.neoforge.common.extensions;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public interface IItemStackExtension {
	/** The level of the enchantment on this stack, 0 when it has none. */
	default int getEnchantmentLevel(Holder<Enchantment> enchantment) {
		// Skips NeoForge's item hook, which may alter levels.
		return ((ItemStack) this).getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).getLevel(enchantment);
	}
}
