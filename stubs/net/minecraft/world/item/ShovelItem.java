// Stand-in for Minecraft's ShovelItem: a tiered digging tool.
package net.minecraft.world.item;

/**
 * No useOn here, so unlike Minecraft's shovel it makes no paths.
 */
public class ShovelItem extends DiggerItem {
	public ShovelItem(Tier tier, Item.Properties properties) {
		super(tier, properties);
	}
}
