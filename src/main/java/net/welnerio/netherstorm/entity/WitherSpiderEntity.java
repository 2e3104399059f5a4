/*
 * A flying monster that keeps a chosen target in a horizontal ring and, between two cooldowns,
 * stops to run timed special actions: summoning ground mobs nearby or launching a
 * WitherSpiderHeadEntity at the target. On the server each tick runs in a fixed order: free the
 * body from blocks, refresh the target, advance the special actions, then either hold still facing
 * the target or fly. Movement adds a desired direction to a wall-repulsion vector, smooths it
 * toward a speed, caps the vertical part and trims it to collision-free motion. The current action
 * is a synced integer that clients read to pick an animation, and it is saved to NBT with the
 * cooldowns and timers.
 */
package net.welnerio.netherstorm.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.welnerio.netherstorm.init.NetherstormModEntities;
import net.welnerio.netherstorm.init.NetherstormModItems;

public class WitherSpiderEntity extends Monster {

	/**
	 * Only the client drives these: animationState0 is always told to stop, 1 plays while no
	 * action runs, 2 during the summon and 3 during the head launch.
	 */
	public final AnimationState animationState0 = new AnimationState();
	public final AnimationState animationState1 = new AnimationState();
	public final AnimationState animationState2 = new AnimationState();
	public final AnimationState animationState3 = new AnimationState();
	/**
	 * Synced action id, written only on the server. Clients read it for animations; any value
	 * other than ACTION_NONE counts as an active action and freezes movement.
	 */
	private static final EntityDataAccessor<Integer> DATA_SPECIAL_ACTION = SynchedEntityData.defineId(WitherSpiderEntity.class, EntityDataSerializers.INT);

	private static final int ACTION_NONE = 0;
	private static final int ACTION_SUMMON = 2;
	private static final int ACTION_HEAD_SPAWN = 3;

	/**
	 * Cooldowns in ticks, at 20 ticks per second 3000 is 150 s. The summon cooldown starts at 0,
	 * so the first action after a target appears is always the summon.
	 */
	private static final int SUMMON_COOLDOWN_TICKS = 3000;
	private static final int HEAD_SPAWN_COOLDOWN_TICKS = 240;
	/**
	 * Inside an action the mobs appear at tick 55, the head at tick 60, and both actions end at
	 * tick 80. The head's warning sound comes at tick 50, ten ticks before launch.
	 */
	private static final int SUMMON_ACTION_DURATION_TICKS = 80;
	private static final int HEAD_SPAWN_ACTION_DURATION_TICKS = 80;
	private static final int SUMMON_SPAWN_DELAY_TICKS = 55;
	private static final int HEAD_SPAWN_DELAY_TICKS = 60;
	private static final int HEAD_PRESPAWN_SOUND_TICK = 50;

	/**
	 * Horizontal band around the target: closer than 10.5 or farther than 13.5 pushes strongly,
	 * inside it a weak pull toward 12. Hover height is measured from the target's feet.
	 */
	private static final double PREFERRED_TARGET_DISTANCE = 12.0D;
	private static final double MIN_TARGET_DISTANCE = 10.5D;
	private static final double MAX_TARGET_DISTANCE = 13.5D;
	private static final double PREFERRED_TARGET_HEIGHT = 3.0D;

	/**
	 * Speeds in blocks per tick. FLYING_ACCELERATION is the share of the gap between current and
	 * desired motion closed each tick.
	 */
	private static final double FLYING_SPEED_IDLE = 0.085D;
	private static final double FLYING_SPEED_TARGET = 0.145D;
	private static final double FLYING_ACCELERATION = 0.18D;
	/**
	 * Wall probing distances; UNSTICK_STEP caps how far pushOutOfWalls moves the body per tick.
	 */
	private static final double WALL_CLEARANCE = 0.9D;
	private static final double UNSTICK_STEP = 0.35D;
	private static final double UNSTICK_PROBE = 0.25D;
	private static final double UNSTICK_MAX_DISTANCE = 4.0D;
	private static final double MAX_VERTICAL_SPEED = 0.16D;

	private int summonCooldownTicks = 0;
	private int headSpawnCooldownTicks = HEAD_SPAWN_COOLDOWN_TICKS;
	/**
	 * Counts up from 0 while an action runs and is reset on start and stop.
	 */
	private int specialActionTicks = 0;
	/**
	 * Guards the spawn so it runs once per action, even when the spawn method returns without
	 * creating anything.
	 */
	private boolean specialActionSpawned = false;
	/**
	 * Not saved; readAdditionalSaveData resets it, so a head action reloaded after tick 50 plays
	 * its warning sound again.
	 */
	private boolean specialActionSoundPlayed = false;
	/**
	 * Idle wandering: a direction is kept until this counter runs out, or until
	 * getSafeFlyingMotion zeroes it after finding no free axis.
	 */
	private int randomMoveTicks = 0;
	private Vec3 randomFlyDirection = Vec3.ZERO;

	/**
	 * setNoGravity is overridden to always pass true, so gravity stays off whatever is passed
	 * later. Persistence plus removeWhenFarAway returning false stop it despawning.
	 */
	public WitherSpiderEntity(EntityType<WitherSpiderEntity> type, Level world) {
		super(type, world);
		this.getAttribute(Attributes.STEP_HEIGHT).setBaseValue(1.0D);
		this.xpReward = 100;
		this.setNoAi(false);
		this.setPersistenceRequired();
		this.moveControl = new FlyingMoveControl(this, 10, true);
		this.setNoGravity(true);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		// The default of ACTION_NONE makes a new entity start idle, with flying movement active.
		builder.define(DATA_SPECIAL_ACTION, ACTION_NONE);
	}

	@Override
	protected PathNavigation createNavigation(Level world) {
		FlyingPathNavigation navigation = new FlyingPathNavigation(this, world);
		navigation.setCanFloat(true);
		return navigation;
	}

	@Override
	protected void registerGoals() {
		// updatePreferredTarget replaces the choice made by these target goals every 10 ticks
		// whenever a valid player or golem is in range. A HurtByTargetGoal choice lasts only while
		// neither is found.
		super.registerGoals();
		this.goalSelector.addGoal(1, new LookAtPlayerGoal(this, Player.class, 32.0F));
		this.goalSelector.addGoal(2, new RandomLookAroundGoal(this));
		this.targetSelector.addGoal(1, new NearestAttackableTargetGoal(this, Player.class, true));
		this.targetSelector.addGoal(2, new NearestAttackableTargetGoal(this, IronGolem.class, true));
		this.targetSelector.addGoal(3, new HurtByTargetGoal(this));
	}

	@Override
	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return false;
	}

	@Override
	public boolean fireImmune() {
		return true;
	}

	/**
	 * The null sound getters leave all sound to the overrides below, which play a spider and a
	 * wither skeleton sound together at very low pitch.
	 */
	public SoundEvent getAmbientSound() {
		return null;
	}

	@Override
	public void playAmbientSound() {
		// Soft blend: spider body with wither bone audio.
		this.playSound(SoundEvents.SPIDER_AMBIENT, 0.35F, 0.10F);
		this.playSound(SoundEvents.WITHER_SKELETON_AMBIENT, 0.35F, 0.10F);
	}

	@Override
	public void playStepSound(BlockPos pos, BlockState blockIn) {
		this.playSound(SoundEvents.SPIDER_STEP, 0.20F, 0.12F);
		this.playSound(SoundEvents.WITHER_SKELETON_STEP, 0.20F, 0.12F);
	}

	@Override
	protected void playHurtSound(DamageSource source) {
		this.playSound(SoundEvents.SPIDER_HURT, 0.45F, 0.10F);
		this.playSound(SoundEvents.WITHER_SKELETON_HURT, 0.45F, 0.10F);
	}

	public SoundEvent getHurtSound(DamageSource ds) {
		return null;
	}

	public SoundEvent getDeathSound() {
		return null;
	}

	@Override
	protected void tickDeath() {
		// super.tickDeath increments deathTime, so this check is true only on the first death tick
		// and the pair of sounds plays once.
		if (this.deathTime == 0) {
			this.playSound(SoundEvents.SPIDER_DEATH, 0.55F, 0.10F);
			this.playSound(SoundEvents.WITHER_SKELETON_DEATH, 0.55F, 0.10F);
		}
		super.tickDeath();
	}

	@Override
	public boolean causeFallDamage(float distance, float damageMultiplier, DamageSource source) {
		return false;
	}

	/**
	 * Left empty and combined with fallDistance being zeroed each tick, so falls never build up
	 * damage.
	 */
	@Override
	protected void checkFallDamage(double y, boolean onGroundIn, BlockState state, BlockPos pos) {
	}

	@Override
	public void setNoGravity(boolean ignored) {
		// The argument is ignored; calling this with false still keeps gravity off.
		super.setNoGravity(true);
	}

	@Override
	public void aiStep() {
		super.aiStep();
		this.setNoGravity(true);
		this.fallDistance = 0.0F;
	}

	@Override
	public boolean hurt(DamageSource damagesource, float amount) {
		if (damagesource.is(DamageTypes.IN_FIRE)) {
			return false;
		}

		if (damagesource.is(DamageTypes.FALL)) {
			return false;
		}

		if (damagesource.is(DamageTypes.DROWN)) {
			return false;
		}

		if (damagesource.is(DamageTypes.IN_WALL)) {
			return false;
		}

		if (damagesource.is(DamageTypes.WITHER) || damagesource.is(DamageTypes.WITHER_SKULL)) {
			return false;
		}

		return super.hurt(damagesource, amount);
	}

	@Override
	public void tick() {
		// The custom logic runs after super.tick, so it overrides whatever motion the superclass
		// left. The target is refreshed before tickSpecialActions so a new action sees the current
		// target.
		super.tick();

		this.setNoGravity(true);
		this.fallDistance = 0.0F;

		if (!this.level().isClientSide()) {
			pushOutOfWalls();
			updatePreferredTarget();
			tickSpecialActions();

			// Motion is zeroed on every action tick, not only at start, so knockback or drift
			// cannot move the body during an action.
			if (this.isSpecialActionActive()) {
				this.setDeltaMovement(Vec3.ZERO);
				faceTarget();
			} else {
				tickFlyingMovement();
			}
		}

		if (this.level().isClientSide()) {
			// The flag named range marks the head-launch action.
			int action = this.entityData.get(DATA_SPECIAL_ACTION);
			boolean summon = action == ACTION_SUMMON;
			boolean range = action == ACTION_HEAD_SPAWN;

			this.animationState0.animateWhen(false, tickCount);
			this.animationState1.animateWhen(!(summon || range), tickCount);
			this.animationState2.animateWhen((summon), tickCount);
			this.animationState3.animateWhen((range), tickCount);
		}
	}

	@Override
	public void addAdditionalSaveData(CompoundTag compound) {
		super.addAdditionalSaveData(compound);
		compound.putInt("SummonCooldownTicks", this.summonCooldownTicks);
		compound.putInt("HeadSpawnCooldownTicks", this.headSpawnCooldownTicks);
		compound.putInt("SpecialActionTicks", this.specialActionTicks);
		compound.putBoolean("SpecialActionSpawned", this.specialActionSpawned);
		compound.putInt("SpecialAction", this.entityData.get(DATA_SPECIAL_ACTION));
	}

	@Override
	public void readAdditionalSaveData(CompoundTag compound) {
		super.readAdditionalSaveData(compound);

		if (compound.contains("SummonCooldownTicks")) {
			this.summonCooldownTicks = compound.getInt("SummonCooldownTicks");
		} else {
			this.summonCooldownTicks = 0;
		}

		if (compound.contains("HeadSpawnCooldownTicks")) {
			this.headSpawnCooldownTicks = compound.getInt("HeadSpawnCooldownTicks");
		} else {
			this.headSpawnCooldownTicks = HEAD_SPAWN_COOLDOWN_TICKS;
		}

		this.specialActionTicks = compound.getInt("SpecialActionTicks");
		this.specialActionSpawned = compound.getBoolean("SpecialActionSpawned");

		if (compound.contains("SpecialAction")) {
			this.entityData.set(DATA_SPECIAL_ACTION, compound.getInt("SpecialAction"));
		} else {
			this.entityData.set(DATA_SPECIAL_ACTION, ACTION_NONE);
		}

		this.specialActionSoundPlayed = false;
	}

	/**
	 * Reads the synced value, so it gives the same answer on client and server.
	 */
	public boolean isSummonAnimationActive() {
		return this.entityData.get(DATA_SPECIAL_ACTION) == ACTION_SUMMON;
	}

	public boolean isRangeAttackAnimationActive() {
		return this.entityData.get(DATA_SPECIAL_ACTION) == ACTION_HEAD_SPAWN;
	}

	private void updatePreferredTarget() {
		// The scan runs every tenth tick, or on any tick the target is null or dead. For example,
		// at tickCount 25 with a live target it returns, at tickCount 30 it rescans.
		if (this.tickCount % 10 != 0 && this.getTarget() != null && this.getTarget().isAlive()) {
			return;
		}

		Player nearestPlayer = getNearestValidPlayer();
		if (nearestPlayer != null) {
			this.setTarget(nearestPlayer);
			return;
		}

		IronGolem nearestGolem = getNearestValidGolem();
		if (nearestGolem != null) {
			this.setTarget(nearestGolem);
			return;
		}

		// If no player or golem is found, a live target from the goals is kept and only a dead one
		// is cleared.
		if (this.getTarget() != null && !this.getTarget().isAlive()) {
			this.setTarget(null);
		}
	}

	private Player getNearestValidPlayer() {
		// The search area is the bounding box grown by FOLLOW_RANGE (40) on every side, a cube
		// rather than a sphere, and the nearest match is chosen by squared distance.
		double range = this.getAttributeValue(Attributes.FOLLOW_RANGE);
		List<Player> players = this.level().getEntitiesOfClass(Player.class, this.getBoundingBox().inflate(range), this::isValidPlayerTarget);

		Player nearest = null;
		double nearestDistance = Double.MAX_VALUE;

		for (Player player : players) {
			double distance = this.distanceToSqr(player);
			if (distance < nearestDistance) {
				nearestDistance = distance;
				nearest = player;
			}
		}

		return nearest;
	}

	private boolean isValidPlayerTarget(Player player) {
		// Creative, spectator and dead players are never picked here, though the goal-based
		// targeting can still choose other targets.
		return player != null && player.isAlive() && !player.isCreative() && !player.isSpectator();
	}

	private IronGolem getNearestValidGolem() {
		// Golems are filtered only by being alive.
		double range = this.getAttributeValue(Attributes.FOLLOW_RANGE);
		List<IronGolem> golems = this.level().getEntitiesOfClass(IronGolem.class, this.getBoundingBox().inflate(range), LivingEntity::isAlive);

		IronGolem nearest = null;
		double nearestDistance = Double.MAX_VALUE;

		for (IronGolem golem : golems) {
			double distance = this.distanceToSqr(golem);
			if (distance < nearestDistance) {
				nearestDistance = distance;
				nearest = golem;
			}
		}

		return nearest;
	}

	private void tickSpecialActions() {
		// Both cooldowns tick down every tick, also during an action. The summon cooldown is set
		// when the summon starts, so its 80 ticks count against the 3000.
		if (this.summonCooldownTicks > 0)
			this.summonCooldownTicks--;

		if (this.headSpawnCooldownTicks > 0)
			this.headSpawnCooldownTicks--;

		if (this.isSpecialActionActive()) {
			// Incremented before the checks, so the first action tick counts as 1 and the spawn at
			// delay 55 happens 55 ticks after the start.
			this.specialActionTicks++;

			if (this.entityData.get(DATA_SPECIAL_ACTION) == ACTION_HEAD_SPAWN && !this.specialActionSoundPlayed && this.specialActionTicks >= HEAD_PRESPAWN_SOUND_TICK) {
				this.playSound(SoundEvents.IRON_GOLEM_DAMAGE, 1.35F, 0.25F);
				this.specialActionSoundPlayed = true;
			}

			// An id with no known delay or duration, for example one read from NBT, gets 0 from
			// both getters: it is marked spawned without spawning and stops on its first tick.
			if (!this.specialActionSpawned && this.specialActionTicks >= this.getCurrentSpecialActionSpawnDelay()) {
				LivingEntity target = this.getTarget();
				// The target may be null here; the summon still spawns untargeted mobs, while the
				// head launch is skipped but still counts as done.
				if (this.entityData.get(DATA_SPECIAL_ACTION) == ACTION_SUMMON) {
					spawnOpeningMobs(target);
				} else if (this.entityData.get(DATA_SPECIAL_ACTION) == ACTION_HEAD_SPAWN) {
					spawnWitherSpiderHead(target);
				}
				this.specialActionSpawned = true;
			}

			// Stopping sets ACTION_NONE before tick() checks the action, so flying resumes on the
			// same tick.
			if (this.specialActionTicks >= this.getCurrentSpecialActionDuration()) {
				stopSpecialAction();
			}

			return;
		}

		LivingEntity target = this.getTarget();
		if (target == null || !target.isAlive())
			return;

		// The summon wins when both cooldowns are ready. Fresh entity: summon at once, head
		// cooldown reaches 0 about 160 ticks after the summon ends.
		if (this.summonCooldownTicks <= 0) {
			startSpecialAction(ACTION_SUMMON);
			return;
		}

		if (this.headSpawnCooldownTicks <= 0) {
			startSpecialAction(ACTION_HEAD_SPAWN);
		}
	}

	/**
	 * The cooldown is set at the start rather than the end, so it runs during the action itself.
	 */
	private void startSpecialAction(int action) {
		this.entityData.set(DATA_SPECIAL_ACTION, action);
		this.specialActionTicks = 0;
		this.specialActionSpawned = false;
		this.specialActionSoundPlayed = false;
		this.setDeltaMovement(Vec3.ZERO);

		if (action == ACTION_SUMMON) {
			this.summonCooldownTicks = SUMMON_COOLDOWN_TICKS;
		} else if (action == ACTION_HEAD_SPAWN) {
			this.headSpawnCooldownTicks = HEAD_SPAWN_COOLDOWN_TICKS;
		}
	}

	private void stopSpecialAction() {
		this.entityData.set(DATA_SPECIAL_ACTION, ACTION_NONE);
		this.specialActionTicks = 0;
		this.specialActionSpawned = false;
		this.specialActionSoundPlayed = false;
	}

	private boolean isSpecialActionActive() {
		return this.entityData.get(DATA_SPECIAL_ACTION) != ACTION_NONE;
	}

	private int getCurrentSpecialActionDuration() {
		int action = this.entityData.get(DATA_SPECIAL_ACTION);
		if (action == ACTION_SUMMON)
			return SUMMON_ACTION_DURATION_TICKS;
		if (action == ACTION_HEAD_SPAWN)
			return HEAD_SPAWN_ACTION_DURATION_TICKS;
		return 0;
	}

	private int getCurrentSpecialActionSpawnDelay() {
		int action = this.entityData.get(DATA_SPECIAL_ACTION);
		if (action == ACTION_SUMMON)
			return SUMMON_SPAWN_DELAY_TICKS;
		if (action == ACTION_HEAD_SPAWN)
			return HEAD_SPAWN_DELAY_TICKS;
		return 0;
	}

	private void tickFlyingMovement() {
		// The wall term is added before normalising, so near walls it can outweigh the orbit and
		// approach terms, whose lengths are near 1.
		Vec3 wanted = getFlyingWantedMovement().add(getWallAvoidance());

		// When the terms cancel out, the stored motion is only damped by 0.65 and move() is not
		// called this tick.
		if (wanted.lengthSqr() < 0.001D) {
			this.setDeltaMovement(this.getDeltaMovement().scale(0.65D));
			return;
		}

		wanted = wanted.normalize();

		// Speed depends only on a target being set, even a dead one.
		double speed = getFlyingMoveSpeed();
		Vec3 desiredMotion = wanted.scale(speed);
		Vec3 currentMotion = this.getDeltaMovement();

		// Exponential smoothing: starting at rest with desired x speed 0.145, x becomes 0.0261
		// after one tick and about 0.0475 after two.
		Vec3 newMotion = currentMotion.add(desiredMotion.subtract(currentMotion).scale(FLYING_ACCELERATION));

		// Caps vertical speed at 0.16 either way, which matters when motion set elsewhere is
		// larger than the flying speeds.
		if (newMotion.y > MAX_VERTICAL_SPEED) {
			newMotion = new Vec3(newMotion.x, MAX_VERTICAL_SPEED, newMotion.z);
		}
		if (newMotion.y < -MAX_VERTICAL_SPEED) {
			newMotion = new Vec3(newMotion.x, -MAX_VERTICAL_SPEED, newMotion.z);
		}

		Vec3 safeMotion = getSafeFlyingMotion(newMotion);

		this.setDeltaMovement(safeMotion);
		this.move(MoverType.SELF, safeMotion);

		// The body turns only when moving faster than 0.02 blocks per tick, so it does not spin
		// while nearly still.
		if (safeMotion.lengthSqr() > 0.0004D) {
			faceDirection(safeMotion);
		}
	}

	private Vec3 getFlyingWantedMovement() {
		LivingEntity target = this.getTarget();

		if (target != null && target.isAlive()) {
			Vec3 selfCenter = this.getBoundingBox().getCenter();
			Vec3 targetCenter = target.getBoundingBox().getCenter();
			Vec3 toTarget = targetCenter.subtract(selfCenter);

			Vec3 horizontalToTarget = new Vec3(toTarget.x, 0.0D, toTarget.z);
			double horizontalDistance = horizontalToTarget.length();

			Vec3 wanted = Vec3.ZERO;

			if (horizontalDistance > 0.001D) {
				Vec3 horizontal = horizontalToTarget.normalize();

				// Inside the band the perpendicular vector (-z, 0, x) makes it circle the target
				// in one fixed direction, with a 0.35 pull toward the 12-block ring.
				if (horizontalDistance < MIN_TARGET_DISTANCE) {
					wanted = wanted.add(horizontal.scale(-1.35D));
				} else if (horizontalDistance > MAX_TARGET_DISTANCE) {
					wanted = wanted.add(horizontal.scale(1.15D));
				} else {
					Vec3 orbit = new Vec3(-horizontal.z, 0.0D, horizontal.x);
					wanted = wanted.add(orbit.scale(0.95D));

					if (horizontalDistance < PREFERRED_TARGET_DISTANCE) {
						wanted = wanted.add(horizontal.scale(-0.35D));
					} else if (horizontalDistance > PREFERRED_TARGET_DISTANCE) {
						wanted = wanted.add(horizontal.scale(0.35D));
					}
				}
			}

			// Height compares feet positions, while the horizontal terms use box centres. The
			// vertical term is 0.22 per block of error, capped at 1, so 5 blocks low gives 1.1,
			// clamped to 1.0; errors within 0.15 are ignored.
			double wantedY = target.getY() + PREFERRED_TARGET_HEIGHT;
			double yDelta = wantedY - this.getY();
			if (Math.abs(yDelta) > 0.15D) {
				wanted = wanted.add(new Vec3(0.0D, Mth.clamp(yDelta * 0.22D, -1.0D, 1.0D), 0.0D));
			}

			// Reached only when horizontally on top of the target at the right height, where no
			// other term applies; the small upward nudge keeps the vector from being zero.
			if (wanted.lengthSqr() < 0.001D) {
				wanted = new Vec3(0.0D, 0.08D, 0.0D);
			}

			return wanted;
		}

		if (this.randomMoveTicks <= 0 || this.randomFlyDirection.lengthSqr() < 0.001D) {
			// nextInt(81) gives 0 to 80, so each idle direction lasts 80 to 160 ticks.
			this.randomMoveTicks = 80 + this.getRandom().nextInt(81);
			this.randomFlyDirection = getRandomFlyingDirection();
		}

		this.randomMoveTicks--;
		return this.randomFlyDirection;
	}

	private Vec3 getSafeFlyingMotion(Vec3 motion) {
		// Motion below 0.001 blocks is treated as none.
		if (motion.lengthSqr() < 0.000001D)
			return Vec3.ZERO;

		if (isBoxFree(this.getBoundingBox().move(motion)))
			return motion;

		// When the full move is blocked it tries x, then y, then z. Each later axis is tested from
		// the position reached by the axes already accepted, so the body slides along walls and
		// corners.
		Vec3 xOnly = new Vec3(motion.x, 0.0D, 0.0D);
		Vec3 yOnly = new Vec3(0.0D, motion.y, 0.0D);
		Vec3 zOnly = new Vec3(0.0D, 0.0D, motion.z);

		Vec3 result = Vec3.ZERO;

		if (xOnly.lengthSqr() > 0.000001D && isBoxFree(this.getBoundingBox().move(xOnly))) {
			result = result.add(xOnly);
		}

		if (yOnly.lengthSqr() > 0.000001D && isBoxFree(this.getBoundingBox().move(result).move(yOnly))) {
			result = result.add(yOnly);
		}

		if (zOnly.lengthSqr() > 0.000001D && isBoxFree(this.getBoundingBox().move(result).move(zOnly))) {
			result = result.add(zOnly);
		}

		if (result.lengthSqr() > 0.000001D)
			return result;

		// Fully blocked: the idle counter is cleared so a new random direction is picked on the
		// next flying tick.
		this.randomMoveTicks = 0;
		return Vec3.ZERO;
	}

	private boolean isBoxFree(AABB box) {
		// The box is shrunk by 0.04 per side so faces that only touch a block are not counted as
		// collisions.
		return this.level().noCollision(this, box.inflate(-0.04D));
	}

	private Vec3 getWallAvoidance() {
		AABB box = this.getBoundingBox();
		Vec3 avoidance = Vec3.ZERO;

		// Each of the six directions is probed 0.9 blocks out, and each blocked one adds a 0.9
		// push the other way. A wall to the east and a floor below give (-0.9, 0.9, 0).
		for (Direction direction : Direction.values()) {
			Vec3 step = Vec3.atLowerCornerOf(direction.getNormal()).scale(WALL_CLEARANCE);
			if (!isBoxFree(box.move(step))) {
				avoidance = avoidance.subtract(step);
			}
		}

		return avoidance;
	}

	private void pushOutOfWalls() {
		AABB box = this.getBoundingBox();

		// Acts only when the current box already overlaps blocks.
		if (isBoxFree(box))
			return;

		Direction nearest = null;
		double nearestDistance = Double.MAX_VALUE;

		for (Direction direction : Direction.values()) {
			double distance = distanceOutOfWalls(box, direction);
			// Picks the direction that frees the box soonest; on a tie the first in
			// Direction.values() order wins because the test is strict. If none frees it within 4
			// blocks, the body stays put.
			if (distance > 0.0D && distance < nearestDistance) {
				nearestDistance = distance;
				nearest = direction;
			}
		}

		if (nearest == null)
			return;

		// Moves at most 0.35 per tick, so a way out 0.75 east takes three ticks: 0.35, 0.35 and
		// 0.05 once the remaining distance is shorter. setPos moves the body without a collision
		// check.
		Vec3 step = Vec3.atLowerCornerOf(nearest.getNormal()).scale(Math.min(nearestDistance, UNSTICK_STEP));
		this.setPos(this.getX() + step.x, this.getY() + step.y, this.getZ() + step.z);
		this.setDeltaMovement(Vec3.ZERO);
	}

	private double distanceOutOfWalls(AABB box, Direction direction) {
		Vec3 normal = Vec3.atLowerCornerOf(direction.getNormal());

		// Tests in 0.25 steps up to 4 blocks; 0 means no way out, since the loop never returns 0
		// itself.
		for (double distance = 0.25D; distance <= UNSTICK_MAX_DISTANCE; distance += 0.25D) {
			if (isBoxFree(box.move(normal.scale(distance)))) {
				return distance;
			}
		}

		return 0.0D;
	}

	private Vec3 getRandomFlyingDirection() {
		// Before normalising, x and z lie in [-0.5, 0.5) and y in [-0.225, 0.225), so idle flight
		// stays mostly level.
		Vec3 random = new Vec3(this.getRandom().nextDouble() - 0.5D, (this.getRandom().nextDouble() - 0.5D) * 0.45D, this.getRandom().nextDouble() - 0.5D);

		if (random.lengthSqr() < 0.001D)
			return new Vec3(0.0D, 0.0D, 1.0D);

		return random.normalize();
	}

	private double getFlyingMoveSpeed() {
		if (this.getTarget() != null)
			return FLYING_SPEED_TARGET;
		return FLYING_SPEED_IDLE;
	}

	private void faceTarget() {
		LivingEntity target = this.getTarget();
		if (target == null || !target.isAlive())
			return;

		Vec3 direction = target.getBoundingBox().getCenter().subtract(this.getBoundingBox().getCenter());
		if (direction.lengthSqr() < 0.001D)
			return;

		faceDirection(direction);
	}

	private void faceDirection(Vec3 direction) {
		Vec3 horizontal = new Vec3(direction.x, 0.0D, direction.z);
		if (horizontal.lengthSqr() < 0.001D)
			return;

		// Converts the atan2 angle to the game's yaw, where 0 faces +z: a +z direction gives 90 -
		// 90 = 0 and +x gives -90. Body and head are set too, so the turn is instant.
		float targetYaw = (float) (Mth.atan2(horizontal.z, horizontal.x) * (180.0F / Math.PI)) - 90.0F;
		this.setYRot(targetYaw);
		this.yBodyRot = targetYaw;
		this.yHeadRot = targetYaw;
	}

	private void spawnOpeningMobs(LivingEntity target) {
		if (!(this.level() instanceof ServerLevel serverLevel))
			return;

		// Tries to place 3 or 4 mobs over at most 28 attempts; each attempt can check up to 16
		// columns, and a failed search simply uses up an attempt.
		int spawnCount = 3 + this.getRandom().nextInt(2);
		int spawned = 0;

		for (int attempt = 0; attempt < 28 && spawned < spawnCount; attempt++) {
			BlockPos pos = findOpeningMobSpawnPos();
			if (pos == null)
				continue;

			Mob mob = createOpeningMob(serverLevel, pos);
			if (mob == null)
				continue;

			mob.moveTo(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, this.getRandom().nextFloat() * 360.0F, 0.0F);
			// finalizeSpawn runs before the wither skeleton is re-equipped, so the custom gear
			// replaces what finalizeSpawn gave it.
			mob.finalizeSpawn(serverLevel, serverLevel.getCurrentDifficultyAt(pos), MobSpawnType.MOB_SUMMONED, null);

			if (mob instanceof WitherSkeleton witherSkeleton) {
				equipSummonedWitherSkeleton(witherSkeleton, pos.getY());
			}

			if (target != null && target.isAlive()) {
				mob.setTarget(target);
			}

			serverLevel.addFreshEntity(mob);
			spawned++;
		}
	}

	private BlockPos findOpeningMobSpawnPos() {
		BlockPos center = this.blockPosition();

		for (int attempt = 0; attempt < 16; attempt++) {
			// Columns are picked within 4 blocks of the spider on x and z (nextInt(9) - 4 gives -4
			// to 4). Each is scanned down 12 blocks from the spider's height, then up 4, and the
			// first valid spot is returned.
			int x = center.getX() + this.getRandom().nextInt(9) - 4;
			int z = center.getZ() + this.getRandom().nextInt(9) - 4;
			int startY = Mth.floor(this.getY());

			for (int down = 0; down <= 12; down++) {
				BlockPos pos = new BlockPos(x, startY - down, z);
				if (isValidSummonSpawnPosition(pos))
					return pos;
			}

			for (int up = 1; up <= 4; up++) {
				BlockPos pos = new BlockPos(x, startY + up, z);
				if (isValidSummonSpawnPosition(pos))
					return pos;
			}
		}

		return null;
	}

	private Mob createOpeningMob(ServerLevel level, BlockPos pos) {
		float roll = this.getRandom().nextFloat();

		// Below y 16 the roll gives 72% wither skeleton, 13% sword, 8% axe, 5% bow and 2% great
		// variant; at 16 and above it is always a wither skeleton. create can return null, which
		// the caller skips.
		if (pos.getY() < 16) {
			if (roll < 0.72F)
				return EntityType.WITHER_SKELETON.create(level);
			if (roll < 0.85F)
				return NetherstormModEntities.NETHER_DRAURG_SWORD.get().create(level);
			if (roll < 0.93F)
				return NetherstormModEntities.NETHER_DRAURG_AXE.get().create(level);
			if (roll < 0.98F)
				return NetherstormModEntities.NETHER_DRAURG_BOW.get().create(level);
			return NetherstormModEntities.GREAT_NETHER_DRAURG.get().create(level);
		}

		return EntityType.WITHER_SKELETON.create(level);
	}

	private boolean isValidSummonSpawnPosition(BlockPos pos) {
		// On Peaceful every spot is rejected, so no mobs are summoned.
		if (this.level().getDifficulty() == Difficulty.PEACEFUL)
			return false;

		BlockState feet = this.level().getBlockState(pos);
		BlockState body = this.level().getBlockState(pos.above());
		BlockState head = this.level().getBlockState(pos.above(2));
		BlockState below = this.level().getBlockState(pos.below());

		// Needs three air blocks for feet, body and head, standing on a block that is neither air
		// nor lava, and then the standard spawn check for a wither skeleton.
		if (!feet.isAir())
			return false;
		if (!body.isAir())
			return false;
		if (!head.isAir())
			return false;
		if (below.isAir())
			return false;
		if (below.is(Blocks.LAVA))
			return false;

		return NaturalSpawner.isValidEmptySpawnBlock(this.level(), pos, feet, feet.getFluidState(), EntityType.WITHER_SKELETON);
	}

	private void equipSummonedWitherSkeleton(WitherSkeleton witherSkeleton, int y) {
		// Armour and main hand are cleared before rolling, so pieces that are not rolled stay
		// empty; the off hand is not touched.
		witherSkeleton.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
		witherSkeleton.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
		witherSkeleton.setItemSlot(EquipmentSlot.LEGS, ItemStack.EMPTY);
		witherSkeleton.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
		witherSkeleton.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);

		float roll = witherSkeleton.getRandom().nextFloat();

		// At y 16 or above: 85% sword, otherwise axe. Below 16: 55% axe, otherwise sword.
		if (y >= 16) {
			if (roll < 0.85F) {
				witherSkeleton.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(NetherstormModItems.ANCIENT_SWORD.get()));
			} else {
				witherSkeleton.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(NetherstormModItems.ANCIENT_AXE.get()));
			}

			float upperArmorChance = getSummonedUpperArmorChance(y);
			equipSummonedArmorByChance(witherSkeleton, upperArmorChance);
		} else {
			if (roll < 0.55F) {
				witherSkeleton.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(NetherstormModItems.ANCIENT_AXE.get()));
			} else {
				witherSkeleton.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(NetherstormModItems.ANCIENT_SWORD.get()));
			}

			float lowerArmorChance = getSummonedLowerArmorChance(y);
			equipSummonedArmorByChance(witherSkeleton, lowerArmorChance);
		}

		// Drop chances of 0 mean the summoned gear never drops.
		witherSkeleton.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
		witherSkeleton.setDropChance(EquipmentSlot.HEAD, 0.0F);
		witherSkeleton.setDropChance(EquipmentSlot.CHEST, 0.0F);
		witherSkeleton.setDropChance(EquipmentSlot.LEGS, 0.0F);
		witherSkeleton.setDropChance(EquipmentSlot.FEET, 0.0F);
	}

	private void equipSummonedArmorByChance(WitherSkeleton witherSkeleton, float chance) {
		// Each of the four pieces is rolled on its own, so any mix from none to a full set can
		// appear.
		if (witherSkeleton.getRandom().nextFloat() < chance) {
			witherSkeleton.setItemSlot(EquipmentSlot.HEAD, new ItemStack(NetherstormModItems.ANCIENT_ARMOR_HELMET.get()));
		}

		if (witherSkeleton.getRandom().nextFloat() < chance) {
			witherSkeleton.setItemSlot(EquipmentSlot.CHEST, new ItemStack(NetherstormModItems.ANCIENT_ARMOR_CHESTPLATE.get()));
		}

		if (witherSkeleton.getRandom().nextFloat() < chance) {
			witherSkeleton.setItemSlot(EquipmentSlot.LEGS, new ItemStack(NetherstormModItems.ANCIENT_ARMOR_LEGGINGS.get()));
		}

		if (witherSkeleton.getRandom().nextFloat() < chance) {
			witherSkeleton.setItemSlot(EquipmentSlot.FEET, new ItemStack(NetherstormModItems.ANCIENT_ARMOR_BOOTS.get()));
		}
	}

	private float getSummonedUpperArmorChance(int y) {
		// 0.25 at y 16, falling 0.005 per block and reaching the 0.05 floor at y 56; for example y
		// 36 gives 0.15.
		float chance = 0.25F - (y - 16) * 0.005F;
		if (chance < 0.05F)
			chance = 0.05F;
		if (chance > 0.35F)
			chance = 0.35F;
		return chance;
	}

	private float getSummonedLowerArmorChance(int y) {
		// 0.355 at y 15, rising 0.005 per block deeper and capped at 0.50 from y -14 down; for
		// example y 0 gives 0.43.
		float chance = 0.35F + (16 - y) * 0.005F;
		if (chance < 0.10F)
			chance = 0.10F;
		if (chance > 0.50F)
			chance = 0.50F;
		return chance;
	}

	private void spawnWitherSpiderHead(LivingEntity target) {
		// Returns with nothing spawned, but the caller still marks the action as spawned.
		if (target == null || !target.isAlive())
			return;

		WitherSpiderHeadEntity head = NetherstormModEntities.WITHER_SPIDER_HEAD.get().create(this.level());

		if (head == null)
			return;

		Vec3 targetPos = target.getBoundingBox().getCenter();
		Vec3 selfPos = this.getBoundingBox().getCenter();
		Vec3 forward = targetPos.subtract(selfPos);

		if (forward.lengthSqr() < 0.001D)
			forward = new Vec3(0.0D, 0.0D, 1.0D);

		forward = forward.normalize();

		// The head appears 1.45 blocks from the spider's centre toward the target and 1 block
		// higher. The aim is then taken again from that point, so it is launched straight at the
		// target's centre.
		Vec3 spawnPos = selfPos.add(forward.scale(1.45D)).add(0.0D, 1.0D, 0.0D);
		Vec3 shootDirection = targetPos.subtract(spawnPos);

		if (shootDirection.lengthSqr() < 0.001D)
			shootDirection = forward;

		shootDirection = shootDirection.normalize();

		double launchSpeed = 0.35D;
		Vec3 launchMotion = shootDirection.scale(launchSpeed);

		this.playSound(SoundEvents.WITHER_SHOOT, 1.35F, 0.65F);

		head.moveTo(spawnPos.x, spawnPos.y, spawnPos.z, this.getYRot(), 0.0F);
		head.setTarget(target);
		// hasImpulse is set so the new velocity is sent to clients along with the position.
		head.setDeltaMovement(launchMotion);
		head.hasImpulse = true;

		this.level().addFreshEntity(head);
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// FOLLOW_RANGE sets the size of the target search box. tickFlyingMovement uses the class
		// constants, not MOVEMENT_SPEED or FLYING_SPEED.
		AttributeSupplier.Builder builder = Mob.createMobAttributes();
		builder = builder.add(Attributes.MOVEMENT_SPEED, 0.3D);
		builder = builder.add(Attributes.MAX_HEALTH, 100);
		builder = builder.add(Attributes.ARMOR, 0);
		builder = builder.add(Attributes.ATTACK_DAMAGE, 0);
		builder = builder.add(Attributes.FOLLOW_RANGE, 40);
		builder = builder.add(Attributes.KNOCKBACK_RESISTANCE, 0.6D);
		builder = builder.add(Attributes.ATTACK_KNOCKBACK, 2);
		builder = builder.add(Attributes.FLYING_SPEED, 0.3D);
		return builder;
	}

}
