/*
 * Chain with vanilla chain properties except hardness 50 and blast resistance 1200. Its wider
 * outline comes from three prebuilt boxes, one per value of ChainBlock's AXIS property.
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
 * A mid-size chain: 6 pixels across instead of the vanilla 3, running along its axis.
 */
public class NetheriteChainMidBlock extends ChainBlock {
	/**
	 * Pixel boxes: a 6 by 6 cross-section from 5 to 11, spanning the full 16 along Y, Z or X.
	 */
	private static final VoxelShape Y_SHAPE = Block.box(5, 0, 5, 11, 16, 11);
	private static final VoxelShape Z_SHAPE = Block.box(5, 5, 0, 11, 11, 16);
	private static final VoxelShape X_SHAPE = Block.box(0, 5, 5, 16, 11, 11);

	public NetheriteChainMidBlock() {
		super(BlockBehaviour.Properties.ofFullCopy(Blocks.CHAIN).strength(50f, 1200f));
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// Y is reached through the default branch, since X and Z are matched first.
		return switch (state.getValue(AXIS)) {
			case X -> X_SHAPE;
			case Z -> Z_SHAPE;
			default -> Y_SHAPE;
		};
	}
}
