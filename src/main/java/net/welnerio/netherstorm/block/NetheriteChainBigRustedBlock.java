/*
 * Chain that copies the vanilla chain but sets hardness 50 and blast resistance 1200. getShape
 * swaps the thin vanilla outline for one of three thick boxes, picked by the AXIS value ChainBlock
 * keeps in the state.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChainBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A thick chain: 8 pixels across instead of the vanilla 3, running along its axis.
 */
public class NetheriteChainBigRustedBlock extends ChainBlock {
	/**
	 * Each box is 8 by 8 pixels across, from 4 to 12, and runs the whole block length along its
	 * axis.
	 */
	private static final VoxelShape Y_SHAPE = Block.box(4, 0, 4, 12, 16, 12);
	private static final VoxelShape Z_SHAPE = Block.box(4, 4, 0, 12, 12, 16);
	private static final VoxelShape X_SHAPE = Block.box(0, 4, 4, 16, 12, 12);

	public NetheriteChainBigRustedBlock() {
		super(BlockBehaviour.Properties.ofFullCopy(Blocks.CHAIN).strength(50f, 1200f));
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// The default branch covers Y, the only pillar axis besides X and Z.
		return switch (state.getValue(AXIS)) {
			case X -> X_SHAPE;
			case Z -> Z_SHAPE;
			default -> Y_SHAPE;
		};
	}
}
