// Stand-in for Minecraft's AxeItem: a tiered digging tool.
package net.minecraft.world.item;

/**
 * No useOn here, so logs are not stripped as Minecraft's axe strips them.
 */
public class AxeItem extends DiggerItem {
	public AxeItem(Tier tier, Item.Properties properties) {
		super(tier, properties);
	}
}
