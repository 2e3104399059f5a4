package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class PolishedNetherrackBlock extends Block {
	public PolishedNetherrackBlock() {
		super(properties(false));
	}

	/**
	 * Shared by the polished netherrack family, charged or not. When charged, every state emits
	 * light level 10, as charged soul sandstone does.
	 */
	static BlockBehaviour.Properties properties(boolean charged) {
		// Built fresh on each call, so every caller gets its own Properties and may extend it
		// without affecting the others.
		BlockBehaviour.Properties properties = BlockBehaviour.Properties.of().sound(SoundType.NETHERRACK)
				.strength(0.8f, 0.4f).requiresCorrectToolForDrops();
		return charged ? properties.lightLevel(state -> 10) : properties;
	}

	/**
	 * Stays 15 on every state, charged or not.
	 */
	@Override
	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 15;
	}
}
