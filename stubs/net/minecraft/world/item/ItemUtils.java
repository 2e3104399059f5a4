// Stand-in for Minecraft's ItemUtils: filling a container item (a bottle, a bucket) from a stack.
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Player;

public class ItemUtils {
	/**
	 * The stack the hand holds after one of the held empty containers is filled: the filled one
	 * when it was the last, else the rest, with the filled one put in the inventory (dropped at
	 * the player's feet when it does not fit). A creative player keeps the empty stack and gets
	 * the filled one only when the inventory has none.
	 */
	public static ItemStack createFilledResult(ItemStack emptyStack, Player player, ItemStack filledStack) {
		if (player.getAbilities().instabuild) {
			if (!player.getInventory().contains(filledStack)) {
				player.getInventory().add(filledStack);
			}
			return emptyStack;
		}
		emptyStack.shrink(1);
		if (emptyStack.isEmpty()) {
			return filledStack;
		}
		if (!player.getInventory().add(filledStack)) {
			player.spawnAtLocation(filledStack);
		}
		return emptyStack;
	}
}
