/*
 * Runs a mob that fights at range with a charged bow and switches to a rapier when targets come
 * close. Target goals pick the enemy, and CaptainCombatGoal calls tickCombat every tick.
 * tickCombat hands control to a timed action, rapier melee, a draw in progress, or a new decision
 * to draw, swap or reposition. The entity's own tick counts down timers and winds down draws and
 * actions once the target is gone. Server state reaches clients through synced data (animation id,
 * bow charge, aim pitch, animation sample time, rapier flag), which drives the AnimationState
 * fields. Arrows are aimed by searching flight times for a drag-and-gravity launch velocity that
 * leads the target and has a clear path. During a parry stance, hurt is intercepted to parry and
 * then riposte.
 */
package net.welnerio.netherstorm.entity;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.welnerio.netherstorm.entity.ai.WitherKnightPatrolGoal;
import net.welnerio.netherstorm.init.NetherstormModMobEffects;
import net.welnerio.netherstorm.init.NetherstormModSounds;

public final class WitherKnightBowEntity extends Monster {
	/**
	 * Ids stored in DATA_ANIMATION; updateClientAnimations maps each to one AnimationState, and
	 * idle also stays active under walk, run and shooting.
	 */
	public static final int ANIM_IDLE = 0;
	public static final int ANIM_WALK = 1;
	public static final int ANIM_SHOOTING = 2;
	public static final int ANIM_RUN = 3;
	public static final int ANIM_SWAP_TO_RAPIER = 4;
	public static final int ANIM_SWAP_TO_BOW = 5;
	public static final int ANIM_GUARD_LEFT = 6;
	public static final int ANIM_GUARD_RIGHT = 7;
	public static final int ANIM_PARRY_STANCE = 8;
	public static final int ANIM_PARRY = 9;
	public static final int ANIM_RIPOSTE = 10;
	public static final int ANIM_SLASHES = 11;

	/**
	 * Draw length depends on target distance: desiredChargeTicks maps 8..100 blocks linearly onto
	 * 34..90 ticks, and launchSpeedForCharge maps the same tick span onto launch speed. A draw
	 * still unfired at 130 ticks is cancelled.
	 */
	private static final int MIN_DRAW_TICKS = 34;
	private static final int MAX_DRAW_TICKS = 90;
	private static final int MAX_HOLD_TICKS = 130;
	private static final int AIM_SETTLE_TICKS = 6;
	private static final int RELEASE_RECOVERY_TICKS = 13;
	/**
	 * Seconds into the shooting animation, published through DATA_SHOOTING_SAMPLE. The draw
	 * advances the sample up to 1.9; after release it is lerped from 1.95 to the fade end over
	 * RELEASE_RECOVERY_TICKS.
	 */
	private static final float BOW_IN_SECONDS = 1.9F;
	private static final float BOW_RELEASE_SECONDS = 1.95F;
	public static final float SHOOTING_POSE_END_SECONDS = 2.4F;
	public static final float SHOOTING_FADE_END_SECONDS = 2.6F;
	/**
	 * Ticks before the next draw after a completed shot; cancelDraw sets the cooldown to zero
	 * instead.
	 */
	private static final int SHOT_COOLDOWN = 34;
	/**
	 * Closer than MIN_SHOOT_RANGE the knight swaps to the rapier; ORBIT_DISTANCE is the radial
	 * distance moveTactically paths toward.
	 */
	private static final double MIN_SHOOT_RANGE = 8.0D;
	private static final double MAX_SHOOT_RANGE = 100.0D;
	private static final double ORBIT_DISTANCE = 19.0D;
	private static final double RUN_DISTANCE = 10.0D;

	// Arrow drag and gravity used for ballistic prediction.
	private static final double ARROW_DRAG = 0.99D;
	private static final double ARROW_GRAVITY = 0.05D;
	/**
	 * Launch speed in blocks per tick, reached at MIN_DRAW_TICKS and MAX_DRAW_TICKS of draw;
	 * findShotSolution rejects any velocity faster than the speed for the current charge.
	 */
	private static final double MIN_LAUNCH_SPEED = 1.7D;
	private static final double MAX_LAUNCH_SPEED = 4.1D;

	public static final float SWAP_ANIMATION_SPEED = 1.5F;
	/**
	 * The swap action flips DATA_RAPIER_DRAWN when actionTick reaches these lengths. The rapier
	 * goes back to the bow after the target stays beyond 14 blocks for 40 consecutive rapier
	 * ticks.
	 */
	private static final int SWAP_TO_RAPIER_TICKS = 29;
	private static final int SWAP_TO_BOW_TICKS = 27;
	private static final double BOW_RETURN_DISTANCE = 14.0D;
	private static final int BOW_RETURN_TICKS = 40;

	/**
	 * Rapier spacing: circle holds about 3 blocks (±0.4), and tickRapier walks in beyond 4.5
	 * blocks and runs beyond 8.
	 */
	private static final double RAPIER_ORBIT_DISTANCE = 3.0D;
	private static final double RAPIER_ENGAGE_DISTANCE = 4.5D;
	private static final double RAPIER_RUN_DISTANCE = 8.0D;
	private static final double WALK_SPEED = 1.2D;
	private static final double RUN_SPEED = 1.65D;

	/**
	 * Two slash hits land at action ticks 12 and 31 of 52. Each follows a 3-tick lunge totalling
	 * 0.8 blocks, and each hit deals half of ATTACK_DAMAGE.
	 */
	private static final int SLASHES_TICKS = 52;
	private static final int FIRST_SLASH_TICK = 12;
	private static final int SECOND_SLASH_TICK = 31;
	private static final int SLASH_LUNGE_TICKS = 3;
	private static final double SLASH_LUNGE = 0.8D;
	private static final double SLASH_REACH = 3.2D;
	private static final double SLASH_START_RANGE = 3.4D;
	private static final float SLASH_DAMAGE_SCALE = 0.5F;
	/**
	 * Parry stance is picked with a 35% chance and lasts 40 to 70 ticks. A parry holds for 10
	 * ticks, then a 28-tick riposte lunges from tick 7 and strikes at tick 10 for 1.2 times
	 * ATTACK_DAMAGE.
	 */
	private static final float PARRY_STANCE_CHANCE = 0.35F;
	private static final int PARRY_STANCE_MIN_TICKS = 40;
	private static final int PARRY_STANCE_EXTRA_TICKS = 31;
	public static final int PARRY_TICKS = 10;
	private static final int RIPOSTE_TICKS = 28;
	private static final int RIPOSTE_HIT_TICK = 10;
	private static final int RIPOSTE_LUNGE_START_TICK = 6;
	private static final double RIPOSTE_LUNGE = 1.2D;
	private static final double RIPOSTE_REACH = 4.5D;
	private static final float RIPOSTE_DAMAGE_SCALE = 1.2F;
	private static final int PARRY_STUN_TICKS = 25;

	/**
	 * Codes for the timed action in progress (action) and for the melee move chosen before
	 * reaching range (plannedMove); zero means none in both.
	 */
	private static final int ACTION_NONE = 0;
	private static final int ACTION_SWAP_TO_RAPIER = 1;
	private static final int ACTION_SWAP_TO_BOW = 2;
	private static final int ACTION_PARRY_STANCE = 3;
	private static final int ACTION_PARRY = 4;
	private static final int ACTION_RIPOSTE = 5;
	private static final int ACTION_SLASHES = 6;
	private static final int PLAN_NONE = 0;
	private static final int PLAN_SLASHES = 1;
	private static final int PLAN_PARRY_STANCE = 2;

	/**
	 * The current ANIM_* id, synced to clients.
	 */
	private static final EntityDataAccessor<Integer> DATA_ANIMATION = SynchedEntityData.defineId(
			WitherKnightBowEntity.class, EntityDataSerializers.INT
	);
	/**
	 * Bow charge level, kept to 0..3 by setBowState.
	 */
	private static final EntityDataAccessor<Integer> DATA_BOW_STATE = SynchedEntityData.defineId(
			WitherKnightBowEntity.class, EntityDataSerializers.INT
	);
	/**
	 * Aim pitch in degrees, clamped to -75..65 wherever it is set; negative values aim upward.
	 */
	private static final EntityDataAccessor<Float> DATA_AIM_PITCH = SynchedEntityData.defineId(
			WitherKnightBowEntity.class, EntityDataSerializers.FLOAT
	);
	/**
	 * Playback position in seconds for the shooting animation, set tick by tick on the server.
	 */
	private static final EntityDataAccessor<Float> DATA_SHOOTING_SAMPLE = SynchedEntityData.defineId(
			WitherKnightBowEntity.class, EntityDataSerializers.FLOAT
	);
	private static final EntityDataAccessor<Boolean> DATA_RAPIER_DRAWN = SynchedEntityData.defineId(
			WitherKnightBowEntity.class, EntityDataSerializers.BOOLEAN
	);

	/**
	 * Client-side playback states, started and stopped from DATA_ANIMATION by
	 * updateClientAnimations.
	 */
	public final AnimationState idleAnimationState = new AnimationState();
	public final AnimationState walkAnimationState = new AnimationState();
	public final AnimationState runAnimationState = new AnimationState();
	public final AnimationState shootingAnimationState = new AnimationState();
	public final AnimationState swapToRapierAnimationState = new AnimationState();
	public final AnimationState swapToBowAnimationState = new AnimationState();
	public final AnimationState guardLeftAnimationState = new AnimationState();
	public final AnimationState guardRightAnimationState = new AnimationState();
	public final AnimationState parryStanceAnimationState = new AnimationState();
	public final AnimationState parryAnimationState = new AnimationState();
	public final AnimationState riposteAnimationState = new AnimationState();
	public final AnimationState slashesAnimationState = new AnimationState();

	/**
	 * Zero means no draw is in progress; startDraw sets it to 1 and tickDraw counts it up.
	 */
	private int drawTicks;
	private int shotCooldown;
	/**
	 * Either +1 or -1; sets the sideways direction for both the ranged orbit and the rapier
	 * circling.
	 */
	private int orbitDirection = 1;
	private int orbitRefreshTicks;
	private int alertedTargetTicks;
	/**
	 * Target forced by alertTo; kept while alertedTargetTicks counts down and the entity stays
	 * alive within 100 blocks.
	 */
	@Nullable private LivingEntity alertedTarget;
	@Nullable private ShotSolution lockedShot;
	private float lockedAimYaw;
	private float lockedAimPitch;
	/**
	 * -1 means no aim lock yet; otherwise it holds the ticks left before release.
	 */
	private int aimSettleTicks = -1;
	private int releaseRecoveryTicks;
	/**
	 * Set once the arrow leaves; the draw then only plays its release recovery before finishDraw.
	 */
	private boolean firedThisDraw;
	private boolean running;

	/**
	 * ACTION_* code; while it is non-zero, tickAction runs each tick and the bow and rapier logic
	 * is skipped.
	 */
	private int action;
	private int actionTick;
	private int actionLength;
	/**
	 * PLAN_* code chosen once the melee delay expires and used up when its start distance is
	 * reached.
	 */
	private int plannedMove;
	private int meleeDelayTicks;
	/**
	 * Consecutive rapier ticks spent beyond BOW_RETURN_DISTANCE.
	 */
	private int farTicks;
	private int strafeChangeCooldown;
	/**
	 * Yaw in degrees held by holdLockedYaw during parry, riposte and slashes; lockedForward also
	 * uses it for lunges and the slash cone.
	 */
	private float lockedAttackYaw;
	/**
	 * The attacker that triggered the parry; carried into the riposte and cleared by endAction.
	 */
	@Nullable private LivingEntity parriedEntity;

	public WitherKnightBowEntity(EntityType<? extends WitherKnightBowEntity> type, Level world) {
		super(type, world);
		// Movement turns are capped by SmoothKnightMoveControl; a step height of 1.1 lets it walk
		// up full blocks.
		this.moveControl = new SmoothKnightMoveControl(this);
		this.getAttribute(Attributes.STEP_HEIGHT).setBaseValue(1.1F);
		this.xpReward = 24;
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Follow range equals MAX_SHOOT_RANGE, so target tracking reaches as far as shots can.
		return Mob.createMobAttributes()
				.add(Attributes.MAX_HEALTH, 40.0D)
				.add(Attributes.ARMOR, 16.0D)
				.add(Attributes.ARMOR_TOUGHNESS, 8.0D)
				.add(Attributes.KNOCKBACK_RESISTANCE, 0.4D)
				.add(Attributes.ATTACK_DAMAGE, 22.0D)
				.add(Attributes.MOVEMENT_SPEED, 0.25D)
				.add(Attributes.FOLLOW_RANGE, MAX_SHOOT_RANGE);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		// Each synced value starts neutral: idle, no charge, level aim, no animation sample and
		// the bow in hand.
		builder.define(DATA_ANIMATION, ANIM_IDLE);
		builder.define(DATA_BOW_STATE, 0);
		builder.define(DATA_AIM_PITCH, 0.0F);
		builder.define(DATA_SHOOTING_SAMPLE, 0.0F);
		builder.define(DATA_RAPIER_DRAWN, false);
	}

	@Override
	protected void registerGoals() {
		// Lower numbers win. The combat goal at 1 claims movement and look, so the patrol goal at
		// 5 is kept from running while a target is set.
		this.goalSelector.addGoal(0, new FloatGoal(this));
		this.goalSelector.addGoal(1, new CaptainCombatGoal());
		this.goalSelector.addGoal(5, new WitherKnightPatrolGoal(this, 0.88D));
		// Target goals in priority order: a forced alert, retaliation, players within 16 blocks
		// even when unseen, then visible players, iron golems, piglins and hoglins within 48
		// blocks.
		this.targetSelector.addGoal(0, new AlertedTargetGoal());
		this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
		this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(
				this, Player.class, 5, false, false,
				target -> target.distanceToSqr(this) <= 16.0D * 16.0D));
		this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(
				this, Player.class, 8, true, false,
				target -> target.distanceToSqr(this) <= 48.0D * 48.0D));
		this.targetSelector.addGoal(4, new NearestAttackableTargetGoal<>(
				this, IronGolem.class, 10, true, false,
				target -> target.distanceToSqr(this) <= 48.0D * 48.0D));
		this.targetSelector.addGoal(5, new NearestAttackableTargetGoal<>(
				this, AbstractPiglin.class, 10, true, false,
				target -> target.distanceToSqr(this) <= 48.0D * 48.0D));
		this.targetSelector.addGoal(6, new NearestAttackableTargetGoal<>(
				this, Hoglin.class, 10, true, false,
				target -> target.distanceToSqr(this) <= 48.0D * 48.0D));
	}

	@Override
	public void tick() {
		super.tick();
		// Clients only mirror the synced animation id; every decision below runs on the server.
		if (this.level().isClientSide()) {
			this.updateClientAnimations();
			return;
		}

		// These timers count down once per server tick, whatever the knight is doing.
		if (this.shotCooldown > 0) {
			this.shotCooldown--;
		}
		if (this.orbitRefreshTicks > 0) {
			this.orbitRefreshTicks--;
		}
		if (this.meleeDelayTicks > 0) {
			this.meleeDelayTicks--;
		}
		if (this.strafeChangeCooldown > 0) {
			this.strafeChangeCooldown--;
		}
		// An alert lapses when its ticks run out, or as soon as the entity dies or moves beyond
		// 100 blocks.
		if (this.alertedTargetTicks > 0) {
			this.alertedTargetTicks--;
			if (this.alertedTarget == null || !this.alertedTarget.isAlive() || this.distanceToSqr(this.alertedTarget) > 100.0D * 100.0D) {
				this.clearAlert();
			}
		} else {
			this.clearAlert();
		}

		// Combat against a live target runs from CaptainCombatGoal; these branches only wind
		// things down without one. A fired draw finishes its recovery, and an action plays out
		// with no target. With no draw, a rapier knight swaps back to the bow and a bow knight
		// goes to walk or idle. An unfired draw gets none of these branches and is cancelled by
		// the goal's stop.
		LivingEntity target = this.getTarget();
		if (this.drawTicks > 0 && this.firedThisDraw && (target == null || !target.isAlive())) {
			this.tickDraw(null);
		} else if (this.action != ACTION_NONE && (target == null || !target.isAlive())) {
			this.tickAction(null);
		} else if (target == null && this.drawTicks == 0) {
			if (this.isRapierDrawn()) {
				this.startAction(ACTION_SWAP_TO_BOW, SWAP_TO_BOW_TICKS, ANIM_SWAP_TO_BOW);
			} else {
				this.running = false;
				this.setAnimation(this.isMoving() ? ANIM_WALK : ANIM_IDLE);
			}
		}
	}

	private void updateClientAnimations() {
		int animation = this.entityData.get(DATA_ANIMATION);
		// Idle is kept active through walk, run and shooting, so it is not restarted when the
		// knight moves between them.
		this.idleAnimationState.animateWhen(animation == ANIM_IDLE || animation == ANIM_WALK || animation == ANIM_RUN || animation == ANIM_SHOOTING, this.tickCount);
		this.walkAnimationState.animateWhen(animation == ANIM_WALK, this.tickCount);
		this.runAnimationState.animateWhen(animation == ANIM_RUN, this.tickCount);
		this.shootingAnimationState.animateWhen(animation == ANIM_SHOOTING, this.tickCount);
		this.swapToRapierAnimationState.animateWhen(animation == ANIM_SWAP_TO_RAPIER, this.tickCount);
		this.swapToBowAnimationState.animateWhen(animation == ANIM_SWAP_TO_BOW, this.tickCount);
		this.guardLeftAnimationState.animateWhen(animation == ANIM_GUARD_LEFT, this.tickCount);
		this.guardRightAnimationState.animateWhen(animation == ANIM_GUARD_RIGHT, this.tickCount);
		this.parryStanceAnimationState.animateWhen(animation == ANIM_PARRY_STANCE, this.tickCount);
		this.parryAnimationState.animateWhen(animation == ANIM_PARRY, this.tickCount);
		this.riposteAnimationState.animateWhen(animation == ANIM_RIPOSTE, this.tickCount);
		this.slashesAnimationState.animateWhen(animation == ANIM_SLASHES, this.tickCount);
	}

	@Override
	public void onSyncedDataUpdated(EntityDataAccessor<?> data) {
		super.onSyncedDataUpdated(data);
		// Reacting to the sync event starts the new animation as soon as the id arrives, rather
		// than at the next client tick.
		if (DATA_ANIMATION.equals(data) && this.level().isClientSide()) {
			this.updateClientAnimations();
		}
	}

	public int getAnimationId() {
		return this.entityData.get(DATA_ANIMATION);
	}

	public int getBowState() {
		return this.entityData.get(DATA_BOW_STATE);
	}

	public float getAimPitch() {
		return this.entityData.get(DATA_AIM_PITCH);
	}

	public float getShootingSampleSeconds() {
		return this.entityData.get(DATA_SHOOTING_SAMPLE);
	}

	public boolean isRapierDrawn() {
		return this.entityData.get(DATA_RAPIER_DRAWN);
	}

	private void setBowState(int state) {
		// tickDraw computes 1 + (drawTicks - 26) / 3, which passes 3 at 35 ticks, so this clamp
		// caps the level.
		this.entityData.set(DATA_BOW_STATE, Mth.clamp(state, 0, 3));
	}

	private void setAnimation(int animation) {
		if (this.entityData.get(DATA_ANIMATION) != animation) {
			this.entityData.set(DATA_ANIMATION, animation);
		}
	}

	/** Makes this knight target the given entity for the next 600 ticks. */
	public void alertTo(@Nullable LivingEntity target) {
		// Rejects null or dead entities, allies, and undead unless isOwnedEnemy holds for them. A
		// valid call restarts the timer, even for the same target.
		if (target == null || !target.isAlive()
				|| target.getType().is(EntityTypeTags.UNDEAD)
					&& !this.isOwnedEnemy(target)
				|| this.isAlliedTo(target)) {
			return;
		}
		this.alertedTarget = target;
		this.alertedTargetTicks = 600;
		this.setTarget(target);
	}

	private void clearAlert() {
		this.alertedTarget = null;
		this.alertedTargetTicks = 0;
	}

	private boolean isMoving() {
		// Counts as moving while a path is active, a move target is pending, or horizontal speed
		// exceeds about 0.003 blocks per tick (1e-5 squared).
		return this.getNavigation().isInProgress() || this.getMoveControl().hasWanted()
				|| this.getDeltaMovement().horizontalDistanceSqr() > 1.0E-5D;
	}

	private int movementAnimation() {
		if (!this.isMoving()) {
			return ANIM_IDLE;
		}
		return this.running ? ANIM_RUN : ANIM_WALK;
	}

	private boolean canFight(LivingEntity target) {
		// Uses the same undead exception as alertTo; creative and spectator players are never
		// fought.
		return target.isAlive()
				&& !this.isAlliedTo(target)
				&& (!target.getType().is(EntityTypeTags.UNDEAD)
					|| this.isOwnedEnemy(target))
				&& (!(target instanceof Player player)
					|| !player.isSpectator() && !player.isCreative());
	}

	private static boolean isOwnedEnemy(LivingEntity target) {
		// True only for entities implementing OwnedCombatTargetAccess whose flag method returns
		// true.
		return target instanceof OwnedCombatTargetAccess owned
				&& owned.netherstorm$isPlayerOwnedCombatant();
	}

	private void tickCombat(LivingEntity target) {
		// Losing the target (unfightable or beyond 100 blocks) lets a running action finish with
		// no target; otherwise the target is dropped, any draw cancelled and the action state
		// cleared.
		if (!this.canFight(target) || this.distanceToSqr(target) > 100.0D * 100.0D) {
			if (this.action != ACTION_NONE) {
				this.tickAction(null);
			} else {
				this.setTarget(null);
				this.cancelDraw();
				this.endAction();
			}
			return;
		}

		// The order matters: a running action comes first, then rapier melee, then a draw in
		// progress, and only then a new decision. Because of this, a swap or draw is not cut short
		// by movement.
		if (this.action != ACTION_NONE) {
			this.tickAction(target);
			return;
		}
		if (this.isRapierDrawn()) {
			this.tickRapier(target);
			return;
		}
		if (this.drawTicks > 0) {
			this.tickDraw(target);
			return;
		}

		double distance = this.distanceTo(target);
		// Closer than 8 blocks the bow is put away. Otherwise a shot starts whenever the cooldown
		// is spent, and the knight moves only between shots.
		if (distance < MIN_SHOOT_RANGE) {
			this.startAction(ACTION_SWAP_TO_RAPIER, SWAP_TO_RAPIER_TICKS, ANIM_SWAP_TO_RAPIER);
			return;
		}
		if (this.shotCooldown <= 0) {
			this.startDraw();
			return;
		}
		this.moveTactically(target, distance);
	}

	private void startDraw() {
		// drawTicks = 1 marks the draw as active. The knight stops and plays the shooting
		// animation, with the sample starting at 0.05 s.
		this.drawTicks = 1;
		this.firedThisDraw = false;
		this.lockedShot = null;
		this.lockedAimYaw = this.getYRot();
		this.lockedAimPitch = 0.0F;
		this.aimSettleTicks = -1;
		this.releaseRecoveryTicks = 0;
		this.running = false;
		this.entityData.set(DATA_AIM_PITCH, 0.0F);
		this.entityData.set(DATA_SHOOTING_SAMPLE, 0.05F);
		this.setBowState(0);
		this.getNavigation().stop();
		this.freezeHorizontalMovement();
		this.setAnimation(ANIM_SHOOTING);
	}

	private void tickDraw(@Nullable LivingEntity target) {
		// Drawing roots the knight in place every tick, both while aiming and during recovery.
		this.getNavigation().stop();
		this.freezeHorizontalMovement();
		this.setAnimation(ANIM_SHOOTING);

		// After release only the recovery runs: 13 ticks moving the sample from 1.95 to 2.6
		// seconds, then finishDraw sets the shot cooldown. This branch never reads the target,
		// which is why tick() can pass null.
		if (this.firedThisDraw) {
			this.releaseRecoveryTicks++;
			float recovery = Mth.clamp(this.releaseRecoveryTicks / (float) RELEASE_RECOVERY_TICKS, 0.0F, 1.0F);
			this.entityData.set(DATA_SHOOTING_SAMPLE,
					Mth.lerp(recovery, BOW_RELEASE_SECONDS, SHOOTING_FADE_END_SECONDS));
			this.setBowState(0);
			if (this.releaseRecoveryTicks >= RELEASE_RECOVERY_TICKS) {
				this.finishDraw();
			}
			return;
		}

		this.drawTicks++;
		// Animation time follows the draw at 20 ticks per second and holds at 1.9 s from tick 38
		// on.
		this.entityData.set(DATA_SHOOTING_SAMPLE,
				Math.min(BOW_IN_SECONDS, this.drawTicks / 20.0F));
		// Before any lock the knight turns up to 12 degrees per tick toward the target and syncs
		// the pitch toward its eyes. Once locked, faceLockedShot takes over.
		if (this.lockedShot == null) {
			this.faceEntity(target, 12.0F);
			this.getLookControl().setLookAt(target, 30.0F, 30.0F);
			Vec3 direction = target.getEyePosition().subtract(this.getArrowStart());
			this.entityData.set(DATA_AIM_PITCH, Mth.clamp(pitchFromVelocity(direction), -75.0F, 65.0F));
		}

		// Level 0 until tick 26, then one step every 3 ticks: tick 26 gives 1, 29 gives 2, 32
		// gives 3, and higher values are clamped to 3.
		int chargeLevel = this.drawTicks < 26
				? 0
				: 1 + (this.drawTicks - 26) / 3;
		this.setBowState(chargeLevel);

		// Release waits until the draw reaches the distance-based charge. At 54 blocks, ratio (54
		// - 8) / 92 = 0.5 gives 62 ticks, and at that charge the launch speed is 1.7 + 0.5 × 2.4 =
		// 2.9 blocks per tick.
		int desiredDraw = this.desiredChargeTicks(this.distanceTo(target));
		if (this.drawTicks >= desiredDraw) {
			double launchSpeed = this.launchSpeedForCharge(this.drawTicks);
			// The lead time passed to the solver is the settle time still to wait: 6 on the first
			// solve, then the current counter. This keeps the predicted target position in step
			// with the release tick.
			int launchDelay = this.aimSettleTicks < 0
					? AIM_SETTLE_TICKS
					: this.aimSettleTicks;
			// The solution is recomputed every tick once the charge is reached, so the lock
			// follows the target. The first success starts a 6-tick settle, the next six ticks
			// count it down from 6 to 0, and the arrow fires on the seventh consecutive tick with
			// a solution. Any tick without a solution drops the lock and restarts the settle.
			ShotSolution solution = this.findShotSolution(target, launchSpeed, launchDelay);
			if (solution != null) {
				this.lockAim(solution);
				if (this.aimSettleTicks < 0) {
					this.aimSettleTicks = AIM_SETTLE_TICKS;
				} else {
					this.aimSettleTicks--;
				}

				// Turn toward the locked solution and release once the aim has settled.
				this.faceLockedShot(24.0F);
				if (this.aimSettleTicks <= 0) {
					this.fireArrow(solution);
					this.firedThisDraw = true;
					this.releaseRecoveryTicks = 0;
					this.setBowState(0);
				}
			} else {
				this.aimSettleTicks = -1;
				this.lockedShot = null;
			}
		}
		// A draw that never finds a clear shot is dropped at 130 ticks. cancelDraw leaves no
		// cooldown, so the next combat tick can start a fresh draw.
		if (!this.firedThisDraw && this.drawTicks >= MAX_HOLD_TICKS) {
			this.cancelDraw();
		}
	}

	private void finishDraw() {
		// Unlike cancelDraw, a finished shot imposes SHOT_COOLDOWN before the next draw.
		this.drawTicks = 0;
		this.firedThisDraw = false;
		this.lockedShot = null;
		this.aimSettleTicks = -1;
		this.releaseRecoveryTicks = 0;
		this.shotCooldown = SHOT_COOLDOWN;
		this.entityData.set(DATA_AIM_PITCH, 0.0F);
		this.entityData.set(DATA_SHOOTING_SAMPLE, 0.0F);
		this.setBowState(0);
		this.setAnimation(ANIM_IDLE);
	}

	private void cancelDraw() {
		// Returns at once when no draw is active, so callers such as startAction and the goal's
		// stop can call it unconditionally.
		if (this.drawTicks == 0) {
			return;
		}
		this.drawTicks = 0;
		this.firedThisDraw = false;
		this.lockedShot = null;
		this.aimSettleTicks = -1;
		this.releaseRecoveryTicks = 0;
		this.shotCooldown = 0;
		this.entityData.set(DATA_AIM_PITCH, 0.0F);
		this.entityData.set(DATA_SHOOTING_SAMPLE, 0.0F);
		this.setBowState(0);
		this.setAnimation(this.isMoving() ? ANIM_WALK : ANIM_IDLE);
	}

	private void freezeHorizontalMovement() {
		Vec3 motion = this.getDeltaMovement();
		// Vertical speed is kept, so falling still works; zeroing xxa and zza also stops
		// input-driven walking.
		this.setDeltaMovement(0.0D, motion.y, 0.0D);
		this.setXxa(0.0F);
		this.setZza(0.0F);
	}

	private void fireArrow(ShotSolution shot) {
		// The arrow starts at the same point the solver used and takes the solved per-tick
		// velocity directly. Its rotation is derived from that velocity and copied into the
		// previous-tick fields, so interpolation starts from the same angle.
		GreatWitherArrowEntity arrow = new GreatWitherArrowEntity(this.level(), this);
		Vec3 start = this.getArrowStart();
		arrow.setPos(start.x, start.y, start.z);
		arrow.setDeltaMovement(shot.velocity());
		arrow.setXRot((float) (Mth.atan2(shot.velocity().y, Math.sqrt(
				shot.velocity().x * shot.velocity().x + shot.velocity().z * shot.velocity().z
		)) * Mth.RAD_TO_DEG));
		arrow.setYRot((float) (Mth.atan2(shot.velocity().x, shot.velocity().z) * Mth.RAD_TO_DEG));
		arrow.xRotO = arrow.getXRot();
		arrow.yRotO = arrow.getYRot();
		arrow.hasImpulse = true;
		this.level().addFreshEntity(arrow);
		this.playSound(SoundEvents.CROSSBOW_SHOOT, 1.35F, 0.55F + this.random.nextFloat() * 0.08F);
	}

	private int desiredChargeTicks(double distance) {
		// Distance 8..100 maps linearly onto 34..90 ticks and is clamped at both ends: 8 blocks or
		// less gives 34, 100 or more gives 90.
		float ratio = Mth.clamp((float) ((distance - MIN_SHOOT_RANGE) / (MAX_SHOOT_RANGE - MIN_SHOOT_RANGE)), 0.0F, 1.0F);
		return Mth.floor(Mth.lerp(ratio, (float) MIN_DRAW_TICKS, (float) MAX_DRAW_TICKS));
	}

	private double launchSpeedForCharge(int drawTicks) {
		// Draw ticks 34..90 map onto 1.7..4.1 blocks per tick. Release only happens at or after
		// desiredChargeTicks, which is never below 34.
		float ratio = Mth.clamp((drawTicks - MIN_DRAW_TICKS) / (float) (MAX_DRAW_TICKS - MIN_DRAW_TICKS), 0.0F, 1.0F);
		return Mth.lerp(ratio, MIN_LAUNCH_SPEED, MAX_LAUNCH_SPEED);
	}

	private void lockAim(ShotSolution solution) {
		// Yaw and clamped pitch are stored for faceLockedShot, and the pitch is also synced
		// through DATA_AIM_PITCH.
		this.lockedShot = solution;
		this.lockedAimYaw = yawFromVelocity(solution.velocity());
		this.lockedAimPitch = Mth.clamp(pitchFromVelocity(solution.velocity()), -75.0F, 65.0F);
		this.entityData.set(DATA_AIM_PITCH, this.lockedAimPitch);
	}

	@Nullable
	private ShotSolution findShotSolution(LivingEntity target, double maxSpeed, int launchDelayTicks) {
		Vec3 start = this.getArrowStart();
		// Target velocity is assumed constant and capped to length 1 before being extrapolated.
		Vec3 estimatedVelocity = target.getDeltaMovement();
		if (estimatedVelocity.lengthSqr() > 1.0D) {
			estimatedVelocity = estimatedVelocity.normalize();
		}

		// The search starts at the straight-line travel time at full speed, clamped to 3..72
		// ticks; for example 30 blocks at 2.9 gives ceil(10.3) = 11. Longer flight times mean
		// lower horizontal speed and a higher arc, and the first time that fits the speed and a
		// clear path wins.
		int minimum = Mth.clamp((int) Math.ceil(Math.sqrt(this.distanceToSqr(target)) / maxSpeed), 3, 72);
		for (int flightTicks = minimum; flightTicks <= 80; flightTicks++) {
			double decayPerTick = Math.pow(ARROW_DRAG, flightTicks);
			// For n ticks, drag = 1 + 0.99 + ... + 0.99^(n-1), the distance a unit velocity covers
			// while decaying by 0.99 per tick. Horizontal speed is displacement divided by drag.
			// Vertical speed also makes up the gravity drop g / (1 - d) × (n - drag). This exactly
			// inverts the step rule in isTrajectoryClear: move, then scale by 0.99 and subtract
			// 0.05.
			double drag = (1.0D - decayPerTick) / (1.0D - ARROW_DRAG);
			// The aim point is 0.15 above the target's eyes, moved along the estimated velocity
			// for the settle delay plus the flight time.
			Vec3 futureTarget = target.getEyePosition()
					.add(0.0D, 0.15D, 0.0D)
					.add(estimatedVelocity.scale(launchDelayTicks + flightTicks));
			Vec3 delta = futureTarget.subtract(start);
			double velocityX = delta.x / drag;
			double velocityZ = delta.z / drag;
			double velocityY = (delta.y + ARROW_GRAVITY / (1.0D - ARROW_DRAG) * (flightTicks - drag)) / drag;
			Vec3 launchVelocity = new Vec3(velocityX, velocityY, velocityZ);
			// A candidate needs at most the charged speed, at least 0.35 blocks per tick
			// horizontally, and a clear path; if none is found up to 80 ticks, the method returns
			// null.
			if (launchVelocity.length() <= maxSpeed && launchVelocity.horizontalDistance() >= 0.35D
					&& this.isTrajectoryClear(start, launchVelocity, flightTicks)) {
				return new ShotSolution(launchVelocity, flightTicks);
			}
		}
		return null;
	}

	private boolean isTrajectoryClear(Vec3 start, Vec3 velocity, int ticks) {
		// Replays the same tick-by-tick motion the launch velocity was solved for and checks each
		// tick's segment against blocks.
		Vec3 point = start;
		Vec3 step = velocity;
		for (int tick = 0; tick < ticks; tick++) {
			Vec3 next = point.add(step);
			if (!this.isWideSegmentClear(point, next)) {
				return false;
			}
			point = next;
			step = step.scale(ARROW_DRAG).add(0.0D, -ARROW_GRAVITY, 0.0D);
		}
		return true;
	}

	private boolean isWideSegmentClear(Vec3 start, Vec3 end) {
		// Tests a thick beam: the centre line plus copies shifted 0.28 sideways each way and 0.24
		// up and down. A block collider hit on any ray fails the segment, and fluids are ignored.
		// For a purely vertical segment the sideways copies fall onto the centre line.
		Vec3 horizontal = end.subtract(start).multiply(1.0D, 0.0D, 1.0D);
		Vec3 side = horizontal.lengthSqr() < 1.0E-6D
				? Vec3.ZERO
				: new Vec3(-horizontal.z, 0.0D, horizontal.x).normalize().scale(0.28D);
		Vec3[] offsets = {
				Vec3.ZERO,
				side,
				side.scale(-1.0D),
				new Vec3(0.0D, 0.24D, 0.0D),
				new Vec3(0.0D, -0.24D, 0.0D)
		};
		for (Vec3 offset : offsets) {
			HitResult result = this.level().clip(new ClipContext(
					start.add(offset), end.add(offset),
					ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this
			));
			if (result.getType() != HitResult.Type.MISS) {
				return false;
			}
		}
		return true;
	}

	private Vec3 getArrowStart() {
		// Shots start 0.08 above the eyes; the aim solver and fireArrow both use this point.
		return this.getEyePosition().add(0.0D, 0.08D, 0.0D);
	}

	private void moveTactically(LivingEntity target, double distance) {
		this.getLookControl().setLookAt(target, 30.0F, 30.0F);
		// Within 11 blocks the knight walks to a point 8 blocks straight away from the target.
		if (distance < MIN_SHOOT_RANGE + 3.0D) {
			Vec3 away = this.position().subtract(target.position()).multiply(1.0D, 0.0D, 1.0D);
			if (away.lengthSqr() > 1.0E-5D) {
				Vec3 desired = this.position().add(away.normalize().scale(8.0D));
				this.running = false;
				this.getNavigation().moveTo(desired.x, desired.y, desired.z, WALK_SPEED);
			}
		} else if (this.orbitRefreshTicks <= 0 || !this.getNavigation().isInProgress()) {
			if (this.random.nextInt(5) == 0) {
				this.orbitDirection *= -1;
			}
			this.orbitRefreshTicks = 18 + this.random.nextInt(14);
			Vec3 radial = this.position().subtract(target.position()).multiply(1.0D, 0.0D, 1.0D);
			// Standing on the target's exact column gives no bearing, so +X is used instead.
			if (radial.lengthSqr() < 1.0E-5D) {
				radial = new Vec3(1.0D, 0.0D, 0.0D);
			}
			radial = radial.normalize();
			Vec3 tangent = new Vec3(-radial.z, 0.0D, radial.x).scale(this.orbitDirection);
			Vec3 desired = target.position().add(radial.scale(ORBIT_DISTANCE)).add(tangent.scale(7.0D));
			this.running = this.distanceToSqr(desired) > 10.0D * 10.0D;
			this.getNavigation().moveTo(desired.x, desired.y, desired.z, this.running ? RUN_SPEED : 1.05D);
		}
		this.setAnimation(this.movementAnimation());
	}

	private void faceLockedShot(float maxBodyTurn) {
		// maxBodyTurn is the limit given to rotateIfNecessary for both yaw and pitch. Body and
		// head take the same yaw, so the facing matches the locked shot.
		this.setYRot(Mth.rotateIfNecessary(this.getYRot(), this.lockedAimYaw, maxBodyTurn));
		this.setXRot(Mth.rotateIfNecessary(this.getXRot(), this.lockedAimPitch, maxBodyTurn));
		this.yBodyRot = this.getYRot();
		this.yHeadRot = this.getYRot();
		this.yHeadRotO = this.yHeadRot;
	}

	/**
	 * Yaw 0 faces +Z: velocity (0, 0, 1) gives atan2(1, 0) = 90, minus 90 = 0, matching
	 * lockedForward.
	 */
	private static float yawFromVelocity(Vec3 velocity) {
		return (float) (Mth.atan2(velocity.z, velocity.x) * Mth.RAD_TO_DEG) - 90.0F;
	}

	/**
	 * Negated because positive pitch looks down: velocity (1, 1, 0) gives -45.
	 */
	private static float pitchFromVelocity(Vec3 velocity) {
		return (float) (-(Mth.atan2(velocity.y, velocity.horizontalDistance()) * Mth.RAD_TO_DEG));
	}

	private void tickRapier(LivingEntity target) {
		double distance = this.distanceTo(target);
		// The counter resets whenever the target comes back within 14 blocks, so only 40
		// uninterrupted far ticks return the knight to the bow.
		this.farTicks = distance > BOW_RETURN_DISTANCE ? this.farTicks + 1 : 0;
		if (this.farTicks >= BOW_RETURN_TICKS) {
			this.startAction(ACTION_SWAP_TO_BOW, SWAP_TO_BOW_TICKS, ANIM_SWAP_TO_BOW);
			return;
		}

		this.getLookControl().setLookAt(target, 30.0F, 30.0F);
		this.faceEntity(target, 10.0F);
		// A plan is chosen only after the melee delay from the last action ends, and is kept until
		// its range is reached.
		if (this.meleeDelayTicks <= 0 && this.plannedMove == PLAN_NONE) {
			this.plannedMove = this.random.nextFloat() < PARRY_STANCE_CHANCE
					? PLAN_PARRY_STANCE : PLAN_SLASHES;
		}

		// Parry stance may start up to 5.5 blocks away. Slashes need 3.4 blocks and line of sight,
		// and their yaw is locked when they start.
		if (this.plannedMove == PLAN_PARRY_STANCE && distance <= RAPIER_ENGAGE_DISTANCE + 1.0D) {
			this.plannedMove = PLAN_NONE;
			this.startAction(ACTION_PARRY_STANCE, PARRY_STANCE_MIN_TICKS + this.random.nextInt(PARRY_STANCE_EXTRA_TICKS), ANIM_PARRY_STANCE);
			return;
		}
		if (this.plannedMove == PLAN_SLASHES && distance <= SLASH_START_RANGE
				&& this.getSensing().hasLineOfSight(target)) {
			this.plannedMove = PLAN_NONE;
			this.lockedAttackYaw = this.yawToward(target);
			this.startAction(ACTION_SLASHES, SLASHES_TICKS, ANIM_SLASHES);
			return;
		}

		// Beyond 4.5 blocks, or with slashes planned but not yet in range, the knight paths
		// straight at the target and runs past 8 blocks.
		if (distance > RAPIER_ENGAGE_DISTANCE || this.plannedMove == PLAN_SLASHES) {
			this.running = distance > RAPIER_RUN_DISTANCE;
			this.getNavigation().moveTo(target, this.running ? RUN_SPEED : WALK_SPEED);
			this.setAnimation(this.movementAnimation());
			return;
		}

		// In engagement range with nothing to start, it circles; every 30..69 ticks there is a 35%
		// chance to reverse direction.
		this.running = false;
		if (this.strafeChangeCooldown <= 0) {
			if (this.random.nextFloat() < 0.35F) {
				this.orbitDirection *= -1;
			}
			this.strafeChangeCooldown = 30 + this.random.nextInt(40);
		}
		this.circle(target);
	}

	private void circle(LivingEntity target) {
		// Circling bypasses pathfinding and sets velocity directly each tick: 0.15 sideways plus
		// 0.12 in or out to stay within 3 ± 0.4 blocks of the target.
		this.getNavigation().stop();
		Vec3 flat = target.position().subtract(this.position()).multiply(1.0D, 0.0D, 1.0D);
		if (flat.horizontalDistanceSqr() < 1.0E-4D) {
			this.setAnimation(ANIM_IDLE);
			return;
		}
		Vec3 toward = flat.normalize();
		Vec3 right = new Vec3(-toward.z, 0.0D, toward.x);
		double distance = flat.length();
		double approach = distance > RAPIER_ORBIT_DISTANCE + 0.4D ? 0.12D
				: distance < RAPIER_ORBIT_DISTANCE - 0.4D ? -0.12D : 0.0D;
		Vec3 desired = right.scale(this.orbitDirection * 0.15D).add(toward.scale(approach));
		// An unsafe side step reverses the direction once; if both sides are unsafe the knight
		// stands idle this tick.
		if (!this.isSafeStep(desired)) {
			this.orbitDirection *= -1;
			desired = right.scale(this.orbitDirection * 0.15D).add(toward.scale(approach));
			if (!this.isSafeStep(desired)) {
				this.setAnimation(ANIM_IDLE);
				return;
			}
		}

		double verticalSpeed = this.getDeltaMovement().y;
		// Jumps only when the step is blocked, which isSafeStep allowed as a step-up; vertical
		// speed is raised to at least 0.42.
		if (this.onGround() && !this.level().noCollision(this, this.getBoundingBox().move(desired))) {
			this.getJumpControl().jump();
			verticalSpeed = Math.max(0.42D, verticalSpeed);
		}
		this.setDeltaMovement(desired.x, verticalSpeed, desired.z);
		// hurtMarked makes the server send the new velocity to clients.
		this.hasImpulse = true;
		this.hurtMarked = true;
		// Guard right for a positive orbit direction, guard left for a negative one.
		this.setAnimation(this.orbitDirection > 0 ? ANIM_GUARD_RIGHT : ANIM_GUARD_LEFT);
	}

	private boolean isSafeStep(Vec3 desired) {
		// A step into a block is allowed only as a step-up; a free step still needs ground at the
		// destination.
		if (!this.level().noCollision(this, this.getBoundingBox().move(desired))) {
			return this.canStepUp(desired);
		}
		return this.hasGroundAt(desired, 0.0D);
	}

	private boolean hasGroundAt(Vec3 desired, double yOffset) {
		Vec3 target = this.position().add(desired.x, yOffset, desired.z);
		// Ground counts if the block just under the feet or the one below it is not air, so a drop
		// of about one block is accepted and deeper drops are refused.
		BlockPos feet = BlockPos.containing(target.x, target.y - 0.2D, target.z);
		return !this.level().getBlockState(feet).isAir() || !this.level().getBlockState(feet.below()).isAir();
	}

	private boolean canStepUp(Vec3 desired) {
		if (!this.onGround()) {
			return false;
		}
		// Tries raising the box by half, three quarters and a full block; the first height that is
		// free of collision and has ground beneath it succeeds.
		for (double rise : new double[] {0.5D, 0.75D, 1.0D}) {
			var box = this.getBoundingBox().move(desired.x, rise, desired.z);
			if (this.level().noCollision(this, box) && this.hasGroundAt(desired, rise)) {
				return true;
			}
		}
		return false;
	}

	private void startAction(int newAction, int length, int animation) {
		// Any draw is cancelled first, so an action never overlaps bow aiming.
		this.cancelDraw();
		this.action = newAction;
		this.actionTick = 0;
		this.actionLength = length;
		this.running = false;
		this.getNavigation().stop();
		this.setAnimation(animation);
	}

	private void endAction() {
		this.action = ACTION_NONE;
		this.actionTick = 0;
		this.actionLength = 0;
		// Clearing parriedEntity here is why the parry-to-riposte switch sets the action fields
		// directly instead of calling this method.
		this.parriedEntity = null;
	}

	private void tickAction(@Nullable LivingEntity target) {
		// actionTick is 1 on the first call, so an action of length N ends on its Nth tick.
		// Navigation and drift are stopped every tick, and the lunges below move the knight
		// explicitly.
		this.actionTick++;
		this.getNavigation().stop();
		this.freezeHorizontalMovement();

		switch (this.action) {
			case ACTION_SWAP_TO_RAPIER, ACTION_SWAP_TO_BOW -> {
				if (target != null) {
					this.faceEntity(target, 10.0F);
				}
				// On completion the weapon flag flips, the rapier plan state resets, melee waits 6
				// ticks and a shot waits at least 10.
				if (this.actionTick >= this.actionLength) {
					boolean toRapier = this.action == ACTION_SWAP_TO_RAPIER;
					this.entityData.set(DATA_RAPIER_DRAWN, toRapier);
					this.farTicks = 0;
					this.plannedMove = PLAN_NONE;
					this.meleeDelayTicks = 6;
					this.shotCooldown = Math.max(this.shotCooldown, 10);
					this.endAction();
					this.setAnimation(ANIM_IDLE);
				}
			}
			case ACTION_PARRY_STANCE -> {
				if (target != null) {
					this.faceEntity(target, 12.0F);
				}
				// The stance also ends early if the target is lost or moves beyond 6.5 blocks;
				// hurt can replace it with a parry at any point.
				if (this.actionTick >= this.actionLength || target == null || this.distanceToSqr(target) > 6.5D * 6.5D) {
					this.meleeDelayTicks = 10 + this.random.nextInt(15);
					this.endAction();
					this.setAnimation(ANIM_IDLE);
				}
			}
			case ACTION_PARRY -> {
				this.holdLockedYaw();
				// After 10 ticks the parry turns straight into a riposte against the same
				// attacker.
				if (this.actionTick >= PARRY_TICKS) {
					LivingEntity riposteTarget = this.parriedEntity;
					this.action = ACTION_RIPOSTE;
					this.actionTick = 0;
					this.actionLength = RIPOSTE_TICKS;
					this.parriedEntity = riposteTarget;
					this.setAnimation(ANIM_RIPOSTE);
				}
			}
			case ACTION_RIPOSTE -> {
				LivingEntity victim = this.parriedEntity;
				// The riposte re-aims at the victim's bearing every tick while the victim lives.
				if (victim != null && victim.isAlive()) {
					this.lockedAttackYaw = this.yawToward(victim);
				}
				this.holdLockedYaw();
				// Lunges on ticks 7..10; each step is at most 0.3 blocks and stops 1.4 blocks
				// short, and move() applies collisions. Example: a victim 2.0 away gives a step of
				// 0.3, then at 1.7 another 0.3, then at 1.4 none.
				if (this.actionTick > RIPOSTE_LUNGE_START_TICK
						&& this.actionTick <= RIPOSTE_HIT_TICK) {
					if (victim != null) {
						double distance = this.distanceTo(victim);
						double closingRoom = Math.max(0.0D, distance - 1.4D);
						double step = Math.min(RIPOSTE_LUNGE / 4.0D, closingRoom);
						this.move(MoverType.SELF, this.lockedForward().scale(step));
					}
				}
				// performRiposte plays the swing sound even when the victim is gone or out of
				// reach.
				if (this.actionTick == RIPOSTE_HIT_TICK) {
					this.performRiposte(victim);
				}
				if (this.actionTick >= this.actionLength) {
					// Melee then waits 25..39 ticks.
					this.meleeDelayTicks = 25 + this.random.nextInt(15);
					this.endAction();
					this.setAnimation(ANIM_IDLE);
				}
			}
			case ACTION_SLASHES -> {
				// Yaw follows the target until tick 8 and is then frozen for the first slash; a
				// single re-aim at tick 24 sets the direction of the second slash.
				if (target != null && this.actionTick < FIRST_SLASH_TICK - 3) {
					this.lockedAttackYaw = this.yawToward(target);
				}
				this.holdLockedYaw();
				// Each hit follows three lunge ticks, 10..12 and 29..31, of 0.8 / 3 blocks each.
				if (this.isSlashLungeTick(FIRST_SLASH_TICK)
						|| this.isSlashLungeTick(SECOND_SLASH_TICK)) {
					this.move(MoverType.SELF, this.lockedForward().scale(SLASH_LUNGE / SLASH_LUNGE_TICKS));
				}
				if (this.actionTick == FIRST_SLASH_TICK || this.actionTick == SECOND_SLASH_TICK) {
					this.performSlash();
				}
				if (target != null && this.actionTick == 24) {
					this.lockedAttackYaw = this.yawToward(target);
				}
				if (this.actionTick >= this.actionLength) {
					// After the slashes, melee waits 20..39 ticks.
					this.meleeDelayTicks = 20 + this.random.nextInt(20);
					this.endAction();
					this.setAnimation(ANIM_IDLE);
				}
			}
			// Any unknown code ends the action rather than leaving the knight frozen.
			default -> this.endAction();
		}
	}

	private boolean isSlashLungeTick(int impactTick) {
		// For an impact at tick 12 this is true on ticks 10, 11 and 12.
		return this.actionTick > impactTick - SLASH_LUNGE_TICKS
				&& this.actionTick <= impactTick;
	}

	private void holdLockedYaw() {
		// Set every tick so body and head stay on the locked yaw during committed attacks.
		this.setYRot(this.lockedAttackYaw);
		this.yBodyRot = this.lockedAttackYaw;
		this.yHeadRot = this.lockedAttackYaw;
	}

	private float yawToward(Entity entity) {
		Vec3 direction = entity.position().subtract(this.position());
		// When both stand on the same column there is no direction, so the current yaw is kept.
		if (direction.horizontalDistanceSqr() < 1.0E-5D) {
			return this.getYRot();
		}
		return (float) (Mth.atan2(direction.z, direction.x) * Mth.RAD_TO_DEG) - 90.0F;
	}

	private void faceEntity(Entity entity, float maxDelta) {
		// approachDegrees turns by at most maxDelta degrees per call, the shorter way round.
		this.setYRot(Mth.approachDegrees(this.getYRot(), this.yawToward(entity), maxDelta));
		this.yBodyRot = this.getYRot();
		this.yHeadRot = this.getYRot();
	}

	private Vec3 lockedForward() {
		float yaw = this.lockedAttackYaw * Mth.DEG_TO_RAD;
		// Unit vector for the locked yaw: yaw 0 gives (0, 0, 1) and yaw 90 gives (-1, 0, 0).
		return new Vec3(-Mth.sin(yaw), 0.0D, Mth.cos(yaw));
	}

	private void performSlash() {
		Vec3 forward = this.lockedForward();
		// A broad query box comes first, then precise checks. The horizontal distance from the
		// knight's feet to the victim's box centre must be within 3.2. The direction must lie
		// within the 0.30 cosine cone of the locked facing, about 72 degrees either side. The
		// victim must also overlap the band from 0.5 below to 2.8 above the feet. With 22 attack
		// damage, each hit deals 11.
		AABB area = this.getBoundingBox().inflate(SLASH_REACH, 1.5D, SLASH_REACH);
		for (LivingEntity victim : this.level().getEntitiesOfClass(
				LivingEntity.class, area, this::canHitWithRapier
		)) {
			Vec3 delta = victim.getBoundingBox().getCenter().subtract(this.position());
			Vec3 horizontal = new Vec3(delta.x, 0.0D, delta.z);
			boolean inFront = horizontal.lengthSqr() < 1.0E-4D || horizontal.normalize().dot(forward) >= 0.30D;
			boolean inHeight = victim.getBoundingBox().maxY >= this.getY() - 0.5D
					&& victim.getBoundingBox().minY <= this.getY() + 2.8D;
			if (horizontal.lengthSqr() <= SLASH_REACH * SLASH_REACH && inFront && inHeight) {
				this.hitRapierVictim(victim, (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE) * SLASH_DAMAGE_SCALE, 0.45D);
			}
		}
		// The swing sound plays whether or not anything was hit.
		this.playSound(NetherstormModSounds.WEAPON_SWING_STEEL.get(), 1.0F,
				1.15F + this.random.nextFloat() * 0.1F);
	}

	private void performRiposte(@Nullable LivingEntity target) {
		this.playSound(NetherstormModSounds.WEAPON_SWING_STEEL.get(), 1.2F,
				0.95F + this.random.nextFloat() * 0.08F);
		if (target == null || !target.isAlive() || this.distanceTo(target) > RIPOSTE_REACH) {
			return;
		}
		// With 22 attack damage the riposte deals 26.4, with twice the slash knockback.
		this.hitRapierVictim(target, (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE) * RIPOSTE_DAMAGE_SCALE, 0.9D);
	}

	private boolean canHitWithRapier(LivingEntity target) {
		// Excludes the knight itself and anything canFight refuses, allies included.
		return target != this && this.canFight(target);
	}

	private void hitRapierVictim(LivingEntity target, float damage, double knockback) {
		// Wither and knockback apply only when hurt accepted the damage.
		if (!target.hurt(this.damageSources().mobAttack(this), damage)) {
			return;
		}
		// Wither for 160 ticks at level I; the knight itself is immune through canBeAffected.
		target.addEffect(new MobEffectInstance(MobEffects.WITHER, 160, 0), this);
		Vec3 push = target.position().subtract(this.position()).multiply(1.0D, 0.0D, 1.0D);
		if (push.lengthSqr() > 1.0E-5D) {
			push = push.normalize();
			// A horizontal push scaled by the knockback, with a fixed 0.15 upward part; hurtMarked
			// syncs the velocity to clients.
			target.push(push.x * knockback, 0.15D, push.z * knockback);
			target.hurtMarked = true;
		}
	}

	private boolean isInFront(Entity attacker) {
		// In front means within about 78 degrees either side of the horizontal look (dot above
		// 0.2). An attacker on the same column counts as in front, while a look straight up or
		// down counts as not.
		Vec3 toAttacker = attacker.position().subtract(this.position()).multiply(1.0D, 0.0D, 1.0D);
		if (toAttacker.lengthSqr() < 1.0E-5D) {
			return true;
		}
		Vec3 look = this.getLookAngle().multiply(1.0D, 0.0D, 1.0D);
		return look.lengthSqr() > 1.0E-5D && look.normalize().dot(toAttacker.normalize()) > 0.2D;
	}

	@Override
	public boolean hurt(DamageSource source, float amount) {
		// Only direct hits from a living attacker in front are parried, and only during the parry
		// stance. Projectiles do not qualify, because their direct entity is the projectile rather
		// than the shooter. Returning false negates the hit entirely.
		if (!this.level().isClientSide() && this.action == ACTION_PARRY_STANCE
				&& source.getDirectEntity() instanceof LivingEntity attacker
				&& source.getEntity() == attacker && this.isInFront(attacker)) {
			this.parry(attacker);
			return false;
		}
		return super.hurt(source, amount);
	}

	private void parry(LivingEntity attacker) {
		this.action = ACTION_PARRY;
		this.actionTick = 0;
		this.actionLength = PARRY_TICKS;
		this.parriedEntity = attacker;
		this.lockedAttackYaw = this.yawToward(attacker);
		this.holdLockedYaw();
		this.setAnimation(ANIM_PARRY);
		// The stun lasts 25 ticks with particles hidden but the icon shown; stopUsingItem ends
		// whatever the attacker was using, such as a drawn bow or raised shield.
		attacker.addEffect(new MobEffectInstance(NetherstormModMobEffects.STUNNED, PARRY_STUN_TICKS, 0, false, false, true), this);
		attacker.stopUsingItem();
		this.playSound(SoundEvents.SHIELD_BLOCK, 1.2F, 1.45F + this.random.nextFloat() * 0.1F);
		this.playSound(SoundEvents.ANVIL_LAND, 0.35F, 1.9F);
	}

	@Override
	public boolean canBeAffected(MobEffectInstance effectInstance) {
		// Wither is refused before the usual effect rules are checked.
		return effectInstance.getEffect() != MobEffects.WITHER && super.canBeAffected(effectInstance);
	}

	@Override
	protected ResourceKey<LootTable> getDefaultLootTable() {
		// Reuses the wither skeleton loot table.
		return EntityType.WITHER_SKELETON.getDefaultLootTable();
	}

	@Override
	protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
		// looting is fixed at 0, so the netherite scrap chance is min(0.4, 0.18) = 18% per call.
		int looting = 0;
		super.dropCustomDeathLoot(level, source, recentlyHit);
		if (this.random.nextFloat() < Math.min(0.4F, 0.18F + looting * 0.04F)) {
			this.spawnAtLocation(new ItemStack(Items.NETHERITE_SCRAP));
		}
	}

	@Override
	protected SoundEvent getAmbientSound() {
		return SoundEvents.WITHER_SKELETON_AMBIENT;
	}

	@Override
	protected SoundEvent getHurtSound(DamageSource source) {
		return SoundEvents.WITHER_SKELETON_HURT;
	}

	@Override
	protected SoundEvent getDeathSound() {
		return SoundEvents.WITHER_SKELETON_DEATH;
	}

	@Override
	protected void playStepSound(BlockPos position, BlockState state) {
		this.playSound(SoundEvents.WITHER_SKELETON_STEP, 0.18F, 0.7F);
	}

	@Override
	public float getVoicePitch() {
		return 0.72F;
	}

	@Override
	public void addAdditionalSaveData(CompoundTag compound) {
		super.addAdditionalSaveData(compound);
		// Only the shot cooldown and the weapon choice persist; draws, actions, alerts and plans
		// start fresh after loading.
		compound.putInt("ShotCooldown", this.shotCooldown);
		compound.putBoolean("RapierDrawn", this.isRapierDrawn());
	}

	@Override
	public void readAdditionalSaveData(CompoundTag compound) {
		super.readAdditionalSaveData(compound);
		this.shotCooldown = compound.getInt("ShotCooldown");
		// Restored through synced data, so clients see the same weapon state.
		this.entityData.set(DATA_RAPIER_DRAWN, compound.getBoolean("RapierDrawn"));
	}

	/**
	 * The per-tick launch velocity and the flight time it was solved for.
	 */
	private record ShotSolution(Vec3 velocity, int flightTicks) {}

	private static final class SmoothKnightMoveControl extends MoveControl {
		private SmoothKnightMoveControl(WitherKnightBowEntity mob) {
			super(mob);
		}

		@Override
		protected float rotlerp(float current, float target, float maxChange) {
			// Caps each turn toward the movement direction at 8 degrees per tick, whatever limit
			// the caller asks for.
			return super.rotlerp(current, target, Math.min(maxChange, 8.0F));
		}
	}

	private final class CaptainCombatGoal extends Goal {
		private CaptainCombatGoal() {
			// Claiming MOVE and LOOK keeps lower-priority goals such as the patrol from steering
			// while a target exists.
			this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
		}

		@Override
		public boolean canUse() {
			return WitherKnightBowEntity.this.getTarget() != null;
		}

		@Override
		public boolean canContinueToUse() {
			LivingEntity target = WitherKnightBowEntity.this.getTarget();
			return target != null && target.isAlive();
		}

		@Override
		public boolean requiresUpdateEveryTick() {
			// Lets the draw counters and action ticks advance every game tick rather than on the
			// selector's reduced schedule.
			return true;
		}

		@Override
		public void tick() {
			LivingEntity target = WitherKnightBowEntity.this.getTarget();
			if (target != null) {
				WitherKnightBowEntity.this.tickCombat(target);
			}
		}

		@Override
		public void stop() {
			// A fired draw is left running so tick() can finish its recovery and set the cooldown;
			// an unfired draw is cancelled.
			if (!WitherKnightBowEntity.this.firedThisDraw) {
				WitherKnightBowEntity.this.cancelDraw();
			}
			WitherKnightBowEntity.this.plannedMove = PLAN_NONE;
			WitherKnightBowEntity.this.running = false;
		}
	}

	private final class AlertedTargetGoal extends Goal {
		private AlertedTargetGoal() {
			// Runs first in the target selector, taking the TARGET flag from the other target
			// goals while an alert lasts.
			this.setFlags(EnumSet.of(Flag.TARGET));
		}

		@Override
		public boolean canUse() {
			// The same validity rules that tick() uses to clear the alert.
			return WitherKnightBowEntity.this.alertedTargetTicks > 0
					&& WitherKnightBowEntity.this.alertedTarget != null
					&& WitherKnightBowEntity.this.alertedTarget.isAlive()
					&& WitherKnightBowEntity.this.distanceToSqr(WitherKnightBowEntity.this.alertedTarget) <= 100.0D * 100.0D;
		}

		@Override
		public boolean canContinueToUse() {
			return this.canUse();
		}

		@Override
		public void start() {
			WitherKnightBowEntity.this.setTarget(WitherKnightBowEntity.this.alertedTarget);
		}

		@Override
		public void tick() {
			// Re-applies the alert target every tick in case the target was changed elsewhere.
			if (WitherKnightBowEntity.this.alertedTarget != null
					&& WitherKnightBowEntity.this.getTarget() != WitherKnightBowEntity.this.alertedTarget) {
				WitherKnightBowEntity.this.setTarget(WitherKnightBowEntity.this.alertedTarget);
			}
		}
	}
}
