/*
 * Lighted wither skull block that passes 14 to DirectionalSkullBlock and reports a getLightBlock
 * of 15, so it absorbs light fully.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public class WitherSkullBlockLightedBlock extends DirectionalSkullBlock {
	public WitherSkullBlockLightedBlock() {
		super(14);
	}

	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 15;
	}
}
