/*
 * Runs a boss mob through a server-side state machine. The mob idles or walks, rests and heals
 * when it has had no target for a while, raises a barrier that reflects projectiles, swings a
 * sweep that can chain into a second sweep, slams, summons helpers and flinches when hit. The
 * combat goal starts actions only while the mob is idle. tick() then advances the running action
 * through tickAction, which counts actionTick and fires lunges, hits and spawns at fixed ticks
 * until finishAction returns the mob to idle. Clients only mirror the chosen pose through a synced
 * animation id. Fortress mobs count as allies unless they are flagged as player-owned combatants.
 */
package net.welnerio.netherstorm.entity;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.AbstractGolem;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.welnerio.netherstorm.HitboxedDamageHandler;
import net.welnerio.netherstorm.init.NetherstormModEntities;
import net.welnerio.netherstorm.init.NetherstormModItems;
import net.welnerio.netherstorm.init.NetherstormModSounds;

public final class OverlordEntity extends Monster {
	/**
	 * These ids are the values carried by DATA_ANIMATION. updateClientAnimations maps each id to
	 * exactly one AnimationState, so a new id needs both a constant here and a matching line
	 * there.
	 */
	public static final int ANIM_IDLE = 0;
	public static final int ANIM_BLOCK = 1;
	public static final int ANIM_WALK = 2;
	public static final int ANIM_WALK_BLOCK = 3;
	public static final int ANIM_SWEEP = 4;
	public static final int ANIM_SLAM = 5;
	public static final int ANIM_SUMMON = 6;
	public static final int ANIM_AURA_FARMING = 7;
	public static final int ANIM_SWEEP_CHAIN = 8;
	public static final int ANIM_HIT = 9;
	public static final int ANIM_STAGGER = 10;
	public static final int ANIM_DEATH = 11;

	/**
	 * Action ids live only on the server and are never synced. ACTION_NONE is the only state in
	 * which the combat goal, the projectile check in tick() and every start method other than
	 * startFlinch and startSweepChain will begin a new action.
	 */
	private static final int ACTION_NONE = 0;
	private static final int ACTION_BARRIER = 1;
	private static final int ACTION_SWEEP = 2;
	private static final int ACTION_SLAM = 3;
	private static final int ACTION_SUMMON = 4;
	private static final int ACTION_SWEEP_CHAIN = 5;
	private static final int ACTION_FLINCH = 6;

	/**
	 * All timings are server ticks counted by actionTick, which tickAction increments before it
	 * checks, so the first tick of an action sees 1. A sweep lunges on ticks 5 to 10, hits on 11
	 * and hands off to the chain at 25. The chain swings on its own tick 12 and hits on 17.
	 */
	private static final int SWEEP_TICKS = 25;
	private static final int SWEEP_HIT_TICK = 11;
	private static final int SWEEP_LUNGE_START_TICK = 5;
	private static final int SWEEP_CHAIN_TICKS = 30;
	private static final int SWEEP_CHAIN_DECISION_TICK = 12;
	private static final int SWEEP_CHAIN_HIT_TICK = 17;
	private static final int SLAM_TICKS = 40;
	private static final int SLAM_HIT_TICK = 20;
	private static final int SLAM_LUNGE_START_TICK = 14;
	private static final int SUMMON_TICKS = 40;
	private static final int SUMMON_SPAWN_TICK = 28;
	private static final int BARRIER_HOLD_TICKS = 12;
	/**
	 * ATTACK_COOLDOWN is applied only when a slam or a sweep chain ends. SUMMON_COOLDOWN is 1500
	 * ticks, which is 75 seconds at 20 ticks per second. It is set when a summon starts, and
	 * because summonCooldown starts at 0, a fresh mob can summon as soon as it has a target.
	 */
	private static final int ATTACK_COOLDOWN = 24;
	private static final int SUMMON_COOLDOWN = 20 * 75;
	/**
	 * This is the extra fire hit a sweep adds through afterOverlordHit. The slam passes its own 12
	 * instead.
	 */
	private static final float BASE_FIRE_DAMAGE = 8.0F;
	private static final int FLINCH_TICKS = 12;
	private static final int FLINCH_COOLDOWN = 40;
	/**
	 * tickDeath removes the body once deathTime reaches this value, so the death animation gets 69
	 * ticks.
	 */
	private static final int DEATH_TICKS = 69;

	/**
	 * Synced values: the animation id, whether the barrier is up, and a pitch in degrees that
	 * tilts the sweep toward a target above or below. All three get their defaults in
	 * defineSynchedData.
	 */
	private static final EntityDataAccessor<Integer> DATA_ANIMATION = SynchedEntityData.defineId(OverlordEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Boolean> DATA_BARRIER = SynchedEntityData.defineId(OverlordEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Float> DATA_SWEEP_PITCH = SynchedEntityData.defineId(OverlordEntity.class, EntityDataSerializers.FLOAT);

	public final AnimationState idleAnimationState = new AnimationState();
	public final AnimationState blockAnimationState = new AnimationState();
	public final AnimationState walkAnimationState = new AnimationState();
	public final AnimationState walkBlockAnimationState = new AnimationState();
	public final AnimationState sweepAnimationState = new AnimationState();
	public final AnimationState slamAnimationState = new AnimationState();
	public final AnimationState summonAnimationState = new AnimationState();
	public final AnimationState auraFarmingAnimationState = new AnimationState();
	public final AnimationState sweepChainAnimationState = new AnimationState();
	public final AnimationState hitAnimationState = new AnimationState();
	public final AnimationState staggerAnimationState = new AnimationState();
	public final AnimationState deathAnimationState = new AnimationState();

	/**
	 * action and actionTick together describe what the mob is doing and how far into it it is.
	 * Only the two cooldowns are saved, so a reloaded mob always starts with action at
	 * ACTION_NONE.
	 */
	private int action;
	private int actionTick;
	private int attackCooldown;
	private int summonCooldown;
	/**
	 * The yaw and vertical offset are frozen when a swing starts, so lunges and hitboxes follow
	 * where the swing began and not where the target moved.
	 */
	private float lockedAttackYaw;
	private double lockedSweepVerticalOffset;
	/**
	 * barrierTicks counts down only on ticks with no incoming projectile. noTargetTicks stops at
	 * 60 and decides when the resting stance begins.
	 */
	private int barrierTicks;
	private int noTargetTicks;
	private int flinchCooldown;

	public OverlordEntity(EntityType<? extends OverlordEntity> type, Level level) {
		super(type, level);
		// A step height of 1.1 lets the mob walk up full blocks. Persistence and the false from
		// removeWhenFarAway together keep it from despawning.
		this.getAttribute(Attributes.STEP_HEIGHT).setBaseValue(1.1F);
		this.setPersistenceRequired();
		this.xpReward = 80;
	}

	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return false;
	}

	/**
	 * Knockback resistance 1.0 makes it immune to knockback. ATTACK_DAMAGE 22 feeds the sweep
	 * directly, while the slam uses a fixed 28.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 100.0D).add(Attributes.ARMOR, 20.0D).add(Attributes.KNOCKBACK_RESISTANCE, 1.0D)
				.add(Attributes.ATTACK_DAMAGE, 22.0D).add(Attributes.MOVEMENT_SPEED, 0.27D).add(Attributes.FOLLOW_RANGE, 48.0D);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(DATA_ANIMATION, ANIM_IDLE);
		builder.define(DATA_BARRIER, false);
		builder.define(DATA_SWEEP_PITCH, 0.0F);
	}

	/**
	 * The custom combat goal at priority 1 claims MOVE and LOOK, so strolling and looking around
	 * only run when there is no live target. Targeting tries retaliation first, then players, iron
	 * golems, piglins and hoglins.
	 */
	@Override
	protected void registerGoals() {
		this.goalSelector.addGoal(0, new FloatGoal(this));
		this.goalSelector.addGoal(1, new OverlordCombatGoal());
		this.goalSelector.addGoal(5, new RandomStrollGoal(this, 0.8D));
		this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 12.0F));
		this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
		this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
		this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
		this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
		this.targetSelector.addGoal(4, new NearestAttackableTargetGoal<>(this, AbstractPiglin.class, true));
		this.targetSelector.addGoal(5, new NearestAttackableTargetGoal<>(this, Hoglin.class, true));
	}

	@Override
	public void tick() {
		super.tick();

		// The client only mirrors the synced animation. Every decision below runs on the server.
		if (this.level().isClientSide()) {
			this.updateClientAnimations();
			return;
		}

		// Nothing below runs while dying. die() sets the death pose and tickDeath handles removal.
		if (this.isDeadOrDying()) {
			return;
		}

		// Each cooldown drops by one per live server tick and stops at 0.
		if (this.attackCooldown > 0) {
			this.attackCooldown--;
		}

		if (this.summonCooldown > 0) {
			this.summonCooldown--;
		}

		if (this.flinchCooldown > 0) {
			this.flinchCooldown--;
		}

		// Only when idle does a projectile on a collision course raise the barrier ahead of
		// impact. During any other action this check is skipped.
		if (this.action == ACTION_NONE) {
			Projectile incoming = this.findIncomingProjectile();
			if (incoming != null) {
				this.startBarrier();
			}
		}

		// A target that counts as a fortress ally is dropped on the spot, whatever goal set it.
		LivingEntity currentTarget = this.getTarget();
		if (this.isForbiddenFortressAlly(currentTarget)) {
			this.setTarget(null);
			currentTarget = null;
		}
		// Example: after losing its target, the counter reaches 60 three seconds later, and the
		// resting branch below takes over.
		if (currentTarget != null && currentTarget.isAlive()) {
			this.noTargetTicks = 0;
		} else {
			this.noTargetTicks = Math.min(60, this.noTargetTicks + 1);
		}
		// Every 30 ticks outside a swing, the mob switches to the nearest valid enemy within 5
		// blocks. Someone standing close therefore pulls its attention from a farther target. A
		// null result keeps the current target.
		if (currentTarget != null && currentTarget.isAlive() && !this.isPerformingAttack() && this.tickCount % 30 == 0) {
			LivingEntity nearest = this.findNearestCombatTarget();
			if (nearest != null && nearest != currentTarget) {
				this.setTarget(nearest);
				currentTarget = nearest;
			}
		}

		// A running action always wins, then resting, then plain walk or idle. Resting stops
		// navigation, keeps 35% of horizontal speed each tick and heals 1 health every 20 ticks
		// until health is full.
		if (this.action != ACTION_NONE) {
			this.tickAction();
		} else if (this.noTargetTicks >= 60) {
			this.getNavigation().stop();
			this.setDeltaMovement(this.getDeltaMovement().multiply(0.35D, 1.0D, 0.35D));
			this.setAnimation(ANIM_AURA_FARMING);
			if (this.tickCount % 20 == 0 && this.getHealth() < this.getMaxHealth()) {
				this.heal(1.0F);
			}
		} else {
			this.setAnimation(this.isMoving() ? ANIM_WALK : ANIM_IDLE);
		}

		// The mob turns up to 24 degrees per tick toward the target, except during the three
		// locked-yaw swings and the flinch. During a summon this turn adds to the 5-degree turn in
		// tickAction.
		if (currentTarget != null && currentTarget.isAlive() && this.action != ACTION_SWEEP && this.action != ACTION_SWEEP_CHAIN
				&& this.action != ACTION_SLAM && !this.isReacting()) {
			this.faceTarget(currentTarget, 24.0F);
		}
	}

	@Override
	public boolean canAttack(LivingEntity target) {
		return !this.isForbiddenFortressAlly(target) && super.canAttack(target);
	}

	@Override
	public boolean isAlliedTo(Entity entity) {
		return this.isForbiddenFortressAlly(entity) || super.isAlliedTo(entity);
	}

	/**
	 * The player-owned check comes first, so an owned combatant of any listed type is still an
	 * enemy. A null entity returns false.
	 */
	private boolean isForbiddenFortressAlly(Entity entity) {
		if (entity instanceof OwnedCombatTargetAccess owned && owned.netherstorm$isPlayerOwnedCombatant()) {
			return false;
		}
		return entity != null
				&& (entity.getType() == EntityType.WITHER_SKELETON
					|| entity instanceof OverlordEntity || entity instanceof DoomSkullEntity
					|| entity instanceof NetherDraurgEntity || entity instanceof NetherDraurgAxeEntity
					|| entity instanceof NetherDraurgSwordEntity || entity instanceof NetherDraurgBowEntity
					|| entity instanceof GreatNetherDraurgEntity || entity instanceof WitherKnightSwordEntity
					|| entity instanceof WitherKnightHalberdEntity || entity instanceof WitherKnightBowEntity);
	}

	/**
	 * Covers the three swings only, not the barrier, summon or flinch. It gates retargeting and
	 * the 30% damage cut in hurt.
	 */
	private boolean isPerformingAttack() {
		return this.action == ACTION_SWEEP || this.action == ACTION_SWEEP_CHAIN || this.action == ACTION_SLAM;
	}

	/**
	 * Searches a box inflated by 5 blocks, then keeps only candidates within a 5-block sphere
	 * (exactly 5 passes), that can be attacked and are in line of sight. A candidate must also be
	 * a player, golem, piglin, hoglin, player-owned combatant, a mob targeting this one, or the
	 * last attacker. Returns the closest match or null.
	 */
	private LivingEntity findNearestCombatTarget() {
		double range = 5.0D;
		LivingEntity retaliatoryTarget = this.getLastHurtByMob();
		return this.level()
				.getEntitiesOfClass(
						LivingEntity.class,
						this.getBoundingBox().inflate(range),
						candidate -> candidate != this
								&& candidate.isAlive()
								&& !this.isForbiddenFortressAlly(candidate)
								&& !(this.distanceToSqr(candidate) > range * range)
								&& this.canAttack(candidate)
								&& this.getSensing().hasLineOfSight(candidate)
								&& (candidate instanceof Player
										|| candidate instanceof AbstractGolem
										|| candidate instanceof AbstractPiglin
										|| candidate instanceof Hoglin
										|| candidate instanceof OwnedCombatTargetAccess owned && owned.netherstorm$isPlayerOwnedCombatant()
										|| candidate instanceof Mob mob && mob.getTarget() == this
										|| candidate == retaliatoryTarget))
				.stream()
				.min(Comparator.comparingDouble(this::distanceToSqr))
				.orElse(null);
	}

	/**
	 * animateWhen starts the matching state if it is stopped and stops the rest, so exactly one
	 * state plays at a time. The method runs on every client tick and on every animation sync.
	 */
	private void updateClientAnimations() {
		int animation = this.entityData.get(DATA_ANIMATION);
		this.idleAnimationState.animateWhen(animation == ANIM_IDLE, this.tickCount);
		this.blockAnimationState.animateWhen(animation == ANIM_BLOCK, this.tickCount);
		this.walkAnimationState.animateWhen(animation == ANIM_WALK, this.tickCount);
		this.walkBlockAnimationState.animateWhen(animation == ANIM_WALK_BLOCK, this.tickCount);
		this.sweepAnimationState.animateWhen(animation == ANIM_SWEEP, this.tickCount);
		this.slamAnimationState.animateWhen(animation == ANIM_SLAM, this.tickCount);
		this.summonAnimationState.animateWhen(animation == ANIM_SUMMON, this.tickCount);
		this.auraFarmingAnimationState.animateWhen(animation == ANIM_AURA_FARMING, this.tickCount);
		this.sweepChainAnimationState.animateWhen(animation == ANIM_SWEEP_CHAIN, this.tickCount);
		this.hitAnimationState.animateWhen(animation == ANIM_HIT, this.tickCount);
		this.staggerAnimationState.animateWhen(animation == ANIM_STAGGER, this.tickCount);
		this.deathAnimationState.animateWhen(animation == ANIM_DEATH, this.tickCount);
	}

	/**
	 * Reacting to the sync callback starts the new pose on the tick the value arrives.
	 */
	@Override
	public void onSyncedDataUpdated(EntityDataAccessor<?> data) {
		super.onSyncedDataUpdated(data);
		if (DATA_ANIMATION.equals(data) && this.level().isClientSide()) {
			this.updateClientAnimations();
		}
	}

	public int getAnimationId() {
		return this.entityData.get(DATA_ANIMATION);
	}

	public boolean hasMagicBarrier() {
		return this.entityData.get(DATA_BARRIER);
	}

	public float getSweepPitch() {
		return this.entityData.get(DATA_SWEEP_PITCH);
	}

	private void setAnimation(int animation) {
		if (this.entityData.get(DATA_ANIMATION) != animation) {
			this.entityData.set(DATA_ANIMATION, animation);
		}
	}

	/**
	 * A path in progress or a squared horizontal speed above 0.00001 (about 0.003 blocks per tick)
	 * counts as moving.
	 */
	private boolean isMoving() {
		return this.getNavigation().isInProgress() || this.getDeltaMovement().horizontalDistanceSqr() > 0.00001D;
	}

	/**
	 * Starts only from idle. The hold of BARRIER_HOLD_TICKS is refreshed by tickBarrier while
	 * threats keep arriving, and stopping navigation plants the mob in place.
	 */
	private void startBarrier() {
		if (this.action != ACTION_NONE) {
			return;
		}
		this.action = ACTION_BARRIER;
		this.actionTick = 0;
		this.barrierTicks = BARRIER_HOLD_TICKS;
		this.entityData.set(DATA_BARRIER, true);
		this.getNavigation().stop();
		this.setAnimation(ANIM_BLOCK);
		this.playSound(SoundEvents.BLAZE_SHOOT, 1.1F, 0.55F);
	}

	/**
	 * A 180-degree turn limit snaps the mob fully onto the target before the yaw is locked. A
	 * sweep aims its height at the target. A slam clears the pitch so the previous sweep's tilt
	 * does not carry over.
	 */
	private void startAttack(int attack) {
		LivingEntity target = this.getTarget();
		if (target == null || this.action != ACTION_NONE) {
			return;
		}

		this.faceTarget(target, 180.0F);
		this.lockedAttackYaw = this.getYRot();
		this.action = attack;
		this.actionTick = 0;
		this.getNavigation().stop();
		if (attack == ACTION_SWEEP) {
			this.lockSweepHeight(target);
		} else {
			this.clearSweepHeight();
		}
		this.setAnimation(attack == ACTION_SWEEP ? ANIM_SWEEP : ANIM_SLAM);
		this.playSound(NetherstormModSounds.WEAPON_SWING_STEEL.get(), 1.60F, attack == ACTION_SWEEP ? 0.3F : 0.24F);
	}

	/**
	 * The cooldown starts when casting begins, not when the allies appear.
	 */
	private void startSummoning() {
		if (this.action != ACTION_NONE || this.getTarget() == null) {
			return;
		}
		this.action = ACTION_SUMMON;
		this.actionTick = 0;
		this.summonCooldown = SUMMON_COOLDOWN;
		this.getNavigation().stop();
		this.setAnimation(ANIM_SUMMON);
		this.playSound(SoundEvents.WITHER_SPAWN, 1.0F, 0.42F);
	}

	/**
	 * Called only when a sweep ends. It replaces the sweep directly, so it skips the idle check.
	 * If nobody is in front yet, the height locked for the first sweep stays, and the chain looks
	 * again at its decision tick.
	 */
	private void startSweepChain() {
		this.action = ACTION_SWEEP_CHAIN;
		this.actionTick = 0;
		this.getNavigation().stop();
		LivingEntity continuationTarget = this.findSweepTargetInFront(7.0D);
		if (continuationTarget != null) {
			this.lockSweepHeight(continuationTarget);
		}
		this.setAnimation(ANIM_SWEEP_CHAIN);
	}

	private boolean isReacting() {
		return this.action == ACTION_FLINCH;
	}

	/**
	 * Flinches only from idle, and at most once per 40 ticks. The cooldown starts at the same
	 * moment as the flinch.
	 */
	private void reactToDamage() {
		if (this.action != ACTION_NONE || this.flinchCooldown > 0) {
			return;
		}
		this.flinchCooldown = FLINCH_COOLDOWN;
		this.startFlinch();
	}

	/**
	 * Also drops the barrier and resets the sweep height, so no pose or hitbox state leaks into
	 * the flinch.
	 */
	private void startFlinch() {
		this.action = ACTION_FLINCH;
		this.actionTick = 0;
		this.barrierTicks = 0;
		this.entityData.set(DATA_BARRIER, false);
		this.getNavigation().stop();
		this.clearSweepHeight();
		this.setAnimation(ANIM_HIT);
	}

	/**
	 * Leaves cooldowns alone. Each caller sets attackCooldown itself where one is needed.
	 */
	private void finishAction() {
		this.action = ACTION_NONE;
		this.actionTick = 0;
		this.barrierTicks = 0;
		this.entityData.set(DATA_BARRIER, false);
		this.setAnimation(this.isMoving() ? ANIM_WALK : ANIM_IDLE);
	}

	/**
	 * Navigation is stopped on every action tick, so no path runs during any action. Branches are
	 * tried in order: barrier, flinch, summon, then the locked-yaw swings.
	 */
	private void tickAction() {
		this.actionTick++;
		this.getNavigation().stop();

		if (this.action == ACTION_BARRIER) {
			this.tickBarrier();
			return;
		}
		// A flinch keeps 10% of horizontal speed for 12 ticks and then returns to idle.
		if (this.isReacting()) {
			this.setDeltaMovement(this.getDeltaMovement().multiply(0.10D, 1.0D, 0.10D));
			this.setAnimation(ANIM_HIT);
			if (this.actionTick >= FLINCH_TICKS) {
				this.finishAction();
			}
			return;
		}
		// A summon keeps 15% of horizontal speed, spawns helpers on tick 28 and ends on tick 40.
		if (this.action == ACTION_SUMMON) {
			this.setDeltaMovement(this.getDeltaMovement().multiply(0.15D, 1.0D, 0.15D));
			LivingEntity target = this.getTarget();
			if (target != null) {
				this.faceTarget(target, 5.0F);
			}
			this.setAnimation(ANIM_SUMMON);
			this.emitSummoningParticles();
			if (this.actionTick == SUMMON_SPAWN_TICK) {
				this.summonAllies();
			}
			if (this.actionTick >= SUMMON_TICKS) {
				this.finishAction();
			}
			return;
		}

		// Writing the locked yaw into body and head every tick overrides any turning from other
		// code during the swing.
		this.setYRot(this.lockedAttackYaw);
		this.yBodyRot = this.lockedAttackYaw;
		this.yHeadRot = this.lockedAttackYaw;
		this.setDeltaMovement(this.getDeltaMovement().multiply(0.12D, 1.0D, 0.12D));

		// On tick 12 the chain looks for an enemy within 7 blocks in front. If there is none, it
		// ends early with the attack cooldown. Otherwise it re-aims its height, then lunges 1/6
		// block per tick on ticks 12 to 17 (six steps, about 1 block) and hits with 5 blocks of
		// reach on tick 17.
		if (this.action == ACTION_SWEEP_CHAIN) {
			this.setAnimation(ANIM_SWEEP_CHAIN);
			if (this.actionTick == SWEEP_CHAIN_DECISION_TICK) {
				LivingEntity continuationTarget = this.findSweepTargetInFront(7.0D);
				if (continuationTarget == null) {
					this.attackCooldown = ATTACK_COOLDOWN;
					this.finishAction();
					return;
				}
				this.lockSweepHeight(continuationTarget);
				this.playSound(NetherstormModSounds.WEAPON_SWING_STEEL.get(), 1.6F, 0.27F);
			}
			if (this.actionTick >= SWEEP_CHAIN_DECISION_TICK && this.actionTick <= SWEEP_CHAIN_HIT_TICK) {
				this.moveAlongLockedAttack(5.0D / 30.0D);
			}
			if (this.actionTick == SWEEP_CHAIN_HIT_TICK) {
				this.performSweep(5.0D);
			}
			if (this.actionTick >= SWEEP_CHAIN_TICKS) {
				this.attackCooldown = ATTACK_COOLDOWN;
				this.finishAction();
			}
			return;
		}

		// Both lunges last 6 ticks. A sweep covers 1.0 block (about 0.167 per tick) on ticks 5 to
		// 10. A slam covers 1.35 blocks (0.225 per tick) on ticks 14 to 19, right before its hit
		// on tick 20.
		boolean sweep = this.action == ACTION_SWEEP;
		int lungeTicks = 6;
		int lungeStartTick = sweep ? SWEEP_LUNGE_START_TICK : SLAM_LUNGE_START_TICK;
		if (this.actionTick >= lungeStartTick && this.actionTick < lungeStartTick + lungeTicks) {
			this.moveAlongLockedAttack((sweep ? 1.0D : 1.35D) / lungeTicks);
		}
		if (sweep && this.actionTick == SWEEP_HIT_TICK) {
			this.performSweep();
		}
		if (!sweep && this.actionTick == SLAM_HIT_TICK) {
			this.performSlam();
		}
		this.setAnimation(sweep ? ANIM_SWEEP : ANIM_SLAM);

		// A sweep always moves on to the chain, which ends by itself and sets the cooldown. Only
		// the slam sets the cooldown here.
		if (this.actionTick >= (sweep ? SWEEP_TICKS : SLAM_TICKS)) {
			if (sweep) {
				this.startSweepChain();
			} else {
				this.attackCooldown = ATTACK_COOLDOWN;
				this.finishAction();
			}
		}
	}

	/**
	 * Every tick it reflects each hostile projectile within 5 blocks. The hold resets to 12 while
	 * anything is still on a collision course, so the barrier drops 12 ticks after the last
	 * threat. Horizontal speed falls to 25%, and if the mob still drifts, the walking-block pose
	 * plays.
	 */
	private void tickBarrier() {
		this.setAnimation(this.isMoving() ? ANIM_WALK_BLOCK : ANIM_BLOCK);
		this.setDeltaMovement(this.getDeltaMovement().multiply(0.25D, 1.0D, 0.25D));
		this.emitBarrierParticles();

		List<Projectile> threats = this.level()
				.getEntitiesOfClass(Projectile.class, this.getBoundingBox().inflate(5.0D), this::isHostileProjectile);
		for (Projectile projectile : threats) {
			this.reflectProjectile(projectile);
		}

		Projectile incoming = this.findIncomingProjectile();
		if (incoming != null) {
			this.barrierTicks = BARRIER_HOLD_TICKS;
		} else {
			this.barrierTicks--;
		}

		if (this.barrierTicks <= 0) {
			this.finishAction();
		}
	}

	/**
	 * Projectiles slower than 0.05 blocks per tick are ignored. Example: an arrow 10 blocks away
	 * flying straight at the centre at 2 blocks per tick gives 20 / 4 = 5 ticks and a miss
	 * distance of 0, so it counts. A path must reach its closest point within 0 to 35 ticks and
	 * pass within 2.5 blocks, since 6.25 is 2.5 squared. The sum uses velocity as a straight line
	 * only. Of all matches, the one nearest the mob is returned.
	 */
	private Projectile findIncomingProjectile() {
		Vec3 center = this.getBoundingBox().getCenter();
		return this.level()
				.getEntitiesOfClass(Projectile.class, this.getBoundingBox().inflate(14.0D), projectile -> {
					if (!this.isHostileProjectile(projectile)) {
						return false;
					}
					Vec3 velocity = projectile.getDeltaMovement();
					if (velocity.lengthSqr() < 0.0025D) {
						return false;
					}
					// Ticks until the projectile's straight path passes closest to the center
					Vec3 toOverlord = center.subtract(projectile.position());
					double closestTick = toOverlord.dot(velocity) / velocity.lengthSqr();
					if (closestTick < 0.0D || closestTick > 35.0D) {
						return false;
					}
					return projectile.position().add(velocity.scale(closestTick)).distanceToSqr(center) <= 6.25D;
				})
				.stream()
				.min(Comparator.comparingDouble(this::distanceToSqr))
				.orElse(null);
	}

	/**
	 * Projectiles fired by this mob or by allies are ignored. Projectiles with no owner count as
	 * hostile.
	 */
	private boolean isHostileProjectile(Projectile projectile) {
		Entity owner = projectile.getOwner();
		return projectile.isAlive() && owner != this && (owner == null || !this.isAlliedTo(owner));
	}

	/**
	 * Sends the projectile outward from the mob's centre. If it sits at the centre, the reversed
	 * velocity is used, then the look direction. Speed is the larger of 2.1 and 1.75 times its
	 * current speed, plus a 0.12 upward kick. Example: an arrow at 1.6 gives 2.8. Yaw and pitch
	 * are reset to match the new heading, and the two flags push the new motion to clients.
	 */
	private void reflectProjectile(Projectile projectile) {
		Vec3 away = projectile.position().subtract(this.getBoundingBox().getCenter());
		if (away.lengthSqr() < 1.0E-5D) {
			away = projectile.getDeltaMovement().reverse();
		}
		if (away.lengthSqr() < 1.0E-5D) {
			away = this.getLookAngle();
		}
		double speed = Math.max(2.1D, projectile.getDeltaMovement().length() * 1.75D);
		Vec3 reflected = away.normalize().scale(speed).add(0.0D, 0.12D, 0.0D);
		projectile.setDeltaMovement(reflected);
		projectile.setYRot((float) (Mth.atan2(reflected.x, reflected.z) * Mth.RAD_TO_DEG));
		projectile.setXRot((float) (Mth.atan2(reflected.y, reflected.horizontalDistance()) * Mth.RAD_TO_DEG));
		projectile.hasImpulse = true;
		projectile.hurtMarked = true;
		this.playSound(SoundEvents.SHIELD_BLOCK, 1.15F, 0.45F + this.random.nextFloat() * 0.08F);
	}

	/**
	 * The first sweep always uses 5 blocks of reach, the same as the chain.
	 */
	private void performSweep() {
		this.performSweep(5.0D);
	}

	/**
	 * The box spans minus reach to reach on x, the locked offset plus or minus 3.5 on y, and minus
	 * 0.05 to reach on z. The filter then limits hits to attackable victims whose centres lie
	 * within reach horizontally of the mob's feet. Each hit adds 8 fire damage, 1.0 knockback and
	 * 0.18 lift. The last callback casts its argument to Player.
	 */
	private void performSweep(double reach) {
		double offset = this.lockedSweepVerticalOffset;
		HitboxedDamageHandler.dealAreaHitboxDamage(this, (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE), this.damageSources().mobAttack(this),
				new AABB(-reach, offset - 3.5D, -0.05D, reach, offset + 3.5D, reach), true,
				victim -> this.canAttackVictim(victim)
						&& victim.getBoundingBox().getCenter().subtract(this.position()).horizontalDistanceSqr() <= reach * reach,
				victim -> this.afterOverlordHit(victim, BASE_FIRE_DAMAGE, 1.0D, 0.18D),
				victim -> this.disableShield((Player) victim));
	}

	/**
	 * After a box search, candidates must lie within reach horizontally and 5.5 blocks vertically.
	 * Because forward is a unit vector, the dot product is distance along the facing, so anything
	 * more than 0.05 blocks behind the mob is skipped and targets to the side still count. The
	 * nearest by full 3D distance wins, or null.
	 */
	private LivingEntity findSweepTargetInFront(double continuationReach) {
		Vec3 forward = this.lockedForward();
		AABB area = this.getBoundingBox().inflate(continuationReach + 0.35D, 5.5D, continuationReach + 0.35D);
		LivingEntity nearest = null;
		double nearestDistance = Double.MAX_VALUE;
		for (LivingEntity candidate : this.level().getEntitiesOfClass(LivingEntity.class, area, this::canAttackVictim)) {
			Vec3 relative = candidate.getBoundingBox().getCenter().subtract(this.position());
			Vec3 horizontal = relative.multiply(1.0D, 0.0D, 1.0D);
			if (horizontal.lengthSqr() > continuationReach * continuationReach || horizontal.dot(forward) < -0.05D || Math.abs(relative.y) > 5.5D) {
				continue;
			}
			double distance = relative.lengthSqr();
			if (distance < nearestDistance) {
				nearestDistance = distance;
				nearest = candidate;
			}
		}
		return nearest;
	}

	/**
	 * The offset is clamped to plus or minus 2 blocks. The synced pitch is minus 30 degrees per
	 * block of height, clamped to plus or minus 60. Example: a target 1.5 blocks higher gives
	 * offset 1.5 and pitch -45. A target 3 blocks lower gives offset -2 and pitch 60.
	 */
	private void lockSweepHeight(LivingEntity target) {
		double verticalDelta = target.getBoundingBox().getCenter().y - this.getBoundingBox().getCenter().y;
		this.lockedSweepVerticalOffset = Mth.clamp(verticalDelta, -2.0D, 2.0D);
		this.entityData.set(DATA_SWEEP_PITCH, (float) Mth.clamp(-verticalDelta * 30.0D, -60.0D, 60.0D));
	}

	private void clearSweepHeight() {
		this.lockedSweepVerticalOffset = 0.0D;
		this.entityData.set(DATA_SWEEP_PITCH, 0.0F);
	}

	/**
	 * The impact point is 2 blocks ahead along the locked yaw and 0.7 up. Damage is a fixed 28,
	 * independent of the attribute. Victims' centres must be within about 4.18 blocks of the
	 * impact point (the square root of 17.5). Each hit adds 12 fire damage, 1.6 knockback and 0.45
	 * lift.
	 */
	private void performSlam() {
		Vec3 center = this.position().add(this.lockedForward().scale(2.0D)).add(0.0D, 0.7D, 0.0D);
		HitboxedDamageHandler.dealAreaHitboxDamage(this, 28.0F, this.damageSources().mobAttack(this),
				new AABB(-4.2D, -3.5D, -2.2D, 4.2D, 4.9D, 6.2D), true,
				victim -> this.canAttackVictim(victim)
						&& victim.getBoundingBox().getCenter().distanceToSqr(center) <= 17.5D,
				victim -> this.afterOverlordHit(victim, 12.0F, 1.6D, 0.45D),
				victim -> this.disableShield((Player) victim));

		if (this.level() instanceof ServerLevel server) {
			server.sendParticles(ParticleTypes.FLAME, center.x, center.y, center.z, 80, 2.4D, 1.0D, 2.4D, 0.08D);
			server.sendParticles(ParticleTypes.LARGE_SMOKE, center.x, center.y, center.z, 32, 2.0D, 0.8D, 2.0D, 0.05D);
		}
		this.playSound(SoundEvents.GENERIC_EXPLODE.value(), 1.7F, 0.62F);
	}

	/**
	 * Undead are spared unless they are player-owned combatants or are currently fighting this
	 * mob, so nearby wild undead are not hit by the swings.
	 */
	private boolean canAttackVictim(LivingEntity victim) {
		boolean ownedEnemy = victim instanceof OwnedCombatTargetAccess owned && owned.netherstorm$isPlayerOwnedCombatant();
		return victim != this && victim.isAlive() && !this.isAlliedTo(victim)
				&& (!victim.getType().is(EntityTypeTags.UNDEAD) || ownedEnemy || this.isFightingWith(victim));
	}

	/**
	 * Counts as fighting if the victim is the current target, the last attacker, or a mob that
	 * targets this one.
	 */
	private boolean isFightingWith(LivingEntity victim) {
		return victim == this.getTarget() || victim == this.getLastHurtByMob()
				|| victim instanceof Mob mob && mob.getTarget() == this;
	}

	private void afterOverlordHit(LivingEntity victim, float fireDamage, double knockback, double verticalKnockback) {
		// Let the fire damage land right after the physical hit, then restore the longer invulnerability window
		int physicalInvulnerability = victim.invulnerableTime;
		victim.invulnerableTime = 0;
		victim.hurt(this.damageSources().inFire(), fireDamage);
		victim.invulnerableTime = Math.max(victim.invulnerableTime, physicalInvulnerability);
		// Sets the victim on fire for 5 seconds. Knockback is horizontal and away from the mob,
		// and it is skipped when both stand at the same spot. hurtMarked sends the push to
		// clients.
		victim.igniteForSeconds(5.0F);
		Vec3 away = victim.position().subtract(this.position()).multiply(1.0D, 0.0D, 1.0D);
		if (away.lengthSqr() > 1.0E-5D) {
			away = away.normalize();
			victim.push(away.x * knockback, verticalKnockback, away.z * knockback);
			victim.hurtMarked = true;
		}
	}

	/**
	 * Puts shields on a 100-tick (5 second) cooldown and ends the player's current item use.
	 */
	private void disableShield(Player player) {
		player.getCooldowns().addCooldown(Items.SHIELD, 100);
		player.stopUsingItem();
		this.level().broadcastEntityEvent(player, (byte) 30);
		this.playSound(SoundEvents.SHIELD_BREAK, 1.2F, 0.55F);
	}

	/**
	 * Spawns one or two skulls evenly spaced on a 2.2-block circle, 1.5 blocks up, each with up to
	 * 0.6 radians of jitter. Example: two skulls land near angles 0 and pi. On Hard difficulty one
	 * draug, sword or bow at even odds, also appears 2.4 blocks to the left or right of the locked
	 * facing. Every spawn gets the current target, which may be null. A failed create is skipped.
	 */
	private void summonAllies() {
		if (!(this.level() instanceof ServerLevel server)) {
			return;
		}

		LivingEntity target = this.getTarget();
		int skulls = 1 + this.random.nextInt(2);
		for (int i = 0; i < skulls; i++) {
			DoomSkullEntity skull = NetherstormModEntities.DOOM_SKULL.get().create(server);
			if (skull == null) {
				continue;
			}
			double angle = Math.PI * 2.0D * i / skulls + this.random.nextDouble() * 0.6D;
			skull.moveTo(this.getX() + Math.cos(angle) * 2.2D, this.getY() + 1.5D, this.getZ() + Math.sin(angle) * 2.2D, this.getYRot(), 0.0F);
			skull.finalizeSpawn(server, server.getCurrentDifficultyAt(skull.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
			skull.setFortressSummoner(this);
			skull.setTarget(target);
			server.addFreshEntity(skull);
		}

		if (server.getDifficulty() == Difficulty.HARD) {
			Monster draug = this.random.nextBoolean()
					? NetherstormModEntities.NETHER_DRAURG_SWORD.get().create(server)
					: NetherstormModEntities.NETHER_DRAURG_BOW.get().create(server);
			if (draug != null) {
				Vec3 side = this.lockedForward().yRot(this.random.nextBoolean() ? Mth.HALF_PI : -Mth.HALF_PI).scale(2.4D);
				draug.moveTo(this.getX() + side.x, this.getY(), this.getZ() + side.z, this.getYRot(), 0.0F);
				draug.finalizeSpawn(server, server.getCurrentDifficultyAt(draug.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
				draug.setTarget(target);
				server.addFreshEntity(draug);
			}
		}
	}

	/**
	 * Each tick, ten particles alternate between flame and large smoke. They start 0.25 blocks
	 * from the centre along random directions whose vertical part is scaled by 0.65.
	 */
	private void emitBarrierParticles() {
		if (!(this.level() instanceof ServerLevel server)) {
			return;
		}
		for (int i = 0; i < 10; i++) {
			Vec3 direction = new Vec3(this.random.nextGaussian(), this.random.nextGaussian() * 0.65D, this.random.nextGaussian()).normalize();
			Vec3 origin = this.getBoundingBox().getCenter().add(direction.scale(0.25D));
			server.sendParticles((i & 1) == 0 ? ParticleTypes.FLAME : ParticleTypes.LARGE_SMOKE, origin.x, origin.y, origin.z, 1,
					direction.x, direction.y, direction.z, 0.28D);
		}
	}

	private void emitSummoningParticles() {
		// Particles go out only on even action ticks, which halves the rate.
		if (!(this.level() instanceof ServerLevel server) || (this.actionTick & 1) != 0) {
			return;
		}
		server.sendParticles(ParticleTypes.FLAME, this.getX(), this.getY() + 1.2D, this.getZ(), 8, 1.6D, 0.7D, 1.6D, 0.02D);
		server.sendParticles(ParticleTypes.SMOKE, this.getX(), this.getY() + 1.2D, this.getZ(), 5, 1.2D, 0.5D, 1.2D, 0.01D);
	}

	/**
	 * In Minecraft, yaw 0 faces +Z and yaw 90 faces -X, which gives this vector. Example: yaw 90
	 * gives (-1, 0, 0).
	 */
	private Vec3 lockedForward() {
		float radians = this.lockedAttackYaw * Mth.DEG_TO_RAD;
		return new Vec3(-Mth.sin(radians), 0.0D, Mth.cos(radians));
	}

	/**
	 * The lunge step is applied only if the whole moved box is free. A step into a wall is dropped
	 * entirely, not partly applied.
	 */
	private void moveAlongLockedAttack(double distance) {
		Vec3 movement = this.lockedForward().scale(distance);
		if (this.level().noCollision(this, this.getBoundingBox().move(movement))) {
			this.move(MoverType.SELF, movement);
		}
	}

	/**
	 * atan2(dz, dx) minus 90 converts the heading to Minecraft yaw. Example: a target straight
	 * along +Z gives 90 - 90 = 0. approachDegrees limits each call to maxTurn degrees. A target
	 * almost straight above or below leaves the facing unchanged.
	 */
	private void faceTarget(Entity target, float maxTurn) {
		Vec3 difference = target.position().subtract(this.position());
		if (difference.horizontalDistanceSqr() < 1.0E-5D) {
			return;
		}
		float wanted = (float) (Mth.atan2(difference.z, difference.x) * Mth.RAD_TO_DEG) - 90.0F;
		this.setYRot(Mth.approachDegrees(this.getYRot(), wanted, maxTurn));
		this.yBodyRot = this.getYRot();
		this.yHeadRot = this.getYRot();
	}

	/**
	 * Order matters here. The 30% cut during swings applies before any branch, including
	 * projectile hits. During barrier-locked actions, projectiles deal damage normally, even those
	 * with a fire-tagged damage type, because that check comes before the fire, explosion and
	 * wither immunity below.
	 */
	@Override
	public boolean hurt(DamageSource source, float amount) {
		if (this.isDeadOrDying()) {
			return false;
		}
		if (this.isPerformingAttack()) {
			amount *= 0.70F;
		}
		if (source.getDirectEntity() instanceof Projectile && this.isBarrierLockedAction()) {
			return super.hurt(source, amount);
		}
		if (source.is(DamageTypeTags.IS_FIRE) || source.is(DamageTypeTags.IS_EXPLOSION) || source.is(DamageTypes.WITHER)) {
			return false;
		}
		// Reached only while idle or already blocking. The projectile is reflected and deals no
		// damage, and an idle mob raises its barrier first.
		if (source.getDirectEntity() instanceof Projectile projectile && this.action != ACTION_SWEEP && this.action != ACTION_SLAM && this.action != ACTION_SUMMON) {
			if (this.action == ACTION_NONE) {
				this.startBarrier();
			}
			this.reflectProjectile(projectile);
			return false;
		}
		// The mob flinches only if the damage landed and it survived.
		boolean hurt = super.hurt(source, amount);
		if (hurt && this.isAlive()) {
			this.reactToDamage();
		}
		// Only direct melee attackers trigger a switch, since the source entity must also be the
		// direct entity. The switch also needs the mob not to be swinging and its current target
		// to be missing, dead or more than 6.8 blocks away horizontally, which is the attack reach
		// used by the combat goal.
		if (hurt && source.getEntity() instanceof LivingEntity attacker && source.getDirectEntity() == attacker && !this.isForbiddenFortressAlly(attacker)) {
			LivingEntity current = this.getTarget();
			boolean currentTargetIsFar = current == null || !current.isAlive() || this.horizontalDistanceTo(current) > 6.8D;
			if (!this.isPerformingAttack() && currentTargetIsFar && this.canAttack(attacker)) {
				this.setTarget(attacker);
				this.noTargetTicks = 0;
			}
		}
		return hurt;
	}

	private double horizontalDistanceTo(LivingEntity entity) {
		double dx = entity.getX() - this.getX();
		double dz = entity.getZ() - this.getZ();
		return Math.sqrt(dx * dx + dz * dz);
	}

	@Override
	public void die(DamageSource source) {
		this.action = ACTION_NONE;
		this.actionTick = 0;
		this.barrierTicks = 0;
		this.entityData.set(DATA_BARRIER, false);
		this.setTarget(null);
		this.getNavigation().stop();
		this.setAnimation(ANIM_DEATH);
		super.die(source);
	}

	@Override
	protected void tickDeath() {
		this.deathTime++;
		if (this.deathTime >= DEATH_TICKS && !this.level().isClientSide() && !this.isRemoved()) {
			this.level().broadcastEntityEvent(this, (byte) 60);
			this.remove(RemovalReason.KILLED);
		}
	}

	/**
	 * These actions block reflection, so projectiles reach super.hurt.
	 */
	private boolean isBarrierLockedAction() {
		return this.action == ACTION_SWEEP || this.action == ACTION_SWEEP_CHAIN || this.action == ACTION_SLAM
				|| this.action == ACTION_SUMMON || this.isReacting();
	}

	@Override
	public boolean canBeAffected(MobEffectInstance effect) {
		return effect.getEffect() != MobEffects.WITHER && super.canBeAffected(effect);
	}

	@Override
	protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
		int looting = 0;
		super.dropCustomDeathLoot(level, source, recentlyHit);
		this.spawnAtLocation(Items.NETHERITE_INGOT);
		this.spawnAtLocation(new ItemStack(Items.NETHERITE_SCRAP, 2));
		this.spawnAtLocation(Items.WITHER_SKELETON_SKULL);
		this.spawnAtLocation(new ItemStack(Items.BONE, 1 + this.random.nextInt(4)));
		this.spawnAtLocation(new ItemStack(Items.COAL, 1 + this.random.nextInt(4)));
		this.spawnAtLocation(NetherstormModItems.FIRE_KEY.get());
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
	public float getVoicePitch() {
		// Gives a deep voice pitch between 0.42 and 0.48.
		return 0.42F + this.random.nextFloat() * 0.06F;
	}

	@Override
	protected void playStepSound(BlockPos pos, BlockState state) {
		this.playSound(SoundEvents.WITHER_SKELETON_STEP, 0.20F, 0.48F);
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putInt("OverlordSummonCooldown", this.summonCooldown);
		tag.putInt("OverlordAttackCooldown", this.attackCooldown);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		this.summonCooldown = tag.getInt("OverlordSummonCooldown");
		this.attackCooldown = tag.getInt("OverlordAttackCooldown");
	}

	/**
	 * Stays active while a live target exists. On each idle tick it prefers a summon whenever the
	 * summon is off cooldown, then an attack, and otherwise it manages spacing. It does nothing
	 * while any action runs.
	 */
	private final class OverlordCombatGoal extends Goal {
		private OverlordCombatGoal() {
			this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
		}

		@Override
		public boolean canUse() {
			LivingEntity target = OverlordEntity.this.getTarget();
			return target != null && target.isAlive();
		}

		@Override
		public boolean canContinueToUse() {
			return this.canUse();
		}

		@Override
		public void tick() {
			LivingEntity target = OverlordEntity.this.getTarget();
			if (target == null || OverlordEntity.this.action != ACTION_NONE) {
				return;
			}

			OverlordEntity.this.faceTarget(target, 10.0F);
			if (OverlordEntity.this.summonCooldown <= 0) {
				OverlordEntity.this.startSummoning();
				return;
			}

			// Attack reach is 6.8 blocks horizontally with at most 5.5 blocks of height difference
			// between centres. Inside that reach, 22% of attacks are slams and the rest are
			// sweeps.
			double horizontalDistance = new Vec3(target.getX() - OverlordEntity.this.getX(), 0.0D, target.getZ() - OverlordEntity.this.getZ()).length();
			double targetHeightDifference = target.getBoundingBox().getCenter().y - OverlordEntity.this.getBoundingBox().getCenter().y;
			boolean verticalReach = Math.abs(targetHeightDifference) <= 5.5D;
			if (OverlordEntity.this.attackCooldown <= 0 && horizontalDistance <= 6.8D && verticalReach) {
				OverlordEntity.this.startAttack(OverlordEntity.this.random.nextFloat() < 0.22F ? ACTION_SLAM : ACTION_SWEEP);
				return;
			}

			this.maintainAttackDistance(target, horizontalDistance);
			OverlordEntity.this.setAnimation(ANIM_WALK);
		}

		/**
		 * There are three distance bands. Under 4.35 blocks, the mob paths 4.5 blocks directly
		 * away; for example, from 3 blocks away it heads for a spot about 7.5 from the target.
		 * From 4.35 to 5.65 it holds still. Beyond that, it walks in at 1.08 times speed. Holding
		 * inside the 6.8 reach keeps it ready to swing when the cooldown ends.
		 */
		private void maintainAttackDistance(LivingEntity target, double horizontalDistance) {
			if (horizontalDistance < 4.35D) {
				Vec3 away = OverlordEntity.this.position().subtract(target.position()).multiply(1.0D, 0.0D, 1.0D);
				if (away.lengthSqr() > 1.0E-5D) {
					away = away.normalize().scale(4.5D);
					OverlordEntity.this.getNavigation().moveTo(OverlordEntity.this.getX() + away.x, OverlordEntity.this.getY(),
							OverlordEntity.this.getZ() + away.z, 1.0D);
				}
			} else if (horizontalDistance <= 5.65D) {
				OverlordEntity.this.getNavigation().stop();
			} else {
				OverlordEntity.this.getNavigation().moveTo(target, 1.08D);
			}
		}

		@Override
		public void stop() {
			OverlordEntity.this.getNavigation().stop();
		}
	}
}
