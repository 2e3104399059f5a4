package net.welnerio.netherstorm.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Wart growth hanging under its cap block (nether or warped wart block). Growths of the same cap
 * standing side by side join up: each horizontal side that has one is flagged, so the model can
 * merge them.
 */
public class HangingWartBlock extends Block {
	public static final BooleanProperty NORTH = BlockStateProperties.NORTH;
	public static final BooleanProperty EAST = BlockStateProperties.EAST;
	public static final BooleanProperty SOUTH = BlockStateProperties.SOUTH;
	public static final BooleanProperty WEST = BlockStateProperties.WEST;
	/**
	 * Only the four horizontal sides connect; up and down are never checked, so growths never join
	 * vertically.
	 */
	private static final Map<Direction, BooleanProperty> CONNECTIONS = Map.of(Direction.NORTH, NORTH, Direction.EAST, EAST,
			Direction.SOUTH, SOUTH, Direction.WEST, WEST);
	/**
	 * Worked: 3..13 is 10 pixels, centred, running the full 16-pixel height down from the cap.
	 */
	private static final VoxelShape SHAPE = Block.box(3, 0, 3, 13, 16, 13);

	/**
	 * Compared by identity in withConnections, so growths under different caps never join each
	 * other.
	 */
	private final Block capBlock;

	public HangingWartBlock(MapColor color, SoundType sound, Block capBlock) {
		// No collision and breaks at once, like vines; pistons break it.
		super(BlockBehaviour.Properties.of().mapColor(color).noCollission().instabreak().sound(sound).noOcclusion()
				.pushReaction(PushReaction.DESTROY));
		this.capBlock = capBlock;
		// Every connection starts false until placement or a neighbour update sets it.
		this.registerDefaultState(this.stateDefinition.any().setValue(NORTH, false).setValue(EAST, false).setValue(SOUTH, false)
				.setValue(WEST, false));
	}

	/**
	 * Sets each horizontal connection of a hanging wart state from the block beside pos: true when
	 * it is a hanging wart of the same cap. Works on any level, world generation regions included.
	 */
	public static BlockState withConnections(LevelAccessor level, BlockPos pos, BlockState state) {
		// Cast without a check: state must belong to a HangingWartBlock, or this throws
		// ClassCastException.
		Block cap = ((HangingWartBlock) state.getBlock()).capBlock;
		for (Map.Entry<Direction, BooleanProperty> connection : CONNECTIONS.entrySet()) {
			BlockState neighbour = level.getBlockState(pos.relative(connection.getKey()));
			// Air or any other block beside pos gives false, so a lone growth has all four sides
			// off.
			boolean connected = neighbour.getBlock() instanceof HangingWartBlock wart && wart.capBlock == cap;
			state = state.setValue(connection.getValue(), connected);
		}
		return state;
	}

	@Override
	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 0;
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return SHAPE;
	}

	@Override
	public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
		// Survives only directly under its own cap; another growth above does not hold it, so
		// growths cannot hang below one another.
		return level.getBlockState(pos.above()).is(this.capBlock);
	}

	@Override
	public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos,
			BlockPos neighborPos) {
		// Losing the cap drops the growth; a change beside it refreshes the connections.
		if (direction == Direction.UP && !state.canSurvive(level, pos)) {
			return Blocks.AIR.defaultBlockState();
		}
		// A vertical change that leaves the cap in place keeps the state as it is.
		return direction.getAxis().isHorizontal() ? withConnections(level, pos, state) : state;
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		BlockState state = withConnections(context.getLevel(), context.getClickedPos(), this.defaultBlockState());
		// Null cancels the placement when the block above is not this growth's cap.
		return state.canSurvive(context.getLevel(), context.getClickedPos()) ? state : null;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		super.createBlockStateDefinition(builder);
		builder.add(NORTH, EAST, SOUTH, WEST);
	}
}
