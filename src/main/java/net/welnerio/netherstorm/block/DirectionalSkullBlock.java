package net.welnerio.netherstorm.block;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Bone block with a skull face that turns toward the player placing it, like a carved pumpkin. The
 * subclasses pass the light level: 0 unlit, 14 lighted, 8 soul or wither lighted.
 */
public class DirectionalSkullBlock extends Block {
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;

	public DirectionalSkullBlock(int light) {
		// The light value is fixed per block and does not change with the facing.
		super(BlockBehaviour.Properties.ofFullCopy(Blocks.BONE_BLOCK).lightLevel(s -> light));
		// North is only the default; getStateForPlacement sets the real facing when the block is
		// placed.
		this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// FACING must be added here, or any setValue on it would throw for this block's states.
		super.createBlockStateDefinition(builder);
		builder.add(FACING);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		// The face looks back at the placer.
		return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
	}

	@Override
	public BlockState rotate(BlockState state, Rotation rot) {
		// Structure rotation turns the face with the structure; for example, CLOCKWISE_90 turns
		// north into east.
		return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
	}

	@Override
	public BlockState mirror(BlockState state, Mirror mirrorIn) {
		// The mirror becomes a rotation based on the current facing; for example, LEFT_RIGHT turns
		// north to south and leaves east and west alone.
		return state.rotate(mirrorIn.getRotation(state.getValue(FACING)));
	}
}
