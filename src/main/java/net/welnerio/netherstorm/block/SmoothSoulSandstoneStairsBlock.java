/*
 * Stairs with the soul sandstone sound, hardness 1.2, resistance 0.8 and right-tool drops, built
 * on air's default state as StairBlock's base state. getLightBlock returns 0 for every shape and
 * facing, so no stair state dims light.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class SmoothSoulSandstoneStairsBlock extends StairBlock {
	public SmoothSoulSandstoneStairsBlock() {
		super(Blocks.AIR.defaultBlockState(), BlockBehaviour.Properties.of().sound(SoulSandstoneBlock.LOWER_SOUL_SAND)
				.strength(1.2f, 0.8f).requiresCorrectToolForDrops());
	}

	@Override
	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 0;
	}
}
