package net.welnerio.netherstorm.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.welnerio.netherstorm.block.entity.NetherSarcofagusBlockEntity;
import net.welnerio.netherstorm.init.NetherstormModBlockEntities;

/**
 * Stone coffin holding a 27-slot chest. While CHARGED it does not open: spawn eggs stored in it
 * become the guardians of a trial, started by using it, and its loot is handed out when the trial is
 * won (see NetherSarcofagusBlockEntity). CHARGED_ACTIVE is set while a trial runs, OPEN while the lid
 * is off.
 */
public class NetherSarcofagusBlock extends BaseEntityBlock {
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
	public static final BooleanProperty CHARGED = BooleanProperty.create("charged");
	public static final BooleanProperty CHARGED_ACTIVE = BooleanProperty.create("charged_active");
	public static final BooleanProperty OPEN = BooleanProperty.create("open");
	/**
	 * The codec always yields this exact instance, with no fields to save.
	 */
	private final MapCodec<NetherSarcofagusBlock> codec = MapCodec.unit(() -> this);

	public NetherSarcofagusBlock() {
		// Hardness 2.5 mines fairly fast while blast resistance 1200 holds out against explosions;
		// without the correct tool nothing drops.
		super(BlockBehaviour.Properties.of().mapColor(MapColor.NETHER).sound(SoundType.NETHER_BRICKS).strength(2.5f, 1200f)
				.requiresCorrectToolForDrops().noOcclusion());
		// A placed sarcofagus starts uncharged and shut, so it opens as a plain chest until
		// something sets CHARGED.
		this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(CHARGED, false)
				.setValue(CHARGED_ACTIVE, false).setValue(OPEN, false));
	}

	@Override
	protected MapCodec<? extends BaseEntityBlock> codec() {
		return this.codec;
	}

	/**
	 * BaseEntityBlock renders nothing by default; the sarcofagus has a block model.
	 */
	@Override
	protected RenderShape getRenderShape(BlockState state) {
		return RenderShape.MODEL;
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new NetherSarcofagusBlockEntity(pos, state);
	}

	/**
	 * createTickerHelper also returns null when type is another block entity type, so only the
	 * sarcofagus entity gets this ticker.
	 */
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
		// Only the server runs the trial.
		return level.isClientSide ? null
				: createTickerHelper(type, NetherstormModBlockEntities.NETHER_SARCOFAGUS.get(), (l, pos, s, sarcofagus) -> sarcofagus.tickServer());
	}

	@Override
	protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
			BlockHitResult hit) {
		// A spawn egg is stored as a guardian instead of spawning its mob here.
		if (!(stack.getItem() instanceof SpawnEggItem)) {
			// Other items fall through to useWithoutItem, so a non-egg click behaves like an empty
			// hand.
			return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
		}
		// Eggs are stored only on the server; the client just reports success.
		if (!level.isClientSide && level.getBlockEntity(pos) instanceof NetherSarcofagusBlockEntity sarcofagus) {
			// The stack is passed before it is shrunk, so it still holds at least the one egg.
			sarcofagus.addGuardianEgg(stack);
			// Creative players keep the egg.
			if (!player.getAbilities().instabuild) {
				stack.shrink(1);
			}
		}
		// Client gets SUCCESS and swings the hand; the server gets CONSUME.
		return ItemInteractionResult.sidedSuccess(level.isClientSide);
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
		if (level.isClientSide) {
			// The client answers without reading the block entity; the server decides what
			// happens.
			return InteractionResult.SUCCESS;
		}
		if (!(level.getBlockEntity(pos) instanceof NetherSarcofagusBlockEntity sarcofagus)) {
			// PASS when the block entity is missing or of another type.
			return InteractionResult.PASS;
		}
		// A charged sarcofagus stays shut: using it starts the guardian trial, or hands out the loot
		// when no guardian was stored.
		if (state.getValue(CHARGED)) {
			sarcofagus.tryStartGuardianTrial(player);
			// CONSUME even if the trial does not start, so no further use action follows.
			return InteractionResult.CONSUME;
		}
		// The block entity serves as its own MenuProvider for the 27-slot chest.
		player.openMenu(sarcofagus);
		sarcofagus.playOpenSound();
		return InteractionResult.CONSUME;
	}

	@Override
	protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
		// Spills the chest contents when the block is broken, not when only its state changes.
		if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof NetherSarcofagusBlockEntity sarcofagus) {
			Containers.dropContents(level, pos, sarcofagus);
			// Nearby comparators re-read their signal now the contents are gone.
			level.updateNeighbourForOutputSignal(pos, this);
		}
		// Must run after the drop: super removes the block entity, after which the contents could
		// no longer be read.
		super.onRemove(state, level, pos, newState, movedByPiston);
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		super.createBlockStateDefinition(builder);
		builder.add(FACING, CHARGED, CHARGED_ACTIVE, OPEN);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		// Faces back toward the placer: a player looking north places it facing south.
		return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
	}

	@Override
	protected BlockState rotate(BlockState state, Rotation rot) {
		return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
	}

	@Override
	protected BlockState mirror(BlockState state, Mirror mirrorIn) {
		return state.rotate(mirrorIn.getRotation(state.getValue(FACING)));
	}
}
