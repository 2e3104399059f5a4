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

	/** Puts the stack in the first empty slot; false when there is none. */
	public boolean add(ItemStack stack) {
		// Unlike Minecraft, never merges into a matching stack.
		for (int slot = 0; slot < items.size(); slot++) {
			if (items.get(slot).isEmpty()) {
				items.set(slot, stack);
				return true;
			}
		}
		return false;
	}

	/** True when a slot holds a stack of the same item. */
	public boolean contains(ItemStack stack) {
		for (ItemStack held : items) {
			if (!held.isEmpty() && held.is(stack.getItem())) {
				return true;
			}
		}
		return false;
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
