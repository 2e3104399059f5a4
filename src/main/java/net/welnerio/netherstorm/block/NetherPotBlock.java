/*
 * Decorated pot block whose state holds a horizontal facing and three boolean loot flags.
 * Placement turns the pot toward the player, and rotate and mirror keep that facing in step with
 * structure transforms. A use with an empty hand is handed to NetherPotInteraction along with the
 * level, position and player. The outline is one fixed box, and the block absorbs no light.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Decorated nether pot. The three loot_drop flags choose which loot table branch the pot drops
 * when broken; a creative player steps through them with an empty hand (see NetherPotInteraction).
 * The eight patterned pots are empty subclasses.
 */
public class NetherPotBlock extends Block {
	/**
	 * Reuses the vanilla horizontal facing property, so only north, east, south and west are
	 * possible.
	 */
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
	/**
	 * Each flag starts false in the default state. Three flags give 8 combinations per facing, 32
	 * states in all.
	 */
	public static final BooleanProperty LOOT_DROP_1 = BooleanProperty.create("loot_drop_1");
	public static final BooleanProperty LOOT_DROP_2 = BooleanProperty.create("loot_drop_2");
	public static final BooleanProperty LOOT_DROP_3 = BooleanProperty.create("loot_drop_3");
	/**
	 * 14 by 16 by 14 pixels: one pixel in from each side, full height.
	 */
	private static final VoxelShape SHAPE = Block.box(1, 0, 1, 15, 16, 15);

	public NetherPotBlock() {
		// Breaks at once, like a decorated pot, and pistons break it rather than push it.
		super(BlockBehaviour.Properties.of().mapColor(MapColor.TERRACOTTA_RED).sound(SoundType.DECORATED_POT).strength(0f, 0f).noOcclusion()
				.pushReaction(PushReaction.DESTROY));
		// Every property set here must also be added in createBlockStateDefinition, or setValue
		// throws for an unknown property.
		this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(LOOT_DROP_1, false)
				.setValue(LOOT_DROP_2, false).setValue(LOOT_DROP_3, false));
	}

	@Override
	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		// Returns 0, so the pot does not darken the space it stands in.
		return 0;
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return SHAPE;
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
		// Passes for survival players, so the pot is only broken, never configured, by them.
		return NetherPotInteraction.cycleCreativeLoot(level, pos, player);
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		super.createBlockStateDefinition(builder);
		builder.add(FACING, LOOT_DROP_1, LOOT_DROP_2, LOOT_DROP_3);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		// Faces back toward the placer: a player looking north places a pot facing south. The loot
		// flags keep their false defaults.
		return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
	}

	@Override
	public BlockState rotate(BlockState state, Rotation rot) {
		// Only the facing changes, for example CLOCKWISE_90 turns north to east; the loot flags
		// are kept.
		return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
	}

	@Override
	public BlockState mirror(BlockState state, Mirror mirrorIn) {
		// Mirroring becomes a rotation from the current facing, for example a left-right mirror
		// turns a north-facing pot south and leaves an east-facing one as it is.
		return state.rotate(mirrorIn.getRotation(state.getValue(FACING)));
	}
}
