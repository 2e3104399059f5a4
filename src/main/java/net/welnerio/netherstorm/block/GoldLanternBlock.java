/*
 * Lantern that copies the vanilla lantern in full; LanternBlock decides whether it stands or
 * hangs.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class GoldLanternBlock extends LanternBlock {
	public GoldLanternBlock() {
		// Copies the lantern, light level 15 included.
		super(BlockBehaviour.Properties.ofFullCopy(Blocks.LANTERN));
	}
}
