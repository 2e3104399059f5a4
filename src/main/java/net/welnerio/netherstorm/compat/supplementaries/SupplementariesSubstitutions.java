package net.welnerio.netherstorm.compat.supplementaries;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.welnerio.netherstorm.compat.BlockSubstitutions;

/**
 * Item-side helpers for the blocks Netherstorm shares with Supplementaries.
 *
 * The Supplementaries ash item is looked up once and cached after it is found.
 */
public final class SupplementariesSubstitutions {
	public static final String MOD_ID = "supplementaries";

	private static volatile Item ash;

	private SupplementariesSubstitutions() {}

	/** Whether the stack is our item, directly or through the block substitution of its item. */
	public static boolean isEquivalent(ItemStack stack, Item ours) {
		// True for our item itself or for any item whose block substitution resolves to our item.
		return stack.is(ours) || BlockSubstitutions.placementReplacement(stack.getItem()) == ours;
	}

	public static Item supplementariesAsh() {
		Item known = ash;
		if (known != null) {
			return known;
		}
		ResourceLocation id = ResourceLocation.fromNamespaceAndPath(MOD_ID, "ash");
		// A missing id falls back to AIR, so both cases end up returning null here.
		Item item = BuiltInRegistries.ITEM.containsKey(id) ? BuiltInRegistries.ITEM.get(id) : Items.AIR;
		// A miss is not cached, so each call retries the lookup until the item is registered.
		if (item == Items.AIR) {
			return null;
		}
		// Only a found item is stored; the volatile field lets other threads see it without
		// locking, and a race only repeats the same lookup.
		ash = item;
		return item;
	}
}
