// Stand-in for Minecraft's FlintAndSteelItem: the lighter; blocks check for it by class.
package net.minecraft.world.item;

/**
 * Lights nothing itself, unlike Minecraft's flint and steel.
 */
public class FlintAndSteelItem extends Item {
	public FlintAndSteelItem(Item.Properties properties) {
		super(properties);
	}
}
