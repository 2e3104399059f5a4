/*
 * Drives a hostile archer mob from its own server tick instead of from goal ticks. Each server
 * tick counts down cooldowns and rescans for the nearest visible valid target every 100 ticks. It
 * then continues a running 54-tick shot, walks to a spot with a clear line of fire, starts a new
 * shot, or backs away while the shot cooldown runs. During a shot the mob freezes, faces the
 * target, publishes draw stage and aim pitch as synced data, and releases one predicted,
 * ballistically aimed burning arrow. The client reads only the synced animation id to pick which
 * AnimationState plays.
 */
package net.welnerio.netherstorm.entity;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Nether archer mob.
 * Server-side: picks targets, repositions for line of sight, retreats and shoots arrows.
 * Client-side: animation states follow the synced DATA_animation value. */
public class NetherDraurgBowEntity extends Monster {
    /**
     * animationState0 runs on every client tick. The other three run only while DATA_animation
     * equals ANIM_SHOOT, ANIM_RUN or ANIM_RUN_BOW respectively.
     */
    public final AnimationState animationState0 = new AnimationState();
    public final AnimationState animationState2 = new AnimationState();
    public final AnimationState animationState3 = new AnimationState();
    public final AnimationState animationState4 = new AnimationState();
    /** Synced animation id, one of the ANIM_* values. */
    public static final EntityDataAccessor<Integer> DATA_animation = SynchedEntityData.defineId(
            NetherDraurgBowEntity.class,
            EntityDataSerializers.INT
    );
    /**
     * Block the mob is running to while backing away. Null means moveDirectlyAwayFromTarget must
     * compute a fresh destination. It is cleared when a shot starts, when the target is lost, when
     * the target is beyond retreat range, and when the goal stops.
     */
    private BlockPos retreatTarget = null;
    /** -1 when not shooting, 0 otherwise; 1-3 while the arrow is being drawn. */
    public static final EntityDataAccessor<Integer> DATA_bow_state =
            SynchedEntityData.defineId(NetherDraurgBowEntity.class, EntityDataSerializers.INT);
    /**
     * Degrees, written by aimPitchTo, so the value is negative when the target's eyes are above
     * the mob's. It follows the target up to the release tick, then holds, and is reset to 0 when
     * the cycle ends.
     */
    public static final EntityDataAccessor<Float> DATA_aim_pitch =
            SynchedEntityData.defineId(NetherDraurgBowEntity.class, EntityDataSerializers.FLOAT);

    /** Render-state IDs */
    public static final int ANIM_IDLE = 0;
    public static final int  ANIM_SHOOT    = 1;
    public static final int ANIM_RUN       = 2;
    public static final int ANIM_RUN_BOW   = 3;

    public static final int SHOOT_POSE_END_TICK = 48;
    /**
     * Tick offsets in this group are compared with elapsed = SHOOT_TICKS - actionTicks. Because
     * tickAction decrements before computing elapsed, it runs 1, 2, … 54 over one cycle.
     */
    public static final int SHOOT_TICKS = 54;             // total one arrow cycle
    /**
     * From this tick through 38 the bow state rises 1, 2, 3 in three-tick steps. At 35-38 it is
     * clamped to 3.
     */
    private static final int SHOOT_NOCK_TICK = 26;          // where arrow appears in hand
    /**
     * Aim pitch is updated up to and including this tick. The arrow is spawned exactly once, when
     * elapsed equals it.
     */
    private static final int SHOOT_RELEASE_TICK = 39;           // when arrow leaves bow

    private static final double RUN_SPEED = 1.65D;
    /**
     * Serves three roles: the length of one retreat leg, the range past which a repositioning walk
     * uses RUN_SPEED, and, plus 2, the range beyond which the mob stops retreating.
     */
    private static final double RUN_DISTANCE = 10.0D;

    /**
     * Set only when a shot cycle ends and counted down one per tick afterwards. A new cycle can
     * therefore start at the earliest 54 + 100 = 154 ticks after the previous one started.
     */
    private static final int SHOOT_COOLDOWN = 100;
    /**
     * The counter starts at 0, so the first server tick already scans.
     */
    private static final int TARGET_SCAN_COOLDOWN = 100;
    private static final int REPOSITION_TIME = 80;

    private int shootCooldown = 0;
    private int targetScanCooldown = 0;
    private int repositionTicks = 0;
    /**
     * 0 means no action and 1 means the shooting cycle. Any nonzero value also keeps
     * DraurgArcherGoal active. tickAction simply counts down any other nonzero type and then
     * resets it.
     */
    private int actionType = 0;
    private int actionTicks = 0;
    private BlockPos repositionTarget = null;

    /**
     * A step height of 1 lets it walk up full blocks without jumping. Persistence, together with
     * removeWhenFarAway returning false, keeps it from despawning.
     */
    public NetherDraurgBowEntity(EntityType<? extends NetherDraurgBowEntity> type, Level world) {
        super(type, world);
        this.getAttribute(Attributes.STEP_HEIGHT).setBaseValue(1.0D);
        xpReward = 50;
        this.setNoAi(false);
        this.setPersistenceRequired();
    }

    /**
     * Defaults here define the idle state that tickAction and tickServerLogic return to: bow state
     * -1, pitch 0, ANIM_IDLE.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_bow_state, -1);
        builder.define(DATA_aim_pitch, 0.0F);
        builder.define(DATA_animation, ANIM_IDLE);
    }

    public int getBowState() {
        return this.entityData.get(DATA_bow_state);
    }

    private void setBowState(int s) {
        if (this.entityData.get(DATA_bow_state) != s) this.entityData.set(DATA_bow_state, s);
    }

    /**
     * The two target goals add piglins and hoglins seen nearby, and HurtByTargetGoal makes it
     * retaliate. Players and iron golems are picked up only by scanForTarget.
     */
    @Override
    protected void registerGoals() {
        super.registerGoals();
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new DraurgArcherGoal(this));
        this.goalSelector.addGoal(3, new RandomStrollGoal(this, 0.8D, 40));
        this.goalSelector.addGoal(4, new RandomLookAroundGoal(this));
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(4, new NearestAttackableTargetGoal<>(
                this,
                AbstractPiglin.class,
                true
        ));
        this.targetSelector.addGoal(5, new NearestAttackableTargetGoal<>(
                this,
                Hoglin.class,
                true
        ));
    }

    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return false;
    }

    /**
     * Adds one bone on top of whatever the superclass drops.
     */
    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damagesource, boolean recentlyHitIn) {
        int looting = 0;
        super.dropCustomDeathLoot(level, damagesource, recentlyHitIn);
        spawnAtLocation(new ItemStack(Items.BONE));
    }

    /**
     * Every sound getter here looks the event up in the registry by id on each call.
     */
    @Override
    public SoundEvent getAmbientSound() {
        return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.wither_skeleton.ambient"));
    }

    @Override
    public void playStepSound(BlockPos pos, BlockState blockIn) {
        this.playSound(
                BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.wither_skeleton.step")),
                0.15f,
                0.9f
        );
    }

    @Override
    public SoundEvent getHurtSound(DamageSource ds) {
        return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.wither_skeleton.hurt"));
    }

    @Override
    public SoundEvent getDeathSound() {
        return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.wither_skeleton.death"));
    }

    /**
     * In-fire and both wither damage types are ignored: returning false reports that no damage was
     * taken. All other sources take the normal path, where fireImmune() also applies.
     */
    @Override
    public boolean hurt(DamageSource damagesource, float amount) {
        if (damagesource.is(DamageTypes.IN_FIRE)) {
            return false;
        }

        if (
                damagesource.is(DamageTypes.WITHER)
                        || damagesource.is(DamageTypes.WITHER_SKULL)
        ) {
            return false;
        }

        return super.hurt(damagesource, amount);
    }

    @Override
    public boolean fireImmune() {
        return true;
    }

    /**
     * Only the animation id and the counters are saved. Retreat and reposition targets, bow state
     * and aim pitch start from their defaults after a load. A mob saved mid-shot resumes its
     * countdown with the saved actionTicks.
     */
    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putInt("Dataanimation", this.entityData.get(DATA_animation));
        compound.putInt("ShootCooldown", shootCooldown);
        compound.putInt("TargetScanCooldown", targetScanCooldown);
        compound.putInt("RepositionTicks", repositionTicks);
        compound.putInt("ActionType", actionType);
        compound.putInt("ActionTicks", actionTicks);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        // Each key is read only if present, so a tag without some of them leaves those fields at
        // their defaults.
        super.readAdditionalSaveData(compound);
        if (compound.contains("Dataanimation")) this.entityData.set(DATA_animation, compound.getInt("Dataanimation"));
        if (compound.contains("ShootCooldown")) shootCooldown = compound.getInt("ShootCooldown");
        if (compound.contains("TargetScanCooldown")) targetScanCooldown = compound.getInt("TargetScanCooldown");
        if (compound.contains("RepositionTicks")) repositionTicks = compound.getInt("RepositionTicks");
        if (compound.contains("ActionType")) actionType = compound.getInt("ActionType");
        if (compound.contains("ActionTicks")) actionTicks = compound.getInt("ActionTicks");
    }

    @Override
    public void tick() {
        // Runs after super.tick, so it acts after this tick's vanilla AI and navigation update.
        // The navigation orders it issues are carried out from the following tick.
        super.tick();
        if (!level().isClientSide()) {
            tickServerLogic();
        }

        if (level().isClientSide()) {
            int animation = this.entityData.get(DATA_animation);

            animationState0.animateWhen(true, tickCount);
            animationState2.animateWhen(animation == ANIM_SHOOT, this.tickCount);
            animationState3.animateWhen(animation == ANIM_RUN, this.tickCount);
            animationState4.animateWhen(animation == ANIM_RUN_BOW, this.tickCount);
        }
    }

    public float getAimPitch() { return this.entityData.get(DATA_aim_pitch); }


    /**
     * Order matters: counters first, then the periodic scan, then the shot in progress, then
     * target loss. Only after those does it choose between repositioning, shooting and retreating.
     * Each branch returns, so exactly one of them acts per tick.
     */
    private void tickServerLogic() {
        if (shootCooldown > 0) shootCooldown--;
        if (targetScanCooldown > 0) targetScanCooldown--;
        if (repositionTicks > 0) repositionTicks--;

        // The counter is reset before scanning, so the scan repeats every TARGET_SCAN_COOLDOWN
        // ticks whether or not it finds anything.
        if (targetScanCooldown <= 0) {
            targetScanCooldown = TARGET_SCAN_COOLDOWN;
            scanForTarget();
        }

        LivingEntity target = getTarget();
        // A shot already under way always finishes, even with a dead or missing target. It is
        // passed null, so it skips rotation and pitch updates and fires nothing. The cooldown is
        // still applied at the end.
        if (actionType == 1 && (target == null || !target.isAlive())) {
            tickAction(null);
            return;
        }

        // Without a live target, all action and movement state is cleared. Navigation already
        // issued is not stopped here.
        if (target == null || !target.isAlive()) {
            actionType = 0;
            actionTicks = 0;
            repositionTarget = null;
            retreatTarget = null;
            setAnimation(ANIM_IDLE);
            return;
        }

        if (actionType == 1) {
            tickAction(target);
            return;
        }

        getLookControl().setLookAt(target, 60.0F, 60.0F);

        // Without a clear view it never starts a shot. The result of the reposition attempt is
        // ignored, so if no spot qualifies, the mob keeps its current navigation.
        if (!hasLineOfSight(target)) {
            moveToBetterShootingPosition(target);
            return;
        }

        if (shootCooldown <= 0) {
            startShooting(target);
            return;
        }

        // Reached only while the target is visible and the shot is still cooling down.
        moveDirectlyAwayFromTarget(target);
    }

    /**
     * yaw = atan2(dz, dx) in degrees minus 90, matching the game's convention that yaw 0 faces +Z.
     * For a target straight along +Z: atan2(1, 0) = 90°, minus 90 gives 0. For +X: atan2(0, 1) =
     * 0°, giving -90. The previous-tick fields are set too, so the body and head snap to the
     * heading instead of blending from the old one.
     */
    private void rotateBodyTowardTarget(LivingEntity target) {
        if (target == null) return;

        double dx = target.getX() - this.getX();
        double dz = target.getZ() - this.getZ();

        float targetYaw = Mth.wrapDegrees(
                (float)(Mth.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0F
        );

        this.setYRot(targetYaw);
        this.yRotO = targetYaw;
        this.yBodyRot = targetYaw;
        this.yBodyRotO = targetYaw;
        this.yHeadRot = targetYaw;
        this.yHeadRotO = targetYaw;

        this.getLookControl().setLookAt(target, 90.0F, 90.0F);
    }

    /**
     * Runs straight away from the target on the horizontal plane. Example: mob at (0,64,0), target
     * at (3,64,4). away = (-3,0,-4), normalized (-0.6,0,-0.8), scaled by 10 to (-6,0,-8). The mob
     * heads to the centre of block (-6,64,-8) at RUN_SPEED.
     */
    private void moveDirectlyAwayFromTarget(LivingEntity target) {
        double distance = this.distanceTo(target);

        // Past 12 blocks the mob stands its ground instead of opening distance further.
        if (distance > RUN_DISTANCE + 2.0D) {
            this.getNavigation().stop();
            retreatTarget = null;
            setAnimation(ANIM_IDLE);
            return;
        }

        // A new leg is planned only when none exists or the previous one finished, so the path is
        // not rebuilt every tick.
        if (retreatTarget == null || this.getNavigation().isDone()) {
            Vec3 away = this.position().subtract(target.position());

            // When both positions coincide there is no away direction, so it runs opposite to
            // where it is looking.
            if (away.lengthSqr() < 0.001D) {
                away = this.getLookAngle().reverse();
            }

            away = new Vec3(away.x, 0.0D, away.z).normalize();

            Vec3 destination = this.position().add(away.scale(RUN_DISTANCE));
            retreatTarget = BlockPos.containing(
                    destination.x,
                    this.getY(),
                    destination.z
            );

            this.getNavigation().moveTo(
                    retreatTarget.getX() + 0.5D,
                    retreatTarget.getY(),
                    retreatTarget.getZ() + 0.5D,
                    RUN_SPEED
            );
        }

        setAnimation(ANIM_RUN_BOW);
    }

    /**
     * Decrements before computing elapsed, so the first call after startShooting sees elapsed 1
     * and the call that reaches actionTicks 0 sees 54.
     */
    private void tickAction(LivingEntity target) {
        actionTicks--;
        if (actionType == 1) {
            this.getNavigation().stop();

            // Horizontal motion is cancelled every tick, but vertical speed is kept so the mob
            // still falls while drawing.
            this.setDeltaMovement(
                    0.0D,
                    this.getDeltaMovement().y,
                    0.0D
            );

            this.setXxa(0.0F);
            this.setYya(0.0F);
            this.setZza(0.0F);

            rotateBodyTowardTarget(target);

            int elapsed = SHOOT_TICKS - actionTicks;

            setAnimation(ANIM_SHOOT);

            // Example: elapsed 30 gives 1 + 4 / 3 = 2. Elapsed 37 gives 1 + 11 / 3 = 4, clamped to
            // 3. Before 26 and from 39 on, the state is 0.
            setBowState(elapsed >= SHOOT_NOCK_TICK && elapsed < SHOOT_RELEASE_TICK
                    ? Math.min(3, 1 + (elapsed - SHOOT_NOCK_TICK) / 3)
                    : 0);

            if (target != null && elapsed <= SHOOT_RELEASE_TICK) {
                entityData.set(DATA_aim_pitch, aimPitchTo(target));
            }

            if (elapsed == SHOOT_RELEASE_TICK) shootAtTarget(target);

            // The cooldown starts only after the full cycle, not at release.
            if (actionTicks <= 0) {
                shootCooldown = SHOOT_COOLDOWN;
                actionType = 0;
                actionTicks = 0;
                entityData.set(DATA_aim_pitch, 0.0F);
                setBowState(-1);
                setAnimation(ANIM_IDLE);
            }
            return;
        }
        // Non-shooting action types just run out their ticks and return to idle.
        if (actionTicks <= 0) {
            actionType = 0;
            actionTicks = 0;
            setBowState(-1);
            setAnimation(ANIM_IDLE);
        }
    }

    /**
     * Angle from the mob's eyes to the target's eyes, negated. Example: target eyes 5 blocks
     * higher and 5 blocks away horizontally gives atan2(5, 5) = 45°, returned as -45.
     */
    private float aimPitchTo(LivingEntity target) {
        Vec3 delta = target.getEyePosition().subtract(this.getEyePosition());
        return (float) -(Mth.atan2(delta.y, Math.sqrt(delta.x * delta.x + delta.z * delta.z)) * Mth.RAD_TO_DEG);
    }

    /**
     * Drops creative or spectator players first. It keeps any current target that is still alive.
     * Otherwise it takes the nearest valid, visible entity. If none is found, the old target, dead
     * or not, is left as it was.
     */
    private void scanForTarget() {
        LivingEntity currentTarget = this.getTarget();

        if (currentTarget instanceof Player player && (player.isCreative() || player.isSpectator())) {
            this.setTarget(null);
        }

        if (this.getTarget() != null && this.getTarget().isAlive()) return;

        // Inflating by 48 makes a box, not a sphere, so corner candidates can be up to about 48·√3
        // ≈ 83 blocks out.
        AABB area = this.getBoundingBox().inflate(48.0D);

        List<LivingEntity> possibleTargets = level().getEntitiesOfClass(
                LivingEntity.class,
                area,
                entity -> entity != this
                   && entity.isAlive()
                   && isValidDraurgArcherTarget(entity)
                   && hasLineOfSight(entity)
        );

        LivingEntity bestTarget = null;
        double bestDistance = Double.MAX_VALUE;

        for (LivingEntity entity : possibleTargets) {
            double distance = this.distanceToSqr(entity);

            // Squared distances keep the same order as real ones. The strict comparison keeps the
            // first entity found on ties.
            if (distance < bestDistance) {
                bestTarget = entity;
                bestDistance = distance;
            }
        }

        if (bestTarget != null) this.setTarget(bestTarget);
    }

    /**
     * Only non-creative, non-spectator players, iron golems, piglins and hoglins qualify. Every
     * other entity is rejected.
     */
    private boolean isValidDraurgArcherTarget(LivingEntity entity) {
        if (entity instanceof Player player) {
            return !player.isCreative() && !player.isSpectator();
        }

        if (entity instanceof IronGolem) return true;

        if (entity instanceof AbstractPiglin) return true;

        if (entity instanceof Hoglin) return true;

        return false;
    }

    /**
     * Unlike tickAction, this zeroes vertical velocity too. The cycle itself advances from the
     * next tick's tickAction.
     */
    private void startShooting(LivingEntity target) {
        retreatTarget = null;
        this.getNavigation().stop();
        this.setDeltaMovement(Vec3.ZERO);
        this.setXxa(0.0F);
        this.setYya(0.0F);
        this.setZza(0.0F);

        actionType = 1;
        actionTicks = SHOOT_TICKS;
        setAnimation(ANIM_SHOOT);
    }

    /**
     * Spawns from 0.35 blocks ahead of the eyes along the look vector, 0.1 lower. It aims at the
     * predicted position with a launch speed of 3.05. The main-hand item is passed as the firing
     * weapon only when it is not empty.
     */
    private void shootAtTarget(LivingEntity target) {
        if (target == null || !target.isAlive()) {
            return;
        }

        Vec3 start = this.getEyePosition().add(this.getLookAngle().scale(0.35D));
        Vec3 targetPos = getPredictedTargetPosition(target);
        Vec3 velocity = getBallisticArrowVelocity(start, targetPos, 3.05D);

        ItemStack weapon = this.getMainHandItem();

        Arrow arrow = new Arrow(level(), this, new ItemStack(Items.ARROW), weapon.isEmpty() ? null : weapon) {
            @Override
            protected void doKnockback(LivingEntity hit, DamageSource source) {
                super.doKnockback(hit, source);

                // Extra push after the normal knockback, along the arrow's horizontal motion.
                // Strength is 0.6 times (1 - the victim's knockback resistance, floored at 0),
                // plus 0.1 upward. Example: resistance 0.4 gives 0.6 × 0.6 = 0.36.
                double resistance = Math.max(0.0D, 1.0D - hit.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE));
                Vec3 horizontal = this.getDeltaMovement().multiply(1.0D, 0.0D, 1.0D).normalize().scale(0.60D * resistance);

                // An arrow with no horizontal motion normalizes to zero length, so no push is
                // applied.
                if (horizontal.lengthSqr() > 0.0D) hit.push(horizontal.x, 0.10D, horizontal.z);
            }
        };

        arrow.setPos(start.x, start.y - 0.1D, start.z);
        // With the 16 attack damage from createAttributes, the base damage is 16 × 0.35 = 5.6.
        arrow.setBaseDamage(this.getAttributeValue(Attributes.ATTACK_DAMAGE) * 0.35D);
        // Sets the arrow burning for 8 seconds.
        arrow.igniteForSeconds(8.0F);
        arrow.addEffect(new MobEffectInstance(MobEffects.WITHER, 120, 0));
        arrow.pickup = AbstractArrow.Pickup.DISALLOWED;
        arrow.setDeltaMovement(velocity);
        // Pitch and yaw are derived from the velocity, and the previous-tick values are copied, so
        // the arrow points along its flight from its first frame. hasImpulse flags the new motion
        // to be sent to clients.
        arrow.setXRot((float) (Mth.atan2(velocity.y, Math.sqrt(velocity.x * velocity.x + velocity.z * velocity.z)) * Mth.RAD_TO_DEG));
        arrow.setYRot((float) (Mth.atan2(velocity.x, velocity.z) * Mth.RAD_TO_DEG));
        arrow.xRotO = arrow.getXRot();
        arrow.yRotO = arrow.getYRot();
        arrow.hasImpulse = true;

        level().addFreshEntity(arrow);

        SoundEvent sound = BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.arrow.shoot"));

        if (sound != null) {
            this.playSound(sound, 1.0F, 0.75F);
        }
    }


    /**
     * Solves the drag-free projectile angle tan θ = (v² − √(v⁴ − g(g·x² + 2·y·v²))) / (g·x), with
     * g = 0.05 per tick. Taking the minus root picks the flatter of the two arcs. Example: v =
     * 3.05, x = 20, y = 0 gives discriminant 86.54 − 1.0 = 85.54 and θ ≈ 0.054 rad (about 3.1°).
     * That yields roughly 3.046 horizontal and 0.164 vertical speed.
     */
    private Vec3 getBallisticArrowVelocity(Vec3 start, Vec3 target, double speed) {
        Vec3 delta = target.subtract(start);

        double dx = delta.x;
        double dz = delta.z;
        double dy = delta.y;

        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);

        // With no horizontal offset, the angle formula would divide by zero, so a vertical
        // velocity is returned instead.
        if (horizontalDistance < 0.001D) return new Vec3(0.0D, speed, 0.0D);

        double gravity = 0.05D;
        double speedSqr = speed * speed;

        double discriminant = (speedSqr * speedSqr)
                - gravity * (
                gravity * horizontalDistance * horizontalDistance
                   + 2.0D * dy * speedSqr
        );

        // A negative discriminant means no arc at this speed reaches the point, so it fires in a
        // straight line at full speed.
        if (discriminant < 0.0D) return delta.normalize().scale(speed);

        double sqrt = Math.sqrt(discriminant);

        double lowAngle = Math.atan((speedSqr - sqrt) / (gravity * horizontalDistance));

        double horizontalSpeed = Math.cos(lowAngle) * speed;
        double verticalSpeed = Math.sin(lowAngle) * speed;

        double vx = dx / horizontalDistance * horizontalSpeed;
        double vz = dz / horizontalDistance * horizontalSpeed;

        return new Vec3(vx, verticalSpeed, vz);
    }

    /**
     * Leads the target by its current per-tick motion over an estimated flight time. That time is
     * distance / 3.05 ticks, clamped to 1-12. Example: 18 blocks gives about 5.9 ticks, and 60
     * blocks is capped at 12. The aim point is 0.35 above the target's eyes.
     */
    private Vec3 getPredictedTargetPosition(LivingEntity target) {
        Vec3 targetPos = target.getEyePosition().add(0.0D, 0.35D, 0.0D);
        Vec3 targetVelocity = target.getDeltaMovement();

        double distance = this.distanceTo(target);
        double arrowSpeed = 3.05D;
        double predictionTicks = Mth.clamp(distance / arrowSpeed, 1.0D, 12.0D);

        return targetPos.add(targetVelocity.scale(predictionTicks));
    }

    /**
     * Returns false without touching navigation when no candidate qualifies. When farther than
     * RUN_DISTANCE it runs with ANIM_RUN. Otherwise it walks at 1.15 with the idle animation.
     */
    private boolean moveToBetterShootingPosition(LivingEntity target) {
        BlockPos bestPos = findBestRepositionPosition(target);

        if (bestPos == null) return false;

        repositionTarget = bestPos;

        boolean running = this.distanceTo(target) > RUN_DISTANCE;

        this.getNavigation().moveTo(
                bestPos.getX() + 0.5D,
                bestPos.getY(),
                bestPos.getZ() + 0.5D,
                running ? RUN_SPEED : 1.15D
        );

        setAnimation(running ? ANIM_RUN : ANIM_IDLE);
        return true;
    }

    /**
     * Tests a 9 × 9 grid of columns every 3 blocks within ±12, each at six heights from +3 down to
     * −2, for 486 candidates in all. A path is built only for those passing isGoodArcherPosition.
     * Higher ground earns 8 per block and distance from the ideal 18 costs 2 per block, but
     * squared travel distance usually dominates. Example: a spot 3 up, 18 away, 9 blocks off
     * scores 24 − 0 − 81 = −57. A level spot 14 away, 3 blocks off scores 0 − 8 − 9 = −17 and
     * wins.
     */
    private BlockPos findBestRepositionPosition(LivingEntity target) {
        BlockPos origin = blockPosition();
        BlockPos bestPos = null;
        double bestScore = -999999.0D;

        for (int x = -12; x <= 12; x += 3) {
            for (int z = -12; z <= 12; z += 3) {
                for (int y = 3; y >= -2; y--) {
                    BlockPos candidate = origin.offset(x, y, z);

                    if (!isGoodArcherPosition(candidate, target)) continue;

                    // Candidates for which the navigator returns no path are skipped.
                    Path path = this.getNavigation().createPath(candidate, 0);

                    if (path == null) continue;

                    double distanceToTarget = Math.sqrt(candidate.distToCenterSqr(target.position()));
                    double heightBonus = candidate.getY() - target.getBlockY();

                    double currentDistance = Math.abs(distanceToTarget - 18.0D);

                    double score = 0.0D;
                    score += heightBonus * 8.0D;
                    score -= currentDistance * 2.0D;
                    score -= candidate.distSqr(origin);

                    if (distanceToTarget < 8.0D) score -= 200.0D;
                    if (distanceToTarget > 24.0D) score -= 120.0D;

                    if (score > bestScore) {
                        bestScore = score;
                        bestPos = candidate;
                    }
                }
            }
        }

        return bestPos;
    }

    /**
     * A spot qualifies when feet and head blocks are air and the block below is any non-air block.
     * It must also lie within 24 blocks of the target and leave room for the mob's current box.
     * Finally, it needs an unobstructed block ray from eye height there to the target's eyes.
     */
    private boolean isGoodArcherPosition(BlockPos pos, LivingEntity target) {
        BlockPos feet = pos;
        BlockPos head = pos.above();
        BlockPos ground = pos.below();

        if (!level().getBlockState(feet).isAir()) return false;
        if (!level().getBlockState(head).isAir()) return false;
        if (level().getBlockState(ground).isAir()) return false;

        double distanceToTarget = Math.sqrt(pos.distToCenterSqr(target.position()));

        if (distanceToTarget > 24.0D) return false;

        Vec3 oldPosition = this.position();

        // Shifts the current box so its bottom centre sits at the block centre, keeping its size.
        AABB testBox = this.getBoundingBox().move(
                pos.getX() + 0.5D - oldPosition.x,
                pos.getY() - oldPosition.y,
                pos.getZ() + 0.5D - oldPosition.z
        );

        if (!level().noCollision(this, testBox)) return false;

        Vec3 eye = new Vec3(pos.getX() + 0.5D, pos.getY() + this.getEyeHeight(), pos.getZ() + 0.5D);
        Vec3 targetEye = target.getEyePosition();

        return hasClearShotFromTo(eye, targetEye);
    }

    /**
     * Only block collision shapes count. Fluids and entities do not block the shot.
     */
    private boolean hasClearShotFromTo(Vec3 from, Vec3 to) {
        return level().clip(
                new ClipContext(
                        from,
                        to,
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE,
                        this
                )
        ).getType() == HitResult.Type.MISS;
    }

    /**
     * Inside 10 blocks it steps 4 blocks straight away at speed 1.10. With zero horizontal
     * separation it does nothing. Farther out it stops and idles.
     */
    private void keepDistanceFromTarget(LivingEntity target, double distance) {
        if (distance < 10.0D) {
            Vec3 away = this.position().subtract(target.position());

            if (away.lengthSqr() < 0.0001D) return;

            away = new Vec3(away.x, 0.0D, away.z).normalize();

            Vec3 destination = this.position().add(away.scale(4.0D));

            this.getNavigation().moveTo(
                    destination.x,
                    destination.y,
                    destination.z,
                    1.10D
            );

            return;
        }

        this.getNavigation().stop();
        setAnimation(ANIM_IDLE);
    }

    /**
     * Ignored while the mob has a target. Otherwise it walks to the block centre at 1.15.
     */
    public void alertToPosition(BlockPos pos) {
        if (this.getTarget() != null) return;

        this.getNavigation().moveTo(
                pos.getX() + 0.5D,
                pos.getY(),
                pos.getZ() + 0.5D,
                1.15D
        );
    }

    /**
     * Writes only when the id changes.
     */
    private void setAnimation(int animation) {
        if (this.entityData.get(DATA_animation) != animation) this.entityData.set(DATA_animation, animation);
    }

    public int getCurrentAnimation() {
        return this.entityData.get(DATA_animation);
    }

    public static void init() {}

    /**
     * ATTACK_DAMAGE sets arrow damage through the 0.35 factor in shootAtTarget. FOLLOW_RANGE 48
     * equals the scan radius used by scanForTarget.
     */
    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.createMobAttributes();

        builder = builder.add(Attributes.MOVEMENT_SPEED, 0.30D);
        builder = builder.add(Attributes.MAX_HEALTH, 28.0D);
        builder = builder.add(Attributes.ARMOR, 10.0D);
        builder = builder.add(Attributes.ATTACK_DAMAGE, 16.0D);
        builder = builder.add(Attributes.FOLLOW_RANGE, 48.0D);
        builder = builder.add(Attributes.KNOCKBACK_RESISTANCE, 0.10D);
        builder = builder.add(Attributes.ATTACK_KNOCKBACK, 0.20D);

        return builder;
    }

    /**
     * Performs no work of its own each tick. While active it holds the MOVE and LOOK flags, so the
     * lower-priority stroll and look-around goals cannot run during combat.
     */
    private static class DraurgArcherGoal extends Goal {
        private final NetherDraurgBowEntity mob;

        private DraurgArcherGoal(NetherDraurgBowEntity mob) {
            this.mob = mob;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            LivingEntity target = mob.getTarget();

            // A nonzero action keeps the goal active after the target dies, so a running shot
            // finishes without the stroll goal moving the mob.
            return mob.actionType != 0
                    || (target != null && target.isAlive());
        }

        @Override
        public boolean canContinueToUse() {
            LivingEntity target = mob.getTarget();

            return mob.actionType != 0
                    || (target != null && target.isAlive());
        }

        /**
         * Clears the action and retreat state and returns the animation to idle when the goal
         * ends.
         */
        @Override
        public void stop() {
            mob.actionType = 0;
            mob.actionTicks = 0;
            mob.retreatTarget = null;
            mob.setAnimation(ANIM_IDLE);
        }

    }

}
