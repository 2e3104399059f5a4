// Stand-in for Minecraft's StandingAndWallBlockItem: one item for a block that stands on a face or
// hangs on a wall (torches); it names the standing block, and the wall block answers it too.
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;

public class StandingAndWallBlockItem extends BlockItem {
	/**
	 * Always places the standing block; Minecraft picks the wall one by face.
	 */
	public StandingAndWallBlockItem(Block block, Block wallBlock, Item.Properties properties, Direction attachmentDirection) {
		super(block, properties);
		BY_BLOCK.put(wallBlock, this);
	}
}
