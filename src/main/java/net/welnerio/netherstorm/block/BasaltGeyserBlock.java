/*
 * Geyser blocks that, while their ACTIVE state is on, fire an upward jet on each scheduled tick
 * that burns, damages and lifts living entities, lifts dropped items and sprays flame, lava and
 * smoke particles. Random ticks turn ACTIVE on or off depending on lava in the 26 surrounding
 * blocks, except for medium and small geysers standing on another geyser, which instead copy the
 * state of the block below during placement and neighbour updates. Turning active starts a
 * self-renewing tick chain: onPlace queues the first tick, tick queues the next one every
 * TICK_INTERVAL, and the chain ends on the first tick that finds ACTIVE off.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;

/**
 * Vertical fire geysers. Base geysers always stay in place; medium and small
 * geysers need a geyser or solid support below them and copy the active
 * state of the geyser beneath.
 */
public class BasaltGeyserBlock extends Block {
    /**
     * Stored in the block state, so it is saved with the world and is what tick, onPlace and the
     * geysers stacked above read.
     */
    public static final net.minecraft.world.level.block.state.properties.BooleanProperty ACTIVE = net.minecraft.world.level.block.state.properties.BooleanProperty
            .create("active");

    /**
     * Game ticks between jet pulses; at the normal 20 ticks per second, 4 gives five pulses a
     * second.
     */
    private static final int TICK_INTERVAL = 4;
    /**
     * Used both ways in randomTick: with lava nearby, an active geyser shuts off 80% of the time
     * and an inactive one switches on 80% of the time, so geysers beside lava keep flickering.
     */
    private static final float STATE_CHANGE_PROBABILITY = 0.8F;
    /**
     * Block.box takes pixel units from 0 to 16, so the medium geyser is a 12 by 12 pixel
     * full-height column centred in its cell.
     */
    private static final net.minecraft.world.phys.shapes.VoxelShape MEDIUM_SHAPE = Block.box(2d, 0d, 2d, 14d, 16d,
            14d);
    /**
     * Small geysers get a narrower 8 by 8 pixel column, running from pixel 4 to pixel 12.
     */
    private static final net.minecraft.world.phys.shapes.VoxelShape SMALL_SHAPE = Block.box(4d, 0d, 4d, 12d, 16d, 12d);

    /**
     * Per-size tuning for the jet; going from BASE to SMALL, the jet gets longer, pushes harder,
     * shoots faster particles and covers a narrower column.
     */
    public enum Tier {
        BASE(6, 1.0d, 0.8d, 0.50d, 0.15d, 0.18d, 0.18d),
        MEDIUM(8, 1.6d, 1.2d, 0.375d, 0.10d, 0.28d, 0.20d),
        SMALL(10, 2.3d, 1.6d, 0.25d, 0.06d, 0.40d, 0.25d);

        /**
         * Most blocks scanned above the geyser for a clear path, which caps the jet height.
         */
        private final int maxFlowLength;
        /**
         * Velocity added along the jet direction to each living entity inside it, on every pulse.
         */
        private final double entityPush;
        private final double itemPush;
        /**
         * Half the width of the jet's box around the block centre; BASE's 0.5 spans the whole
         * block width.
         */
        private final double flowRadius;
        /**
         * Largest sideways offset of flame and lava particles from the nozzle, also used as the
         * spread of the smoke.
         */
        private final double particleSpread;
        /**
         * Lowest particle speed; each particle adds a random share of particleSpeedVariance, so
         * SMALL particles move at between 0.40 and 0.65.
         */
        private final double particleSpeed;
        private final double particleSpeedVariance;

        Tier(final int maxFlowLength, final double entityPush, final double itemPush, final double flowRadius,
                final double particleSpread, final double particleSpeed, final double particleSpeedVariance) {
            this.maxFlowLength = maxFlowLength;
            this.entityPush = entityPush;
            this.itemPush = itemPush;
            this.flowRadius = flowRadius;
            this.particleSpread = particleSpread;
            this.particleSpeed = particleSpeed;
            this.particleSpeedVariance = particleSpeedVariance;
        }
    }

    /**
     * The plain constructor gives the BASE tier, which survives anywhere and random-ticks on its
     * own.
     */
    public BasaltGeyserBlock() {
        this(Tier.BASE);
    }

    /**
     * Copies basalt's properties, overrides strength and turns on random ticking, without which
     * randomTick never runs and no geyser could switch state by itself; every geyser starts with
     * ACTIVE off.
     */
    public BasaltGeyserBlock(final Tier tier) {
        super(BlockBehaviour.Properties.ofFullCopy(Blocks.BASALT)
                .strength(1.25f, 4.2f)
                .requiresCorrectToolForDrops()
                .randomTicks());
        this.tier = tier;
        this.registerDefaultState(this.stateDefinition.any().setValue(ACTIVE, false));
    }

    /**
     * Fixed for each block instance; it picks the survival rule, the outline shape and every jet
     * number.
     */
    private final Tier tier;

    /**
     * ACTIVE must be registered here, or the setValue calls on it, starting in the constructor,
     * would be rejected.
     */
    @Override
    protected void createBlockStateDefinition(final net.minecraft.world.level.block.state.StateDefinition.Builder<Block, net.minecraft.world.level.block.state.BlockState> builder) {
        builder.add(ACTIVE);
    }

    /**
     * BASE geysers are always placed inactive; the other tiers copy ACTIVE from a geyser directly
     * below, so a medium geyser set on an erupting base starts erupting, while on plain stone it
     * starts off.
     */
    @Override
    public net.minecraft.world.level.block.state.BlockState getStateForPlacement(final BlockPlaceContext context) {
        boolean active = false;
        if (this.tier != Tier.BASE) {
            final net.minecraft.world.level.block.state.BlockState support = context.getLevel()
                    .getBlockState(context.getClickedPos().below());
            if (isGeyser(support)) {
                active = support.getValue(ACTIVE);
            }
        }
        return this.defaultBlockState().setValue(ACTIVE, active);
    }

    /**
     * BASE always survives; the other tiers need a geyser of any tier below, or a block whose top
     * face can hold something at its centre.
     */
    @Override
    public boolean canSurvive(final net.minecraft.world.level.block.state.BlockState state, final net.minecraft.world.level.LevelReader level, final BlockPos pos) {
        final net.minecraft.world.level.block.state.BlockState support = level.getBlockState(pos.below());
        return this.tier == Tier.BASE
                || isGeyser(support)
                || Block.canSupportCenter(level, pos.below(), Direction.UP);
    }

    @Override
    public net.minecraft.world.level.block.state.BlockState updateShape(final net.minecraft.world.level.block.state.BlockState state,
            final Direction direction, final net.minecraft.world.level.block.state.BlockState neighborState, final net.minecraft.world.level.LevelAccessor level,
            final BlockPos pos,
            final BlockPos neighborPos) {
        // Only changes coming from below matter, and only for non-BASE tiers; this is how a medium
        // or small geyser on another geyser follows it, since randomTick skips such geysers.
        if (this.tier != Tier.BASE && direction == Direction.DOWN) {
            if (!canSurvive(state, level, pos)) {
                // Losing support turns the block into air.
                return Blocks.AIR.defaultBlockState();
            }
            // hasProperty guards getValue, which would fail for a block below that lacks ACTIVE,
            // such as solid support.
            if (neighborState.hasProperty(ACTIVE)) {
                return state.setValue(ACTIVE, neighborState.getValue(ACTIVE));
            }
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public net.minecraft.world.phys.shapes.VoxelShape getShape(final net.minecraft.world.level.block.state.BlockState state,
            final net.minecraft.world.level.BlockGetter level, final BlockPos pos, final CollisionContext context) {
        // BASE keeps the parent class's full cube; the narrower tiers return their fixed columns.
        return switch (this.tier) {
            case BASE -> super.getShape(state, level, pos, context);
            case MEDIUM -> MEDIUM_SHAPE;
            case SMALL -> SMALL_SHAPE;
        };
    }

    @Override
    public void onPlace(final net.minecraft.world.level.block.state.BlockState state, final Level level, final BlockPos pos,
            final net.minecraft.world.level.block.state.BlockState oldState, final boolean movedByPiston) {
        // Queues the first pulse on the server whenever an active geyser state is set here, which
        // starts the tick chain.
        if (!level.isClientSide() && state.getValue(ACTIVE)) {
            level.scheduleTick(pos, this, TICK_INTERVAL);
        }
    }

    @Override
    public void randomTick(final net.minecraft.world.level.block.state.BlockState state, final ServerLevel level, final BlockPos pos,
            final RandomSource random) {
        // A non-BASE geyser standing on a geyser is skipped, so it keeps the state copied from
        // below instead of toggling randomly.
        if (this.tier != Tier.BASE && isGeyser(level.getBlockState(pos.below()))) {
            return;
        }
        final boolean active = state.getValue(ACTIVE);
        final boolean lavaNearby = hasNearbyLava(level, pos);

        // With no lava nearby, an active geyser always shuts off; with lava, it still shuts off
        // 80% of the time.
        if (active && (!lavaNearby || random.nextFloat() < STATE_CHANGE_PROBABILITY)) {
            level.setBlock(pos, state.setValue(ACTIVE, false), Block.UPDATE_ALL);
            return;
        }

        // Only a geyser with lava somewhere in its 3 by 3 by 3 cube can switch on, and then only
        // 80% of the time.
        if (!active && lavaNearby && random.nextFloat() < STATE_CHANGE_PROBABILITY) {
            // Fires the first pulse on the very next tick instead of waiting TICK_INTERVAL; scheduled
            // before setBlock, since the TICK_INTERVAL tick onPlace then asks for is the one dropped.
            level.scheduleTick(pos, this, 1);
            level.setBlock(pos, state.setValue(ACTIVE, true), Block.UPDATE_ALL);
            return;
        }

        // Reached only by an active geyser that stayed on, the 20% case beside lava; if no tick is
        // pending, one is queued so the geyser does not stay ACTIVE without pulsing.
        if (active && !level.getBlockTicks().hasScheduledTick(pos, this)) {
            level.scheduleTick(pos, this, 1);
        }
    }

    @Override
    public void tick(final net.minecraft.world.level.block.state.BlockState state, final ServerLevel level, final BlockPos pos,
            final RandomSource random) {
        // Returning without rescheduling is what ends the pulse chain once the geyser has turned
        // off.
        if (!state.getValue(ACTIVE)) {
            return;
        }

        // The jet always points up; the helpers take a direction, but this method only ever passes
        // UP.
        final Direction facing = Direction.UP;
        final int length = findOpenFlowLength(level, pos, facing);
        // A length of 0 means the block directly above has a collision shape, so nothing fires,
        // but the next tick is still queued.
        if (length > 0) {
            applyFlowEffects(level, pos, facing, length, random);
        }

        level.scheduleTick(pos, this, TICK_INTERVAL);
    }

    private static boolean isGeyser(final net.minecraft.world.level.block.state.BlockState state) {
        // True for every tier, since all tiers are instances of this class.
        return state.getBlock() instanceof BasaltGeyserBlock;
    }

    /**
     * Scans the 26 blocks of the 3 by 3 by 3 cube around the geyser, diagonals included, and stops
     * at the first one whose fluid state is lava, source or flowing.
     */
    private boolean hasNearbyLava(final ServerLevel level, final BlockPos geyserPos) {
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    if (x == 0 && y == 0 && z == 0) {
                        continue;
                    }
                    if (level.getFluidState(geyserPos.offset(x, y, z)).is(FluidTags.LAVA)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Steps away from the geyser one block at a time and returns how many blocks it passed before
     * the first one with a collision shape, so blocks with no collision, such as air, let the jet
     * through. Example: a SMALL geyser with a solid block 4 above stops at offset 4 and returns 3;
     * with nothing in the way, it returns 10.
     */
    private int findOpenFlowLength(final ServerLevel level, final BlockPos geyserPos,
            final Direction facing) {
        for (int offset = 1; offset <= this.tier.maxFlowLength; offset++) {
            final BlockPos flowPos = geyserPos.relative(facing, offset);
            final net.minecraft.world.level.block.state.BlockState state = level.getBlockState(flowPos);
            if (!state.getCollisionShape(level, flowPos).isEmpty()) {
                return offset - 1;
            }
        }
        return this.tier.maxFlowLength;
    }

    private void applyFlowEffects(final ServerLevel level, final BlockPos geyserPos, final Direction facing, final int length,
            final RandomSource random) {
        final AABB flowBounds = createFlowBounds(geyserPos, facing, length);
        // The push is the direction's unit step times the tier's strength, so for UP only the Y
        // part is nonzero; a BASE geyser adds 1.0 upward on each pulse.
        final double pushX = facing.getStepX() * this.tier.entityPush;
        final double pushY = facing.getStepY() * this.tier.entityPush;
        final double pushZ = facing.getStepZ() * this.tier.entityPush;

        for (final LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, flowBounds)) {
            // Each living entity in the box is set on fire for 4 seconds and takes 2 fire damage
            // on every pulse.
            entity.igniteForSeconds(4.0f);
            entity.hurt(level.damageSources().inFire(), 2.0f);
            entity.push(pushX, pushY, pushZ);
            // hurtMarked makes the server send the changed velocity to clients, so players see the
            // push.
            entity.hurtMarked = true;
        }

        for (final ItemEntity item : level.getEntitiesOfClass(ItemEntity.class, flowBounds)) {
            item.push(
                    facing.getStepX() * this.tier.itemPush,
                    facing.getStepY() * this.tier.itemPush,
                    facing.getStepZ() * this.tier.itemPush);
            item.hurtMarked = true;
        }

        spawnDirectionalParticles(level, geyserPos, facing, random);
        // Sounds play on about one pulse in three, at a random pitch from 0.8 to 1.2; the null
        // player sends them to everyone nearby.
        if (random.nextInt(3) == 0) {
            level.playSound(null, geyserPos, SoundEvents.LAVA_POP, SoundSource.BLOCKS, 0.9f,
                    0.8f + random.nextFloat() * 0.4f);
            level.playSound(null, geyserPos, SoundEvents.FIRE_AMBIENT, SoundSource.BLOCKS, 0.7f,
                    0.8f + random.nextFloat() * 0.4f);
        }
    }

    private AABB createFlowBounds(final BlockPos geyserPos, final Direction facing,
            final int length) {
        // For UP, the box is a column twice flowRadius wide, centred on the block, running from
        // the geyser's top face to length blocks above it. Example: a BASE geyser at y 64 with
        // length 6 covers its block edge to edge in x and z, and y from 65 to 71.
        if (facing == Direction.UP) {
            final double centerX = geyserPos.getX() + 0.5d;
            final double centerZ = geyserPos.getZ() + 0.5d;
            return new AABB(
                    centerX - this.tier.flowRadius,
                    geyserPos.getY() + 1.0d,
                    centerZ - this.tier.flowRadius,
                    centerX + this.tier.flowRadius,
                    geyserPos.getY() + length + 1.0d,
                    centerZ + this.tier.flowRadius);
        }

        // For other directions, the box spans whole blocks from the first cell past the geyser to
        // the cell length steps away; min and max keep the corners in order for negative
        // directions.
        final BlockPos first = geyserPos.relative(facing);
        final BlockPos last = geyserPos.relative(facing, length);
        return new AABB(
                Math.min(first.getX(), last.getX()),
                Math.min(first.getY(), last.getY()),
                Math.min(first.getZ(), last.getZ()),
                Math.max(first.getX(), last.getX()) + 1.0d,
                Math.max(first.getY(), last.getY()) + 1.0d,
                Math.max(first.getZ(), last.getZ()) + 1.0d);
    }

    private void spawnDirectionalParticles(final ServerLevel level, final BlockPos geyserPos,
            final Direction facing, final RandomSource random) {
        final double directionX = facing.getStepX();
        final double directionY = facing.getStepY();
        final double directionZ = facing.getStepZ();
        // The nozzle sits 0.55 from the block centre along the jet, 0.05 past the face, so
        // particles start just outside the block.
        final double nozzleX = geyserPos.getX() + 0.5d + directionX * 0.55d;
        final double nozzleY = geyserPos.getY() + 0.5d + directionY * 0.55d;
        final double nozzleZ = geyserPos.getZ() + 0.5d + directionZ * 0.55d;

        // Eight particles per pulse, each one lava with a chance of one in four and flame
        // otherwise.
        for (int particleIndex = 0; particleIndex < 8; particleIndex++) {
            final SimpleParticleType particle = random.nextInt(4) == 0 ? ParticleTypes.LAVA : ParticleTypes.FLAME;
            final double speed = this.tier.particleSpeed + random.nextDouble() * this.tier.particleSpeedVariance;
            // A random offset between minus and plus particleSpread is applied only on the axes
            // across the jet; along the jet axis, every particle starts at the nozzle.
            final double x = nozzleX
                    + (directionX == 0.0d ? random.nextDouble() * this.tier.particleSpread * 2.0d
                            - this.tier.particleSpread : 0.0d);
            final double y = nozzleY
                    + (directionY == 0.0d ? random.nextDouble() * this.tier.particleSpread * 2.0d
                            - this.tier.particleSpread : 0.0d);
            final double z = nozzleZ
                    + (directionZ == 0.0d ? random.nextDouble() * this.tier.particleSpread * 2.0d
                            - this.tier.particleSpread : 0.0d);
            // With a count of 0, sendParticles treats the three offset values as a direction and
            // the last argument as a speed factor, so each particle flies straight along the jet
            // at its own speed.
            level.sendParticles(particle, x, y, z, 0, directionX * speed, directionY * speed,
                    directionZ * speed, 1.0d);
        }

        // With a count of 2, the offsets act as random spread instead, giving two smoke puffs
        // around the nozzle.
        level.sendParticles(
                ParticleTypes.CAMPFIRE_COSY_SMOKE,
                nozzleX, nozzleY, nozzleZ, 2,
                this.tier.particleSpread, 0.08d, this.tier.particleSpread, 0.025d);
    }
}
