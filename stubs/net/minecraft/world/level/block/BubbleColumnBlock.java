// Stand-in for Minecraft's BubbleColumnBlock: a water column that pulls entities down (DRAG_DOWN) or pushes them up.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Moves no entities here, unlike vanilla.
 */
public class BubbleColumnBlock extends Block {
	public static final BooleanProperty DRAG_DOWN = BooleanProperty.create("drag");

	public BubbleColumnBlock(BlockBehaviour.Properties properties) {
		super(properties);
		this.registerDefaultState(this.stateDefinition.any().setValue(DRAG_DOWN, true));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(DRAG_DOWN);
	}
}
