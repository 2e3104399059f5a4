/*
 * Wall with the soul sandstone sound, hardness 1.2, resistance 0.8 and right-tool drops.
 * forceSolidOn marks its states solid, yet getLightBlock returning 0 still lets light through
 * them.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class SmoothSoulSandstoneWallBlock extends WallBlock {
	public SmoothSoulSandstoneWallBlock() {
		super(BlockBehaviour.Properties.of().sound(SoulSandstoneBlock.LOWER_SOUL_SAND).strength(1.2f, 0.8f)
				.requiresCorrectToolForDrops().forceSolidOn());
	}

	@Override
	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 0;
	}
}
