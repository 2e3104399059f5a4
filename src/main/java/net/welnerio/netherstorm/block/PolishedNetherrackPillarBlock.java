package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.RotatedPillarBlock;

public class PolishedNetherrackPillarBlock extends RotatedPillarBlock {
	public PolishedNetherrackPillarBlock() {
		// The no-argument form gives the uncharged pillar, which emits no light.
		this(false);
	}

	public PolishedNetherrackPillarBlock(boolean charged) {
		// Uses the same properties as PolishedNetherrackBlock, so a charged pillar also glows at
		// level 10.
		super(PolishedNetherrackBlock.properties(charged));
	}
}
