/*
 * Full soul sandstone block whose settings come from a static builder that
 * SoulSandstonePillarBlock also calls. The charged flag only decides whether the block glows. Its
 * opacity override stays at 15 either way, so light never passes through it.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class SoulSandstoneBlock extends Block {
	/**
	 * The slab, stairs and wall classes read this field for their sound.
	 */
	public static final SoundType LOWER_SOUL_SAND = SoundType.STONE;

	public SoulSandstoneBlock() {
		this(false);
	}

	public SoulSandstoneBlock(boolean charged) {
		super(properties(charged));
	}

	static BlockBehaviour.Properties properties(boolean charged) {
		BlockBehaviour.Properties properties = BlockBehaviour.Properties.of().sound(LOWER_SOUL_SAND)
				.strength(1.2f, 0.8f).requiresCorrectToolForDrops();
		// The light function ignores state, so properties(true) gives glow 10 for every state, and
		// properties(false) adds no glow.
		return charged ? properties.lightLevel(state -> 10) : properties;
	}

	@Override
	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 15;
	}
}
