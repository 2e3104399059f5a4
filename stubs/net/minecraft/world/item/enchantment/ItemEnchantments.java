// Stand-in for Minecraft's ItemEnchantments: the enchantment levels a stack carries.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;

public class ItemEnchantments {
	public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());
	private final Map<Holder<Enchantment>, Integer> enchantments;

	ItemEnchantments(Map<Holder<Enchantment>, Integer> enchantments) {
		this.enchantments = enchantments;
	}

	public int getLevel(Holder<Enchantment> enchantment) {
		return enchantments.getOrDefault(enchantment, 0);
	}

	public boolean isEmpty() {
		return enchantments.isEmpty();
	}

	public Set<Holder<Enchantment>> keySet() {
		return enchantments.keySet();
	}

	public static class Mutable {
		private final Map<Holder<Enchantment>, Integer> enchantments;

		public Mutable(ItemEnchantments enchantments) {
			this.enchantments = new LinkedHashMap<>(enchantments.enchantments);
		}

		/** Keeps the higher of the present and the given level; levels are kept within 0..255. */
		public void upgrade(Holder<Enchantment> enchantment, int level) {
			if (level > 0) {
				enchantments.merge(enchantment, Math.min(level, 255), Math::max);
			}
		}

		public ItemEnchantments toImmutable() {
			return new ItemEnchantments(Map.copyOf(enchantments));
		}
	}
}
