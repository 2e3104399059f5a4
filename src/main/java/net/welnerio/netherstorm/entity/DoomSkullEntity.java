/*
 * A hostile flying mob that hunts nearby players, golems and villagers, rams them for fire, wither
 * and knockback, and drifts at random when it has no target. The goals only set a wanted position
 * on the custom move control, which turns it into capped acceleration each tick. Each tick also
 * counts down the attack cooldown and turns the body toward the target or the velocity. The server
 * side plays laugh bursts and leaves the lava trail, and the client side spawns flame particles. A
 * synced flag marks the greater variant, which scales size, health and damage from config and may
 * set fire below itself, while a saved summoner UUID is never kept as target or hit.
 */
package net.welnerio.netherstorm.entity;

import java.util.EnumSet;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.welnerio.netherstorm.config.NetherstormConfig;

public class DoomSkullEntity extends FlyingMob implements Enemy {
	/**
	 * Synced so that clients can also use the flag for hitbox size, name and particle count. It
	 * defaults to false in defineSynchedData.
	 */
	private static final EntityDataAccessor<Boolean> GREATER = SynchedEntityData.defineId(DoomSkullEntity.class, EntityDataSerializers.BOOLEAN);
	/**
	 * Squared reach, 1.8225, so it can be compared with distanceToSqr without a square root.
	 */
	private static final double ATTACK_DISTANCE_SQR = 1.35D * 1.35D;
	/**
	 * Upper bound on the length of the velocity vector, enforced by the move control.
	 */
	private static final double MAX_FLIGHT_SPEED = 0.43D;
	/**
	 * Targeting range in blocks, used both for target conditions and for the search box, so it
	 * stays below the 24-block FOLLOW_RANGE.
	 */
	private static final double AGGRO_RANGE = 12.0D;

	/**
	 * Ticks until another hit may land. It is set to 14 after a hit and counted down in tick.
	 */
	private int attackCooldown;
	/**
	 * Ticks until the next laugh sequence starts. It runs down every server tick and may go
	 * negative while a sequence is still playing.
	 */
	private int laughCooldown;
	/**
	 * Notes left in the current sequence, counted down by one per note. The delay is the number of
	 * ticks until the next note, and the index picks that note's pitch.
	 */
	private int laughBurstsRemaining;
	private int laughBurstDelay;
	private int laughBurstIndex;
	/**
	 * Entity id of the target the laugh timing was last reset for, or -1 when not chasing.
	 */
	private int trackedTargetId = -1;
	/**
	 * UUID of the summoner, saved under "FortressSummoner". Null means no summoner.
	 */
	@Nullable
	private UUID fortressSummonerUuid;

	public DoomSkullEntity(EntityType<? extends DoomSkullEntity> type, Level level) {
		super(type, level);
		// The goals reach this controller through getMoveControl on every AI tick.
		this.moveControl = new DoomSkullMoveControl(this);
		this.setNoGravity(true);
		this.xpReward = 6;
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.createMobAttributes()
				.add(Attributes.MAX_HEALTH, 15.0D)
				.add(Attributes.ATTACK_DAMAGE, 4.0D)
				.add(Attributes.ARMOR, 2.0D)
				.add(Attributes.MOVEMENT_SPEED, 0.30D)
				.add(Attributes.FLYING_SPEED, 0.34D)
				.add(Attributes.FOLLOW_RANGE, 24.0D);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(GREATER, false);
	}

	public boolean isGreaterDoomSkull() {
		return this.entityData.get(GREATER);
	}

	public void setGreaterDoomSkull(boolean greater) {
		this.entityData.set(GREATER, greater);
		if (greater) {
			if (this.getAttribute(Attributes.MAX_HEALTH) != null) {
				// Greater health is the config base times the config multiplier, so 15 and 2.0
				// give 30, and health is refilled to the new maximum. Passing false only clears
				// the flag and leaves the attributes as they are.
				this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(NetherstormConfig.DOOM_SKULL_HEALTH.get() * NetherstormConfig.GREATER_DOOM_SKULL_HEALTH_MULTIPLIER.get());
				this.setHealth(this.getMaxHealth());
			}
			if (this.getAttribute(Attributes.ATTACK_DAMAGE) != null) {
				// The 4.0 matches the default ATTACK_DAMAGE, so a multiplier of 1.5 gives 6.
				this.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(4.0D * NetherstormConfig.GREATER_DOOM_SKULL_DAMAGE_MULTIPLIER.get());
			}
		}
		// Needed because getDefaultDimensions reads the flag.
		this.refreshDimensions();
	}

	@Override
	protected EntityDimensions getDefaultDimensions(Pose pose) {
		// The greater variant is 1.45 times the normal width and height.
		return this.isGreaterDoomSkull() ? super.getDefaultDimensions(pose).scale(1.45F) : super.getDefaultDimensions(pose);
	}

	@Override
	public Component getTypeName() {
		return this.isGreaterDoomSkull() ? Component.translatable("entity.netherstorm.greater_doom_skull") : super.getTypeName();
	}

	@Override
	protected boolean shouldDespawnInPeaceful() {
		return true;
	}

	@Override
	protected void registerGoals() {
		// Both goals claim MOVE, so the priority-1 crash attack pre-empts the random flight
		// whenever it can run.
		this.goalSelector.addGoal(1, new CrashAttackGoal(this));
		this.goalSelector.addGoal(5, new RandomFlightGoal(this));
		// Players are preferred, then iron golems, snow golems and villagers.
		this.targetSelector.addGoal(1, new ShortRangeTargetGoal<>(this, Player.class));
		this.targetSelector.addGoal(2, new ShortRangeTargetGoal<>(this, IronGolem.class));
		this.targetSelector.addGoal(3, new ShortRangeTargetGoal<>(this, SnowGolem.class));
		this.targetSelector.addGoal(4, new ShortRangeTargetGoal<>(this, AbstractVillager.class));
	}

	@Override
	protected PathNavigation createNavigation(Level level) {
		FlyingPathNavigation navigation = new FlyingPathNavigation(this, level);
		navigation.setCanOpenDoors(false);
		navigation.setCanFloat(true);
		navigation.setCanPassDoors(true);
		return navigation;
	}

	@Override
	public void tick() {
		super.tick();
		this.setNoGravity(true);
		// Kept burning every tick. fireImmune stops the damage and displayFireAnimation hides the
		// flames.
		this.setRemainingFireTicks(20);
		// Cleared every tick, so a summoner picked by a targeting goal never stays the target.
		if (!this.level().isClientSide() && this.isFortressSummoner(this.getTarget())) {
			this.setTarget(null);
		}

		if (this.attackCooldown > 0) {
			this.attackCooldown--;
		}

		if (this.level().isClientSide()) {
			this.spawnFlameParticles();
		} else {
			this.tickSounds();
			this.tickGreaterLavaTrail();
		}
		this.faceFlightDirection();
	}

	private void spawnFlameParticles() {
		Vec3 velocity = this.getDeltaMovement();
		// Four flames per tick for the greater variant and two otherwise. They are spread across
		// 55% of the width and drift against the velocity.
		for (int i = 0; i < (this.isGreaterDoomSkull() ? 4 : 2); i++) {
			double x = this.getX() + (this.random.nextDouble() - 0.5D) * this.getBbWidth() * 0.55D;
			double y = this.getY(0.20D + this.random.nextDouble() * 0.75D);
			double z = this.getZ() + (this.random.nextDouble() - 0.5D) * this.getBbWidth() * 0.55D;
			this.level().addParticle(ParticleTypes.SMALL_FLAME, x, y, z, -velocity.x * 0.08D, 0.015D - velocity.y * 0.05D, -velocity.z * 0.08D);
		}
		// A lava drip every 3rd tick for the greater variant, or every 7th tick otherwise.
		if (this.tickCount % (this.isGreaterDoomSkull() ? 3 : 7) == 0) {
			this.level().addParticle(ParticleTypes.LAVA, this.getRandomX(0.45D), this.getY() + 0.10D, this.getRandomZ(0.45D), 0.0D, -0.18D, 0.0D);
		}
	}

	private void tickGreaterLavaTrail() {
		// Runs only for the greater variant, and only on every 5th tick.
		if (!this.isGreaterDoomSkull() || this.tickCount % 5 != 0) {
			return;
		}
		if (this.level() instanceof ServerLevel serverLevel) {
			serverLevel.sendParticles(ParticleTypes.LAVA, this.getRandomX(0.55D), this.getY() + 0.10D, this.getRandomZ(0.55D), 1, 0.08D, 0.0D, 0.08D, 0.03D);
		}
		// Fire is attempted only when the roll is at most the config chance, so 0.1 passes about
		// one in ten of these checks.
		if (this.random.nextDouble() > NetherstormConfig.GREATER_DOOM_SKULL_FIRE_CHANCE.get()) {
			return;
		}

		// Scans from its own block downward through seven blocks, offsets 0 to 6, and stops at the
		// first non-air block. If all seven are air, no fire is placed.
		BlockPos.MutableBlockPos cursor = this.blockPosition().mutable();
		for (int i = 0; i <= 6; i++) {
			if (!this.level().getBlockState(cursor).isAir()) {
				BlockPos firePos = cursor.above();
				// Fire is placed only into an empty block above that surface where fire can stand
				// facing up.
				if (this.level().isEmptyBlock(firePos) && BaseFireBlock.canBePlacedAt(this.level(), firePos, Direction.UP)) {
					this.level().setBlockAndUpdate(firePos, BaseFireBlock.getState(this.level(), firePos));
				}
				return;
			}
			cursor.move(Direction.DOWN);
		}
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putBoolean("GreaterDoomSkull", this.isGreaterDoomSkull());
		if (this.fortressSummonerUuid != null) {
			tag.putUUID("FortressSummoner", this.fortressSummonerUuid);
		}
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		// setGreaterDoomSkull refills health to the maximum, so the loaded health is captured
		// before the call and restored after it.
		float savedHealth = this.getHealth();
		this.setGreaterDoomSkull(tag.getBoolean("GreaterDoomSkull"));
		this.setHealth(savedHealth);
		// A missing key clears any summoner.
		this.fortressSummonerUuid = tag.hasUUID("FortressSummoner") ? tag.getUUID("FortressSummoner") : null;
	}

	public void setFortressSummoner(@Nullable LivingEntity summoner) {
		this.fortressSummonerUuid = summoner == null ? null : summoner.getUUID();
	}

	public boolean isFortressSummoner(@Nullable Entity entity) {
		return entity != null && this.fortressSummonerUuid != null && this.fortressSummonerUuid.equals(entity.getUUID());
	}

	private void tickSounds() {
		LivingEntity target = this.getTarget();
		boolean chasing = target != null && target.isAlive();
		if (chasing) {
			// A new target resets the countdown to 4, so a laugh starts within a few ticks.
			if (this.trackedTargetId != target.getId()) {
				this.trackedTargetId = target.getId();
				this.laughCooldown = 4;
			}
		} else {
			this.trackedTargetId = -1;
		}

		this.laughCooldown--;
		// A new sequence starts only once the previous sequence has played out.
		if (this.laughCooldown <= 0 && this.laughBurstsRemaining == 0) {
			// While chasing, a sequence has 4 notes and the next one starts 9 to 13 ticks later.
			// When idle, it has 3 notes and the gap is 13 to 19 ticks.
			this.laughBurstsRemaining = chasing ? 4 : 3;
			// A delay of 0 drops below zero on the first decrement, so the first note plays on
			// this same tick.
			this.laughBurstDelay = 0;
			this.laughBurstIndex = 0;
			this.laughCooldown = chasing ? 9 + this.random.nextInt(5) : 13 + this.random.nextInt(7);
		}
		this.tickWitherLaughSequence();
	}

	private void tickWitherLaughSequence() {
		if (this.laughBurstsRemaining <= 0) {
			return;
		}

		this.laughBurstDelay--;
		if (this.laughBurstDelay > 0) {
			return;
		}

		float[] wheezePattern = {1.42F, 1.20F, 1.34F, 1.02F};
		// Index values past 3 reuse the last pitch. Each note is jittered by up to 0.03 either
		// way.
		float pitch = wheezePattern[Math.min(this.laughBurstIndex, wheezePattern.length - 1)] + (this.random.nextFloat() - 0.5F) * 0.06F;
		this.playSound(SoundEvents.WITHER_SKELETON_AMBIENT, 0.48F, pitch);
		this.playSound(SoundEvents.SKELETON_AMBIENT, 0.16F, pitch * 1.08F);
		// The first and fourth notes add a low step sound.
		if (this.laughBurstIndex == 0 || this.laughBurstIndex == 3) {
			this.playSound(SoundEvents.WITHER_SKELETON_STEP, 0.22F, pitch * 0.78F);
		}
		this.laughBurstIndex++;
		this.laughBurstsRemaining--;
		// Notes are 2 ticks apart, with 4 ticks before the last note. Four notes therefore play at
		// ticks 0, 2, 4 and 8.
		this.laughBurstDelay = this.laughBurstsRemaining == 1 ? 4 : 2;
	}

	private void faceFlightDirection() {
		LivingEntity target = this.getTarget();
		Vec3 direction;
		// Aims from its own middle to a point 55% up the target.
		if (target != null && target.isAlive()) {
			direction = new Vec3(target.getX() - this.getX(), target.getY(0.55D) - this.getY(0.50D), target.getZ() - this.getZ());
		} else {
			direction = this.getDeltaMovement();
		}
		// A near-zero vector gives no usable angle, so the previous facing is kept.
		if (direction.lengthSqr() < 0.00001D) {
			return;
		}

		// Horizontal length feeds the pitch angle. The yaw is shifted by 90 degrees to match
		// Minecraft's rotation convention.
		double horizontal = Math.sqrt(direction.x * direction.x + direction.z * direction.z);
		// radians to degrees, at float precision
		float wantedYaw = (float) (Mth.atan2(direction.z, direction.x) * 57.2957763671875D) - 90.0F;
		float wantedPitch = (float) -(Mth.atan2(direction.y, horizontal) * 57.2957763671875D);
		// Yaw turns at most 18 degrees per tick. Pitch turns at most 11 degrees per tick and is
		// clamped to plus or minus 70.
		this.setYRot(Mth.approachDegrees(this.getYRot(), wantedYaw, 18.0F));
		this.setXRot(Mth.approachDegrees(this.getXRot(), Mth.clamp(wantedPitch, -70.0F, 70.0F), 11.0F));
		// Body and head follow the yaw so the model faces its heading.
		this.yBodyRot = this.getYRot();
		this.yHeadRot = this.getYRot();
	}

	@Override
	public boolean doHurtTarget(Entity target) {
		// CrashAttackGoal calls this every tick while in reach, so the cooldown limits hits to one
		// per 14 ticks.
		if (this.attackCooldown > 0 || this.isFortressSummoner(target)) {
			return false;
		}

		boolean hit = super.doHurtTarget(target);
		if (hit) {
			this.attackCooldown = 14;
			target.igniteForSeconds(5.0F);
			if (target instanceof LivingEntity livingTarget) {
				// 200 ticks is 10 seconds of Wither at amplifier 0.
				livingTarget.addEffect(new MobEffectInstance(MobEffects.WITHER, 200, 0), this);
			}

			Vec3 away = target.position().subtract(this.position());
			// When the target is straight above or below, the horizontal direction has no length,
			// so the look vector is used instead.
			if (away.horizontalDistanceSqr() < 0.00001D) {
				away = this.getLookAngle();
			}
			// Flattened to a unit vector, which gives a push of 0.62 horizontally plus 0.28
			// upward.
			away = new Vec3(away.x, 0.0D, away.z).normalize();
			target.push(away.x * 0.62D, 0.28D, away.z * 0.62D);
			// Marks the velocity change so that it is sent to the client.
			target.hurtMarked = true;
			this.playSound(SoundEvents.WITHER_SKELETON_HURT, 0.95F, 1.18F + this.random.nextFloat() * 0.12F);
			this.playSound(SoundEvents.WITHER_SKELETON_STEP, 0.45F, 0.62F + this.random.nextFloat() * 0.10F);
		}
		return hit;
	}

	@Override
	protected SoundEvent getHurtSound(DamageSource source) {
		return SoundEvents.WITHER_SKELETON_HURT;
	}

	@Override
	protected SoundEvent getDeathSound() {
		return SoundEvents.WITHER_SKELETON_DEATH;
	}

	public float getVoicePitch() {
		return 0.88F + this.random.nextFloat() * 0.20F;
	}

	@Override
	public boolean canBeAffected(MobEffectInstance effect) {
		// Immune to the Wither effect it applies. hurt also ignores wither damage.
		return effect.getEffect() != MobEffects.WITHER && super.canBeAffected(effect);
	}

	@Override
	public boolean hurt(DamageSource source, float amount) {
		return source.is(DamageTypes.WITHER) ? false : super.hurt(source, amount);
	}

	@Override
	public boolean fireImmune() {
		return true;
	}

	@Override
	public boolean displayFireAnimation() {
		return false;
	}

	@Override
	public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
		return false;
	}

	@Override
	protected void checkFallDamage(double yMovement, boolean onGround, BlockState state, BlockPos pos) {
	}

	private static final class ShortRangeTargetGoal<T extends LivingEntity> extends NearestAttackableTargetGoal<T> {
		private ShortRangeTargetGoal(Mob mob, Class<T> targetType) {
			super(mob, targetType, true);
			// Combat conditions limited to 12 blocks, with the base goal requiring line of sight.
			this.targetConditions = TargetingConditions.forCombat().range(AGGRO_RANGE);
		}

		@Override
		protected AABB getTargetSearchArea(double distance) {
			// Caps the search box at 12 blocks even though the passed distance comes from the
			// 24-block follow range.
			return super.getTargetSearchArea(Math.min(distance, AGGRO_RANGE));
		}
	}

	private static final class CrashAttackGoal extends Goal {
		private final DoomSkullEntity skull;

		private CrashAttackGoal(DoomSkullEntity skull) {
			this.skull = skull;
			// Takes both MOVE and LOOK, so the random flight goal cannot run while this goal runs.
			this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
		}

		@Override
		public boolean canUse() {
			LivingEntity target = this.skull.getTarget();
			// keeps chasing up to 24 blocks away
			return target != null && target.isAlive() && this.skull.distanceToSqr(target) <= 576.0D;
		}

		@Override
		public boolean canContinueToUse() {
			return this.canUse();
		}

		@Override
		public void tick() {
			LivingEntity target = this.skull.getTarget();
			if (target == null) {
				return;
			}

			// A sine bob of plus or minus 0.3 blocks. The id offset keeps separate skulls out of
			// phase.
			double bob = Math.sin((this.skull.tickCount + this.skull.getId() * 3) * 0.58D) * 0.30D;
			this.skull.getMoveControl().setWantedPosition(target.getX(), target.getY(0.58D) + bob, target.getZ(), 1.18D);
			// Hits within 1.35 blocks center to center, or when its box grown by 0.18 touches the
			// target's box, which lets wide targets be reached.
			if (this.skull.distanceToSqr(target) <= ATTACK_DISTANCE_SQR || this.skull.getBoundingBox().inflate(0.18D).intersects(target.getBoundingBox())) {
				this.skull.doHurtTarget(target);
			}
		}
	}

	private static final class RandomFlightGoal extends Goal {
		private final DoomSkullEntity skull;
		private int nextChoice;

		private RandomFlightGoal(DoomSkullEntity skull) {
			this.skull = skull;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			return this.skull.getTarget() == null;
		}

		@Override
		public boolean canContinueToUse() {
			return this.skull.getTarget() == null;
		}

		@Override
		public void tick() {
			// Picks a new point when the countdown runs out, or when the controller has dropped to
			// WAIT within 0.28 blocks of the old point.
			if (--this.nextChoice > 0 && this.skull.getMoveControl().hasWanted()) {
				return;
			}
			// The next choice comes 18 to 45 ticks later.
			this.nextChoice = 18 + this.skull.random.nextInt(28);

			// Up to eight random points within 7 blocks horizontally and 3.5 blocks vertically are
			// tried, and the first one whose moved box is free of collisions is used. If all eight
			// fail, no destination is set.
			for (int attempt = 0; attempt < 8; attempt++) {
				double x = this.skull.getX() + (this.skull.random.nextDouble() * 2.0D - 1.0D) * 7.0D;
				double y = this.skull.getY() + (this.skull.random.nextDouble() * 2.0D - 1.0D) * 3.5D;
				double z = this.skull.getZ() + (this.skull.random.nextDouble() * 2.0D - 1.0D) * 7.0D;
				Vec3 offset = new Vec3(x - this.skull.getX(), y - this.skull.getY(), z - this.skull.getZ());
				if (this.skull.level().noCollision(this.skull, this.skull.getBoundingBox().move(offset))) {
					this.skull.getMoveControl().setWantedPosition(x, y, z, 0.82D);
					return;
				}
			}
		}
	}

	private static final class DoomSkullMoveControl extends MoveControl {
		private final DoomSkullEntity skull;

		private DoomSkullMoveControl(DoomSkullEntity skull) {
			super(skull);
			this.skull = skull;
		}

		@Override
		public void tick() {
			// Without a destination the velocity decays by 0.91 per tick, so 0.4 becomes 0.364.
			if (this.operation != MoveControl.Operation.MOVE_TO) {
				this.skull.setDeltaMovement(this.skull.getDeltaMovement().scale(0.91D));
				return;
			}

			Vec3 offset = new Vec3(this.wantedX - this.skull.getX(), this.wantedY - this.skull.getY(), this.wantedZ - this.skull.getZ());
			double distance = offset.length();
			// Within 0.28 blocks the controller switches to WAIT, which lets RandomFlightGoal see
			// that it has no destination.
			if (distance < 0.28D) {
				this.operation = MoveControl.Operation.WAIT;
				return;
			}

			// The unit direction is scaled by 0.045 times the speed modifier, giving 0.0531 per
			// tick for the chase modifier of 1.18. With 0.94 damping alone the speed would settle
			// near 0.83, so the 0.43 cap is what limits it.
			Vec3 acceleration = offset.scale(1.0D / distance).scale(0.045D * this.speedModifier);
			Vec3 movement = this.skull.getDeltaMovement().add(acceleration).scale(0.94D);
			double speed = movement.length();
			if (speed > MAX_FLIGHT_SPEED) {
				movement = movement.scale(MAX_FLIGHT_SPEED / speed);
			}
			this.skull.setDeltaMovement(movement);
		}
	}
}
