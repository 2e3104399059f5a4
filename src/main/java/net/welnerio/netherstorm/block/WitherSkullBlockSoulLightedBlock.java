/*
 * Soul-lighted wither skull block that passes 8 to DirectionalSkullBlock and reports a
 * getLightBlock of 15, so it absorbs light fully.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public class WitherSkullBlockSoulLightedBlock extends DirectionalSkullBlock {
	public WitherSkullBlockSoulLightedBlock() {
		super(8);
	}

	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 15;
	}
}
