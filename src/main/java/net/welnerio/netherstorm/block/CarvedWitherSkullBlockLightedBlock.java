package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Light level 14, the brightest skull variant; a getLightBlock of 15 keeps it opaque to passing
 * light.
 */
public class CarvedWitherSkullBlockLightedBlock extends DirectionalSkullBlock {
	public CarvedWitherSkullBlockLightedBlock() {
		// Passes 14 to the parent, like the lighted wither skull.
		super(14);
	}

	@Override
	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		// Blocks all light passing through, as every skull variant does.
		return 15;
	}
}
