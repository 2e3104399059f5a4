/*
 * A full, light-blocking block with the soul sandstone sound and a FLIPPED state that is set when
 * the block is placed against the underside of another block.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class CutSoulSandstoneBlock extends Block {
	public static final net.minecraft.world.level.block.state.properties.BooleanProperty FLIPPED = net.minecraft.world.level.block.state.properties.BooleanProperty
			.create("flipped");

	public CutSoulSandstoneBlock() {
		super(BlockBehaviour.Properties.of()
				.sound(SoulSandstoneBlock.LOWER_SOUL_SAND)
				.strength(1.2f, 0.8f)
				.requiresCorrectToolForDrops());
		// The default state is unflipped, which is the base that getStateForPlacement starts from.
		this.registerDefaultState(this.stateDefinition.any().setValue(FLIPPED, false));
	}

	@Override
	public int getLightBlock(net.minecraft.world.level.block.state.BlockState state,
			net.minecraft.world.level.BlockGetter worldIn, BlockPos pos) {
		return 15;
	}

	@Override
	protected void createBlockStateDefinition(net.minecraft.world.level.block.state.StateDefinition.Builder<Block, net.minecraft.world.level.block.state.BlockState> builder) {
		// The super call keeps any properties the parent class adds before FLIPPED.
		super.createBlockStateDefinition(builder);
		builder.add(FLIPPED);
	}

	@Override
	public net.minecraft.world.level.block.state.BlockState getStateForPlacement(net.minecraft.world.item.context.BlockPlaceContext context) {
		// Clicking the bottom face of a block places this one beneath it and gives FLIPPED true;
		// clicking any other face gives false.
		return super.getStateForPlacement(context)
				.setValue(FLIPPED, context.getClickedFace() == Direction.DOWN);
	}
}
