package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Soul lighted wither skull at light level 8, the same level as the soul lighted bone skull.
 */
public class CarvedWiherSkullBlockSoulLightedBlock extends DirectionalSkullBlock {
	public CarvedWiherSkullBlockSoulLightedBlock() {
		// Passes 8 to the parent, like the soul lighted wither skull.
		super(8);
	}

	@Override
	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		// Blocks all light passing through, as every skull variant does.
		return 15;
	}
}
