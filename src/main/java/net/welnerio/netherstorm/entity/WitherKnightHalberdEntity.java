/*
 * Drives a halberd-armed monster whose combat runs as a server-side state machine split between
 * two cooperating parts. KnightCombatGoal, ticked inside super.tick(), moves the knight by
 * pathfinding or orbiting and decides when to prepare and launch an attack. The rest of tick then
 * counts down timers, runs an active attack to its end, or picks a guard stance. Both parts share
 * guard, attackPreparing, action, attackDelayTicks, openingBlockTicks and orbitSide. Frontal hits
 * are absorbed in hurt while the shield is up, until banked damage or an axe breaks the guard.
 * Synced data carries the animation id, guard-disabled countdown and strike pitch to clients.
 */
package net.welnerio.netherstorm.entity;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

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
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.welnerio.netherstorm.HitboxedDamageHandler;
import net.welnerio.netherstorm.entity.ai.WitherKnightPatrolGoal;
import net.welnerio.netherstorm.init.NetherstormModSounds;

public class WitherKnightHalberdEntity extends Monster {
	/**
	 * Animation ids sent to clients through DATA_ANIMATION; updateClientAnimations maps each to
	 * AnimationStates, and the plain walking ids also keep the idle state running.
	 */
	public static final int ANIM_IDLE = 0;
	public static final int ANIM_IDLE_BATTLE = 1;
	public static final int ANIM_BLOCK = 2;
	public static final int ANIM_WALK = 3;
	public static final int ANIM_WALK_BATTLE = 4;
	public static final int ANIM_WALK_BLOCK = 5;
	public static final int ANIM_WALK_HIGH_GUARD = 6;
	public static final int ANIM_WALK_LOW_GUARD = 7;
	public static final int ANIM_ATTACK_HIGH = 8;
	public static final int ANIM_ATTACK_LOW = 9;
	public static final int ANIM_WALK_RIGHT = 10;
	public static final int ANIM_WALK_LEFT = 11;

	/**
	 * Tick counts: a prepared stance must be held GUARD_READY_TICKS before striking, a newly
	 * engaged target is met with OPENING_BLOCK_TICKS of blocking, and a broken guard stays down
	 * BLOCK_DISABLE_TICKS.
	 */
	private static final int GUARD_READY_TICKS = 5;
	private static final int OPENING_BLOCK_TICKS = 40;
	private static final int BLOCK_DISABLE_TICKS = 140;
	/**
	 * Total damage absorbed by blocking before the guard breaks, summed across melee hits and
	 * projectiles and reset on a break or on leaving combat.
	 */
	private static final float BLOCK_GUARD_DAMAGE_CAPACITY = 50.0F;
	/**
	 * Each attack runs for its *_TICKS and deals damage once, on its HIT_TICK; the low sweep also
	 * lunges on the ticks after ATTACK_LUNGE_TICKS up to its hit tick.
	 */
	private static final int HIGH_ATTACK_TICKS = 20;
	private static final int HIGH_ATTACK_HIT_TICK = 8;
	private static final int LOW_ATTACK_TICKS = 31;
	private static final int LOW_ATTACK_HIT_TICK = 10;
	private static final int ATTACK_LUNGE_TICKS = 5;
	/**
	 * Squared horizontal ranges: 16 means 4 blocks for the high strike and 9 means 3 blocks for
	 * the low sweep.
	 */
	private static final double HIGH_ATTACK_START_RANGE_SQR = 16.0D;
	private static final double LOW_ATTACK_START_RANGE_SQR = 9.0D;
	/**
	 * Orbit radius while cooling down after an attack versus while closing in to strike;
	 * getSafeOrbitMovement keeps a 0.45 band around whichever applies.
	 */
	private static final double ORBIT_DISTANCE = 3.75D;
	private static final double ATTACK_APPROACH_DISTANCE = 3.0D;

	/**
	 * Any value other than ACTION_NONE makes tick hand control to tickAttackAction. The values 1
	 * and 2 equal GUARD_HIGH and GUARD_LOW, so a stance passes straight into startAttack.
	 */
	private static final int ACTION_NONE = 0;
	private static final int ACTION_ATTACK_HIGH = 1;
	private static final int ACTION_ATTACK_LOW = 2;

	/**
	 * GUARD_HIGH and GUARD_LOW also name the attack that will be launched from them; GUARD_BLOCK
	 * is the shielding stance and never launches one.
	 */
	private static final int GUARD_NONE = 0;
	private static final int GUARD_HIGH = 1;
	private static final int GUARD_LOW = 2;
	private static final int GUARD_BLOCK = 3;

	/**
	 * Synced to clients: current animation id, remaining ticks the block guard stays disabled
	 * (zero means it can be raised), and the pitch of a locked high strike.
	 */
	private static final EntityDataAccessor<Integer> DATA_ANIMATION =
			SynchedEntityData.defineId(WitherKnightHalberdEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Integer> DATA_BLOCK_DISABLED =
			SynchedEntityData.defineId(WitherKnightHalberdEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Float> DATA_ATTACK_PITCH =
			SynchedEntityData.defineId(WitherKnightHalberdEntity.class, EntityDataSerializers.FLOAT);

	/**
	 * Client-side states, started and stopped by updateClientAnimations from the synced animation
	 * id.
	 */
	public final AnimationState idleAnimationState = new AnimationState();
	public final AnimationState walkAnimationState = new AnimationState();
	public final AnimationState guardAnimationState = new AnimationState();
	public final AnimationState highAttackAnimationState = new AnimationState();
	public final AnimationState lowAttackAnimationState = new AnimationState();
	public final AnimationState walkRightAnimationState = new AnimationState();
	public final AnimationState walkLeftAnimationState = new AnimationState();

	public float walkBlend;
	public float walkBlendAge = -1.0F;

	/**
	 * guardTicks counts ticks spent in the current guard and is reset by setGuard only on a
	 * change; blockHoldTicks keeps a projectile block raised for a few ticks after the threat
	 * passes.
	 */
	private int guard = GUARD_HIGH;
	private int guardTicks;
	private int blockHoldTicks;
	private int action;
	private int actionTick;
	/**
	 * Yaw and vertical offset frozen when an attack starts, so the strike keeps its direction and
	 * height even if the target moves.
	 */
	private float lockedAttackYaw;
	private double lockedAttackVerticalOffset;
	/**
	 * When forcedLowFollowup is set, tick forces GUARD_LOW with preparation on; attackPreparing
	 * means a stance is chosen and the goal waits to strike; attackDelayTicks is the cooldown
	 * after an attack.
	 */
	private boolean forcedLowFollowup;
	private boolean attackPreparing;
	private int attackDelayTicks;
	/**
	 * strafeDirection is +1 or -1 and flips at random or when only the reverse strafe is safe;
	 * orbitSide is the side actually moved this tick, 0 when not orbiting, and feeds the sideways
	 * walk animations.
	 */
	private int strafeDirection = 1;
	private int strafeChangeCooldown;
	private int orbitSide;
	/**
	 * Entity id of the target last engaged; -1 means none, so any target change triggers the
	 * opening block.
	 */
	private int trackedTargetId = -1;
	private int openingBlockTicks;
	private Projectile incomingProjectile;
	private float blockedGuardDamage;

	public WitherKnightHalberdEntity(EntityType<? extends WitherKnightHalberdEntity> type, Level level) {
		super(type, level);
		// Replaces the default move control so body turning toward a move target is capped at 8
		// degrees per tick.
		this.moveControl = new SmoothKnightMoveControl(this);
		// A step height above one lets ordinary movement climb full blocks without jumping.
		this.getAttribute(Attributes.STEP_HEIGHT).setBaseValue(1.1F);
		this.xpReward = 24;
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Monster.createMobAttributes()
				.add(Attributes.MAX_HEALTH, 40D)
				.add(Attributes.ARMOR, 16D)
				.add(Attributes.ARMOR_TOUGHNESS, 8D)
				.add(Attributes.KNOCKBACK_RESISTANCE, 0.4D)
				.add(Attributes.ATTACK_DAMAGE, 18D)
				.add(Attributes.MOVEMENT_SPEED, 0.25D)
				.add(Attributes.FOLLOW_RANGE, 32D);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(DATA_ANIMATION, ANIM_IDLE);
		builder.define(DATA_BLOCK_DISABLED, 0);
		builder.define(DATA_ATTACK_PITCH, 0.0F);
	}

	/**
	 * Lower numbers take priority: the combat goal claims movement over patrolling whenever a live
	 * target exists, and targeting runs retaliation first, then players, iron golems, piglins and
	 * hoglins.
	 */
	@Override
	protected void registerGoals() {
		this.goalSelector.addGoal(0, new FloatGoal(this));
		this.goalSelector.addGoal(1, new KnightCombatGoal(this));
		this.goalSelector.addGoal(5, new WitherKnightPatrolGoal(this, 0.86D));
		this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
		this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
		this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
		this.targetSelector.addGoal(4, new NearestAttackableTargetGoal<>(this, AbstractPiglin.class, true));
		this.targetSelector.addGoal(5, new NearestAttackableTargetGoal<>(this, Hoglin.class, true));
	}

	/**
	 * Server half of the per-tick state machine. After the goal has moved the knight, timers count
	 * down; a running attack takes over; otherwise the guard is chosen in priority order: opening
	 * block, projectile block, held block, forced low, prepared stance, default.
	 */
	@Override
	public void tick() {
		super.tick();

		// Clients only replay the synced animation; every combat decision is made on the server.
		if (this.level().isClientSide()) {
			updateClientAnimations();
			return;
		}

		// Cooldowns count down first, so a zero reached this tick already counts for the checks
		// below.
		int disabled = this.entityData.get(DATA_BLOCK_DISABLED);
		if (disabled > 0) {
			this.entityData.set(DATA_BLOCK_DISABLED, disabled - 1);
		}
		if (this.attackDelayTicks > 0) {
			this.attackDelayTicks--;
		}
		if (this.strafeChangeCooldown > 0) {
			this.strafeChangeCooldown--;
		}

		LivingEntity target = this.getTarget();
		// An attack in progress runs to its end even if the target dies or changes.
		if (this.action != ACTION_NONE) {
			tickAttackAction();
			return;
		}
		if (target == null || !target.isAlive()) {
			leaveCombatState();
			return;
		}

		// First tick against a new target: start the opening block if the guard is available,
		// otherwise go straight to the high stance, and drop any pending attack.
		if (target.getId() != this.trackedTargetId) {
			this.trackedTargetId = target.getId();
			this.openingBlockTicks = canRaiseBlockGuard() ? OPENING_BLOCK_TICKS : 0;
			this.attackPreparing = false;
			this.attackDelayTicks = 0;
			setGuard(this.openingBlockTicks > 0 ? GUARD_BLOCK : GUARD_HIGH);
		}
		// During the opening block the knight only turns toward the target and holds the shield;
		// the goal also refuses to attack while openingBlockTicks is positive. A guard break
		// meanwhile ends the opening block at once.
		if (this.openingBlockTicks > 0 && canRaiseBlockGuard()) {
			this.openingBlockTicks--;
			this.blockHoldTicks = 0;
			this.incomingProjectile = null;
			setGuard(GUARD_BLOCK);
			faceEntity(target, 8.0F);
			this.guardTicks++;
			updateGuardAnimation();
			return;
		}
		this.openingBlockTicks = 0;

		// A projectile on course raises the shield, keeps it up 8 more ticks and cancels
		// preparation, so the goal must choose and ready a stance again afterwards.
		this.incomingProjectile = findIncomingVisibleProjectile();
		if (this.incomingProjectile != null && canRaiseBlockGuard()) {
			this.blockHoldTicks = 8;
			this.attackPreparing = false;
			setGuard(GUARD_BLOCK);
			faceEntity(this.incomingProjectile, 12.0F);
		} else if (this.guard == GUARD_BLOCK && this.blockHoldTicks > 0 && canRaiseBlockGuard()) {
			this.blockHoldTicks--;
		} else if (this.forcedLowFollowup) {
			this.attackPreparing = true;
			setGuard(GUARD_LOW);
		} else if (this.attackPreparing) {
			setGuard(chooseAttackGuard(target));
		} else {
			this.blockHoldTicks = 0;
			setGuard(canRaiseBlockGuard() ? GUARD_BLOCK : chooseAttackGuard(target));
		}
		this.guardTicks++;
		updateGuardAnimation();
	}

	/**
	 * Each AnimationState runs while its condition holds and stops otherwise, so calling this
	 * every tick and on every sync keeps running states going rather than restarting them.
	 */
	private void updateClientAnimations() {
		int animation = this.entityData.get(DATA_ANIMATION);
		boolean walking = animation == ANIM_WALK || animation == ANIM_WALK_BATTLE;
		this.idleAnimationState.animateWhen(walking || animation == ANIM_IDLE || animation == ANIM_IDLE_BATTLE, this.tickCount);
		this.walkAnimationState.animateWhen(walking, this.tickCount);
		this.guardAnimationState.animateWhen(isGuardAnimation(animation), this.tickCount);
		this.highAttackAnimationState.animateWhen(animation == ANIM_ATTACK_HIGH, this.tickCount);
		this.lowAttackAnimationState.animateWhen(animation == ANIM_ATTACK_LOW, this.tickCount);
		this.walkRightAnimationState.animateWhen(animation == ANIM_WALK_RIGHT, this.tickCount);
		this.walkLeftAnimationState.animateWhen(animation == ANIM_WALK_LEFT, this.tickCount);
	}

	/**
	 * Reacting to the sync itself lets animations switch on the same tick the new id arrives.
	 */
	@Override
	public void onSyncedDataUpdated(EntityDataAccessor<?> data) {
		super.onSyncedDataUpdated(data);
		if (DATA_ANIMATION.equals(data) && this.level().isClientSide()) {
			updateClientAnimations();
		}
	}

	/**
	 * Clears every combat field so the next target starts fresh with an opening block, and shows
	 * plain walk or idle.
	 */
	private void leaveCombatState() {
		this.action = ACTION_NONE;
		this.actionTick = 0;
		this.trackedTargetId = -1;
		this.openingBlockTicks = 0;
		this.incomingProjectile = null;
		this.blockHoldTicks = 0;
		this.guardTicks = 0;
		this.forcedLowFollowup = false;
		this.attackPreparing = false;
		this.attackDelayTicks = 0;
		this.blockedGuardDamage = 0.0F;
		this.orbitSide = 0;
		clearAttackHeight();
		setGuard(GUARD_NONE);
		setAnimation(isMoving() ? ANIM_WALK : ANIM_IDLE);
	}

	public int getAnimationId() {
		return this.entityData.get(DATA_ANIMATION);
	}

	public static boolean isGuardAnimation(int animation) {
		return animation == ANIM_BLOCK || animation == ANIM_WALK_BLOCK
				|| animation == ANIM_WALK_HIGH_GUARD || animation == ANIM_WALK_LOW_GUARD;
	}

	/**
	 * guardTicks restarts only on a real change, so setting the same guard each tick lets it keep
	 * counting toward GUARD_READY_TICKS.
	 */
	private void setGuard(int newGuard) {
		if (this.guard != newGuard) {
			this.guard = newGuard;
			this.guardTicks = 0;
		}
	}

	private boolean canRaiseBlockGuard() {
		return this.entityData.get(DATA_BLOCK_DISABLED) <= 0;
	}

	/**
	 * Moving means an active path, a pending move target, forward or strafe input, or any
	 * horizontal velocity; the thresholds only filter float noise.
	 */
	private boolean isMoving() {
		return this.getNavigation().isInProgress()
				|| this.getMoveControl().hasWanted()
				|| Math.abs(this.zza) > 0.0001F
				|| Math.abs(this.xxa) > 0.0001F
				|| this.getDeltaMovement().horizontalDistanceSqr() > 0.000001D;
	}

	/**
	 * Sideways orbiting wins, then a broken guard shows battle animations, then a prepared low or
	 * high stance, otherwise the block. Standing still in any prepared or block stance uses
	 * ANIM_BLOCK.
	 */
	private void updateGuardAnimation() {
		boolean moving = isMoving();
		if (moving && this.orbitSide != 0) {
			setAnimation(this.orbitSide > 0 ? ANIM_WALK_RIGHT : ANIM_WALK_LEFT);
			return;
		}
		if (!canRaiseBlockGuard()) {
			setAnimation(moving ? ANIM_WALK_BATTLE : ANIM_IDLE_BATTLE);
		} else if (this.guard == GUARD_LOW && this.attackPreparing) {
			setAnimation(moving ? ANIM_WALK_LOW_GUARD : ANIM_BLOCK);
		} else if (this.attackPreparing) {
			setAnimation(moving ? ANIM_WALK_HIGH_GUARD : ANIM_BLOCK);
		} else if (canRaiseBlockGuard()) {
			setAnimation(moving ? ANIM_WALK_BLOCK : ANIM_BLOCK);
		} else {
			setAnimation(moving ? ANIM_WALK_BATTLE : ANIM_IDLE_BATTLE);
		}
	}

	/**
	 * A target holding up a shield draws the low sweep, which can also disable that shield;
	 * otherwise the high strike.
	 */
	private int chooseAttackGuard(LivingEntity target) {
		return target.isBlocking() ? GUARD_LOW : GUARD_HIGH;
	}

	private boolean isTargetClosingIn(LivingEntity target) {
		Vec3 towardKnight = this.position().subtract(target.position()).multiply(1.0D, 0.0D, 1.0D);
		return towardKnight.horizontalDistanceSqr() > 0.00001D
				&& target.getDeltaMovement().dot(towardKnight.normalize()) > 0.025D;
	}

	/**
	 * guardTicks is zeroed even when the guard did not change, so the full ready delay runs from
	 * the moment preparation starts.
	 */
	private void beginAttackPreparation(int selectedGuard) {
		this.attackPreparing = true;
		setGuard(selectedGuard);
		this.guardTicks = 0;
	}

	/**
	 * Writes only on change to avoid resending synced data every tick.
	 */
	private void setAnimation(int animation) {
		if (this.entityData.get(DATA_ANIMATION) != animation) {
			this.entityData.set(DATA_ANIMATION, animation);
		}
	}

	/**
	 * Projects the knight's centre onto each projectile's straight-line path: t =
	 * (toKnight·v)/|v|² is the tick of closest approach. Only t from 0 to 30 and a miss of at most
	 * 1.5 blocks (2.25 squared) count. Example: an arrow 6 blocks off flying at the centre at 2
	 * blocks per tick gives t = 3, miss 0.
	 */
	private Projectile findIncomingVisibleProjectile() {
		Vec3 knightCenter = this.getBoundingBox().getCenter();
		List<Projectile> projectiles = this.level().getEntitiesOfClass(
				Projectile.class, this.getBoundingBox().inflate(10.0D), projectile -> {
					Entity owner = projectile.getOwner();
					// Own and allied projectiles are ignored; ownerless ones are still considered.
					if (!projectile.isAlive() || owner == this || owner != null && this.isAlliedTo(owner)) {
						return false;
					}
					Vec3 velocity = projectile.getDeltaMovement();
					// Near-still projectiles (under 0.05 blocks per tick) and ones the knight
					// cannot see are ignored.
					if (velocity.lengthSqr() < 0.0025D || !this.getSensing().hasLineOfSight(projectile)) {
						return false;
					}
					Vec3 toKnight = knightCenter.subtract(projectile.position());
					double timeToClosestPoint = toKnight.dot(velocity) / velocity.lengthSqr();
					if (timeToClosestPoint < 0.0D || timeToClosestPoint > 30.0D) {
						return false;
					}
					Vec3 closestPoint = projectile.position().add(velocity.scale(timeToClosestPoint));
					return closestPoint.distanceToSqr(knightCenter) <= 2.25D;
				});
		// Several threats resolve to the nearest, which the knight then turns toward.
		return projectiles.stream()
				.min(Comparator.comparingDouble(this::distanceToSqr))
				.orElse(null);
	}

	/**
	 * Checks the block 0.2 below the destination and the one beneath it, so a one-block drop still
	 * counts as ground while anything deeper is treated as a ledge.
	 */
	private boolean hasGroundAt(Vec3 movement, double stepHeight) {
		Vec3 nextPosition = this.position().add(movement.x, stepHeight, movement.z);
		BlockPos ground = BlockPos.containing(nextPosition.x, nextPosition.y - 0.2D, nextPosition.z);
		return !this.level().getBlockState(ground).isAir()
				|| !this.level().getBlockState(ground.below()).isAir();
	}

	/**
	 * Only when grounded and the flat move is blocked: lifts the box by 0.5, 0.75 and 1.0 and
	 * accepts the first height that is clear and has ground beneath.
	 */
	private boolean canStepUp(Vec3 movement) {
		if (!this.onGround() || this.level().noCollision(this, this.getBoundingBox().move(movement))) {
			return false;
		}
		for (double stepHeight : new double[]{0.5D, 0.75D, 1.0D}) {
			AABB steppedBox = this.getBoundingBox().move(movement.x, stepHeight, movement.z);
			if (this.level().noCollision(this, steppedBox) && hasGroundAt(movement, stepHeight)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Near-zero moves are rejected; a clear move must still have ground beneath, and a blocked one
	 * must be climbable.
	 */
	private boolean isSafeOrbitMovement(Vec3 movement) {
		if (movement.lengthSqr() < 0.0001D) {
			return false;
		}
		if (this.level().noCollision(this, this.getBoundingBox().move(movement))) {
			return hasGroundAt(movement, 0.0D);
		}
		return canStepUp(movement);
	}

	/**
	 * Combines a sideways strafe of 0.162 per tick (0.9 × 0.18) with a radial step of ±0.135
	 * outside the distance band. Example: 5 blocks away while preparing, the goal is 3.0 and 5 >
	 * 3.45, so it steps 0.135 inward plus the strafe. Fallbacks: radial only, then reversed
	 * strafe, then zero.
	 */
	private Vec3 getSafeOrbitMovement(LivingEntity target) {
		Vec3 flatToTarget = target.position().subtract(this.position()).multiply(1.0D, 0.0D, 1.0D);
		if (flatToTarget.horizontalDistanceSqr() < 0.0001D) {
			return Vec3.ZERO;
		}
		Vec3 toward = flatToTarget.normalize();
		// (-z, 0, x) is the horizontal perpendicular to toward, so strafeDirection picks the side.
		Vec3 strafe = new Vec3(-toward.z, 0.0D, toward.x)
				.scale(this.strafeDirection * 0.9D * 0.18D);
		double distance = flatToTarget.length();
		// The wider ORBIT_DISTANCE holds only during post-attack cooldown without preparation;
		// otherwise the knight closes to ATTACK_APPROACH_DISTANCE.
		double orbitDistance = this.attackDelayTicks > 0 && !this.attackPreparing
				? ORBIT_DISTANCE : ATTACK_APPROACH_DISTANCE;
		double radialSpeed = distance > orbitDistance + 0.45D ? 0.135D
				: distance < orbitDistance - 0.45D ? -0.135D : 0.0D;
		Vec3 radial = toward.scale(radialSpeed);
		Vec3 combined = strafe.add(radial);
		if (isSafeOrbitMovement(combined)) {
			return combined;
		}
		if (isSafeOrbitMovement(radial)) {
			return radial;
		}
		Vec3 opposite = strafe.reverse().add(radial);
		if (isSafeOrbitMovement(opposite)) {
			// Flipping keeps later ticks strafing the way that was found safe.
			this.strafeDirection *= -1;
			return opposite;
		}
		return Vec3.ZERO;
	}

	/**
	 * Moves by setting velocity directly instead of pathfinding; when no safe step exists it falls
	 * back to navigating toward the target at speed 0.9.
	 */
	private void orbitTarget(LivingEntity target) {
		this.getNavigation().stop();
		Vec3 movement = getSafeOrbitMovement(target);
		if (movement.lengthSqr() < 0.0001D) {
			this.getNavigation().moveTo(target, 0.9D);
			return;
		}
		// The sign of the sideways component against the target's right decides orbitSide; under
		// 0.02 counts as moving straight in or out.
		Vec3 toward = target.position().subtract(this.position());
		Vec3 right = new Vec3(-toward.z, 0.0D, toward.x).normalize();
		double sideways = movement.dot(right);
		this.orbitSide = Math.abs(sideways) < 0.02D ? 0 : sideways > 0.0D ? 1 : -1;
		// When the move is blocked but climbable it jumps and ensures at least 0.42 upward speed
		// so the knight clears the step.
		boolean needsStep = !this.level().noCollision(this, this.getBoundingBox().move(movement));
		if (needsStep && canStepUp(movement)) {
			this.getJumpControl().jump();
		}
		double verticalSpeed = needsStep && this.onGround()
				? Math.max(0.42D, this.getDeltaMovement().y)
				: this.getDeltaMovement().y;
		this.setDeltaMovement(movement.x, verticalSpeed, movement.z);
		// These flags have the new velocity sent to clients instead of being smoothed away.
		this.hasImpulse = true;
		this.hurtMarked = true;
	}

	/**
	 * Decides whether the goal should pathfind instead of orbiting. A target above but within
	 * high-strike reach (4 blocks flat, 3.25 between centres) needs no path; one over 2.75 above
	 * does; otherwise a probe of up to 0.65 toward the target tests for a wall.
	 */
	private boolean needsNavigationToReach(LivingEntity target) {
		Vec3 flatToTarget = target.position().subtract(this.position()).multiply(1.0D, 0.0D, 1.0D);
		if (flatToTarget.horizontalDistanceSqr() < 0.0001D) {
			return false;
		}
		double verticalDelta = target.getBoundingBox().getCenter().y - this.getBoundingBox().getCenter().y;
		boolean reachableByVerticalSlash = flatToTarget.horizontalDistanceSqr() <= HIGH_ATTACK_START_RANGE_SQR
				&& Math.abs(verticalDelta) <= 3.25D;
		if (target.getY() > this.getY() + 0.55D && reachableByVerticalSlash) {
			return false;
		}
		if (target.getY() > this.getY() + 2.75D) {
			return true;
		}
		Vec3 probe = flatToTarget.normalize().scale(Math.min(0.65D, flatToTarget.length()));
		return !this.level().noCollision(this, this.getBoundingBox().move(probe));
	}

	/**
	 * Feet-to-feet distance ignoring height, unlike distanceToSqr.
	 */
	private double horizontalDistanceToSqr(LivingEntity target) {
		double dx = target.getX() - this.getX();
		double dz = target.getZ() - this.getZ();
		return dx * dx + dz * dz;
	}

	/**
	 * The low sweep needs 3 blocks flat and a target box overlapping from 1.25 below to 1.0 above
	 * the knight's feet; the high strike reaches 4 blocks flat and 3.25 vertically between box
	 * centres.
	 */
	private boolean canStartAttackFromHere(LivingEntity target, int selectedGuard) {
		double horizontalDistanceSqr = horizontalDistanceToSqr(target);
		if (selectedGuard == GUARD_LOW) {
			return horizontalDistanceSqr <= LOW_ATTACK_START_RANGE_SQR
					&& target.getBoundingBox().maxY >= this.getY() - 1.25D
					&& target.getBoundingBox().minY <= this.getY() + 1.0D;
		}
		double verticalDelta = target.getBoundingBox().getCenter().y - this.getBoundingBox().getCenter().y;
		return horizontalDistanceSqr <= HIGH_ATTACK_START_RANGE_SQR && Math.abs(verticalDelta) <= 3.25D;
	}

	/**
	 * atan2(z, x) in degrees minus 90 gives the yaw pointing along the offset; approachDegrees
	 * turns at most maxTurn per call, and body and head are snapped to the same yaw.
	 */
	private void faceEntity(Entity entity, float maxTurn) {
		Vec3 offset = entity.position().subtract(this.position());
		if (offset.horizontalDistanceSqr() < 0.00001D) {
			return;
		}
		float wantedYaw = (float) (Mth.atan2(offset.z, offset.x) * Mth.RAD_TO_DEG) - 90.0F;
		this.setYRot(Mth.approachDegrees(this.getYRot(), wantedYaw, maxTurn));
		this.yBodyRot = this.getYRot();
		this.yHeadRot = this.getYRot();
	}

	/**
	 * Freezes the current yaw rather than re-aiming, so the goal's 12 degree facing check sets the
	 * accuracy. Only the high strike locks a height; the low sweep stays level.
	 */
	private void startAttack(int attack) {
		LivingEntity target = this.getTarget();
		if (target == null) {
			return;
		}
		this.lockedAttackYaw = this.getYRot();
		if (attack == ACTION_ATTACK_HIGH) {
			lockAttackHeight(target);
		} else {
			clearAttackHeight();
		}
		this.setYRot(this.lockedAttackYaw);
		this.yBodyRot = this.lockedAttackYaw;
		this.yHeadRot = this.lockedAttackYaw;
		this.action = attack == ACTION_ATTACK_HIGH ? ACTION_ATTACK_HIGH : ACTION_ATTACK_LOW;
		this.attackPreparing = false;
		if (attack == ACTION_ATTACK_LOW) {
			this.forcedLowFollowup = false;
		}
		this.actionTick = 0;
		this.getNavigation().stop();
		setAnimation(attack == ACTION_ATTACK_HIGH ? ANIM_ATTACK_HIGH : ANIM_ATTACK_LOW);
	}

	/**
	 * Holds the knight in place (path stopped, horizontal speed cut to 20% each tick) on the
	 * locked yaw, lunges during the low sweep, hits once on the hit tick, and after the end tick
	 * sets a cooldown and returns to blocking or high guard.
	 */
	private void tickAttackAction() {
		this.actionTick++;
		this.getNavigation().stop();
		this.setDeltaMovement(this.getDeltaMovement().multiply(0.2D, 1.0D, 0.2D));
		this.setYRot(this.lockedAttackYaw);
		this.yBodyRot = this.lockedAttackYaw;
		this.yHeadRot = this.lockedAttackYaw;
		boolean highAttack = this.action == ACTION_ATTACK_HIGH;

		// The lunge covers 1 block over 5 ticks at 0.2 per tick, on ticks 6 through 10, the last
		// being the hit tick itself.
		if (!highAttack && this.actionTick > ATTACK_LUNGE_TICKS && this.actionTick <= LOW_ATTACK_HIT_TICK) {
			double lungeDistance = 1.0D;
			Vec3 lunge = lockedForward().scale(lungeDistance / ATTACK_LUNGE_TICKS);
			if (canStepUp(lunge)) {
				this.getJumpControl().jump();
				this.setDeltaMovement(this.getDeltaMovement().x,
						Math.max(0.42D, this.getDeltaMovement().y),
						this.getDeltaMovement().z);
			}
			this.move(MoverType.SELF, lunge);
		}

		int attackEnd = highAttack ? HIGH_ATTACK_TICKS : LOW_ATTACK_TICKS;
		int hitTick = highAttack ? HIGH_ATTACK_HIT_TICK : LOW_ATTACK_HIT_TICK;
		if (this.actionTick == hitTick) {
			if (highAttack) {
				performVerticalAttack();
			} else {
				performLowSweepAttack();
			}
		}

		// actionTick runs up to attackEnd inclusive, so the strike animation holds 20 or 31 ticks
		// and the attack finishes on the tick after.
		if (this.actionTick <= attackEnd) {
			setAnimation(highAttack ? ANIM_ATTACK_HIGH : ANIM_ATTACK_LOW);
			return;
		}

		this.forcedLowFollowup = false;
		this.attackPreparing = false;
		// Cooldown is 4 to 8 ticks after a high strike and 10 to 18 after a low sweep; during it
		// the goal orbits at the wider radius.
		this.attackDelayTicks = highAttack ? 4 + this.random.nextInt(5) : 10 + this.random.nextInt(9);
		finishAttack(canRaiseBlockGuard() ? GUARD_BLOCK : GUARD_HIGH);
	}

	/**
	 * Assigns guard directly rather than through setGuard, so guardTicks is zeroed even when the
	 * guard stays the same.
	 */
	private void finishAttack(int nextGuard) {
		this.action = ACTION_NONE;
		this.actionTick = 0;
		this.guard = nextGuard;
		this.guardTicks = 0;
		clearAttackHeight();
		updateGuardAnimation();
	}

	/**
	 * The strike offset is capped at ±2 blocks, and the pitch sent to clients is 30 degrees per
	 * block, inverted and capped at ±60. Example: a target centre 1.5 above gives offset 1.5 and
	 * pitch -45.
	 */
	private void lockAttackHeight(LivingEntity target) {
		double verticalDelta = target.getBoundingBox().getCenter().y - this.getBoundingBox().getCenter().y;
		this.lockedAttackVerticalOffset = Mth.clamp(verticalDelta, -2.0D, 2.0D);
		this.entityData.set(DATA_ATTACK_PITCH, (float) Mth.clamp(-verticalDelta * 30.0D, -60.0D, 60.0D));
	}

	private void clearAttackHeight() {
		this.lockedAttackVerticalOffset = 0.0D;
		this.entityData.set(DATA_ATTACK_PITCH, 0.0F);
	}

	public float getAttackPitch() {
		return this.entityData.get(DATA_ATTACK_PITCH);
	}

	/**
	 * Unit horizontal vector for the locked yaw, using the same yaw convention as faceEntity.
	 */
	private Vec3 lockedForward() {
		float radians = this.lockedAttackYaw * Mth.DEG_TO_RAD;
		return new Vec3(-Mth.sin(radians), 0.0D, Mth.cos(radians));
	}

	/**
	 * strikeCenterY is the knight's mid-height above its feet plus the locked offset, so the
	 * 1.7-tall box sits at the target's height; it is 1.4 wide and 4 deep. Hits push 1.45 and
	 * leave shields alone.
	 */
	private void performVerticalAttack() {
		double strikeCenterY = this.getBoundingBox().getCenter().y - this.getY() + this.lockedAttackVerticalOffset;
		HitboxedDamageHandler.dealAreaHitboxDamage(this,
				(float) this.getAttributeValue(Attributes.ATTACK_DAMAGE), this.damageSources().mobAttack(this),
				new AABB(-0.7D, strikeCenterY - 0.85D, 0.0D, 0.7D, strikeCenterY + 0.85D, 4.0D),
				true,
				this::canHitWithHalberd,
				victim -> afterHalberdHit(victim, 1.45D, false), null);
		this.playSound(NetherstormModSounds.WEAPON_SWING_STEEL.get(), 1.25F,
				0.48F + this.random.nextFloat() * 0.04F);
	}

	/**
	 * The box is 6 wide, 3 deep and runs from 1.25 below to 1.0 above the feet; victims must also
	 * be within 3 blocks flat and be the target or a targeted class. Shield disabling is passed
	 * both as the hit callback and as the last argument.
	 */
	private void performLowSweepAttack() {
		HitboxedDamageHandler.dealAreaHitboxDamage(this,
				(float) this.getAttributeValue(Attributes.ATTACK_DAMAGE), this.damageSources().mobAttack(this),
				new AABB(-3.0D, -1.25D, -0.05D, 3.0D, 1.0D, 3.0D), true,
				victim -> canHitWithLowSweep(victim) && isWithinReach(victim, 3.0D),
				victim -> afterHalberdHit(victim, 1.55D, true), this::disableVictimShield);
		this.playSound(NetherstormModSounds.WEAPON_SWING_LOW_GUARD.get(), 1.35F,
				0.48F + this.random.nextFloat() * 0.04F);
	}

	/**
	 * Measured from the knight's feet to the victim's box centre, horizontally only.
	 */
	private boolean isWithinReach(LivingEntity victim, double reach) {
		return victim.getBoundingBox().getCenter().subtract(this.position())
				.horizontalDistanceSqr() <= reach * reach;
	}

	/**
	 * Narrows the wide sweep to the current target and the classes the knight targets, so other
	 * mobs caught in the box are spared.
	 */
	private boolean canHitWithLowSweep(LivingEntity victim) {
		if (!canHitWithHalberd(victim)) return false;
		return victim == this.getTarget()
				|| victim instanceof Player
				|| victim instanceof IronGolem
				|| victim instanceof AbstractPiglin
				|| victim instanceof Hoglin;
	}

	/**
	 * Never self, dead or allied victims. An owned servant hits only its target or what its
	 * servant check allows; victims flagged as player-owned combatants are always hittable;
	 * otherwise undead are spared unless they are fighting the knight.
	 */
	private boolean canHitWithHalberd(LivingEntity victim) {
		if (victim == this || !victim.isAlive() || this.isAlliedTo(victim)) return false;
		if (this instanceof ServantCombatAccess && ((ServantCombatAccess) this).netherstorm$isOwnedServant()) {
			return victim == this.getTarget() || ((ServantCombatAccess) this).netherstorm$canAttackAsServant(victim);
		}
		if (victim instanceof OwnedCombatTargetAccess && ((OwnedCombatTargetAccess) victim).netherstorm$isPlayerOwnedCombatant()) {
			return true;
		}
		return !victim.getType().is(EntityTypeTags.UNDEAD) || isFightingWith(victim);
	}

	/**
	 * Fighting means being the knight's target, the mob that last hurt it, or a mob targeting it.
	 */
	private boolean isFightingWith(LivingEntity victim) {
		return victim == this.getTarget()
				|| victim == this.getLastHurtByMob()
				|| victim instanceof Mob mob && mob.getTarget() == this;
	}

	private void afterHalberdHit(LivingEntity victim, double knockback, boolean disablesShield) {
		if (disablesShield) {
			disableVictimShield(victim);
		}
		victim.addEffect(new MobEffectInstance(MobEffects.WITHER, 200, 0), this);
		Vec3 away = victim.position().subtract(this.position());
		if (away.horizontalDistanceSqr() > 0.00001D) {
			away = new Vec3(away.x, 0.0D, away.z).normalize();
			victim.push(away.x * knockback, 0.24D, away.z * knockback);
			victim.hurtMarked = true;
		}
	}

	/**
	 * Only a player actively using a shield is affected: 100-tick shield cooldown, the use is
	 * stopped, and entity event 30 is broadcast for that player.
	 */
	private void disableVictimShield(LivingEntity victim) {
		if (victim instanceof Player player && player.isUsingItem()
				&& player.getUseItem().is(Items.SHIELD)) {
			player.getCooldowns().addCooldown(Items.SHIELD, 100);
			player.stopUsingItem();
			this.level().broadcastEntityEvent(player, (byte) 30);
		}
	}

	private boolean isVictimShieldBlockingThisAttack(LivingEntity victim) {
		if (!(victim instanceof Player player) || !player.isBlocking()
				|| !player.getUseItem().is(Items.SHIELD)) {
			return false;
		}
		Vec3 towardKnight = this.position().subtract(player.position()).multiply(1.0D, 0.0D, 1.0D);
		Vec3 look = player.getViewVector(1.0F).multiply(1.0D, 0.0D, 1.0D);
		return towardKnight.lengthSqr() < 0.00001D
				|| look.lengthSqr() > 0.00001D && look.normalize().dot(towardKnight.normalize()) > 0.0D;
	}

	/**
	 * Blocks come before any damage: a frontal projectile is discarded and its damage banked; a
	 * frontal living attacker is pushed back 0.35 and its damage banked; both return false. An axe
	 * hit against the raised shield skips the block and, if it lands, breaks the guard at once.
	 */
	@Override
	public boolean hurt(DamageSource source, float amount) {
		Entity direct = source.getDirectEntity();
		if (direct instanceof Projectile projectile && canBlockAttackFrom(projectile)) {
			this.playSound(SoundEvents.SHIELD_BLOCK, 1.0F, 0.72F + this.random.nextFloat() * 0.12F);
			projectile.discard();
			registerBlockedGuardDamage(amount);
			return false;
		}
		boolean axeGuardBreak = isShieldRaised()
				&& source.getEntity() instanceof LivingEntity attacker
				&& GuardBreakWeapons.isAxeAttack(attacker);
		if (!axeGuardBreak && source.getEntity() instanceof LivingEntity attacker && canBlockAttackFrom(attacker)) {
			this.playSound(SoundEvents.SHIELD_BLOCK, 1.0F, 0.66F + this.random.nextFloat() * 0.1F);
			Vec3 away = attacker.position().subtract(this.position()).multiply(1.0D, 0.0D, 1.0D);
			if (away.horizontalDistanceSqr() > 0.00001D) {
				away = away.normalize();
				attacker.push(away.x * 0.35D, 0.06D, away.z * 0.35D);
				attacker.hurtMarked = true;
			}
			registerBlockedGuardDamage(amount);
			return false;
		}
		boolean hurt = super.hurt(source, amount);
		if (hurt && axeGuardBreak) {
			breakBlockGuard();
		}
		return hurt;
	}

	/**
	 * Front-arc test: the dot of flat look and flat direction to the source must exceed 0.15,
	 * about 81 degrees either side of facing. A source straight overhead counts as in front.
	 */
	private boolean canBlockAttackFrom(Entity sourceEntity) {
		if (!isShieldRaised()) return false;
		Vec3 toSource = sourceEntity.position().subtract(this.position());
		if (toSource.horizontalDistanceSqr() < 0.00001D) return true;
		Vec3 flatLook = this.getLookAngle().multiply(1.0D, 0.0D, 1.0D).normalize();
		Vec3 flatSource = toSource.multiply(1.0D, 0.0D, 1.0D).normalize();
		return flatLook.dot(flatSource) > 0.15D;
	}

	/**
	 * The shield counts as raised whenever there is a live target, the guard is not disabled and
	 * no low sweep is running, which includes high stances and the high strike, not only
	 * GUARD_BLOCK.
	 */
	private boolean isShieldRaised() {
		LivingEntity target = this.getTarget();
		return target != null && target.isAlive() && canRaiseBlockGuard() && this.action != ACTION_ATTACK_LOW;
	}

	/**
	 * Negative amounts add nothing. Example: three 18-damage hits sum to 54, passing 50 on the
	 * third and breaking the guard.
	 */
	private void registerBlockedGuardDamage(float amount) {
		this.blockedGuardDamage += Math.max(0.0F, amount);
		if (this.blockedGuardDamage >= BLOCK_GUARD_DAMAGE_CAPACITY) {
			breakBlockGuard();
		}
	}

	/**
	 * Disables blocking for 140 ticks and switches to a prepared high stance, so the knight goes
	 * on the offensive while it cannot block.
	 */
	private void breakBlockGuard() {
		this.blockedGuardDamage = 0.0F;
		this.entityData.set(DATA_BLOCK_DISABLED, BLOCK_DISABLE_TICKS);
		this.blockHoldTicks = 0;
		this.incomingProjectile = null;
		this.forcedLowFollowup = false;
		this.attackPreparing = true;
		setGuard(GUARD_HIGH);
		this.playSound(SoundEvents.SHIELD_BREAK, 1.1F, 0.65F);
	}

	/**
	 * Direct melee outside the hitbox attacks; Wither is applied only when the damage lands.
	 */
	@Override
	public boolean doHurtTarget(Entity target) {
		if (target instanceof LivingEntity livingTarget) {
			boolean hurt = target.hurt(this.damageSources().mobAttack(this),
					(float) this.getAttributeValue(Attributes.ATTACK_DAMAGE));
			if (hurt) {
				livingTarget.addEffect(new MobEffectInstance(MobEffects.WITHER, 200, 0), this);
			}
			return hurt;
		}
		return false;
	}

	/**
	 * Immune to Wither, so its own effect never harms it.
	 */
	@Override
	public boolean canBeAffected(MobEffectInstance effect) {
		return effect.getEffect() != MobEffects.WITHER && super.canBeAffected(effect);
	}

	@Override protected ResourceKey<LootTable> getDefaultLootTable() { return EntityType.WITHER_SKELETON.getDefaultLootTable(); }

	/**
	 * Netherite scrap chance is min(0.4, 0.18 + 0.04 × looting); with looting 0 as set here it is
	 * 18%.
	 */
	@Override
	protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
		int looting = 0;
		super.dropCustomDeathLoot(level, source, recentlyHit);
		float scrapChance = Math.min(0.4F, 0.18F + looting * 0.04F);
		if (this.random.nextFloat() < scrapChance) {
			this.spawnAtLocation(new ItemStack(Items.NETHERITE_SCRAP));
		}
	}

	@Override protected SoundEvent getAmbientSound() { return SoundEvents.WITHER_SKELETON_AMBIENT; }
	@Override protected SoundEvent getHurtSound(DamageSource source) { return SoundEvents.WITHER_SKELETON_HURT; }
	@Override protected SoundEvent getDeathSound() { return SoundEvents.WITHER_SKELETON_DEATH; }

	@Override
	protected void playStepSound(BlockPos pos, BlockState state) {
		this.playSound(SoundEvents.WITHER_SKELETON_STEP, 0.18F, 0.7F);
	}

	public float getVoicePitch() { return 0.72F; }

	/**
	 * Only the guard-break state persists; the rest of the combat state is rebuilt on the next
	 * target.
	 */
	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putInt("BlockDisabledTicks", this.entityData.get(DATA_BLOCK_DISABLED));
		tag.putFloat("BlockedGuardDamage", this.blockedGuardDamage);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		// Negative stored values clamp to zero.
		this.entityData.set(DATA_BLOCK_DISABLED, Math.max(0, tag.getInt("BlockDisabledTicks")));
		this.blockedGuardDamage = Math.max(0.0F, tag.getFloat("BlockedGuardDamage"));
	}

	/**
	 * Caps yaw change toward a move target at 8 degrees per tick, the same limit faceEntity uses
	 * toward the target.
	 */
	private static final class SmoothKnightMoveControl extends MoveControl {
		private SmoothKnightMoveControl(WitherKnightHalberdEntity knight) {
			super(knight);
		}

		@Override
		protected float rotlerp(float currentYaw, float wantedYaw, float maximumChange) {
			return super.rotlerp(currentYaw, wantedYaw, Math.min(maximumChange, 8.0F));
		}
	}

	/**
	 * Runs while a live target exists and claims MOVE and LOOK, pausing the patrol goal. Each tick
	 * it chooses pathfinding or orbiting, starts preparation when an attack could begin, and
	 * launches it once the stance is ready, in range, in sight and aimed.
	 */
	private static final class KnightCombatGoal extends Goal {
		private final WitherKnightHalberdEntity knight;

		private KnightCombatGoal(WitherKnightHalberdEntity knight) {
			this.knight = knight;
			this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
		}

		@Override
		public boolean canUse() {
			LivingEntity target = this.knight.getTarget();
			return target != null && target.isAlive();
		}

		@Override
		public boolean canContinueToUse() {
			return this.canUse();
		}

		@Override
		public boolean requiresUpdateEveryTick() {
			return true;
		}

		@Override
		public void tick() {
			LivingEntity target = this.knight.getTarget();
			if (target == null) return;
			// Cleared each tick; orbitTarget sets it again only while orbiting, so pathing ticks
			// animate as ordinary walking.
			this.knight.orbitSide = 0;
			if (this.knight.action != ACTION_NONE) {
				this.knight.getNavigation().stop();
				return;
			}

			this.knight.getLookControl().setLookAt(target, 12.0F, 10.0F);
			this.knight.faceEntity(target, 8.0F);
			double distanceSqr = this.knight.distanceToSqr(target);
			boolean needsNavigation = this.knight.needsNavigationToReach(target);
			// Pathfind when blocked or out of reach, when a prepared low sweep is beyond 3 blocks,
			// or when farther than 6.5 blocks (42.25 squared); otherwise orbit.
			if (needsNavigation) {
				this.knight.getNavigation().moveTo(target, 1.2D);
			} else if (this.knight.attackPreparing && this.knight.guard == GUARD_LOW
					&& distanceSqr > LOW_ATTACK_START_RANGE_SQR) {
				this.knight.getNavigation().moveTo(target, 1.2D);
			} else if (distanceSqr > 42.25D) {
				this.knight.getNavigation().moveTo(target, 1.2D);
			} else {
				// Every 35 to 80 ticks the strafe side flips with a 35% chance.
				if (this.knight.strafeChangeCooldown <= 0) {
					if (this.knight.random.nextFloat() < 0.35F) {
						this.knight.strafeDirection *= -1;
					}
					this.knight.strafeChangeCooldown = 35 + this.knight.random.nextInt(46);
				}
				this.knight.orbitTarget(target);
			}

			// No attacks during the opening block or while pathing toward an unreachable target.
			if (this.knight.openingBlockTicks > 0) return;
			if (needsNavigation) return;
			// Preparation starts only off cooldown and when the chosen attack could already begin
			// from here, so no stance is raised that cannot be used.
			if (!this.knight.attackPreparing && this.knight.attackDelayTicks <= 0) {
				int selectedGuard = this.knight.chooseAttackGuard(target);
				if (this.knight.canStartAttackFromHere(target, selectedGuard)
						&& this.knight.getSensing().hasLineOfSight(target)) {
					this.knight.beginAttackPreparation(selectedGuard);
				}
			}
			// A blocking stance never launches; the ready delay, range, sight and a 12 degree aim
			// check must all pass on the same tick.
			if (this.knight.attackPreparing && this.knight.guard != GUARD_BLOCK
					&& this.knight.guardTicks >= GUARD_READY_TICKS
					&& this.knight.canStartAttackFromHere(target, this.knight.guard)
					&& this.knight.getSensing().hasLineOfSight(target)
					&& this.knight.isFacing(target, 12.0F)) {
				this.knight.startAttack(this.knight.guard);
			}
		}
	}

	/**
	 * Same yaw formula as faceEntity; true when the wrapped difference is within toleranceDegrees
	 * or the entity is straight overhead.
	 */
	private boolean isFacing(Entity entity, float toleranceDegrees) {
		Vec3 offset = entity.position().subtract(this.position());
		if (offset.horizontalDistanceSqr() < 0.00001D) return true;
		float wantedYaw = (float) (Mth.atan2(offset.z, offset.x) * Mth.RAD_TO_DEG) - 90.0F;
		return Math.abs(Mth.wrapDegrees(wantedYaw - this.getYRot())) <= toleranceDegrees;
	}
}
