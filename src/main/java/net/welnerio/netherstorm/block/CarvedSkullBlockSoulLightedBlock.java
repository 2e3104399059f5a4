package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Emits light 8, dimmer than the lighted variant's 14; facing comes from DirectionalSkullBlock.
 */
public class CarvedSkullBlockSoulLightedBlock extends DirectionalSkullBlock {
	public CarvedSkullBlockSoulLightedBlock() {
		// Passes 8 to DirectionalSkullBlock, like the soul lighted skull block.
		super(8);
	}

	@Override
	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		// Blocks all light passing through, as every skull variant does.
		return 15;
	}
}
