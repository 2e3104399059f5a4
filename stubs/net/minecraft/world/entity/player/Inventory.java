// Stand-in for Minecraft's Inventory: a player's 36 main slots.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
	public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
	public final Player player;

	public Inventory(Player player) {
		this.player = player;
	}

	/** Empties the slot holding this very stack. */
	public void removeItem(ItemStack stack) {
		for (int slot = 0; slot < items.size(); slot++) {
			if (items.get(slot) == stack) {
				items.set(slot, ItemStack.EMPTY);
				return;
			}
		}
	}
}
