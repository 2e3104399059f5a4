/*
 * Thin wall-hung panel with one horizontal FACING property: placement picks the facing from the
 * clicked face or the placer's view, getShape maps it to a one-pixel box, and rotate and mirror
 * keep it right when structures are turned or flipped.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Leather carpet hung flat against a wall. FACING points away from the wall, so the one-pixel panel
 * lies on the opposite side of the block.
 */
public class VerticalLeatherCarpetBlock extends Block {
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
	/**
	 * Boxes are in pixels; each is one pixel deep on the side opposite its facing, so NORTH covers
	 * z 15 to 16, the south edge.
	 */
	private static final VoxelShape NORTH_SHAPE = Block.box(0, 0, 15, 16, 16, 16);
	private static final VoxelShape SOUTH_SHAPE = Block.box(0, 0, 0, 16, 16, 1);
	private static final VoxelShape WEST_SHAPE = Block.box(15, 0, 0, 16, 16, 16);
	private static final VoxelShape EAST_SHAPE = Block.box(0, 0, 0, 1, 16, 16);

	public VerticalLeatherCarpetBlock() {
		// Same material as the flat leather carpet.
		super(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BROWN).strength(0.1f).sound(SoundType.WOOL).ignitedByLava()
				.noOcclusion());
		this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
	}

	@Override
	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 0;
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// FACING only holds horizontal values, so the default branch is reached only by NORTH.
		return switch (state.getValue(FACING)) {
			case SOUTH -> SOUTH_SHAPE;
			case WEST -> WEST_SHAPE;
			case EAST -> EAST_SHAPE;
			default -> NORTH_SHAPE;
		};
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		super.createBlockStateDefinition(builder);
		// FACING must be added here, before the constructor registers the default state, or
		// setValue on it fails.
		builder.add(FACING);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		// Clicking a wall hangs the carpet on it; clicking a floor or ceiling hangs it toward the
		// placer.
		Direction face = context.getClickedFace();
		// Example: clicking a floor while looking north gives SOUTH, putting the panel on the
		// north edge facing the placer; clicking a block's east face gives EAST, putting the panel
		// on the west edge against that block.
		Direction facing = face.getAxis().isHorizontal() ? face : context.getHorizontalDirection().getOpposite();
		return this.defaultBlockState().setValue(FACING, facing);
	}

	@Override
	public BlockState rotate(BlockState state, Rotation rot) {
		return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
	}

	@Override
	public BlockState mirror(BlockState state, Mirror mirrorIn) {
		// Facings along the mirrored axis turn 180 degrees and the others stay, so the panel moves
		// to the mirrored wall.
		return state.rotate(mirrorIn.getRotation(state.getValue(FACING)));
	}
}
