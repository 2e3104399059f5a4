/*
 * A candle cluster block that holds one to four candles, a horizontal facing and a lit flag in its
 * state. Clicking with the same item adds a candle, and flint and steel lights it. A bare or other
 * click puts it out, or lights it in creative. The lit flag drives both light level 10 and the
 * client flame particles, whose positions are fixed per candle count in north-facing local
 * coordinates and rotated by facing. The block needs centre support below and turns to air when
 * that support goes.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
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
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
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

public class NetherCandlesBlock extends Block {
   /**
    * Direction the candle layout is rotated to; placement sets it opposite the placer's view.
    */
   public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
   /**
    * Number of candles in the cluster, 1 to 4; useItemOn raises it one at a time.
    */
   public static final IntegerProperty QUANTITY = IntegerProperty.create("quantity", 1, 4);
   /**
    * Whether the candles burn; read by the light-level function and animateTick.
    */
   public static final BooleanProperty LIGHTED = BooleanProperty.create("lighted");

   public NetherCandlesBlock() {
      super(
         BlockBehaviour.Properties.of()
            .sound(SoundType.CANDLE)
            .strength(0.1F, 1.0F)
            .noOcclusion()
            .lightLevel(s -> s.getValue(LIGHTED) ? 10 : 0)
            .isRedstoneConductor((bs, br, bp) -> false)
      );
      // super() has already built stateDefinition from createBlockStateDefinition, so all three
      // properties exist here.
      this.registerDefaultState(
         this.stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(QUANTITY, 1).setValue(LIGHTED, false)
      );
   }

   /**
    * Skylight passes straight down, and getLightBlock's 0 keeps the block from dimming any light.
    */
   public boolean propagatesSkylightDown(BlockState state, BlockGetter reader, BlockPos pos) {
      return true;
   }

   public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
      return 0;
   }

   /**
    * The visual shape is empty. getShape's centred 8×9×8 pixel box serves as the outline and,
    * since no collision shape is overridden, as the collision box too.
    */
   public VoxelShape getVisualShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
      return Shapes.empty();
   }

   public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
      return box(4.0, 0.0, 4.0, 12.0, 9.0, 12.0);
   }

   /**
    * Client particle pass that does nothing while unlit and otherwise emits one flame per candle
    * at offsets chosen by QUANTITY. Any value outside 1 to 3 takes the four-candle branch.
    */
   public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
      if (!state.getValue(LIGHTED)) return;
      Direction facing = state.getValue(FACING);
      int quantity = state.getValue(QUANTITY);
      if (quantity == 1) {
         // Arguments after facing are local X, local Z, then height Y in blocks; a single candle
         // sits at the centre with its flame at 0.57.
         this.spawnCandleFlame(level, pos, random, facing, 0.0, 0.0, 0.57);
      } else if (quantity == 2) {
         // Two candles: the taller at (0.09375, 0.15625) and a shorter one mirrored through the
         // centre.
         this.spawnCandleFlame(level, pos, random, facing, 0.09375, 0.15625, 0.57);
         this.spawnCandleFlame(level, pos, random, facing, -0.09375, -0.15625, 0.445);
      } else if (quantity == 3) {
         this.spawnCandleFlame(level, pos, random, facing, 0.09375, 0.15625, 0.57);
         this.spawnCandleFlame(level, pos, random, facing, -0.15625, -0.03125, 0.385);
         this.spawnCandleFlame(level, pos, random, facing, 0.15625, -0.15625, 0.445);
      } else {
         this.spawnCandleFlame(level, pos, random, facing, 0.15625, 0.21875, 0.57);
         this.spawnCandleFlame(level, pos, random, facing, -0.15625, 0.15625, 0.51);
         this.spawnCandleFlame(level, pos, random, facing, -0.15625, -0.15625, 0.385);
         this.spawnCandleFlame(level, pos, random, facing, 0.15625, -0.09375, 0.445);
      }
   }

   // Rotates the candle's local XZ position to match the block's facing direction.
   private void spawnCandleFlame(Level level, BlockPos pos, RandomSource random, Direction facing, double localX, double localZ, double localY) {
      // NORTH keeps the local offsets unchanged, SOUTH negates both, and EAST and WEST turn them a
      // quarter turn. For example, with EAST, (0.09375, 0.15625) becomes (-0.15625, 0.09375), so
      // the flame sits at x + 0.34375, z + 0.59375.
      double rotatedX = localX;
      double rotatedZ = localZ;
      if (facing == Direction.EAST) {
         rotatedX = -localZ;
         rotatedZ = localX;
      } else if (facing == Direction.SOUTH) {
         rotatedX = -localX;
         rotatedZ = -localZ;
      } else if (facing == Direction.WEST) {
         rotatedX = localZ;
         rotatedZ = -localX;
      }

      // Offsets are measured from the block centre horizontally but from the block bottom
      // vertically.
      double x = pos.getX() + 0.5 + rotatedX;
      double y = pos.getY() + localY;
      double z = pos.getZ() + 0.5 + rotatedZ;
      level.addParticle(this.flameParticle(), x, y, z, 0.0, 0.0, 0.0);
      // About one flame in four also puffs smoke 0.04 above it.
      if (random.nextFloat() < 0.25F) {
         level.addParticle(ParticleTypes.SMOKE, x, y + 0.04, z, 0.0, 0.0, 0.0);
      }
   }

   /**
    * Subclasses can override this to change the flame particle used for every candle.
    */
   protected ParticleOptions flameParticle() {
      return ParticleTypes.SMALL_FLAME;
   }

   /**
    * Branches are checked in order, so adding a candle wins over lighting. Holding this block's
    * item at quantity 1–3 adds a candle even when unlit; at quantity 4 it falls through to the
    * later checks.
    */
   protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
      if (stack.is(this.asItem()) && state.getValue(QUANTITY) < 4) {
         // The added candle keeps the existing facing and lit flag.
         level.setBlock(pos, state.setValue(QUANTITY, state.getValue(QUANTITY) + 1), Block.UPDATE_ALL);
         // Passing the player as the sound's source leaves them out of the server broadcast, since
         // their own client plays it.
         level.playSound(player, pos, SoundEvents.CANDLE_PLACE, SoundSource.BLOCKS, 1.0F, this.randomPitch(level));
         // Creative players keep the item; others spend one.
         if (!player.getAbilities().instabuild) {
            stack.shrink(1);
         }

         return ItemInteractionResult.sidedSuccess(level.isClientSide);
      } else if (!state.getValue(LIGHTED) && stack.getItem() instanceof FlintAndSteelItem) {
         level.setBlock(pos, state.setValue(LIGHTED, true), Block.UPDATE_ALL);
         level.playSound(player, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F, this.randomPitch(level));
         if (!player.getAbilities().instabuild) {
            // Wears the flint and steel by one point in whichever hand used it.
            stack.hurtAndBreak(1, player, hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
         }

         return ItemInteractionResult.sidedSuccess(level.isClientSide);
      } else {
         // Passing lets the game fall back to useWithoutItem, which handles lighting and
         // extinguishing without an item.
         return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
      }
   }

   protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
      // An unlit cluster is lit by a bare interaction only in creative; survival players get PASS.
      if (!state.getValue(LIGHTED)) {
         if (!player.getAbilities().instabuild) {
            return InteractionResult.PASS;
         } else {
            level.setBlock(pos, state.setValue(LIGHTED, true), Block.UPDATE_ALL);
            level.playSound(player, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F, this.randomPitch(level));
            return InteractionResult.sidedSuccess(level.isClientSide);
         }
      } else {
         // Any interaction that reaches here while the candles are lit puts them out, in any game
         // mode.
         level.setBlock(pos, state.setValue(LIGHTED, false), Block.UPDATE_ALL);
         level.playSound(player, pos, SoundEvents.CANDLE_EXTINGUISH, SoundSource.BLOCKS, 1.0F, this.randomPitch(level));
         return InteractionResult.sidedSuccess(level.isClientSide);
      }
   }

   public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
      super.setPlacedBy(level, pos, state, placer, stack);
      if (!level.isClientSide) {
         // Runs only on the server with no player excluded, so every nearby client hears the
         // placement once.
         level.playSound(null, pos, SoundEvents.CANDLE_PLACE, SoundSource.BLOCKS, 1.0F, this.randomPitch(level));
      }
   }

   private float randomPitch(Level level) {
      // Pitch between 0.8 and 1.2.
      return 0.8F + level.random.nextFloat() * 0.4F;
   }

   protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
      super.createBlockStateDefinition(builder);
      // All three properties must be added here for the setValue calls elsewhere to work.
      builder.add(FACING, QUANTITY, LIGHTED);
   }

   public BlockState getStateForPlacement(BlockPlaceContext context) {
      // Facing is the opposite of the placer's horizontal view, so the layout's front faces them.
      BlockState state = this.defaultBlockState()
         .setValue(FACING, context.getHorizontalDirection().getOpposite())
         .setValue(QUANTITY, 1)
         .setValue(LIGHTED, false);
      // Returning null refuses the placement when the block below gives no centre support.
      return state.canSurvive(context.getLevel(), context.getClickedPos()) ? state : null;
   }

   public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
      // Requires the top face of the block below to support the centre point.
      return Block.canSupportCenter(level, pos.below(), Direction.UP);
   }

   public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
      // Only a change below is checked; if support is lost, the candles become air.
      return direction == Direction.DOWN && !state.canSurvive(level, pos)
         ? Blocks.AIR.defaultBlockState()
         : super.updateShape(state, direction, neighborState, level, pos, neighborPos);
   }

   public BlockState rotate(BlockState state, Rotation rot) {
      // Rotation turns only FACING; the flame layout follows through spawnCandleFlame.
      return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
   }

   public BlockState mirror(BlockState state, Mirror mirrorIn) {
      // Mirroring becomes the rotation that the mirror applies to the current facing.
      return state.rotate(mirrorIn.getRotation(state.getValue(FACING)));
   }
}
