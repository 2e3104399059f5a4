/*
 * Lantern that keeps vanilla hanging and standing placement, with every property copied from the
 * soul lantern so sound and strength match.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class SoulGoldLanternBlock extends LanternBlock {
	public SoulGoldLanternBlock() {
		// Copies the soul lantern, light level 10 included.
		super(BlockBehaviour.Properties.ofFullCopy(Blocks.SOUL_LANTERN));
	}
}
