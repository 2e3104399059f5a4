/*
 * Runs a stationary, gravity-free hostile eye that is pinned to where it first ticked and that
 * aims a floating eye whose yaw, pitch and height offset are synced to clients. Each server tick
 * it checks or acquires a target, with players first and then golems and piglins from a cache,
 * turns the eye toward it and fires volleys of small fireballs. It also moves the eye up or down
 * to see past obstacles and to keep clear of ceilings. Every tick it places light blocks along its
 * gaze and tracks them in searchLights, so it can remove the stale ones, clear all of them on
 * death or removal, and find them again after a reload. A direct melee hit with a pickaxe kills it
 * at once, and eyes spawned by a structure report their destruction to the fortress recovery
 * handler.
 */
package net.welnerio.netherstorm.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.welnerio.netherstorm.network.NetherstormNetwork;
import net.welnerio.netherstorm.world.FortressStructureEntityRecoveryHandler;
import net.welnerio.netherstorm.world.NetherFortressHelper;

public final class EyeOfDoomEntity extends Monster implements Enemy {
    /**
     * Heading of the eye, kept apart from the entity's own yaw, which tick() forces to 0 every
     * tick; setEyeYaw wraps it into [-180, 180).
     */
    private static final EntityDataAccessor<Float> EYE_YAW =
            SynchedEntityData.defineId(EyeOfDoomEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> EYE_PITCH =
            SynchedEntityData.defineId(EyeOfDoomEntity.class, EntityDataSerializers.FLOAT);
    /**
     * Offset added on top of EYE_BASE_CENTER_HEIGHT to place the eye; saved values are clamped to
     * the MIN..MAX range on load.
     */
    private static final EntityDataAccessor<Float> EYE_HEIGHT_OFFSET =
            SynchedEntityData.defineId(EyeOfDoomEntity.class, EntityDataSerializers.FLOAT);

    /**
     * Players up to this range count as targets only when they stand inside a fortress piece;
     * elsewhere the limit is ILLUMINATED_DISTANCE.
     */
    private static final double MAX_TARGET_DISTANCE = 200.0;
    private static final double MAX_TARGET_DISTANCE_SQR = MAX_TARGET_DISTANCE * MAX_TARGET_DISTANCE;
    private static final double ILLUMINATED_DISTANCE = 100.0;
    /**
     * cos 30 degrees, about 0.866, so a target counts as seen when it lies within 30 degrees of
     * the gaze, a 60-degree cone.
     */
    private static final double HALF_FOV_COS = Math.cos(Math.toRadians(30.0));
    // Vertical range of the eye relative to its base centre height.
    private static final float MAX_EYE_HEIGHT_OFFSET = 2.75F;
    /**
     * Only the ceiling search in findCeilingSafeEyeHeight goes below 0; desired heights are always
     * clamped to 0..MAX.
     */
    private static final float MIN_EYE_HEIGHT_OFFSET = -2.75F;
    // Rising speed per tick.
    private static final float EYE_VERTICAL_SPEED = 0.055F;
    /**
     * The eye centre sits at feet Y + 4.625 + offset; for example, offset 0.9 puts it 5.525 blocks
     * above the feet.
     */
    private static final double EYE_BASE_CENTER_HEIGHT = 4.625;
    /**
     * Half the edge of the 1.72-block cube that must be free of collisions for a given eye height.
     */
    private static final double EYE_COLLISION_HALF_SIZE = 0.86;
    private static final float PATROL_PITCH_BASE = 30.0F;
    private static final float PATROL_PITCH_SWING = 30.0F;
    /**
     * The sine argument grows by 0.006 radians per tick, so one full patrol sweep of pitch 0 to 60
     * degrees takes about 2π / 0.006 ≈ 1047 ticks.
     */
    private static final float PATROL_PITCH_FREQUENCY = 0.006F;

    private static final int VOLLEY_SIZE = 7;
    /**
     * Because tickVolley post-decrements attackDelay, an interval of 4 leaves 4 idle ticks, so
     * shots come 5 ticks apart and a cooldown of 32 leaves 33 ticks between volleys.
     */
    private static final int SHOT_INTERVAL = 4;
    private static final int VOLLEY_COOLDOWN = 32;
    /**
     * Measured in game ticks. LAST_OVERLAY_TIME is static and keyed by player UUID, so a spot by
     * any eye suppresses the overlay that other eyes would send to that player.
     */
    private static final int OVERLAY_COOLDOWN = 600;
    private static final Map<UUID, Long> LAST_OVERLAY_TIME = new HashMap<>();

    public final AnimationState idleAnimationState = new AnimationState();

    /**
     * Positions of the light blocks this eye placed, mapped to their light level; only these light
     * blocks may be rewritten or removed by the eye.
     */
    private final Map<BlockPos, Integer> searchLights = new HashMap<>();
    /**
     * Golems and piglins within ILLUMINATED_DISTANCE, refreshed in acquireTarget only every 10
     * ticks, so entries may be dead; isPotentialTarget filters those out.
     */
    private List<LivingEntity> cachedNonPlayerTargets = List.of();
    private int volleyShots;
    private int attackDelay;
    private int targetValidationDelay;
    /**
     * Rises by 1 per validation pass while some eye height can still see the target, and by 4 when
     * none can; the target is dropped at 12.
     */
    private int lostSightTicks;
    private int nextHeightChange;
    private int ambientSoundDelay;
    private float desiredEyeHeight;
    /**
     * Set on the first tick after spawn or load, so the anchor is wherever the entity was at that
     * moment.
     */
    private boolean anchored;
    /**
     * Guards the explosion particles and sound so they play once even if die runs more than once.
     */
    private boolean destructionEffectPlayed;
    private double anchorX;
    private double anchorY;
    private double anchorZ;

    /**
     * Persistence keeps the eye from despawning, and gravity is turned off here and again on every
     * tick.
     */
    public EyeOfDoomEntity(EntityType<? extends EyeOfDoomEntity> entityType, Level level) {
        super(entityType, level);
        setNoGravity(true);
        setPersistenceRequired();
        xpReward = 15;
    }

    /**
     * Follow range matches MAX_TARGET_DISTANCE and movement speed is 0, because the entity never
     * walks.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 40.0)
                .add(Attributes.ARMOR, 20.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0)
                .add(Attributes.FOLLOW_RANGE, MAX_TARGET_DISTANCE)
                .add(Attributes.MOVEMENT_SPEED, 0.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // A random starting heading keeps separate eyes from sweeping in step.
        builder.define(EYE_YAW, random.nextFloat() * 360.0F);
        builder.define(EYE_PITCH, PATROL_PITCH_BASE);
        builder.define(EYE_HEIGHT_OFFSET, 0.0F);
    }

    @Override
    protected void registerGoals() {
        // Targeting and attacking are handled directly in tick().
    }

    @Override
    public void tick() {
        // Order matters: vanilla ticking runs first, then the position and rotation are forced
        // back before any client or server logic uses them.
        super.tick();
        if (isRemoved()) return;
        // Resetting gravity, motion, fall distance and body rotation every tick undoes any push or
        // knockback; the visible aim lives only in the synced eye values.
        setNoGravity(true);
        setDeltaMovement(Vec3.ZERO);
        fallDistance = 0.0F;
        setYRot(0.0F);
        yRotO = 0.0F;
        yBodyRot = 0.0F;
        yHeadRot = 0.0F;
        // On the first tick the current position becomes the anchor; after that the server snaps
        // back to it every tick.
        if (!anchored) {
            anchorX = getX();
            anchorY = getY();
            anchorZ = getZ();
            anchored = true;
        } else if (!level().isClientSide()) {
            setPos(anchorX, anchorY, anchorZ);
        }

        // Clients only drive the idle animation; targeting, lights and attacks all run on the
        // server.
        if (level().isClientSide()) {
            idleAnimationState.animateWhen(isAlive(), tickCount);
            return;
        }
        ServerLevel level = (ServerLevel) level();
        updateEyeHeight();
        tickLivingSounds();
        LivingEntity target = getTarget();
        // Predecrement means a held target is rechecked every second tick, not every tick.
        if (target != null && --targetValidationDelay <= 0) {
            targetValidationDelay = 2;
            if (!isValidTarget(level, target)) {
                setTarget(null);
                volleyShots = 0;
                attackDelay = 0;
                lostSightTicks = 0;
                target = null;
            } else if (!hasEyeLineOfSight(target, getEyeCenter())) {
                // Keep the target but look for an eye height from which it is visible.
                float usefulHeight = findVisibleHeight(target);
                // With no sight, a visible height found gives +1, so the target is dropped after
                // 12 checks (about 24 ticks); finding none gives +4, so it is dropped after 3
                // checks (about 6 ticks).
                if (usefulHeight >= 0.0F) desiredEyeHeight = usefulHeight;
                lostSightTicks += usefulHeight >= 0.0F ? 1 : 4;
                if (lostSightTicks >= 12) {
                    setTarget(null);
                    volleyShots = 0;
                    attackDelay = 0;
                    target = null;
                }
            } else {
                lostSightTicks = 0;
            }
        }

        if (target == null) {
            // Patrol: spin slowly and sweep the pitch up and down.
            setEyeYaw(getEyeYaw() + 1.0F);
            // sin ranges over [-1, 1], so the wanted pitch ranges from 0 to 60 degrees (downward);
            // the getId() * 31 phase shift staggers the sweep between eyes, and the pitch moves
            // toward it at 0.22 degrees per tick.
            float patrolPitch = PATROL_PITCH_BASE
                    + Mth.sin((tickCount + getId() * 31) * PATROL_PITCH_FREQUENCY) * PATROL_PITCH_SWING;
            setEyePitch(Mth.approachDegrees(getEyePitch(), patrolPitch, 0.22F));
            // Every 70 to 139 ticks the patrol picks one of four fixed heights; updateEyeHeight
            // then clamps it and lowers it under ceilings.
            if (--nextHeightChange <= 0) {
                nextHeightChange = 70 + random.nextInt(70);
                desiredEyeHeight = switch (random.nextInt(4)) {
                    case 0 -> 0.0F;
                    case 1 -> 0.9F;
                    case 2 -> 1.8F;
                    default -> 2.75F;
                };
            }
            // Acquisition runs only on alternate ticks, staggered by entity id so that many eyes
            // do not all search on the same tick.
            if ((tickCount + getId()) % 2 == 0) acquireTarget(level);
        } else {
            // On ticks between validations the target from the last tick is used without a new
            // range or sight check.
            turnEyeToward(target);
            tickVolley(level, target);
        }
        // Lights are refreshed every server tick, whether or not there is a target.
        updateSearchLights(level);
    }

    /**
     * Strict less-than against a shrinking nearestDistance keeps the closest qualifying player;
     * players also need to be in the view cone, in line of sight and at an allowed location.
     */
    private void acquireTarget(ServerLevel level) {
        LivingEntity nearest = null;
        double nearestDistance = MAX_TARGET_DISTANCE_SQR;
        for (ServerPlayer player : level.players()) {
            double distance = distanceToSqr(player);
            if (distance < nearestDistance && isPotentialTarget(player, MAX_TARGET_DISTANCE_SQR)
                    && isInsideViewCone(player, getEyeCenter())
                    && hasEyeLineOfSight(player, getEyeCenter())
                    && isAllowedTargetLocation(level, player, distance)) {
                nearest = player;
                nearestDistance = distance;
            }
        }
        // A multiple of 10 is also even, so these calls always pass the every-other-tick gate in
        // tick() and the cache really is refreshed every 10 ticks.
        if ((tickCount + getId()) % 10 == 0) {
            AABB area = getBoundingBox().inflate(ILLUMINATED_DISTANCE);
            cachedNonPlayerTargets = level.getEntitiesOfClass(LivingEntity.class, area, entity ->
                    entity instanceof IronGolem || entity instanceof SnowGolem || entity instanceof AbstractPiglin);
        }
        // Non-players are considered only when no player qualifies, even if a golem is closer, and
        // only within ILLUMINATED_DISTANCE.
        if (nearest == null) {
            for (LivingEntity living : cachedNonPlayerTargets) {
                double distance = distanceToSqr(living);
                if (distance < nearestDistance && isPotentialTarget(living, ILLUMINATED_DISTANCE * ILLUMINATED_DISTANCE)
                        && isInsideViewCone(living, getEyeCenter())
                        && hasEyeLineOfSight(living, getEyeCenter())) {
                    nearest = living;
                    nearestDistance = distance;
                }
            }
        }
        // With nothing spotted, the eye tries a different height every 10 ticks so that a later
        // search can see around cover.
        if (nearest != null) spotTarget(level, nearest);
        else if ((tickCount + getId()) % 10 == 0) seekBetterViewingHeight(level);
    }

    /**
     * Only range, life and location are checked here; view cone and line of sight are handled
     * separately in tick().
     */
    private boolean isValidTarget(ServerLevel level, LivingEntity target) {
        double distance = distanceToSqr(target);
        return isPotentialTarget(target, MAX_TARGET_DISTANCE_SQR)
                && isAllowedTargetLocation(level, target, distance);
    }

    /**
     * Compares squared distances: within 100 blocks (10000) anywhere, or out to
     * MAX_TARGET_DISTANCE when the target's block lies in a fortress piece.
     */
    private boolean isAllowedTargetLocation(ServerLevel level, LivingEntity target, double distanceSqr) {
        return distanceSqr <= ILLUMINATED_DISTANCE * ILLUMINATED_DISTANCE
                || NetherFortressHelper.isInsideFortressPiece(level, target.blockPosition());
    }

    private boolean isPotentialTarget(LivingEntity target, double maximumDistanceSqr) {
        if (!target.isAlive() || distanceToSqr(target) > maximumDistanceSqr) return false;
        // Reads as "not a player, or a player in neither creative nor spectator mode"; non-players
        // only need to be alive and in range.
        return !(target instanceof Player player) || !player.isCreative() && !player.isSpectator();
    }

    private boolean isInsideViewCone(LivingEntity target, Vec3 origin) {
        Vec3 toTarget = target.getEyePosition().subtract(origin);
        // A target within about 0.003 blocks counts as inside, which avoids normalising a
        // near-zero vector.
        if (toTarget.lengthSqr() < 1.0E-5) return true;
        // Example: a target 45 degrees off the gaze gives a dot product of about 0.707, which is
        // below 0.866, so it is outside the cone.
        return getEyeDirection().dot(toTarget.normalize()) >= HALF_FOV_COS;
    }

    private boolean hasEyeLineOfSight(LivingEntity target, Vec3 origin) {
        BlockHitResult hit = level().clip(new ClipContext(
                origin,
                target.getEyePosition(),
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                this));
        // Fluids are ignored and only collision shapes block sight, so the target is visible only
        // if the ray reaches its eye without hitting a block.
        return hit.getType() == HitResult.Type.MISS;
    }

    private float findVisibleHeight(LivingEntity target) {
        float current = getEyeHeightOffset();
        // Try the current height first, then the fixed patrol heights.
        for (float height : new float[] {current, 0.0F, 0.9F, 1.8F, MAX_EYE_HEIGHT_OFFSET}) {
            // The first height that has both the cone and line of sight wins; callers treat any
            // negative return as "none found".
            Vec3 origin = getEyeCenter(height);
            if (isInsideViewCone(target, origin) && hasEyeLineOfSight(target, origin)) return height;
        }
        return -1.0F;
    }

    /**
     * Does not set a target; it only moves desiredEyeHeight to the first visible height that
     * differs from the current one by more than 0.15, so that acquireTarget can succeed later.
     */
    private void seekBetterViewingHeight(ServerLevel level) {
        for (ServerPlayer player : level.players()) {
            if (isPotentialTarget(player, MAX_TARGET_DISTANCE_SQR)
                    && isAllowedTargetLocation(level, player, distanceToSqr(player))) {
                float height = findVisibleHeight(player);
                if (height >= 0.0F && Math.abs(height - getEyeHeightOffset()) > 0.15F) {
                    desiredEyeHeight = height;
                    return;
                }
            }
        }
        for (LivingEntity living : cachedNonPlayerTargets) {
            if (!isPotentialTarget(living, ILLUMINATED_DISTANCE * ILLUMINATED_DISTANCE)) continue;
            float height = findVisibleHeight(living);
            if (height >= 0.0F && Math.abs(height - getEyeHeightOffset()) > 0.15F) {
                desiredEyeHeight = height;
                return;
            }
        }
    }

    private void spotTarget(ServerLevel level, LivingEntity target) {
        setTarget(target);
        volleyShots = 0;
        // A delay of 12 gives a short wind-up, with the first fireball 13 volley ticks after
        // spotting instead of a full cooldown.
        attackDelay = VOLLEY_COOLDOWN - 20;
        targetValidationDelay = 2;
        lostSightTicks = 0;
        if (NetherFortressHelper.isInsideFortressPiece(level, target.blockPosition())) {
            alertFortressDefenders(level, target);
        }
        if (target instanceof ServerPlayer player) {
            long now = level.getGameTime();
            // The default of Long.MIN_VALUE / 2 keeps now - last from overflowing while still
            // exceeding OVERLAY_COOLDOWN, so the first spot of a player always sends the overlay.
            long last = LAST_OVERLAY_TIME.getOrDefault(player.getUUID(), Long.MIN_VALUE / 2);
            if (now - last >= OVERLAY_COOLDOWN) {
                LAST_OVERLAY_TIME.put(player.getUUID(), now);
                NetherstormNetwork.sendEyeOfDoomSpotting(player);
            }
        }
    }

    private void alertFortressDefenders(ServerLevel level, LivingEntity target) {
        // Every defender whose type passes isAlertableDefender, within 40 blocks of the target's
        // box, is given the target if it can attack it.
        AABB alertArea = target.getBoundingBox().inflate(40.0);
        for (Mob defender : level.getEntitiesOfClass(Mob.class, alertArea, this::isAlertableDefender)) {
            if (!defender.canAttack(target)) continue;
            defender.setTarget(target);
            // Pathing toward the target starts only for idle defenders, at speed 1.12, so routes
            // already in progress are not overwritten.
            if (!defender.getNavigation().isInProgress()) {
                defender.getNavigation().moveTo(target.getX(), target.getY(), target.getZ(), 1.12);
            }
        }
    }

    private boolean isAlertableDefender(Mob mob) {
        // The eye itself and OverlordEntity are excluded before the type list is checked.
        if (!mob.isAlive() || mob == this || mob instanceof OverlordEntity) return false;
        return mob instanceof WitherSkeleton || mob instanceof Blaze
                || mob instanceof WitherKnightSwordEntity
                || mob instanceof WitherKnightHalberdEntity
                || mob instanceof WitherKnightBowEntity
                || mob instanceof DoomSkullEntity
                || mob instanceof NetherDraurgEntity
                || mob instanceof NetherDraurgAxeEntity
                || mob instanceof NetherDraurgSwordEntity
                || mob instanceof NetherDraurgBowEntity
                || mob instanceof GreatNetherDraurgEntity
                || mob instanceof WitherSpiderEntity;
    }

    private void tickVolley(ServerLevel level, LivingEntity target) {
        // The delay counts down even while the target is hidden, so if it has already run out, the
        // first shot fires on the tick line of sight returns.
        if (attackDelay-- > 0) return;
        if (!hasEyeLineOfSight(target, getEyeCenter())) return;
        fireAt(level, target);
        volleyShots++;
        if (volleyShots >= VOLLEY_SIZE) {
            volleyShots = 0;
            attackDelay = VOLLEY_COOLDOWN;
        } else {
            attackDelay = SHOT_INTERVAL;
        }
    }

    private void fireAt(ServerLevel level, LivingEntity target) {
        Vec3 origin = getEyeCenter();
        double distance = Math.sqrt(distanceToSqr(target));
        // The aim leads the target by a tenth of a tick per block of distance, capped at 16; for
        // example, at 50 blocks its velocity is scaled by 5 ticks, and at 200 blocks by 16.
        double leadTicks = Mth.clamp(distance * 0.1, 0.0, 16.0);
        Vec3 aimPoint = target.getEyePosition().add(target.getDeltaMovement().scale(leadTicks));
        Vec3 direction = aimPoint.subtract(origin).normalize();
        SmallFireball fireball = new SmallFireball(level, this, direction);
        // The fireball starts 1.05 blocks from the eye centre along the shot line instead of at
        // the centre.
        fireball.setPos(
                origin.x + direction.x * 1.05,
                origin.y + direction.y * 1.05,
                origin.z + direction.z * 1.05);
        level.addFreshEntity(fireball);
        playSound(SoundEvents.BLAZE_SHOOT, 1.15F, 0.72F + random.nextFloat() * 0.18F);
    }

    private void turnEyeToward(LivingEntity target) {
        Vec3 delta = target.getEyePosition().subtract(getEyeCenter());
        double horizontal = Math.sqrt(delta.x * delta.x + delta.z * delta.z);
        // atan2(z, x) - 90 degrees follows Minecraft's yaw convention: a target straight along +Z
        // gives 90 - 90 = 0.
        float wantedYaw = (float) (Mth.atan2(delta.z, delta.x) * Mth.RAD_TO_DEG) - 90.0F;
        float wantedPitch = (float) -(Mth.atan2(delta.y, horizontal) * Mth.RAD_TO_DEG);
        setEyeYaw(Mth.approachDegrees(getEyeYaw(), wantedYaw, 5.0F));
        // Turn rates are 5 degrees per tick for yaw and 4 for pitch, and pitch is held within ±60
        // degrees; negative pitch looks up.
        setEyePitch(Mth.approachDegrees(getEyePitch(), Mth.clamp(wantedPitch, -60.0F, 60.0F), 4.0F));
    }

    private void updateEyeHeight() {
        float current = getEyeHeightOffset();
        // Desired height is clamped to 0..2.75, then lowered to the highest clear height below it.
        float preferred = Mth.clamp(desiredEyeHeight, 0.0F, MAX_EYE_HEIGHT_OFFSET);
        float safeTarget = findCeilingSafeEyeHeight(preferred);
        // Descend faster than rising so the eye clears low ceilings quickly.
        float speed = safeTarget < current ? 0.18F : EYE_VERTICAL_SPEED;
        // If the eye's current space is blocked, it jumps straight to the safe height; otherwise
        // it moves toward it, so rising from 0 to 2.75 at 0.055 per tick takes 50 ticks.
        float next = isEyeSpaceClear(current)
                ? Mth.approach(current, safeTarget, speed)
                : safeTarget;
        // Tiny changes are not written, so the synced value is not set when the eye is already at
        // rest.
        if (Math.abs(next - current) > 0.0001F) {
            entityData.set(EYE_HEIGHT_OFFSET, next);
        }
    }

    private float findCeilingSafeEyeHeight(float preferred) {
        // Steps down in 0.125 steps; from 0.9 the last tested value is -2.725, and if nothing is
        // clear it returns MIN_EYE_HEIGHT_OFFSET without checking it.
        for (float candidate = preferred; candidate >= MIN_EYE_HEIGHT_OFFSET; candidate -= 0.125F) {
            if (isEyeSpaceClear(candidate)) return candidate;
        }
        return MIN_EYE_HEIGHT_OFFSET;
    }

    private boolean isEyeSpaceClear(float heightOffset) {
        Vec3 center = getEyeCenter(heightOffset);
        AABB visualEyeBox = new AABB(
                center.x - EYE_COLLISION_HALF_SIZE, center.y - EYE_COLLISION_HALF_SIZE, center.z - EYE_COLLISION_HALF_SIZE,
                center.x + EYE_COLLISION_HALF_SIZE, center.y + EYE_COLLISION_HALF_SIZE, center.z + EYE_COLLISION_HALF_SIZE);
        // The cube is tested with the level's collision check against this entity, not against its
        // own bounding box.
        return level().noCollision(this, visualEyeBox);
    }

    private void tickLivingSounds() {
        // Sounds play every 30 to 60 ticks, with the lava ambient sound added on about one pass in
        // three.
        if (--ambientSoundDelay > 0) return;
        ambientSoundDelay = 30 + random.nextInt(31);
        playSound(SoundEvents.FIRE_AMBIENT, 0.78F, 0.62F + random.nextFloat() * 0.24F);
        playSound(SoundEvents.LAVA_POP, 0.58F, 0.72F + random.nextFloat() * 0.30F);
        if (random.nextInt(3) == 0) {
            playSound(SoundEvents.LAVA_AMBIENT, 0.48F, 0.65F + random.nextFloat() * 0.20F);
        }
    }

    /**
     * Builds the full set of wanted lights from scratch each tick, then diffs it against the
     * lights the eye owns.
     */
    private void updateSearchLights(ServerLevel level) {
        Map<BlockPos, Integer> wanted = new HashMap<>();
        Vec3 origin = getEyeCenter();
        // The eye's own block gets 15; the centre ray gets 15, 14 and 13 at 3, 7 and 11 blocks;
        // four side rays offset by 11 degrees get 12 and 11 at 6 and 11 blocks; the gaze's impact
        // point gets 15.
        collectLightCandidate(level, BlockPos.containing(origin), 15, wanted);
        collectNearLightRay(level, origin, getEyeYaw(), getEyePitch(),
                new double[] {3.0, 7.0, 11.0}, new int[] {15, 14, 13}, wanted);
        collectNearLightRay(level, origin, getEyeYaw() - 11.0F, getEyePitch(),
                new double[] {6.0, 11.0}, new int[] {12, 11}, wanted);
        collectNearLightRay(level, origin, getEyeYaw() + 11.0F, getEyePitch(),
                new double[] {6.0, 11.0}, new int[] {12, 11}, wanted);
        collectNearLightRay(level, origin, getEyeYaw(), getEyePitch() - 11.0F,
                new double[] {6.0, 11.0}, new int[] {12, 11}, wanted);
        collectNearLightRay(level, origin, getEyeYaw(), getEyePitch() + 11.0F,
                new double[] {6.0, 11.0}, new int[] {12, 11}, wanted);
        collectImpactLight(level, origin, getEyeDirection(), wanted);

        // Owned lights no longer wanted are turned back to air, if they are still light blocks.
        for (BlockPos old : new ArrayList<>(searchLights.keySet())) {
            if (!wanted.containsKey(old)) removeSearchLight(level, old);
        }
        for (Map.Entry<BlockPos, Integer> entry : wanted.entrySet()) {
            BlockPos pos = entry.getKey();
            int lightLevel = entry.getValue();
            BlockState state = level.getBlockState(pos);
            // Writes only into air or into a light block this eye already owns, and only when the
            // level differs, so other blocks and untracked lights are left alone.
            if (state.isAir() || state.is(Blocks.LIGHT) && searchLights.containsKey(pos)) {
                if (!state.is(Blocks.LIGHT) || state.getValue(LightBlock.LEVEL) != lightLevel) {
                    level.setBlock(pos, Blocks.LIGHT.defaultBlockState()
                            .setValue(LightBlock.LEVEL, lightLevel), Block.UPDATE_ALL);
                }
            }
        }
        // The wanted set becomes the new owned set, which the next tick and the save data rely on.
        searchLights.clear();
        searchLights.putAll(wanted);
    }

    private void collectImpactLight(
            ServerLevel level, Vec3 origin, Vec3 direction, Map<BlockPos, Integer> wanted) {
        // Traces along the gaze up to ILLUMINATED_DISTANCE and lights the air block just in front
        // of the face it hits.
        BlockHitResult hit = level.clip(new ClipContext(origin,
                origin.add(direction.scale(ILLUMINATED_DISTANCE)),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.getType() == HitResult.Type.BLOCK) {
            collectLightCandidate(level, hit.getBlockPos().relative(hit.getDirection()), 15, wanted);
        }
    }

    private void collectNearLightRay(
            ServerLevel level, Vec3 origin, float yaw, float pitch,
            double[] samples, int[] levels, Map<BlockPos, Integer> wanted) {
        Vec3 direction = directionFromRotation(yaw, pitch);
        // Traces one block past the last sample. Example: samples 3, 7 and 11 trace 12 blocks; a
        // wall at 7.5 skips 7 and 11, which fall within 0.75 of it, lights 3, and gives the block
        // before the wall level 13.
        double maximum = samples[samples.length - 1] + 1.0;
        Vec3 end = origin.add(direction.scale(maximum));
        BlockHitResult hit = level.clip(new ClipContext(origin, end, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this));
        double limit = hit.getType() == HitResult.Type.BLOCK
                ? origin.distanceTo(hit.getLocation()) : maximum;
        for (int sample = 0; sample < samples.length; sample++) {
            double distance = samples[sample];
            if (distance >= limit - 0.75) continue;
            collectLightCandidate(level, BlockPos.containing(origin.add(direction.scale(distance))),
                    levels[sample], wanted);
        }
        if (hit.getType() == HitResult.Type.BLOCK) {
            collectLightCandidate(level, hit.getBlockPos().relative(hit.getDirection()),
                    levels[levels.length - 1], wanted);
        }
    }

    private void collectLightCandidate(
            ServerLevel level, BlockPos pos, int lightLevel, Map<BlockPos, Integer> wanted) {
        // Unloaded positions are skipped, so no chunk is loaded or edited for a light.
        if (!level.hasChunkAt(pos)) return;
        BlockState state = level.getBlockState(pos);
        // An existing light block is kept as a candidate only if this eye owns it; untracked light
        // blocks are never claimed.
        if (state.is(Blocks.LIGHT)) {
            if (searchLights.containsKey(pos)) wanted.merge(pos.immutable(), lightLevel, Math::max);
            return;
        }
        if (state.isAir() && level.getFluidState(pos).isEmpty()) {
            // merge with max keeps the brightest level when rays overlap, and the immutable copy
            // is stored because the key outlives this call.
            wanted.merge(pos.immutable(), lightLevel, Math::max);
        }
    }

    private void clearSearchLights() {
        // Block changes happen only on the server; on a client the tracked set is just emptied.
        if (!(level() instanceof ServerLevel level)) return;
        // Iterate over a snapshot of the tracked positions.
        for (BlockPos pos : new ArrayList<>(searchLights.keySet())) {
            removeSearchLight(level, pos);
        }
        searchLights.clear();
    }

    private void removeSearchLight(ServerLevel level, BlockPos pos) {
        // A position is reset to air only if it still holds a light block, so anything placed
        // there since is kept.
        if (level.hasChunkAt(pos) && level.getBlockState(pos).is(Blocks.LIGHT)) {
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    public Vec3 getEyeCenter() {
        return getEyeCenter(getEyeHeightOffset());
    }

    /**
     * The eye moves only vertically; X and Z are always the entity's own.
     */
    private Vec3 getEyeCenter(float heightOffset) {
        return new Vec3(getX(), getY() + EYE_BASE_CENTER_HEIGHT + heightOffset, getZ());
    }

    public Vec3 getEyeDirection() {
        return directionFromRotation(getEyeYaw(), getEyePitch());
    }

    /**
     * Yaw 0, pitch 0 gives (0, 0, 1); positive pitch points down, so pitch 30 gives y = -0.5.
     */
    private static Vec3 directionFromRotation(float yaw, float pitch) {
        float yawRadians = -yaw * Mth.DEG_TO_RAD - Mth.PI;
        float pitchRadians = -pitch * Mth.DEG_TO_RAD;
        float horizontal = -Mth.cos(pitchRadians);
        return new Vec3(Mth.sin(yawRadians) * horizontal, Mth.sin(pitchRadians),
                Mth.cos(yawRadians) * horizontal).normalize();
    }

    public float getEyeYaw() {
        return entityData.get(EYE_YAW);
    }

    private void setEyeYaw(float yaw) {
        entityData.set(EYE_YAW, Mth.wrapDegrees(yaw));
    }

    public float getEyePitch() {
        return entityData.get(EYE_PITCH);
    }

    public float getEyeHeightOffset() {
        return entityData.get(EYE_HEIGHT_OFFSET);
    }

    /**
     * Pitch is not wrapped here; callers keep it between -60 and 60 degrees.
     */
    private void setEyePitch(float pitch) {
        entityData.set(EYE_PITCH, pitch);
    }

    @Override
    protected EntityDimensions getDefaultDimensions(Pose pose) {
        // Sets the vanilla eye height to 1.625, which is separate from the floating eye centre
        // used for aiming and sight.
        return super.getDefaultDimensions(pose).withEyeHeight(2.5F - 0.875F);
    }

    @Override
    public AABB getBoundingBoxForCulling() {
        // Keep the entity in frustum culling across its whole possible vertical range.
        return super.getBoundingBoxForCulling().expandTowards(0.0, 8.0, 0.0).inflate(0.6);
    }

    /**
     * The argument is a squared distance, so the eye renders closer than 256 blocks.
     */
    public boolean shouldRenderAtSqrDistance(double distance) {
        return distance < 256.0 * 256.0;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        Entity attacker = source.getEntity();
        // Only a melee hit counts, where the direct entity is the attacker, so projectiles fired
        // by someone holding a pickaxe take the normal damage path.
        if (!level().isClientSide()
                && attacker instanceof LivingEntity living
                && source.getDirectEntity() == attacker
                && living.getMainHandItem().getItem() instanceof PickaxeItem) {
            playSound(SoundEvents.STONE_BREAK, 1.2F, 0.72F);
            setHealth(0.0F);
            die(source);
            return true;
        }
        return super.hurt(source, amount);
    }

    @Override
    public void die(DamageSource source) {
        // Lights are cleared before anything else, so they do not outlive the eye.
        clearSearchLights();
        setTarget(null);
        if (!level().isClientSide()
                && level() instanceof ServerLevel server
                && getPersistentData().getBoolean("NetherstormStructureEye")) {
            FortressStructureEntityRecoveryHandler.markEyeDestroyed(server, blockPosition());
        }
        if (!level().isClientSide() && !destructionEffectPlayed && level() instanceof ServerLevel level) {
            destructionEffectPlayed = true;
            level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, getX(), getY() + 0.2, getZ(),
                    1, 0.0, 0.0, 0.0, 0.0);
            level.sendParticles(ParticleTypes.POOF, getX(), getY() + 0.3, getZ(),
                    24, 0.72, 0.28, 0.72, 0.075);
            level.sendParticles(ParticleTypes.FLAME, getX(), getY() + 0.32, getZ(),
                    18, 0.62, 0.22, 0.62, 0.055);
            level.playSound(null, getX(), getY(), getZ(), SoundEvents.GENERIC_EXPLODE.value(),
                    net.minecraft.sounds.SoundSource.HOSTILE, 1.25F, 0.82F + random.nextFloat() * 0.12F);
        }
        super.die(source);
    }

    @Override
    @Nullable
    public net.minecraft.world.entity.SpawnGroupData finalizeSpawn(
            ServerLevelAccessor level, net.minecraft.world.DifficultyInstance difficulty,
            MobSpawnType reason, @Nullable net.minecraft.world.entity.SpawnGroupData spawnData) {
        net.minecraft.world.entity.SpawnGroupData result = super.finalizeSpawn(
                level, difficulty, reason, spawnData);
        if (reason == MobSpawnType.STRUCTURE) {
            // Only structure-spawned eyes are tracked for recovery.
            getPersistentData().putBoolean("NetherstormStructureEye", true);
        }
        return result;
    }

    @Override
    protected void tickDeath() {
        // The server removes the entity on its first death tick instead of letting the vanilla
        // death pose play out.
        deathTime++;
        if (!level().isClientSide() && !isRemoved()) remove(RemovalReason.KILLED);
    }

    @Override
    public void remove(RemovalReason reason) {
        // Also clears lights on discard, not just on death; lights left by an unload are saved
        // with the eye and cleared after it loads again.
        clearSearchLights();
        super.remove(reason);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // The anchor is written here, but readAdditionalSaveData re-anchors at the loaded
        // position.
        tag.putBoolean("Anchored", anchored);
        tag.putDouble("AnchorX", anchorX);
        tag.putDouble("AnchorY", anchorY);
        tag.putDouble("AnchorZ", anchorZ);
        tag.putFloat("EyeYaw", getEyeYaw());
        tag.putFloat("EyePitch", getEyePitch());
        tag.putFloat("EyeHeightOffset", getEyeHeightOffset());
        tag.putFloat("DesiredEyeHeight", desiredEyeHeight);
        // Placed light positions are saved so a reloaded eye still owns and can remove them.
        long[] lightPositions = new long[searchLights.size()];
        // Positions are packed as longs in a parallel array with their levels, in the same
        // iteration order, so index i pairs a position with its level.
        int[] lightLevels = new int[searchLights.size()];
        int index = 0;
        for (Map.Entry<BlockPos, Integer> entry : searchLights.entrySet()) {
            lightPositions[index] = entry.getKey().asLong();
            lightLevels[index++] = entry.getValue();
        }
        tag.putLongArray("SearchLights", lightPositions);
        tag.putIntArray("SearchLightLevels", lightLevels);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Clearing anchored makes the next tick take the loaded position as the new anchor.
        anchored = false;
        anchorX = getX();
        anchorY = getY();
        anchorZ = getZ();
        if (tag.contains("EyeYaw")) setEyeYaw(tag.getFloat("EyeYaw"));
        if (tag.contains("EyePitch")) setEyePitch(tag.getFloat("EyePitch"));
        if (tag.contains("EyeHeightOffset")) {
            entityData.set(EYE_HEIGHT_OFFSET,
                    Mth.clamp(tag.getFloat("EyeHeightOffset"),
                            MIN_EYE_HEIGHT_OFFSET, MAX_EYE_HEIGHT_OFFSET));
        }
        // With no saved desired height, the eye holds the height it was loaded at.
        desiredEyeHeight = tag.contains("DesiredEyeHeight")
                ? Mth.clamp(tag.getFloat("DesiredEyeHeight"), 0.0F, MAX_EYE_HEIGHT_OFFSET)
                : getEyeHeightOffset();
        searchLights.clear();
        long[] lightPositions = tag.getLongArray("SearchLights");
        int[] lightLevels = tag.getIntArray("SearchLightLevels");
        // Only the shorter array's length is read, so mismatched arrays cannot throw.
        for (int i = 0; i < Math.min(lightPositions.length, lightLevels.length); i++) {
            searchLights.put(BlockPos.of(lightPositions[i]), lightLevels[i]);
        }
    }

    @Override
    public boolean fireImmune() {
        // Fire and lava do not damage the eye.
        return true;
    }
}
