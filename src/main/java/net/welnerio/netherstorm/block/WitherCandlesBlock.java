/*
 * Candle-cluster block with a horizontal facing, a lit flag and a candle count from 1 to 4. One
 * table of north-facing candle boxes drives both the outline and the flames: buildShapes rotates
 * the boxes into a precomputed shape for each count and facing, and animateTick rotates each box
 * centre the same way to place flame particles. Clicking with this block's own item adds a candle
 * and flint and steel lights the cluster. An empty hand puts the candles out, or lights them for
 * creative players, and lit candles give light level 10.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.FlintAndSteelItem;
import net.minecraft.world.item.ItemStack;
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
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.welnerio.netherstorm.init.NetherstormModParticles;

public class WitherCandlesBlock extends Block {
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
	public static final BooleanProperty LIGHTED = BooleanProperty.create("lighted");
	/**
	 * QUANTITY indexes CANDLES and SHAPES as QUANTITY - 1, so both tables need exactly four rows
	 * to cover the range 1 to 4.
	 */
	public static final IntegerProperty QUANTITY = IntegerProperty.create("quantity", 1, 4);

	/**
	 * One row per candle count, each box given as minX, minY, minZ, maxX, maxY, maxZ in sixteenths
	 * of a block for a NORTH facing; counts 1 and 2 have a single box, 8 or 16 high, so both show
	 * one flame.
	 */
	private static final double[][][] CANDLES = {
			{{5,      0, 5,      11, 8, 11}},
			{{5,      0, 5,      11, 16, 11}},
			{{5,      0, 5,      11, 16, 11}, {0, 0, 3, 6, 6, 9}},
			{{5,      0, 5,      11, 16, 11}, {0, 0, 3, 6, 6, 9}, {10, 0, 7, 16, 8, 13}}};

	/**
	 * Must stay below CANDLES, because static fields initialise in order and buildShapes would
	 * otherwise read a null table.
	 */
	private static final VoxelShape[][] SHAPES = buildShapes();

	public WitherCandlesBlock() {
		super(BlockBehaviour.Properties.of().sound(SoundType.CANDLE).strength(1f, 10f).noOcclusion()
				.lightLevel(state -> state.getValue(LIGHTED) ? 10 : 0)
				.isRedstoneConductor((bs, br, bp) -> false));
		this.registerDefaultState(this.getStateDefinition().any()
				.setValue(FACING, Direction.NORTH)
				.setValue(LIGHTED, false)
				.setValue(QUANTITY, 1));
	}

	/**
	 * Skylight passes straight through and getLightBlock returns 0, so the cluster never darkens
	 * the blocks around it.
	 */
	public boolean propagatesSkylightDown(BlockState state, BlockGetter reader, BlockPos pos) {
		return true;
	}

	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 0;
	}

	public VoxelShape getVisualShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return Shapes.empty();
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// get2DDataValue gives SOUTH 0, WEST 1, NORTH 2, EAST 3, matching how buildShapes fills
		// the array; for example, three candles facing east use SHAPES[2][3].
		return SHAPES[state.getValue(QUANTITY) - 1][state.getValue(FACING).get2DDataValue()];
	}

	@Override
	public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
		// Unlit candles spawn nothing.
		if (!state.getValue(LIGHTED)) return;
		double[][] candles = CANDLES[state.getValue(QUANTITY) - 1];
		for (double[] c : candles) {
			// Box centre as an offset from the block centre, in blocks; for box {0,0,3,6,6,9} px
			// is 6/32 - 0.5 = -0.3125 and pz is 12/32 - 0.5 = -0.125.
			double px = (c[0] + c[3]) / 32D - 0.5;
			double pz = (c[2] + c[5]) / 32D - 0.5;
			// The flame sits 2.5 sixteenths above the top of its box, at 8.5 for that 6-high box.
			spawnCandleFlame(level, pos, random, state.getValue(FACING), px, pz, c[4] + 2.5);
		}
	}

	private void spawnCandleFlame(Level level, BlockPos pos, RandomSource random, Direction direction,
			double offX, double offZ, double height) {
		// Rotates the offset about the block centre exactly as rotated() turns the boxes, so
		// flames stay on their wicks; facing EAST, (-0.3125, -0.125) becomes (0.125, -0.3125).
		double rx = offX, rz = offZ;
		if (direction == Direction.EAST) {
			rx = -offZ;
			rz = offX;
		} else if (direction == Direction.SOUTH) {
			rx = -offX;
			rz = -offZ;
		} else if (direction == Direction.WEST) {
			rx = offZ;
			rz = -offX;
		}
		double x = pos.getX() + 0.5 + rx;
		double y = pos.getY() + height / 16.0;
		double z = pos.getZ() + 0.5 + rz;
		level.addParticle(NetherstormModParticles.WITHER_FLAME, x, y, z, 0.0, 0.0, 0.0);
		// Roughly one call in four also adds smoke just above the flame.
		if (random.nextFloat() < 0.25f)
			level.addParticle(ParticleTypes.SMOKE, x, y + 0.04, z, 0.0, 0.0, 0.0);
	}

	// Item interaction: adds another candle, or lights the candles with flint and steel.
	@Override
	protected ItemInteractionResult useItemOn(ItemStack itemStack, BlockState state, Level level,
			BlockPos pos, Player entity, InteractionHand hand, BlockHitResult hit) {
		// At four candles another candle item no longer matches this branch and falls through to
		// the later checks.
		if (itemStack.is(this.asItem()) && state.getValue(QUANTITY) < 4) {
			// UPDATE_ALL updates neighbours and sends the change to clients.
			level.setBlock(pos, state.setValue(QUANTITY, state.getValue(QUANTITY) + 1), Block.UPDATE_ALL);
			// Passing the player lets the client play the sound for that player and the server
			// play it for everyone else.
			level.playSound(entity, pos, SoundEvents.CANDLE_PLACE, SoundSource.BLOCKS, 1.0F, this.randomPitch(level));
			// Creative players keep their item.
			if (!entity.getAbilities().instabuild)
				itemStack.shrink(1);
			return ItemInteractionResult.sidedSuccess(level.isClientSide);
		} else if (!state.getValue(LIGHTED) && itemStack.getItem() instanceof FlintAndSteelItem) {
			level.setBlock(pos, state.setValue(LIGHTED, true), Block.UPDATE_ALL);
			level.playSound(entity, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F, this.randomPitch(level));
			if (!entity.getAbilities().instabuild)
				itemStack.hurtAndBreak(1, entity, hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
			return ItemInteractionResult.sidedSuccess(level.isClientSide);
		} else {
			return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
		}
	}

	// Bare-hand interaction (vanilla candle): creative can light it, anyone can extinguish it.
	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level,
			BlockPos pos, Player entity, BlockHitResult hit) {
		if (!state.getValue(LIGHTED)) {
			if (entity.getAbilities().instabuild) {
				level.setBlock(pos, state.setValue(LIGHTED, true), Block.UPDATE_ALL);
				level.playSound(entity, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F, this.randomPitch(level));
				return InteractionResult.sidedSuccess(level.isClientSide);
			} else {
				// Survival players cannot light the candles bare-handed.
				return InteractionResult.PASS;
			}
		} else {
			// Any player can put out lit candles with an empty hand.
			level.setBlock(pos, state.setValue(LIGHTED, false), Block.UPDATE_ALL);
			level.playSound(entity, pos, SoundEvents.CANDLE_EXTINGUISH, SoundSource.BLOCKS, 1.0F, this.randomPitch(level));
			return InteractionResult.sidedSuccess(level.isClientSide);
		}
	}

	@Override
	public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity entity, ItemStack itemstack) {
		super.setPlacedBy(level, pos, state, entity, itemstack);
		// The server plays this with a null player so everyone nearby hears it, the placer
		// included.
		if (!level.isClientSide())
			level.playSound(null, pos, SoundEvents.CANDLE_PLACE, SoundSource.BLOCKS, 1.0F, this.randomPitch(level));
	}

	private float randomPitch(Level level) {
		// The pitch falls between 0.8 and 1.2.
		return 0.8F + level.random.nextFloat() * 0.4F;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		super.createBlockStateDefinition(builder);
		// All three properties must be registered here, or the setValue calls in the constructor
		// and on placement would fail.
		builder.add(FACING, LIGHTED, QUANTITY);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		// Facing is the opposite of the player's look direction, so the cluster faces whoever
		// places it.
		BlockState blockstate = this.defaultBlockState()
				.setValue(FACING, context.getHorizontalDirection().getOpposite())
				.setValue(LIGHTED, false);
		// A newly placed block always holds one candle, whatever the default state says.
		return blockstate.setValue(QUANTITY, 1);
	}

	@Override
	public BlockState rotate(BlockState state, Rotation rot) {
		return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
	}

	@Override
	public BlockState mirror(BlockState state, Mirror mirrorIn) {
		// Mirroring turns into the rotation that the mirror implies for the current facing.
		return state.rotate(mirrorIn.getRotation(state.getValue(FACING)));
	}

	private static VoxelShape[][] buildShapes() {
		// One shape per candle count and per 2D facing index.
		VoxelShape[][] shapes = new VoxelShape[CANDLES.length][4];
		for (int q = 0; q < CANDLES.length; q++) {
			for (Direction direction : Direction.Plane.HORIZONTAL) {
				// The shape is built up as the union of every candle box for that count.
				VoxelShape shape = Shapes.empty();
				for (double[] c : CANDLES[q])
					shape = Shapes.or(shape, rotated(c, direction));
				shapes[q][direction.get2DDataValue()] = shape;
			}
		}
		return shapes;
	}

	// Rotates a base-orientation box (facing NORTH) about the block's vertical center axis.
	private static VoxelShape rotated(double[] c, Direction direction) {
		return switch (direction) {
			// For box {0,0,3,6,6,9}, EAST gives x 7 to 13 and z 0 to 6; NORTH falls to the default
			// and keeps the box as it is.
			case EAST -> box(16 - c[5], c[1], c[0], 16 - c[2], c[4], c[3]);
			case SOUTH -> box(16 - c[3], c[1], 16 - c[5], 16 - c[0], c[4], 16 - c[2]);
			case WEST -> box(c[2], c[1], 16 - c[3], c[5], c[4], 16 - c[0]);
			default -> box(c[0], c[1], c[2], c[3], c[4], c[5]);
		};
	}
}
