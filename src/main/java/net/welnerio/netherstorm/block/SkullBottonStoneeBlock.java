/*
 * Stone-set button with stone sounds whose outline is a thin plate chosen from the block state's
 * attach face and facing. Once pressed it stays active for 20 ticks. It has no collision, does not
 * occlude neighbours, and is not a redstone conductor. Light opacity and redstone connection keep
 * ButtonBlock's behaviour.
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

public class SkullBottonStoneeBlock extends ButtonBlock {
	/**
	 * Boxes are in 0–16 pixel units, and each is a 10×10 plate 2 pixels deep. For example,
	 * WEST_SHAPE spans x 14–16, against the east side of its cell.
	 */
	private static final VoxelShape FLOOR_SHAPE = Block.box(3, 0, 3, 13, 2, 13);
	private static final VoxelShape CEILING_SHAPE = Block.box(3, 14, 3, 13, 16, 13);
	private static final VoxelShape NORTH_SHAPE = Block.box(3, 3, 14, 13, 13, 16);
	private static final VoxelShape SOUTH_SHAPE = Block.box(3, 3, 0, 13, 13, 2);
	private static final VoxelShape WEST_SHAPE = Block.box(14, 3, 3, 16, 13, 13);
	private static final VoxelShape EAST_SHAPE = Block.box(0, 3, 3, 2, 13, 13);

	public SkullBottonStoneeBlock() {
		super(BlockSetType.STONE, 20, BlockBehaviour.Properties.of().sound(SoundType.STONE).strength(1)
				.requiresCorrectToolForDrops().noCollission().noOcclusion()
				.isRedstoneConductor((bs, br, bp) -> false));
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		AttachFace attachface = state.getValue(FACE);
		Direction direction = state.getValue(FACING);

		if (attachface == AttachFace.FLOOR) {
			return FLOOR_SHAPE;
		} else {
			// Floor and ceiling ignore facing. On walls, NORTH, SOUTH and WEST have their own
			// shapes and EAST falls to default.
			return attachface == AttachFace.CEILING ? CEILING_SHAPE : switch (direction) {
			case NORTH -> NORTH_SHAPE;
			case SOUTH -> SOUTH_SHAPE;
			case WEST -> WEST_SHAPE;
			default -> EAST_SHAPE;
			};
		}
	}
}
