/*
 * DirectionalSkullBlock variant built with the argument 0; getLightBlock returns 15, the highest
 * opacity, so no light passes through it.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public class SkullBlockBlock extends DirectionalSkullBlock {
	public SkullBlockBlock() {
		super(0);
	}

	@Override
	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 15;
	}
}
