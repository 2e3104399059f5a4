/*
 * Stone-set button with nether brick sounds whose outline is a thin plate picked from the block
 * state's attach face and facing. Once pressed it stays active for 20 ticks. It has no collision
 * and does not occlude neighbours. It is not a redstone conductor, lets all light through, and
 * tells redstone wire it may connect from any side.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SkullBottonNetherbricksBlock extends ButtonBlock {
	/**
	 * Shapes are in 0–16 pixel units, and each one is a 10×10 plate 2 pixels deep. A wall plate
	 * hugs the side opposite its facing: NORTH spans z 14–16 because a north-facing button rests
	 * on the block south of it.
	 */
	private static final VoxelShape FLOOR_SHAPE = Block.box(3, 0, 3, 13, 2, 13);
	private static final VoxelShape CEILING_SHAPE = Block.box(3, 14, 3, 13, 16, 13);
	private static final VoxelShape NORTH_SHAPE = Block.box(3, 3, 14, 13, 13, 16);
	private static final VoxelShape SOUTH_SHAPE = Block.box(3, 3, 0, 13, 13, 2);
	private static final VoxelShape WEST_SHAPE = Block.box(14, 3, 3, 16, 13, 13);
	private static final VoxelShape EAST_SHAPE = Block.box(0, 3, 3, 2, 13, 13);

	public SkullBottonNetherbricksBlock() {
		super(BlockSetType.STONE, 20, BlockBehaviour.Properties.of().sound(SoundType.NETHER_BRICKS).strength(1)
				.requiresCorrectToolForDrops().noCollission().noOcclusion()
				.isRedstoneConductor((bs, br, bp) -> false));
	}

	@Override
	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		// Zero opacity lets light pass through every button state.
		return 0;
	}

	@Override
	public boolean canConnectRedstone(BlockState state, BlockGetter world, BlockPos pos, Direction side) {
		// Returning true for every side and state lets redstone wire attach from any direction.
		return true;
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		AttachFace attachface = state.getValue(FACE);
		Direction direction = state.getValue(FACING);

		if (attachface == AttachFace.FLOOR) {
			return FLOOR_SHAPE;
		} else {
			// Ceiling buttons get the top plate. Wall buttons switch on facing, and EAST, the one
			// horizontal facing left, is handled by default.
			return attachface == AttachFace.CEILING ? CEILING_SHAPE : switch (direction) {
			case NORTH -> NORTH_SHAPE;
			case SOUTH -> SOUTH_SHAPE;
			case WEST -> WEST_SHAPE;
			default -> EAST_SHAPE;
			};
		}
	}
}
