package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Emits light 14 through DirectionalSkullBlock, yet getLightBlock of 15 still stops light passing
 * through it.
 */
public class CarvedSkullBlockLightedBlock extends DirectionalSkullBlock {
	public CarvedSkullBlockLightedBlock() {
		// Passes 14 to DirectionalSkullBlock, like the lighted skull block.
		super(14);
	}

	@Override
	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		// Blocks all light passing through, as every skull variant does.
		return 15;
	}
}
