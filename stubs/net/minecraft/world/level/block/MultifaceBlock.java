// Stand-in for Minecraft's MultifaceBlock: a thin growth that can cover several faces at once.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public abstract class MultifaceBlock extends Block {
	private static final BooleanProperty[] BY_DIRECTION = {BlockStateProperties.DOWN, BlockStateProperties.UP, BlockStateProperties.NORTH,
			BlockStateProperties.SOUTH, BlockStateProperties.WEST, BlockStateProperties.EAST};

	public MultifaceBlock(BlockBehaviour.Properties properties) {
		super(properties);
		BlockState state = this.defaultBlockState();
		for (Direction direction : Direction.values()) {
			state = state.trySetValue(getFaceProperty(direction), false);
		}
		this.registerDefaultState(state);
	}

	protected abstract MapCodec<? extends MultifaceBlock> codec();

	/** Whether a growth on the face of this direction can hang on the block at the position. */
	public static boolean canAttachTo(BlockGetter level, Direction direction, BlockPos pos, BlockState state) {
		return state.isFaceSturdy(level, pos, direction.getOpposite());
	}

	public static BooleanProperty getFaceProperty(Direction direction) {
		return BY_DIRECTION[direction.ordinal()];
	}

	protected boolean isFaceSupported(Direction direction) {
		return true;
	}

	/** One property per face this block may cover. */
	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		for (Direction direction : Direction.values()) {
			if (this.isFaceSupported(direction)) {
				builder.add(getFaceProperty(direction));
			}
		}
	}
}
