package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Unlit wither skull; with light 0 it gives off nothing, yet still blocks light fully.
 */
public class CarvedWitherSkullBlockBlock extends DirectionalSkullBlock {
	public CarvedWitherSkullBlockBlock() {
		// Passes 0 to the parent, the unlit carved wither skull.
		super(0);
	}

	@Override
	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		// Blocks all light passing through, as every skull variant does.
		return 15;
	}
}
