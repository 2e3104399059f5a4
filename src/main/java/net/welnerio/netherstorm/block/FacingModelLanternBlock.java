/*
 * Adds a horizontal FACING property to a model lantern. Placement keeps the parent's state and
 * turns the front toward the placer, and rotate and mirror move only that facing.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Model lantern that also turns its front toward the placer; used by the wither and ender eye
 * lanterns.
 */
public class FacingModelLanternBlock extends ModelLanternBlock {
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;

	public FacingModelLanternBlock(BlockBehaviour.Properties properties, VoxelShape shape) {
		super(properties, shape);
		// FACING is already in the state definition here, because the Block constructor ran
		// createBlockStateDefinition.
		this.registerDefaultState(this.defaultBlockState().setValue(FACING, Direction.NORTH));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// Calls super first, so the parent's properties stay.
		super.createBlockStateDefinition(builder);
		builder.add(FACING);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		// The lantern's own rule decides standing or hanging, or null when neither can stay.
		BlockState state = super.getStateForPlacement(context);
		// Null passes through because setValue on it would throw; a placer looking north gets
		// FACING south.
		return state == null ? null : state.setValue(FACING, context.getHorizontalDirection().getOpposite());
	}

	@Override
	public BlockState rotate(BlockState state, Rotation rot) {
		return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
	}

	@Override
	public BlockState mirror(BlockState state, Mirror mirrorIn) {
		// FRONT_BACK turns an east front to west but leaves a north front unchanged.
		return state.rotate(mirrorIn.getRotation(state.getValue(FACING)));
	}
}
