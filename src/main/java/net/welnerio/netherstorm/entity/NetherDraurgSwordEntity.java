/*
 * A Nether monster that fights from behind a raised shield. It stops blows coming from its front
 * until 50 damage has built up or an axe hits it, then it fights without the shield for 200 ticks.
 * Each server tick counts down its cooldowns and then either advances the running timed action
 * (thrust, jump or shield bash) or raises the shield, while StalfosCombatGoal decides when to
 * approach, circle the target or start an attack. Every action shares the actionType/actionTicks
 * pair. The synced animation id is written on the server, and the client maps it onto the
 * AnimationState fields.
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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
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
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.welnerio.netherstorm.HitboxedDamageHandler;
import net.welnerio.netherstorm.init.NetherstormModSounds;

public class NetherDraurgSwordEntity extends Monster {

    /**
     * Synced flag for a raised shield. canBlockDamageFrom only blocks while this is true, and
     * sideWalkAnimation reads it to pick the shielded walk.
     */
    public static final EntityDataAccessor<Boolean> DATA_shield_up = SynchedEntityData.defineId(
        NetherDraurgSwordEntity.class,
        EntityDataSerializers.BOOLEAN
    );

    /**
     * Ticks left on a broken shield. disableShield sets it to SHIELD_DISABLE_TIME and
     * tickServerLogic lowers it by one each server tick; while it is above zero the goal uses
     * tickAggressive instead of tickShielded.
     */
    public static final EntityDataAccessor<Integer> DATA_shield_cooldown = SynchedEntityData.defineId(
        NetherDraurgSwordEntity.class,
        EntityDataSerializers.INT
    );

    /**
     * Holds one of the ANIM_* ids. setAnimation writes it on the server and the client branch of
     * tick reads it, so each id must stay unique.
     */
    public static final EntityDataAccessor<Integer> DATA_animation = SynchedEntityData.defineId(
        NetherDraurgSwordEntity.class,
        EntityDataSerializers.INT
    );

    /**
     * Running total of damage absorbed by the shield. hurt adds each blocked amount, and
     * disableShield resets it to 0 once it reaches 50.
     */
    public static final EntityDataAccessor<Float> DATA_shield_blocked_damage = SynchedEntityData.defineId(
        NetherDraurgSwordEntity.class,
        EntityDataSerializers.FLOAT
    );

    /**
     * Client-side animation states. The idle and walk states loop through animateWhen each tick,
     * while the attack and bash states are started once when the id switches to them.
     */
    public final AnimationState idleAnimationState = new AnimationState();

    public final AnimationState walkShieldedAnimationState = new AnimationState();
    public final AnimationState walkRightAnimationState = new AnimationState();
    public final AnimationState walkLeftAnimationState = new AnimationState();

    public final AnimationState attackSingleAnimationState = new AnimationState();

    public final AnimationState attackJumpAnimationState = new AnimationState();

    /**
     * Destination set by alertToPosition. While the mob has no target, tickServerLogic keeps
     * pathing here until it is within 2 blocks or alertMoveTicks runs out.
     */
    private BlockPos alertMovePos = null;
    private int alertMoveTicks = 0;

    public final AnimationState shieldBashAnimationState = new AnimationState();

    private static final int ANIM_SHIELD_BASH = 8;

    /**
     * The bash lasts 30 ticks and fires a sound and an alert each time elapsed is a multiple of
     * 10, which is three pulses at elapsed 10, 20 and 30. After that it cannot recur for 3600
     * ticks.
     */
    private static final int SHIELD_BASH_TIME = 30;
    private static final int SHIELD_BASH_HIT_INTERVAL = 10;
    private static final int SHIELD_BASH_COOLDOWN = 3600;

    /**
     * Starts at 0, so the first server tick with a live target and no running action starts a
     * shield bash.
     */
    private int shieldBashCooldown = 0;

    private static final int ANIM_IDLE = 0;
    private static final int ANIM_WALK_SHIELDED = 2;
    private static final int ANIM_WALK_RIGHT = 3;
    private static final int ANIM_WALK_LEFT = 4;
    private static final int ANIM_ATTACK_SINGLE = 5;
    private static final int ANIM_ATTACK_JUMP = 6;

    /**
     * Used squared in startSingleAttack (10.89) and unsquared in the goal, so both checks agree on
     * 3.3 blocks.
     */
    private static final double THRUST_ATTACK_RANGE = 3.3D;

    private static final int SHIELD_DISABLE_TIME = 200;

    /**
     * Because tickAction decrements before computing elapsed = TIME - actionTicks, elapsed runs
     * 1..30. The lunge happens at 8 and the hit lands at 10.
     */
    private static final int THRUST_ATTACK_TIME = 30;
    private static final int THRUST_LUNGE_TICK = 8;
    private static final int THRUST_ATTACK_HIT_TICK = 10;

    /**
     * Jump timeline: the leap at elapsed 5, extra gravity on each airborne tick after that, and
     * the hit at 15 of 37. JUMP_ATTACK_RANGE is the farthest distance at which the goal picks a
     * jump.
     */
    private static final int JUMP_ATTACK_TIME = 37;
    private static final int JUMP_ATTACK_TAKEOFF_TICK = 5;
    private static final int JUMP_ATTACK_HIT_TICK = 15;
    private static final double JUMP_ATTACK_UP_SPEED = 0.61D;
    private static final double JUMP_ATTACK_GRAVITY = 0.057D;
    private static final double JUMP_ATTACK_RANGE = 7.0D;

    /**
     * Set when a thrust is wanted but the target is beyond THRUST_ATTACK_RANGE, or when the orbit
     * timer expires. tickShielded then walks in and starts the thrust once in range.
     */
    private boolean wantsForcedSingleAttack = false;
    /**
     * Ticks before the goal may start another attack. It is counted down in tickServerLogic, set
     * by the start methods, raised to at least 40 by a bash and capped at 10 by disableShield.
     */
    private int attackCooldown = 0;
    /**
     * Ticks remaining in the current action. The start methods set it to the action's full length;
     * when tickAction brings it to 0 or below, the action clears.
     */
    private int actionTicks = 0;
    // 0 = none, 1 = thrust attack, 2 = jump attack, 4 = shield bash
    private int actionType = 0;

    /**
     * Sign (+1 or -1) of the sideways part of the orbit. getSafeOrbitMovement, the goal's random
     * flip and getCoordinatedStrafeDirection all write it.
     */
    private int strafeDirection = 1;
    private int strafeChangeCooldown = 0;

    /**
     * Goal ticks spent orbiting without attacking. At 55, with the attack cooldown ready,
     * tickShielded forces an attack; every action start and every approach from beyond 6 blocks
     * resets it.
     */
    private int orbitTicks = 0;

    /**
     * Persistence is required here and removeWhenFarAway returns false, so the mob is never
     * despawned for distance.
     */
    public NetherDraurgSwordEntity(EntityType<? extends NetherDraurgSwordEntity> type, Level world) {
        super(type, world);

        this.getAttribute(Attributes.STEP_HEIGHT).setBaseValue(0.6f);

        this.xpReward = 50;
        this.setNoAi(false);
        this.setPersistenceRequired();
    }

    /**
     * Passed as the hit callback in both performSingleAttack and performJumpAttack. Amplifier 1 is
     * Wither II, for 120 ticks.
     */
    private void applyDamagingAttackEffects(LivingEntity target) {
        target.addEffect(new MobEffectInstance(MobEffects.WITHER, 120, 1));
    }

    /**
     * Looks the sound up in the registry by id and plays it only when the lookup returns non-null.
     */
    private void playJumpSound() {
        var soundEvent = BuiltInRegistries.SOUND_EVENT.get(
            ResourceLocation.fromNamespaceAndPath("netherstorm", "jump")
        );

        if (soundEvent != null) {
            this.playSound(soundEvent, 1.0f, 0.75f);
        }
    }

    private void playMobShieldBreakSound() {
        var soundEvent = BuiltInRegistries.SOUND_EVENT.get(
            ResourceLocation.parse("item.shield.break")
        );

        if (soundEvent != null) {
            this.playSound(soundEvent, 1.0f, 0.65f);
        }
    }

    /**
     * Checks whether a per-tick displacement is a safe step for the orbit. Near-zero moves (length
     * under 0.01) are refused. A blocked box is accepted only if canStepUp finds a ledge, and an
     * open box is refused when both the block just below the feet at the destination and the one
     * beneath it are air, so a one-block drop passes but a deeper gap does not.
     */
    private boolean isSafeSideMove(Vec3 movement) {
        if (movement.lengthSqr() < 0.0001D) {
            return false;
        }

        Vec3 nextPosition = this.position().add(movement);
        AABB nextBox = this.getBoundingBox().move(movement);

        if (!this.level().noCollision(this, nextBox)) {
            return this.canStepUp(movement);
        }

        BlockPos groundPos = BlockPos.containing(nextPosition.x, this.getY() - 0.2D, nextPosition.z);
        BlockPos belowGroundPos = groundPos.below();

        if (this.level().getBlockState(groundPos).isAir() && this.level().getBlockState(belowGroundPos).isAir()) {
            return false;
        }

        return true;
    }

    /**
     * Works only on the ground. It tries lifting the moved box by 0.5, 0.75 and 1.0 and accepts
     * the first height where the box is free and a solid block sits at, or one below, the raised
     * foot level.
     */
    private boolean canStepUp(Vec3 movement) {
        if (!this.onGround()) {
            return false;
        }

        double[] stepHeights = { 0.5D, 0.75D, 1.0D };

        for (double stepHeight : stepHeights) {
            AABB steppedBox = this.getBoundingBox().move(movement.x, stepHeight, movement.z);

            BlockPos targetPos = BlockPos.containing(
                this.getX() + movement.x,
                this.getY() + stepHeight - 0.2D,
                this.getZ() + movement.z
            );

            BlockPos supportPos = targetPos.below();

            if (
                this.level().noCollision(this, steppedBox)
                && (!this.level().getBlockState(targetPos).isAir() || !this.level().getBlockState(supportPos).isAir())
            ) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds one tick of circling movement. The strafe runs perpendicular (-z, x) to the flat
     * direction to the target, scaled by strafeDirection × speed × 0.18. A forward or backward
     * part is added only outside a ±0.45 band around preferredDistance. With preferred 5, strafe
     * 1.05 and forward 0.75, the strafe is 0.189 and the forward part is 0.135 beyond 5.45 or
     * -0.135 under 4.55. It tries the full move, then forward only, then the mirrored strafe
     * (flipping strafeDirection), and returns ZERO if none is safe.
     */
    private Vec3 getSafeOrbitMovement(LivingEntity target, double preferredDistance, float strafeSpeedPerTick, float forwardSpeedPerTick) {
        Vec3 toTarget = target.position().subtract(this.position());
        Vec3 flatToTarget = new Vec3(toTarget.x, 0.0D, toTarget.z);

        if (flatToTarget.lengthSqr() < 0.0001D) {
            return Vec3.ZERO;
        }

        Vec3 toward = flatToTarget.normalize();
        Vec3 strafe = new Vec3(-toward.z, 0.0D, toward.x)
            .scale(strafeDirection * strafeSpeedPerTick * 0.18D);

        double distance = Math.sqrt(flatToTarget.lengthSqr());
        double forwardAmount = 0.0D;

        if (distance > preferredDistance + 0.45D) {
            forwardAmount = forwardSpeedPerTick * 0.18D;
        }

        if (distance < preferredDistance - 0.45D) {
            forwardAmount = -forwardSpeedPerTick * 0.18D;
        }

        Vec3 forward = toward.scale(forwardAmount);

        Vec3 movement = strafe.add(forward);

        if (this.isSafeSideMove(movement)) {
            return movement;
        }

        // Inside the ±0.45 band, forward is zero length, so isSafeSideMove refuses it and the
        // mirrored strafe is tried next.
        if (this.isSafeSideMove(forward)) {
            return forward;
        }

        Vec3 oppositeStrafe = strafe.reverse().add(forward);

        if (this.isSafeSideMove(oppositeStrafe)) {
            this.strafeDirection *= -1;
            return oppositeStrafe;
        }

        return Vec3.ZERO;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // All four synced values need defaults here before any get or set. These defaults are a
        // lowered, ready shield with no absorbed damage, playing idle.
        builder.define(DATA_shield_blocked_damage, 0.0f);
        builder.define(DATA_shield_up, false);
        builder.define(DATA_shield_cooldown, 0);
        builder.define(DATA_animation, ANIM_IDLE);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();

        // The combat goal holds the MOVE and LOOK flags, so while it runs the lower-priority
        // stroll and look-around goals, which need those flags, cannot.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new StalfosCombatGoal(this));
        this.goalSelector.addGoal(5, new RandomStrollGoal(this, 0.8D, 40));
        this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));

        // Retaliation comes first, then the nearest player, iron golem, piglin or hoglin in that
        // order of priority.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.targetSelector.addGoal(4, new NearestAttackableTargetGoal<>(this, AbstractPiglin.class, true));
        this.targetSelector.addGoal(5, new NearestAttackableTargetGoal<>(this, Hoglin.class, true));
    }

    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean applyLootModifiers) {
        int looting = 0;

        super.dropCustomDeathLoot(level, damageSource, applyLootModifiers);

        // Adds one bone on top of whatever the superclass drops.
        spawnAtLocation(new ItemStack(Items.BONE));
    }

    @Override
    public SoundEvent getAmbientSound() {
        // The ambient, step, hurt and death sounds reuse the wither skeleton sound ids. Step and
        // voice pitch are lowered to 0.65.
        return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.wither_skeleton.ambient"));
    }

    @Override
    public void playStepSound(BlockPos pos, BlockState blockstate) {
        this.playSound(BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.wither_skeleton.step")), 0.15f, 0.65F);
    }

    @Override
    public SoundEvent getHurtSound(DamageSource ds) {
        return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.wither_skeleton.hurt"));
    }

    @Override
    public SoundEvent getDeathSound() {
        return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.wither_skeleton.death"));
    }

    @Override
    public float getVoicePitch() {
        return 0.65f;
    }

    /**
     * Fire-in-block and wither damage return false and deal nothing. On the server, with a living
     * attacker, an axe attack breaks the shield and its damage still goes through. If the shield
     * can block, the amount is added to the running total and the hit is cancelled. With 14-damage
     * hits the total runs 14, 28, 42, 56, so the fourth hit breaks the shield yet is itself still
     * absorbed. Damage with no causing entity is never blocked.
     */
    @Override
    public boolean hurt(DamageSource damagesource, float amount) {
        if (damagesource.is(DamageTypes.IN_FIRE)) {
            return false;
        }

        if (damagesource.is(DamageTypes.WITHER) || damagesource.is(DamageTypes.WITHER_SKULL)) {
            return false;
        }

        var sourceEntity = damagesource.getEntity();

        if (!this.level().isClientSide() && sourceEntity instanceof LivingEntity livingSource) {
            if (GuardBreakWeapons.isAxeAttack(livingSource)) {
                this.disableShield();
                return super.hurt(damagesource, amount);
            }

            // The facing check uses the position of the source's causing entity, which for a
            // projectile can be its shooter rather than the projectile.
            if (this.canBlockDamageFrom(sourceEntity)) {
                float blocked = this.entityData.get(DATA_shield_blocked_damage) + amount;
                this.entityData.set(DATA_shield_blocked_damage, blocked);

                this.playSound(
                    BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("item.shield.block")),
                    1.0f,
                    0.65f
                );

                if (blocked >= 50.0f) {
                    this.disableShield();
                }

                return false;
            }
        }

        return super.hurt(damagesource, amount);
    }

    @Override
    public boolean fireImmune() {
        return true;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);

        compound.putInt("ShieldBashCooldown", this.shieldBashCooldown);
        compound.putFloat("Datashield_blocked_damage", this.entityData.get(DATA_shield_blocked_damage));
        compound.putBoolean("Datashield_up", this.entityData.get(DATA_shield_up));
        compound.putInt("Datashield_cooldown", this.entityData.get(DATA_shield_cooldown));
        compound.putInt("Dataanimation", this.entityData.get(DATA_animation));

        compound.putInt("AttackCooldown", this.attackCooldown);
        compound.putInt("ActionTicks", this.actionTicks);
        compound.putInt("ActionType", this.actionType);
        compound.putInt("StrafeDirection", this.strafeDirection);
        compound.putInt("StrafeChangeCooldown", this.strafeChangeCooldown);
        compound.putBoolean("WantsForcedSingleAttack", this.wantsForcedSingleAttack);
        compound.putInt("OrbitTicks", this.orbitTicks);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        // Each key is applied only when present, so a missing key leaves the constructor or synced
        // default in place.
        super.readAdditionalSaveData(compound);

        if (compound.contains("ShieldBashCooldown")) {
            this.shieldBashCooldown = compound.getInt("ShieldBashCooldown");
        }

        if (compound.contains("Datashield_blocked_damage")) {
            this.entityData.set(DATA_shield_blocked_damage, compound.getFloat("Datashield_blocked_damage"));
        }

        if (compound.contains("Datashield_up")) {
            this.entityData.set(DATA_shield_up, compound.getBoolean("Datashield_up"));
        }

        if (compound.contains("Datashield_cooldown")) {
            this.entityData.set(DATA_shield_cooldown, compound.getInt("Datashield_cooldown"));
        }

        if (compound.contains("Dataanimation")) {
            this.entityData.set(DATA_animation, compound.getInt("Dataanimation"));
        }

        if (compound.contains("AttackCooldown")) {
            this.attackCooldown = compound.getInt("AttackCooldown");
        }

        if (compound.contains("ActionTicks")) {
            this.actionTicks = compound.getInt("ActionTicks");
        }

        if (compound.contains("ActionType")) {
            this.actionType = compound.getInt("ActionType");
        }

        if (compound.contains("StrafeDirection")) {
            this.strafeDirection = compound.getInt("StrafeDirection");
        }

        if (compound.contains("StrafeChangeCooldown")) {
            this.strafeChangeCooldown = compound.getInt("StrafeChangeCooldown");
        }

        if (compound.contains("WantsForcedSingleAttack")) {
            this.wantsForcedSingleAttack = compound.getBoolean("WantsForcedSingleAttack");
        }

        if (compound.contains("OrbitTicks")) {
            this.orbitTicks = compound.getInt("OrbitTicks");
        }
    }

    /**
     * The jump attack may start or leap only when the mob stands on ground and is not in water or
     * lava, not riding and not gliding.
     */
    private boolean canSpecialJump() {
        return this.onGround()
            && !this.isInWater()
            && !this.isInLava()
            && !this.isPassenger()
            && !this.isFallFlying();
    }

    @Override
    public void tick() {
        // super.tick runs first, so the server logic below sees this tick's updated position and
        // AI state.
        super.tick();

        if (!this.level().isClientSide()) {
            this.tickServerLogic();
        }

        if (this.level().isClientSide()) {
            int currentAnimation = this.entityData.get(DATA_animation);

            this.idleAnimationState.animateWhen(currentAnimation == ANIM_IDLE, this.tickCount);
            this.walkShieldedAnimationState.animateWhen(currentAnimation == ANIM_WALK_SHIELDED, this.tickCount);
            this.walkRightAnimationState.animateWhen(currentAnimation == ANIM_WALK_RIGHT, this.tickCount);
            this.walkLeftAnimationState.animateWhen(currentAnimation == ANIM_WALK_LEFT, this.tickCount);

            // The attack and bash states are started only when not already running, so they play
            // once from their first frame instead of restarting every tick. Any other id stops
            // them.
            if (currentAnimation == ANIM_SHIELD_BASH) {
                if (!this.shieldBashAnimationState.isStarted()) {
                    this.shieldBashAnimationState.start(this.tickCount);
                }
            } else {
                this.shieldBashAnimationState.stop();
            }

            if (currentAnimation == ANIM_ATTACK_SINGLE) {
                if (!this.attackSingleAnimationState.isStarted()) {
                    this.attackSingleAnimationState.start(this.tickCount);
                }
            } else {
                this.attackSingleAnimationState.stop();
            }

            if (currentAnimation == ANIM_ATTACK_JUMP) {
                if (!this.attackJumpAnimationState.isStarted()) {
                    this.attackJumpAnimationState.start(this.tickCount);
                }
            } else {
                this.attackJumpAnimationState.stop();
            }
        }
    }

    /**
     * All counters drop first so every branch sees this tick's values. If an action is running but
     * the target is gone, it still counts down to its end with a null target. With a live target
     * the shield is lowered during actions, a ready bash takes priority, and otherwise the shield
     * goes up whenever canUseShield allows. With no target, all combat state is cleared and any
     * alert destination is followed.
     */
    private void tickServerLogic() {
        if (this.attackCooldown > 0) {
            this.attackCooldown--;
        }

        if (this.shieldBashCooldown > 0) {
            this.shieldBashCooldown--;
        }

        int cd = this.entityData.get(DATA_shield_cooldown);

        if (cd > 0) {
            this.entityData.set(DATA_shield_cooldown, cd - 1);
        }

        if (this.strafeChangeCooldown > 0) {
            this.strafeChangeCooldown--;
        }

        LivingEntity target = this.getTarget();

        if (this.actionType != 0 && (target == null || !target.isAlive())) {
            this.tickAction(null);
            return;
        }

        if (target != null && target.isAlive()) {
            if (this.actionType != 0) {
                this.setShieldUp(false);
                this.tickAction(target);
                return;
            }

            if (this.shieldBashCooldown <= 0) {
                this.startShieldBash();
                return;
            }

            if (this.canUseShield()) {
                this.setShieldUp(true);
            } else {
                this.setShieldUp(false);
            }

            return;
        }

        this.setShieldUp(false);
        this.wantsForcedSingleAttack = false;
        this.orbitTicks = 0;
        this.actionType = 0;
        this.actionTicks = 0;

        if (this.alertMovePos != null && this.alertMoveTicks > 0) {
            this.alertMoveTicks--;

            // Squared distance to the block centre. More than 4.0 means more than 2 blocks away,
            // so the path is re-issued every tick until the mob is that close.
            double targetDistance = this.distanceToSqr(
                this.alertMovePos.getX() + 0.5D,
                this.alertMovePos.getY(),
                this.alertMovePos.getZ() + 0.5D
            );

            if (targetDistance > 4.0D) {
                this.getNavigation().moveTo(
                    this.alertMovePos.getX() + 0.5D,
                    this.alertMovePos.getY(),
                    this.alertMovePos.getZ() + 0.5D,
                    1.15D
                );

                this.setAnimation(ANIM_IDLE);
            } else {
                this.alertMovePos = null;
                this.alertMoveTicks = 0;
                this.getNavigation().stop();
                this.setAnimation(ANIM_IDLE);
            }

            return;
        }

        // Reached when alertMoveTicks has run out. The destination is dropped but the current path
        // is left alone.
        this.alertMovePos = null;
        this.alertMoveTicks = 0;
        this.setAnimation(ANIM_IDLE);
    }

    /**
     * Public entry point used by alertMobToPosition. A mob that already has a target ignores it.
     * Otherwise it walks toward the block centre at speed 1.15 for up to 200 ticks of targetless
     * server logic.
     */
    public void alertToPosition(BlockPos pos) {
        if (this.getTarget() != null) {
            return;
        }

        this.alertMovePos = pos.immutable();
        this.alertMoveTicks = 200;

        this.getNavigation().moveTo(
            pos.getX() + 0.5D,
            pos.getY(),
            pos.getZ() + 0.5D,
            1.15D
        );
    }

    /**
     * Counts down first, so elapsed starts at 1. The lunge, leap, hit and bash pulse fire only on
     * their exact elapsed values, and each helper accepts a null target. The reset at the end runs
     * for every action type once actionTicks reaches 0.
     */
    private void tickAction(LivingEntity target) {
        this.actionTicks--;

        if (this.actionType == 1) {
            if (target != null) {
                this.getLookControl().setLookAt(target, 40.0F, 40.0F);
            }

            this.setAnimation(ANIM_ATTACK_SINGLE);

            int elapsed = THRUST_ATTACK_TIME - this.actionTicks;

            if (elapsed == THRUST_LUNGE_TICK) {
                this.lungeToward(target);
            }

            if (elapsed == THRUST_ATTACK_HIT_TICK) {
                this.performSingleAttack();
            }
        }

        if (this.actionType == 2) {
            this.getNavigation().stop();
            this.setAnimation(ANIM_ATTACK_JUMP);

            int elapsed = JUMP_ATTACK_TIME - this.actionTicks;

            // Clearing fallDistance every tick of the jump keeps the landing from causing fall
            // damage.
            this.fallDistance = 0.0F;

            if (elapsed > JUMP_ATTACK_TAKEOFF_TICK && !this.onGround()) {
                // An extra 0.057 downward per airborne tick, on top of normal gravity, shortens
                // the arc so the mob comes down near the hit tick.
                this.setDeltaMovement(this.getDeltaMovement().add(0.0D, -JUMP_ATTACK_GRAVITY, 0.0D));
            }

            if (elapsed == JUMP_ATTACK_TAKEOFF_TICK) {
                this.leapToward(target);
            }

            if (elapsed == JUMP_ATTACK_HIT_TICK) {
                this.performJumpAttack();
            }
        }

        if (this.actionType == 4) {
            this.getNavigation().stop();

            if (target != null) {
                this.getLookControl().setLookAt(target, 40.0F, 40.0F);
            }

            this.setAnimation(ANIM_SHIELD_BASH);

            int elapsed = SHIELD_BASH_TIME - this.actionTicks;

            // With elapsed running 1..30, this fires at 10, 20 and 30, so the last pulse lands on
            // the action's final tick.
            if (elapsed % SHIELD_BASH_HIT_INTERVAL == 0) {
                this.playShieldBashSound();
                this.alertNearbyUndead();
            }
        }

        if (this.actionTicks <= 0) {
            this.actionType = 0;
            this.actionTicks = 0;
            this.setAnimation(ANIM_IDLE);
        }
    }

    /**
     * The bash lowers the shield for its duration. attackCooldown is raised to at least 40 while
     * still counting down during the 30-tick bash, so roughly 10 ticks remain once it ends.
     */
    private void startShieldBash() {
        this.orbitTicks = 0;
        this.actionType = 4;
        this.actionTicks = SHIELD_BASH_TIME;
        this.shieldBashCooldown = SHIELD_BASH_COOLDOWN;
        this.attackCooldown = Math.max(this.attackCooldown, 40);
        this.setShieldUp(false);
        this.setAnimation(ANIM_SHIELD_BASH);
    }

    private void playShieldBashSound() {
        var soundEvent = BuiltInRegistries.SOUND_EVENT.get(
            ResourceLocation.fromNamespaceAndPath("netherstorm", "shield_bash")
        );

        if (soundEvent != null) {
            this.playSound(soundEvent, 1.4f, 0.55f);
        }
    }

    /**
     * Searches a box grown by 40 blocks on every side for idle (targetless, alive) wither
     * skeletons and draugr of both kinds, excluding itself. Every match is sent to this mob's
     * block position.
     */
    private void alertNearbyUndead() {
        BlockPos alertPos = this.blockPosition();
        AABB area = this.getBoundingBox().inflate(40.0D);

        List<WitherSkeleton> wither = this.level().getEntitiesOfClass(
            WitherSkeleton.class,
            area,
            entity -> entity.isAlive() && entity.getTarget() == null
        );

        for (WitherSkeleton skeleton : wither) {
            this.alertMobToPosition(skeleton, alertPos);
        }

        List<NetherDraurgAxeEntity> axeDraurgs = this.level().getEntitiesOfClass(
            NetherDraurgAxeEntity.class,
            area,
            entity -> entity.getId() != this.getId() && entity.isAlive() && entity.getTarget() == null
        );

        for (NetherDraurgAxeEntity draurg : axeDraurgs) {
            this.alertMobToPosition(draurg, alertPos);
        }

        List<NetherDraurgSwordEntity> swordDraurgs = this.level().getEntitiesOfClass(
            NetherDraurgSwordEntity.class,
            area,
            entity -> entity != this && entity.isAlive() && entity.getTarget() == null
        );

        for (NetherDraurgSwordEntity draurg : swordDraurgs) {
            this.alertMobToPosition(draurg, alertPos);
        }
    }

    /**
     * Draugr of both kinds are routed to their own alertToPosition. Any other mob gets a single
     * moveTo toward the block centre at speed 1.15.
     */
    private void alertMobToPosition(PathfinderMob mob, BlockPos pos) {
        if (mob == this) {
            return;
        }

        if (!mob.isAlive()) {
            return;
        }

        if (mob.getTarget() != null) {
            return;
        }

        if (mob instanceof NetherDraurgAxeEntity axeDraurg) {
            axeDraurg.alertToPosition(pos);
            return;
        }

        if (mob instanceof NetherDraurgSwordEntity swordDraurg) {
            swordDraurg.alertToPosition(pos);
            return;
        }

        mob.getNavigation().moveTo(
            pos.getX() + 0.5D,
            pos.getY(),
            pos.getZ() + 0.5D,
            1.15D
        );
    }

    /**
     * The shield is usable only when it is not broken and no action is running, so attacks and the
     * bash always drop it.
     */
    private boolean canUseShield() {
        return this.entityData.get(DATA_shield_cooldown) <= 0 && this.actionType == 0;
    }

    /**
     * Writes the synced value only when it differs from the current one.
     */
    private void setShieldUp(boolean value) {
        if (this.entityData.get(DATA_shield_up) != value) {
            this.entityData.set(DATA_shield_up, value);
        }
    }

    /**
     * The break sound plays only if the shield was ready, raised or had absorbed damage. A second
     * axe hit during the 200-tick cooldown finds all three false and stays silent. Capping
     * attackCooldown at 10 lets the now shieldless mob strike back within half a second.
     */
    private void disableShield() {
        boolean shouldPlayBreakSound = this.entityData.get(DATA_shield_cooldown) <= 0
            || this.entityData.get(DATA_shield_up)
            || this.entityData.get(DATA_shield_blocked_damage) > 0.0F;

        this.entityData.set(DATA_shield_up, false);
        this.entityData.set(DATA_shield_cooldown, SHIELD_DISABLE_TIME);
        this.entityData.set(DATA_shield_blocked_damage, 0.0f);
        this.attackCooldown = Math.min(this.attackCooldown, 10);

        if (shouldPlayBreakSound) {
            this.playMobShieldBreakSound();
        }
    }

    private boolean isShieldDisabled() {
        return this.entityData.get(DATA_shield_cooldown) > 0;
    }

    /**
     * Blocks only when the shield is usable and raised and the source is in front. A horizontal
     * dot product above 0.35 means within about 69.5° on either side of the look direction. A
     * source at the exact same position is never blocked.
     */
    private boolean canBlockDamageFrom(Entity sourceEntity) {
        if (!this.canUseShield()) {
            return false;
        }

        if (!this.entityData.get(DATA_shield_up)) {
            return false;
        }

        Vec3 toSource = sourceEntity.position().subtract(this.position());

        if (toSource.lengthSqr() < 0.0001D) {
            return false;
        }

        Vec3 look = this.getLookAngle();
        Vec3 flatLook = new Vec3(look.x, 0.0D, look.z).normalize();
        Vec3 flatSource = new Vec3(toSource.x, 0.0D, toSource.z).normalize();

        return flatLook.dot(flatSource) > 0.35D;
    }

    /**
     * Writes only on change, like setShieldUp.
     */
    private void setAnimation(int animation) {
        if (this.entityData.get(DATA_animation) != animation) {
            this.entityData.set(DATA_animation, animation);
        }
    }

    /**
     * A live target beyond 3.3 blocks (squared 10.89) only sets wantsForcedSingleAttack and
     * returns, leaving it to the goal to close in. With a null target the range check is skipped.
     * The cooldown is 46 to 57 ticks because nextInt(12) gives 0..11.
     */
    private void startSingleAttack() {
        LivingEntity target = this.getTarget();

        if (target != null && this.distanceToSqr(target) > THRUST_ATTACK_RANGE * THRUST_ATTACK_RANGE) {
            this.wantsForcedSingleAttack = true;
            return;
        }

        this.wantsForcedSingleAttack = false;
        this.orbitTicks = 0;
        this.actionType = 1;
        this.actionTicks = THRUST_ATTACK_TIME;
        this.attackCooldown = 46 + this.getRandom().nextInt(12);
        this.setShieldUp(false);
        this.setAnimation(ANIM_ATTACK_SINGLE);
        this.getNavigation().stop();
    }

    /**
     * Sets a 0.45 horizontal speed toward the target and keeps the vertical speed. It falls back
     * to the look direction when there is no target or the target shares the mob's position.
     */
    private void lungeToward(LivingEntity target) {
        Vec3 direction = target == null ? Vec3.ZERO : target.position().subtract(this.position());

        if (direction.lengthSqr() < 0.0001D) {
            direction = this.getLookAngle();
        }

        direction = new Vec3(direction.x, 0.0D, direction.z).normalize();

        this.setDeltaMovement(
            direction.x * 0.45D,
            this.getDeltaMovement().y,
            direction.z * 0.45D
        );

        // hasImpulse and hurtMarked mark the velocity change so it is applied and sent to clients.
        this.hasImpulse = true;
        this.hurtMarked = true;
    }

    /**
     * When the mob cannot jump (airborne, in fluid, riding or gliding), it falls back to
     * startSingleAttack, which may itself only set wantsForcedSingleAttack. The cooldown is 67 to
     * 84 ticks.
     */
    private void startJumpAttack() {
        if (!this.canSpecialJump()) {
            this.startSingleAttack();
            return;
        }

        this.orbitTicks = 0;
        this.actionType = 2;
        this.actionTicks = JUMP_ATTACK_TIME;
        this.attackCooldown = 67 + this.getRandom().nextInt(18);
        this.setShieldUp(false);
        this.setAnimation(ANIM_ATTACK_JUMP);
        this.getNavigation().stop();
    }

    /**
     * Leaps with a fixed 0.61 upward speed and a horizontal speed scaled to the flat distance,
     * clamped to 0.10..0.85. At 5 blocks, (5 - 1.3) / 6.78 ≈ 0.55; at 7 blocks it is ≈ 0.84; at 1
     * block the result is negative and is clamped to 0.10. If the mob cannot jump on the takeoff
     * tick, it does not leap, but the hit at elapsed 15 still happens.
     */
    private void leapToward(LivingEntity target) {
        if (!this.canSpecialJump()) {
            return;
        }

        Vec3 direction = target == null ? Vec3.ZERO : target.position().subtract(this.position());
        direction = new Vec3(direction.x, 0.0D, direction.z);

        double distance = direction.length();

        // Under 0.01 the look direction replaces the target direction, while distance stays small,
        // so the clamp gives the minimum 0.10.
        if (distance < 0.01D) {
            direction = this.getLookAngle();
            direction = new Vec3(direction.x, 0.0D, direction.z);
        }

        direction = direction.normalize();

        double horizontalSpeed = Mth.clamp((distance - 1.3D) / 6.78D, 0.10D, 0.85D);

        this.setDeltaMovement(
            direction.x * horizontalSpeed,
            JUMP_ATTACK_UP_SPEED,
            direction.z * horizontalSpeed
        );

        this.setOnGround(false);
        this.hasImpulse = true;
        this.hurtMarked = true;
        this.playJumpSound();
    }

    /**
     * Thrust hit, dealing 0.75 × ATTACK_DAMAGE, which is 10.5 with the base value of 14. The box
     * and the flag and number arguments are interpreted by HitboxedDamageHandler, and
     * applyDamagingAttackEffects is handed over as a callback. The swing pitch varies between 0.88
     * and 0.96.
     */
    private void performSingleAttack() {
        HitboxedDamageHandler.dealHitboxDamage(
            this,
            this.getTarget(),
            (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE) * 0.75f,
            this.damageSources().mobAttack(this),
            new AABB(
                -0.55D,
                0.0D,
                0.45D,
                0.55D,
                1.80D,
                4.25D
            ),
            Vec3.ZERO,
            false,
            true,
            false,
            0.25D,
            0,
            null,
            this::applyDamagingAttackEffects,
            null,
            true
        );

        this.playSound(
            NetherstormModSounds.WEAPON_SWING_STEEL.get(),
            1.05F,
            0.88F + this.random.nextFloat() * 0.08F
        );
    }

    /**
     * Landing hit, dealing 1.15 × ATTACK_DAMAGE, about 16.1 with the base 14, using a wider and
     * shorter box than the thrust and the 0.70 value in place of 0.25.
     */
    private void performJumpAttack() {
        HitboxedDamageHandler.dealHitboxDamage(
            this,
            this.getTarget(),
            (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE) * 1.15f,
            this.damageSources().mobAttack(this),
            new AABB(
                -1.0D,
                0.0D,
                0.35D,
                1.0D,
                2.00D,
                2.65D
            ),
            Vec3.ZERO,
            false,
            true,
            false,
            0.70D,
            0,
            null,
            this::applyDamagingAttackEffects,
            null,
            true
        );

        this.playSound(
            NetherstormModSounds.WEAPON_SWING_STEEL.get(),
            1.10F,
            0.80F + this.random.nextFloat() * 0.08F
        );
    }

    /**
     * Counts as behind when the flat angle between the target's facing and the direction from
     * target to mob is more than about 123°, since the dot product must be below -0.55.
     */
    private boolean isBehindTarget(LivingEntity target) {
        Vec3 targetLook = target.getLookAngle();
        Vec3 targetToMob = this.position().subtract(target.position());

        Vec3 flatLook = new Vec3(targetLook.x, 0.0D, targetLook.z).normalize();
        Vec3 flatTargetToMob = new Vec3(targetToMob.x, 0.0D, targetToMob.z).normalize();

        return flatLook.dot(flatTargetToMob) < -0.55D;
    }

    /**
     * Alternates circling direction among draugr sharing this target within 10 blocks of it. Each
     * mob counts allies with lower entity ids and takes +1 on an even count, -1 on an odd one.
     * Allies with ids 5, 9 and 12 get +1, -1 and +1. A mob with no such allies keeps its own
     * direction.
     */
    private int getCoordinatedStrafeDirection(LivingEntity target) {
        int lowerIdCount = 0;

        List<NetherDraurgAxeEntity> axeAllies = this.level().getEntitiesOfClass(
            NetherDraurgAxeEntity.class,
            target.getBoundingBox().inflate(10.0D),
            entity -> entity.isAlive() && entity.getTarget() == target
        );

        for (NetherDraurgAxeEntity ally : axeAllies) {
            if (ally.getId() < this.getId()) {
                lowerIdCount++;
            }
        }

        List<NetherDraurgSwordEntity> swordAllies = this.level().getEntitiesOfClass(
            NetherDraurgSwordEntity.class,
            target.getBoundingBox().inflate(10.0D),
            entity -> entity != this && entity.isAlive() && entity.getTarget() == target
        );

        for (NetherDraurgSwordEntity ally : swordAllies) {
            if (ally.getId() < this.getId()) {
                lowerIdCount++;
            }
        }

        if (axeAllies.isEmpty() && swordAllies.isEmpty()) {
            return this.strafeDirection;
        }

        if (lowerIdCount % 2 == 0) {
            return 1;
        }

        return -1;
    }

    /**
     * True while the target is using any item other than a shield. Both tickShielded and
     * tickAggressive answer this with a jump attack when the cooldown and range allow.
     */
    private boolean isTargetUsingItem(LivingEntity target) {
        if (target == null) {
            return false;
        }

        if (!target.isUsingItem()) {
            return false;
        }

        ItemStack useItem = target.getUseItem();

        if (useItem.getItem() instanceof ShieldItem) {
            return false;
        }

        return true;
    }

    /**
     * Public read of the synced animation id.
     */
    public int getCurrentAnimation() {
        return this.entityData.get(DATA_animation);
    }

    /**
     * Makes the movement and attack decisions while a live target exists or an action is running.
     * The running actions themselves are advanced by tickServerLogic, and this goal only starts
     * them.
     */
    private static class StalfosCombatGoal extends Goal {

        private final NetherDraurgSwordEntity mob;

        private StalfosCombatGoal(NetherDraurgSwordEntity mob) {
            this.mob = mob;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            LivingEntity target = this.mob.getTarget();
            return this.mob.actionType != 0 || (target != null && target.isAlive());
        }

        @Override
        public boolean canContinueToUse() {
            LivingEntity target = this.mob.getTarget();
            return this.mob.actionType != 0 || (target != null && target.isAlive());
        }

        @Override
        public void start() {
            this.mob.getNavigation().stop();
        }

        /**
         * Clears strafing and movement inputs and cancels any running action, returning the mob to
         * idle.
         */
        @Override
        public void stop() {
            this.mob.getNavigation().stop();
            this.mob.getMoveControl().strafe(0.0F, 0.0F);
            this.mob.setZza(0.0F);
            this.mob.setXxa(0.0F);
            this.mob.setShieldUp(false);
            this.mob.actionType = 0;
            this.mob.actionTicks = 0;
            this.mob.setAnimation(ANIM_IDLE);
        }

        @Override
        public void tick() {
            LivingEntity target = this.mob.getTarget();

            if (target == null || !target.isAlive()) {
                return;
            }

            // Looks at the target every tick, even during actions. Decisions are skipped while an
            // action runs.
            this.mob.getLookControl().setLookAt(target, 40.0F, 40.0F);

            if (this.mob.actionType != 0) {
                return;
            }

            double distance = Math.sqrt(this.mob.distanceToSqr(target));

            // Every 35 to 79 ticks there is a 35% chance to reverse the circling direction.
            if (this.mob.strafeChangeCooldown <= 0) {
                if (this.mob.getRandom().nextFloat() < 0.35F) {
                    this.mob.strafeDirection *= -1;
                }

                this.mob.strafeChangeCooldown = 35 + this.mob.getRandom().nextInt(45);
            }

            // With allies on the target the coordinated direction overwrites the random flip just
            // above; a draugr alone on it keeps the flip.
            this.mob.strafeDirection = this.mob.getCoordinatedStrafeDirection(target);

            if (this.mob.isShieldDisabled()) {
                this.tickAggressive(target, distance);
            } else {
                this.tickShielded(target, distance);
            }
        }

        /**
         * Checks are tried in order and the first match wins. The order is: a jump against item
         * use; finishing a pending thrust; attacking from behind; approaching from beyond 6; a
         * 50/50 thrust-or-jump under 2.7; forcing an attack after 55 orbit ticks; otherwise
         * circling at 5 blocks.
         */
        private void tickShielded(LivingEntity target, double distance) {
            this.mob.setShieldUp(this.mob.canUseShield());

            if (this.mob.isTargetUsingItem(target) && this.mob.attackCooldown <= 0 && distance <= JUMP_ATTACK_RANGE) {
                this.mob.startJumpAttack();
                return;
            }

            if (this.mob.wantsForcedSingleAttack) {
                this.mob.setShieldUp(this.mob.canUseShield());

                if (distance > THRUST_ATTACK_RANGE) {
                    this.moveTowardTarget(target, 0.90D);
                    this.mob.setAnimation(ANIM_WALK_SHIELDED);
                    return;
                }

                this.mob.wantsForcedSingleAttack = false;
                this.mob.startSingleAttack();
                return;
            }

            if (
                this.mob.isBehindTarget(target)
                && this.mob.attackCooldown <= 0
                && distance <= JUMP_ATTACK_RANGE
            ) {
                // The enclosing condition already limits distance to 7, so closeEnoughForLeap is
                // true here. Within 3.3 blocks the mob thrusts 70% of the time and jumps
                // otherwise, and beyond 3.3 it always jumps.
                boolean canUseSingle = distance <= THRUST_ATTACK_RANGE;
                boolean closeEnoughForLeap = distance <= JUMP_ATTACK_RANGE;

                if (canUseSingle && (!closeEnoughForLeap || this.mob.getRandom().nextFloat() >= 0.30F)) {
                    this.mob.startSingleAttack();
                } else {
                    this.mob.startJumpAttack();
                }

                return;
            }

            if (distance > 6.0D) {
                this.mob.orbitTicks = 0;
                this.moveTowardTarget(target, 0.95D);
                this.mob.setAnimation(ANIM_WALK_SHIELDED);
                return;
            }

            if (distance < 2.7D && this.mob.attackCooldown <= 0) {
                if (this.mob.getRandom().nextFloat() < 0.50F) {
                    this.mob.startSingleAttack();
                } else {
                    this.mob.startJumpAttack();
                }

                return;
            }

            this.mob.orbitTicks++;

            if (this.mob.orbitTicks >= 55 && this.mob.attackCooldown <= 0) {
                this.mob.orbitTicks = 0;

                // Distance here is at most 6, so the range check passes. That leaves a 30% jump
                // and otherwise a pending thrust that walks in to 3.3.
                if (this.mob.getRandom().nextFloat() < 0.30F && distance <= JUMP_ATTACK_RANGE) {
                    this.mob.startJumpAttack();
                } else {
                    this.mob.wantsForcedSingleAttack = true;
                }

                return;
            }

            this.orbitTarget(target, distance, 5.0D, 1.05F, 0.75F);
        }

        /**
         * Shieldless mode: attacks whenever the cooldown is ready within 7 blocks, thrusting 70%
         * of the time when within 3.3 and otherwise jumping. Beyond 5.4 it walks in. Otherwise it
         * circles closer, at 4.2 blocks, with a stronger forward correction than in shielded mode.
         */
        private void tickAggressive(LivingEntity target, double distance) {
            this.mob.setShieldUp(false);

            if (this.mob.isTargetUsingItem(target) && this.mob.attackCooldown <= 0 && distance <= JUMP_ATTACK_RANGE) {
                this.mob.startJumpAttack();
                return;
            }

            if (this.mob.attackCooldown <= 0 && distance <= JUMP_ATTACK_RANGE) {
                boolean canUseSingle = distance <= THRUST_ATTACK_RANGE;

                if (this.mob.getRandom().nextFloat() < 0.70F && canUseSingle) {
                    this.mob.startSingleAttack();
                } else {
                    this.mob.startJumpAttack();
                }

                return;
            }

            if (distance > 5.4D) {
                this.moveTowardTarget(target, 0.95D);
                this.mob.setAnimation(ANIM_IDLE);
                return;
            }

            this.orbitTarget(target, distance, 4.2D, 1.05F, 1.00F);
        }

        private void moveTowardTarget(LivingEntity target, double speed) {
            this.mob.getNavigation().moveTo(target, speed);
        }

        /**
         * Drives the circling by setting velocity directly each tick instead of pathing. When no
         * safe move exists, it walks toward the target through navigation at 0.70. Hitting a block
         * while on ground triggers a jump with at least 0.42 upward speed. The body, head and yaw
         * all snap to face the target.
         */
        private void orbitTarget(LivingEntity target, double distance, double preferredDistance, float strafeSpeedPerTick, float forwardSpeedPerTick) {
            this.mob.getNavigation().stop();

            if (this.mob.getTarget() == null || !this.mob.getTarget().isAlive()) {
                this.mob.getMoveControl().strafe(0.0F, 0.0F);
                this.mob.setZza(0.0F);
                this.mob.setXxa(0.0F);
                this.mob.setAnimation(ANIM_IDLE);
                return;
            }

            Vec3 movement = this.mob.getSafeOrbitMovement(
                target,
                preferredDistance,
                strafeSpeedPerTick,
                forwardSpeedPerTick
            );

            if (movement.lengthSqr() < 0.0001D) {
                this.mob.getMoveControl().strafe(0.0F, 0.0F);
                this.mob.setZza(0.0F);
                this.mob.setXxa(0.0F);
                this.mob.setAnimation(ANIM_WALK_SHIELDED);
                this.moveTowardTarget(target, 0.70D);
                return;
            }

            double verticalSpeed = this.mob.getDeltaMovement().y;

            if (
                this.mob.onGround()
                && !this.mob.level().noCollision(
                    this.mob,
                    this.mob.getBoundingBox().move(movement)
                )
            ) {
                this.mob.getJumpControl().jump();
                verticalSpeed = Math.max(0.42D, verticalSpeed);
            }

            this.mob.setDeltaMovement(movement.x, verticalSpeed, movement.z);
            this.mob.hasImpulse = true;
            this.mob.hurtMarked = true;

            this.mob.setAnimation(sideWalkAnimation(this.mob, target, movement));

            // Saving yRotO before the change keeps the previous yaw for interpolation of the turn.
            this.mob.yRotO = this.mob.getYRot();

            float targetYaw = getYawToward(this.mob, target);

            this.mob.setYRot(targetYaw);
            this.mob.yBodyRot = targetYaw;
            this.mob.yHeadRot = targetYaw;
        }

        /**
         * The right vector uses the same (-z, x) perpendicular as the strafe, so strafeDirection
         * +1 moves right and shows ANIM_WALK_RIGHT. Sideways speed under 0.02 counts as none.
         */
        private int sideWalkAnimation(NetherDraurgSwordEntity mob, LivingEntity target, Vec3 movement) {
            Vec3 toward = target.position().subtract(mob.position());
            Vec3 right = new Vec3(-toward.z, 0.0D, toward.x).normalize();

            double sideways = movement.dot(right);

            if (Math.abs(sideways) < 0.02D) {
                return mob.entityData.get(DATA_shield_up)
                    ? ANIM_WALK_SHIELDED
                    : ANIM_IDLE;
            }

            return sideways > 0.0D ? ANIM_WALK_RIGHT : ANIM_WALK_LEFT;
        }

        /**
         * atan2(dz, dx) in degrees minus 90 converts to entity yaw, where 0 faces +z. A target due
         * +z gives 90 - 90 = 0.
         */
        private float getYawToward(NetherDraurgSwordEntity mob, LivingEntity target) {
            double dx = target.getX() - mob.getX();
            double dz = target.getZ() - mob.getZ();

            return Mth.wrapDegrees(
                (float) (Mth.atan2(dz, dx) * (180.0F / (float) Math.PI)) - 90.0F
            );
        }
    }

    public static void init() {
    }

    /**
     * Base attribute values. ATTACK_DAMAGE 14 is the base for the 0.75 and 1.15 attack
     * multipliers, and FOLLOW_RANGE 24 bounds the target search.
     */
    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.createMobAttributes();

        builder = builder.add(Attributes.MOVEMENT_SPEED, 0.28D);
        builder = builder.add(Attributes.MAX_HEALTH, 30.0D);
        builder = builder.add(Attributes.ARMOR, 10.0D);
        builder = builder.add(Attributes.ATTACK_DAMAGE, 14.0D);
        builder = builder.add(Attributes.FOLLOW_RANGE, 24.0D);
        builder = builder.add(Attributes.KNOCKBACK_RESISTANCE, 0.1D);
        builder = builder.add(Attributes.ATTACK_KNOCKBACK, 0.2D);

        return builder;
    }
}
