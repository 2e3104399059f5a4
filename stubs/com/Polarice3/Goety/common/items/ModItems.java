// Stand-in for Goety's ModItems: the staffs the mod tells apart.
package com.Polarice3.Goety.common.items;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

public class ModItems {
	public static final Supplier<Item> NETHER_STAFF = staff();
	public static final Supplier<Item> NECRO_STAFF = staff();
	public static final Supplier<Item> NAMELESS_STAFF = staff();

	private static Supplier<Item> staff() {
		Item staff = new Item(new Item.Properties().stacksTo(1));
		return () -> staff;
	}
}
