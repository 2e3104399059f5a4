// Stand-in for Minecraft's HoeItem: a tiered digging tool.
package net.minecraft.world.item;

/**
 * No useOn here, so unlike Minecraft's hoe it tills nothing.
 */
public class HoeItem extends DiggerItem {
	public HoeItem(Tier tier, Item.Properties properties) {
		super(tier, properties);
	}
}
