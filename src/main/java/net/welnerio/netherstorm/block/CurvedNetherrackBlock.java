package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class CurvedNetherrackBlock extends Block {
	public CurvedNetherrackBlock() {
		// The uncharged form, giving no light.
		this(false);
	}

	/**
	 * The charged variant is the same class with true; it glows at light level 10.
	 */
	public CurvedNetherrackBlock(boolean charged) {
		// Built by the same method as PolishedNetherrackBlock, so both agree for a given charged
		// flag.
		super(PolishedNetherrackBlock.properties(charged));
	}

	@Override
	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		// Fully opaque, even when charged.
		return 15;
	}
}
