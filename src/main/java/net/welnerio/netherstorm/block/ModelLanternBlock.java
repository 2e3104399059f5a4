package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Lantern whose outline follows its model instead of the vanilla lantern box. Not registered
 * itself: the shapes are handed to FacingModelLanternBlock.
 */
public class ModelLanternBlock extends LanternBlock {
	/**
	 * A wither skull: an 8-pixel cube standing on the block.
	 */
	public static final VoxelShape WITHER_SHAPE = Block.box(4, 0, 4, 12, 8, 12);
	/**
	 * An ender eye in a 6-pixel cage with a 4-pixel cap on top.
	 */
	public static final VoxelShape ENDER_EYE_SHAPE = Shapes.or(Block.box(5, 0, 5, 11, 7, 11), Block.box(6, 7, 6, 10, 9, 10));

	/**
	 * One shape per instance, used for every state, so hanging and standing lanterns share one
	 * outline.
	 */
	private final VoxelShape shape;

	public ModelLanternBlock(BlockBehaviour.Properties properties, VoxelShape shape) {
		super(properties);
		this.shape = shape;
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// The state is ignored, and the collision shape follows this outline unless overridden.
		return this.shape;
	}
}
