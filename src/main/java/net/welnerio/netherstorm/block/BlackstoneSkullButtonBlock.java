/*
 * A stone-type button that stays pressed for 20 ticks, lets entities pass through it, lets light
 * through, does not conduct redstone through its block and accepts redstone connections from every
 * side. Its outline is a thin plate chosen from the attachment face and the facing.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlackstoneSkullButtonBlock extends ButtonBlock {
	/**
	 * Shapes.box takes block units, so each plate is 10 by 10 pixels across and 2 pixels thick,
	 * inset 3 pixels from the edges.
	 */
	private static final net.minecraft.world.phys.shapes.VoxelShape FLOOR_SHAPE = net.minecraft.world.phys.shapes.Shapes
			.box(0.1875d, 0d, 0.1875d, 0.8125d, 0.125d, 0.8125d);
	private static final net.minecraft.world.phys.shapes.VoxelShape CEILING_SHAPE = net.minecraft.world.phys.shapes.Shapes
			.box(0.1875d, 0.875d, 0.1875d, 0.8125d, 1d, 0.8125d);
	/**
	 * Each wall plate lies against the side opposite its FACING, which is the wall it is mounted
	 * on; a NORTH-facing button lies on the south edge of its cell.
	 */
	private static final net.minecraft.world.phys.shapes.VoxelShape NORTH_SHAPE = net.minecraft.world.phys.shapes.Shapes
			.box(0.1875d, 0.1875d, 0.875d, 0.8125d, 0.8125d, 1d);
	private static final net.minecraft.world.phys.shapes.VoxelShape SOUTH_SHAPE = net.minecraft.world.phys.shapes.Shapes
			.box(0.1875d, 0.1875d, 0d, 0.8125d, 0.8125d, 0.125d);
	private static final net.minecraft.world.phys.shapes.VoxelShape WEST_SHAPE = net.minecraft.world.phys.shapes.Shapes
			.box(0.875d, 0.1875d, 0.1875d, 1d, 0.8125d, 0.8125d);
	private static final net.minecraft.world.phys.shapes.VoxelShape EAST_SHAPE = net.minecraft.world.phys.shapes.Shapes
			.box(0d, 0.1875d, 0.1875d, 0.125d, 0.8125d, 0.8125d);

	public BlackstoneSkullButtonBlock() {
		// BlockSetType.STONE picks the stone button sounds; 20 is the number of ticks the button
		// stays pressed, one second at normal speed.
		super(BlockSetType.STONE, 20, BlockBehaviour.Properties.of()
				.sound(SoundType.NETHER_BRICKS)
				.strength(1f)
				.requiresCorrectToolForDrops()
				.noCollission()
				.noOcclusion()
				.isRedstoneConductor((bs, br, bp) -> false));
	}

	@Override
	public int getLightBlock(net.minecraft.world.level.block.state.BlockState state,
			net.minecraft.world.level.BlockGetter worldIn, BlockPos pos) {
		return 0;
	}

	@Override
	public boolean canConnectRedstone(net.minecraft.world.level.block.state.BlockState state,
			net.minecraft.world.level.BlockGetter world, BlockPos pos, net.minecraft.core.Direction side) {
		// Lets redstone wire connect to this block from any side, whichever wall the button is
		// mounted on.
		return true;
	}

	@Override
	public VoxelShape getShape(net.minecraft.world.level.block.state.BlockState state,
			net.minecraft.world.level.BlockGetter level, BlockPos pos,
			net.minecraft.world.phys.shapes.CollisionContext context) {
		// The pressed state is never checked, so the outline keeps its full thickness while the
		// button is pressed.
		AttachFace face = state.getValue(FACE);
		Direction facing = state.getValue(FACING);

		if (face == AttachFace.FLOOR) {
			return FLOOR_SHAPE;
		}
		if (face == AttachFace.CEILING) {
			return CEILING_SHAPE;
		}
		return switch (facing) {
			case NORTH -> NORTH_SHAPE;
			case SOUTH -> SOUTH_SHAPE;
			case WEST -> WEST_SHAPE;
			// FACING on buttons is only horizontal, so this default covers only EAST.
			default -> EAST_SHAPE;
		};
	}
}
