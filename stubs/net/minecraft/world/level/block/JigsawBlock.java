// Stand-in for Minecraft's JigsawBlock: a structure connector whose orientation gives the side it connects out of.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.core.FrontAndTop;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * Unlike Minecraft's JigsawBlock, no default orientation is registered and there is no block
 * entity.
 */
public class JigsawBlock extends Block {
	public static final EnumProperty<FrontAndTop> ORIENTATION = EnumProperty.create("orientation", FrontAndTop.class);

	public JigsawBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(ORIENTATION);
	}

	public static Direction getFrontFacing(BlockState state) {
		return state.getValue(ORIENTATION).front();
	}
}
