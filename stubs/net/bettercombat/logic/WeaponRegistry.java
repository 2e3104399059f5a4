// Stand-in for Better Combat's WeaponRegistry: the weapon attributes each item was given (Better
// Combat fills it from its weapon_attributes data).
package net.bettercombat.logic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.bettercombat.api.WeaponAttributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class WeaponRegistry {
	private static final Map<Item, WeaponAttributes> ATTRIBUTES = new ConcurrentHashMap<>();

	public static void register(Item item, WeaponAttributes attributes) {
		ATTRIBUTES.put(item, attributes);
	}

	public static WeaponAttributes getAttributes(ItemStack stack) {
		return stack == null ? null : ATTRIBUTES.get(stack.getItem());
	}
}
