/*
 * Slab with the soul sandstone sound (stone), hardness 1.2, resistance 0.8 and right-tool drops.
 * getLightBlock returns 0, so light passes through both halves and double slabs alike.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class SmoothSoulSandstoneSlabBlock extends SlabBlock {
	public SmoothSoulSandstoneSlabBlock() {
		super(BlockBehaviour.Properties.of().sound(SoulSandstoneBlock.LOWER_SOUL_SAND).strength(1.2f, 0.8f)
				.requiresCorrectToolForDrops());
	}

	@Override
	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 0;
	}
}
