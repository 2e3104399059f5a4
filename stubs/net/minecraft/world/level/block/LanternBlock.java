// Stand-in for Minecraft's LanternBlock: a lantern standing on a block or hanging under one.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.Fluids;

/**
 * Placement picks hanging from the clicked face, where Minecraft goes by the player's looking
 * directions, and no override gives water for WATERLOGGED or breaks a lantern that loses support.
 */
public class LanternBlock extends Block {
	public static final BooleanProperty HANGING = BlockStateProperties.HANGING;
	public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

	public LanternBlock(BlockBehaviour.Properties properties) {
		super(properties);
		this.registerDefaultState(this.defaultBlockState().setValue(HANGING, false).setValue(WATERLOGGED, false));
	}

	/** Hangs when placed against the underside of a block, else stands; the other way is tried when the first cannot stay. */
	@Nullable
	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		boolean water = context.getLevel().getFluidState(context.getClickedPos()).is(Fluids.WATER);
		boolean hanging = context.getClickedFace() == Direction.DOWN;
		for (boolean choice : new boolean[] {hanging, !hanging}) {
			BlockState state = this.defaultBlockState().setValue(HANGING, choice).setValue(WATERLOGGED, water);
			if (state.canSurvive(context.getLevel(), context.getClickedPos())) {
				return state;
			}
		}
		return null;
	}

	@Override
	protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
		Direction toward = state.getValue(HANGING) ? Direction.UP : Direction.DOWN;
		return Block.canSupportCenter(level, pos.relative(toward), toward.getOpposite());
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(HANGING, WATERLOGGED);
	}
}
