// Stand-in for Minecraft's ShieldItem: an item held up to block.
package net.minecraft.world.item;

/**
 * use is not overridden, so unlike Minecraft's shield it is never raised.
 */
public class ShieldItem extends Item {
	public ShieldItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	public UseAnim getUseAnimation(ItemStack stack) {
		return UseAnim.BLOCK;
	}
}
