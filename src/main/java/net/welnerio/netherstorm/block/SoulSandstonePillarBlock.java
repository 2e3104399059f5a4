/*
 * Axis-rotatable pillar that builds its settings with SoulSandstoneBlock.properties, so charged
 * pillars also glow at level 10.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.RotatedPillarBlock;

public class SoulSandstonePillarBlock extends RotatedPillarBlock {
	public SoulSandstonePillarBlock() {
		this(false);
	}

	public SoulSandstonePillarBlock(boolean charged) {
		super(SoulSandstoneBlock.properties(charged));
	}
}
