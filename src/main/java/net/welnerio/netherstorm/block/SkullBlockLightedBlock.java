/*
 * DirectionalSkullBlock variant built with the argument 14; getLightBlock returns 15, the highest
 * opacity, so its cell fully blocks passing light.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public class SkullBlockLightedBlock extends DirectionalSkullBlock {
	public SkullBlockLightedBlock() {
		super(14);
	}

	@Override
	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 15;
	}
}
