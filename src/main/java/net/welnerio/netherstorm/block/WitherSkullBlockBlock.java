/*
 * Wither skull block that passes 0 to DirectionalSkullBlock and reports a getLightBlock of 15, so
 * it absorbs light fully.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public class WitherSkullBlockBlock extends DirectionalSkullBlock {
	public WitherSkullBlockBlock() {
		super(0);
	}

	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 15;
	}
}
