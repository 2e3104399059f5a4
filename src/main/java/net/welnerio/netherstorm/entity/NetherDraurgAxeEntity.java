/*
 * A hostile undead melee mob that fights with a raised shield and an axe, switching between
 * shielded circling, attacks and a periodic shield bash. On the server, tick runs tickServerLogic
 * after super.tick(), and StalfosCombatGoal decides when to move, orbit or start an action. An
 * action is stored as actionType plus a countdown in actionTicks, and tickAction advances it one
 * tick at a time. Shield state, the blocked-damage total and the animation id live in synced
 * entity data, so hurt, the goal and the client animation code all read the same values. The
 * client only maps DATA_animation onto the AnimationState fields.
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.welnerio.netherstorm.HitboxedDamageHandler;
import net.welnerio.netherstorm.init.NetherstormModSounds;

public class NetherDraurgAxeEntity extends Monster {
	/**
	 * Synced flag for the raised shield. canBlockDamageFrom requires it, and the side-walk
	 * animation choice reads it.
	 */
	public static final EntityDataAccessor<Boolean> DATA_shield_up = SynchedEntityData.defineId(NetherDraurgAxeEntity.class, EntityDataSerializers.BOOLEAN);
	/**
	 * Ticks left before the shield can be raised again. disableShield sets it to 200, and
	 * tickServerLogic counts it down. While it is above zero the goal uses its aggressive mode.
	 */
	public static final EntityDataAccessor<Integer> DATA_shield_cooldown = SynchedEntityData.defineId(NetherDraurgAxeEntity.class, EntityDataSerializers.INT);
	/**
	 * Synced animation id (0, 2, 3, 4, 5, 6 or 8) that the client tick turns into exactly one
	 * running AnimationState.
	 */
	public static final EntityDataAccessor<Integer> DATA_animation = SynchedEntityData.defineId(NetherDraurgAxeEntity.class, EntityDataSerializers.INT);
	/**
	 * Running total of damage the shield has absorbed. It is reset to zero whenever the shield is
	 * disabled.
	 */
	public static final EntityDataAccessor<Float> DATA_shield_blocked_damage = SynchedEntityData.defineId(
			NetherDraurgAxeEntity.class,
			EntityDataSerializers.FLOAT
	);
	public final AnimationState animationState0 = new AnimationState();
	public final AnimationState animationState2 = new AnimationState();
	public final AnimationState animationState3 = new AnimationState();
	public final AnimationState animationState4 = new AnimationState();
	public final AnimationState animationState5 = new AnimationState();
	public final AnimationState animationState6 = new AnimationState();
	/**
	 * Set by alertToPosition. While it is non-null and alertMoveTicks is positive, a mob with no
	 * target walks here.
	 */
	private BlockPos alertMovePos = null;
	private int alertMoveTicks = 0;
	public final AnimationState animationState8 = new AnimationState();
	private static final int ANIM_SHIELD_BASH = 8;
	private static final int SHIELD_BASH_TIME = 30;
	private static final int SHIELD_BASH_HIT_INTERVAL = 10;
	private static final int SHIELD_BASH_COOLDOWN = 3600;
	/**
	 * Starts at zero, so the first server tick with a live target and no running action starts a
	 * shield bash. After that the bash is locked out for 3600 ticks.
	 */
	private int shieldBashCooldown = 0;
	private static final int ANIM_IDLE = 0;
	private static final int ANIM_WALK_SHIELDED = 2;
	private static final int ANIM_WALK_RIGHT = 3;
	private static final int ANIM_WALK_LEFT = 4;
	private static final int ANIM_ATTACK_SINGLE = 5;
	private static final int ANIM_ATTACK_JUMP = 6;
	private static final int SHIELD_DISABLE_TIME = 200;
	private static final int SINGLE_ATTACK_TIME = 28;
	private static final int SINGLE_ATTACK_HIT_TICK = 9;
	private static final int JUMP_ATTACK_TIME = 37;
	private static final int JUMP_ATTACK_TAKEOFF_TICK = 5;
	private static final int JUMP_ATTACK_HIT_TICK = 15;
	private static final double JUMP_ATTACK_UP_SPEED = 0.61;
	private static final double JUMP_ATTACK_GRAVITY = 0.057;
	private static final double JUMP_ATTACK_RANGE = 7.0;
	/**
	 * Set after 50 ticks of orbiting. The shielded tick then closes to 2.1 blocks and starts a
	 * single attack.
	 */
	private boolean wantsForcedSingleAttack = false;
	/**
	 * Ticks until another attack may start. The start methods raise it, and disableShield caps it
	 * at 10 so the mob can strike back soon after losing its shield.
	 */
	private int attackCooldown = 0;
	/**
	 * Countdown for the running action. tickAction decrements it before reading it.
	 */
	private int actionTicks = 0;
	/**
	 * Zero means no action. The combat goal's tick returns early while it is non-zero, leaving
	 * movement to tickAction.
	 */
	private int actionType = 0;
	/**
	 * Either +1 or -1. It multiplies the perpendicular strafe vector in getSafeOrbitMovement.
	 */
	private int strafeDirection = 1;
	private int strafeChangeCooldown = 0;
	private int orbitTicks = 0;

	/**
	 * Runs for every hit target. It passes the target to disablePlayerShieldIfBlocking, which acts
	 * only on blocking players.
	 */
	private void applyAttackEffects(LivingEntity target) {
		disablePlayerShieldIfBlocking(target);
	}

	/**
	 * Wither at amplifier 0 for 120 ticks, which is 6 seconds at 20 ticks per second.
	 */
	private void applyDamagingAttackEffects(LivingEntity target) {
		target.addEffect(new MobEffectInstance(MobEffects.WITHER, 120, 0));
	}

	private void playJumpSound() {
		SoundEvent sound = BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.fromNamespaceAndPath("netherstorm", "jump"));
		if (sound != null) {
			this.playSound(sound, 1.0F, 0.75F);
		}
	}

	// A side move is safe if it is free (or can be stepped up) and does not lead over a drop.
	private boolean isSafeSideMove(Vec3 movement) {
		// A zero step is never "safe". This makes getSafeOrbitMovement fall through to its next
		// option instead of returning a no-op.
		if (movement.lengthSqr() < 0.0001) {
			return false;
		} else {
			Vec3 nextPosition = this.position().add(movement);
			AABB nextBox = this.getBoundingBox().move(movement);
			// When the shifted box is blocked, the move counts only if canStepUp finds a free
			// height with ground under it.
			if (!this.level().noCollision(this, nextBox)) {
				return this.canStepUp(movement);
			} else {
				// The move passes if either of the two blocks under the destination is solid, so
				// at most a one-block drop. For example, standing at y=64.0 it checks y=63 and
				// y=62, and passes if either is solid.
				BlockPos groundPos = BlockPos.containing(nextPosition.x, this.getY() - 0.2, nextPosition.z);
				BlockPos belowGroundPos = groundPos.below();
				return !this.level().getBlockState(groundPos).isAir() || !this.level().getBlockState(belowGroundPos).isAir();
			}
		}
	}

	/**
	 * Works only from the ground. It lifts the box by 0.5, 0.75 and then 1.0 and accepts the first
	 * height whose box is free and has a solid block at or just below the raised feet.
	 */
	private boolean canStepUp(Vec3 movement) {
		if (!this.onGround()) {
			return false;
		} else {
			for (double stepHeight : new double[]{0.5, 0.75, 1.0}) {
				AABB steppedBox = this.getBoundingBox().move(movement.x, stepHeight, movement.z);
				// At y=64.0 and a step of 1.0, this samples y=64.8, which is block 64, the block
				// being stepped onto.
				BlockPos groundPos = BlockPos.containing(this.getX() + movement.x, this.getY() + stepHeight - 0.2, this.getZ() + movement.z);
				if (this.level().noCollision(this, steppedBox)
						&& (!this.level().getBlockState(groundPos).isAir() || !this.level().getBlockState(groundPos.below()).isAir())) {
					return true;
				}
			}

			return false;
		}
	}

	// Tries strafe + approach, then approach only, then the opposite strafe direction.
	private Vec3 getSafeOrbitMovement(LivingEntity target, double preferredDistance, float strafeSpeed, float forwardSpeed) {
		// Only horizontal offsets count, so height differences to the target do not change orbit
		// speed.
		Vec3 toTarget = target.position().subtract(this.position());
		Vec3 flatToTarget = new Vec3(toTarget.x, 0.0, toTarget.z);
		if (flatToTarget.lengthSqr() < 1.0E-4) {
			return Vec3.ZERO;
		} else {
			Vec3 toward = flatToTarget.normalize();
			// The vector (-z, x) is perpendicular to the direction toward the target. With
			// strafeSpeed 1.1 the sideways step is 0.198 per tick in the strafeDirection sense.
			Vec3 strafe = new Vec3(-toward.z, 0.0, toward.x).scale(this.strafeDirection * strafeSpeed * 0.18);
			double distance = Math.sqrt(flatToTarget.lengthSqr());
			double forwardAmount = 0.0;
			// A ±0.45 dead band keeps the mob from jittering. With a preferred distance of 4.0, it
			// moves forward above 4.45, backs off below 3.55, and only strafes in between
			// (forwardSpeed 0.8 gives 0.144).
			if (distance > preferredDistance + 0.45) {
				forwardAmount = forwardSpeed * 0.18;
			}

			if (distance < preferredDistance - 0.45) {
				forwardAmount = -forwardSpeed * 0.18;
			}

			Vec3 forward = toward.scale(forwardAmount);
			Vec3 movement = strafe.add(forward);
			if (this.isSafeSideMove(movement)) {
				return movement;
			} else {
				movement = forward;
				if (this.isSafeSideMove(forward)) {
					return movement;
				} else {
					// Last resort: the mirrored strafe. Using it flips strafeDirection so the next
					// tick keeps circling that way.
					movement = strafe.reverse().add(forward);
					if (this.isSafeSideMove(movement)) {
						this.strafeDirection *= -1;
						return movement;
					} else {
						return Vec3.ZERO;
					}
				}
			}
		}
	}

	/**
	 * Step height 0.6 matters for normal navigation. The manual orbit movement relies on canStepUp
	 * and the jump in orbitTarget instead.
	 */
	public NetherDraurgAxeEntity(EntityType<? extends NetherDraurgAxeEntity> type, Level world) {
		super(type, world);
		this.getAttribute(Attributes.STEP_HEIGHT).setBaseValue(0.6F);
		this.xpReward = 50;
		this.setNoAi(false);
		this.setPersistenceRequired();
	}

	/**
	 * Default values: shield down, no cooldown, nothing absorbed, idle animation.
	 */
	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(DATA_shield_blocked_damage, 0.0F);
		builder.define(DATA_shield_up, false);
		builder.define(DATA_shield_cooldown, 0);
		builder.define(DATA_animation, 0);
	}

	/**
	 * The combat goal at priority 1 takes MOVE and LOOK and so blocks strolling and looking around
	 * while a target exists or an action is running. The target goals order retaliation first,
	 * then players, iron golems, piglins and hoglins.
	 */
	@Override
	protected void registerGoals() {
		super.registerGoals();
		this.goalSelector.addGoal(0, new FloatGoal(this));
		this.goalSelector.addGoal(1, new NetherDraurgAxeEntity.StalfosCombatGoal(this));
		this.goalSelector.addGoal(5, new RandomStrollGoal(this, 0.8, 40));
		this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));
		this.targetSelector.addGoal(1, new HurtByTargetGoal(this, new Class[0]));
		this.targetSelector.addGoal(2, new NearestAttackableTargetGoal(this, Player.class, true));
		this.targetSelector.addGoal(3, new NearestAttackableTargetGoal(this, IronGolem.class, true));
		this.targetSelector.addGoal(4, new NearestAttackableTargetGoal(this, AbstractPiglin.class, true));
		this.targetSelector.addGoal(5, new NearestAttackableTargetGoal(this, Hoglin.class, true));
	}

	/**
	 * Together with setPersistenceRequired in the constructor, this keeps the mob from despawning.
	 */
	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return false;
	}

	@Override
	protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHitIn) {
		int looting = 0;
		super.dropCustomDeathLoot(level, source, recentlyHitIn);
		this.spawnAtLocation(new ItemStack(Items.BONE));
	}

	public SoundEvent getAmbientSound() {
		return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.wither_skeleton.ambient"));
	}

	public void playStepSound(BlockPos pos, BlockState blockIn) {
		this.playSound(BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.wither_skeleton.step")), 0.15F, 0.65F);
	}

	public SoundEvent getHurtSound(DamageSource ds) {
		return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.wither_skeleton.hurt"));
	}

	public SoundEvent getDeathSound() {
		return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.wither_skeleton.death"));
	}

	/**
	 * Pitch 0.65 matches the lowered pitch used for this mob's step, block and break sounds.
	 */
	public float getVoicePitch() {
		return 0.65F;
	}

	/**
	 * Fire and wither damage are ignored outright. Other damage may be absorbed by the shield, or
	 * it passes to the normal handling.
	 */
	@Override
	public boolean hurt(DamageSource damagesource, float amount) {
		if (damagesource.is(DamageTypes.IN_FIRE)) {
			return false;
		} else if (!damagesource.is(DamageTypes.WITHER) && !damagesource.is(DamageTypes.WITHER_SKULL)) {
			Entity sourceEntity = damagesource.getEntity();
			// Shield logic runs only on the server, and only when the damage has a living source
			// entity.
			if (!this.level().isClientSide() && sourceEntity instanceof LivingEntity livingEntity) {
				// An axe attack, as judged by GuardBreakWeapons, breaks the guard and always deals
				// its damage, even from the front.
				if (GuardBreakWeapons.isAxeAttack(livingEntity)) {
					this.disableShield();
					return super.hurt(damagesource, amount);
				}

				// Example: three 16-point hits give 48, which is still held. A fourth gives 64,
				// which reaches 50 and disables the shield.
				if (this.canBlockDamageFrom(sourceEntity)) {
					// The shield breaks once it has absorbed enough damage in total.
					float blockedDamage = this.entityData.get(DATA_shield_blocked_damage) + amount;
					this.entityData.set(DATA_shield_blocked_damage, blockedDamage);
					this.playSound(BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("item.shield.block")), 1.0F, 0.65F);
					if (blockedDamage >= 50.0F) {
						this.disableShield();
					}

					// A blocked hit returns false, so no damage is applied.
					return false;
				}
			}

			return super.hurt(damagesource, amount);
		} else {
			return false;
		}
	}

	/**
	 * Fire immunity alongside the IN_FIRE check in hurt.
	 */
	@Override
	public boolean fireImmune() {
		return true;
	}

	/**
	 * Saves cooldowns, synced shield and animation state, and the current action so a
	 * half-finished action resumes after loading.
	 */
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
	}

	/**
	 * Each key is optional. A missing key leaves the value set by construction or
	 * defineSynchedData.
	 */
	@Override
	public void readAdditionalSaveData(CompoundTag compound) {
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
	}

	/**
	 * The leap needs solid footing. startJumpAttack falls back to a single attack when this fails,
	 * and leapToward does nothing.
	 */
	private boolean canSpecialJump() {
		return this.onGround() && !this.isInWater() && !this.isInLava() && !this.isPassenger() && !this.isFallFlying();
	}

	@Override
	public void tick() {
		super.tick();
		if (!this.level().isClientSide()) {
			this.tickServerLogic();
		}

		// Client side: turns the synced id into animation playback. For 0, 2, 3 and 4, animateWhen
		// starts or stops each looping state. For 5, 6 and 8, each state is started once when its
		// id appears and stopped when the id changes.
		if (this.level().isClientSide()) {
			int animation = this.entityData.get(DATA_animation);
			this.animationState0.animateWhen(animation == 0, this.tickCount);
			this.animationState2.animateWhen(animation == 2, this.tickCount);
			this.animationState3.animateWhen(animation == 3, this.tickCount);
			this.animationState4.animateWhen(animation == 4, this.tickCount);
			if (animation == 8) {
				if (!this.animationState8.isStarted()) {
					this.animationState8.start(this.tickCount);
				}
			} else {
				this.animationState8.stop();
			}

			if (animation == 5) {
				if (!this.animationState5.isStarted()) {
					this.animationState5.start(this.tickCount);
				}
			} else {
				this.animationState5.stop();
			}

			if (animation == 6) {
				if (!this.animationState6.isStarted()) {
					this.animationState6.start(this.tickCount);
				}
			} else {
				this.animationState6.stop();
			}
		}
	}

	/**
	 * Runs once per server tick after super.tick(). It decrements every cooldown, then either
	 * advances the current action, starts a bash, sets the shield, or handles the idle and alerted
	 * state.
	 */
	private void tickServerLogic() {
		if (this.attackCooldown > 0) {
			this.attackCooldown--;
		}

		if (this.shieldBashCooldown > 0) {
			this.shieldBashCooldown--;
		}

		int shieldCooldown = this.entityData.get(DATA_shield_cooldown);
		if (shieldCooldown > 0) {
			this.entityData.set(DATA_shield_cooldown, shieldCooldown - 1);
		}

		if (this.strafeChangeCooldown > 0) {
			this.strafeChangeCooldown--;
		}

		LivingEntity target = this.getTarget();
		// An action already under way finishes even if the target died or vanished. tickAction is
		// then given null.
		if (this.actionType != 0 && (target == null || !target.isAlive())) {
			this.tickAction(null);
		} else if (target != null && target.isAlive()) {
			if (this.actionType != 0) {
				this.setShieldUp(false);
				this.tickAction(target);
			} else if (this.shieldBashCooldown <= 0) {
				this.startShieldBash();
			} else if (this.canUseShield()) {
				this.setShieldUp(true);
			} else {
				this.setShieldUp(false);
			}
		} else {
			// With no target, all combat state is cleared, so a new target starts from a clean
			// orbit.
			this.setShieldUp(false);
			this.wantsForcedSingleAttack = false;
			this.orbitTicks = 0;
			this.actionType = 0;
			this.actionTicks = 0;
			if (this.alertMovePos == null || this.alertMoveTicks <= 0) {
				this.alertMovePos = null;
				this.alertMoveTicks = 0;
				this.setAnimation(0);
			} else {
				// Walk towards the position another mob alerted us to.
				this.alertMoveTicks--;
				// A squared distance of 4.0 means the mob stops within 2 blocks of the alert
				// position's centre.
				if (this.distanceToSqr(this.alertMovePos.getX() + 0.5, this.alertMovePos.getY(), this.alertMovePos.getZ() + 0.5) > 4.0) {
					this.getNavigation().moveTo(this.alertMovePos.getX() + 0.5, this.alertMovePos.getY(), this.alertMovePos.getZ() + 0.5, 1.15);
					this.setAnimation(0);
				} else {
					this.alertMovePos = null;
					this.alertMoveTicks = 0;
					this.getNavigation().stop();
					this.setAnimation(0);
				}
			}
		}
	}

	/**
	 * Ignored while the mob has a target. Otherwise it starts a 200-tick walk that tickServerLogic
	 * keeps steering.
	 */
	public void alertToPosition(BlockPos pos) {
		if (this.getTarget() == null) {
			this.alertMovePos = pos.immutable();
			this.alertMoveTicks = 200;
			this.getNavigation().moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 1.15);
		}
	}

	/**
	 * Only a player who is currently blocking with a non-empty item is affected. That item gets a
	 * 100-tick cooldown, and the entity event is broadcast to nearby clients.
	 */
	private void disablePlayerShieldIfBlocking(LivingEntity target) {
		if (!(target instanceof Player player)) {
		} else if (player.isBlocking()) {
			ItemStack useItem = player.getUseItem();
			if (!useItem.isEmpty()) {
				player.disableShield();
				player.stopUsingItem();
				player.getCooldowns().addCooldown(useItem.getItem(), 100);
				this.level().broadcastEntityEvent(player, (byte)30);
			}
		}
	}

	private void playMobShieldBreakSound() {
		SoundEvent sound = BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("item.shield.break"));
		if (sound != null) {
			this.playSound(sound, 1.0F, 0.65F);
		}
	}

	// Action types: 1 = single attack, 2 = jump attack, 4 = shield bash.
	private void tickAction(LivingEntity target) {
		// Decrementing first means the first tick of an action sees elapsed = 1. The totals 28, 37
		// and 30 here must equal the actionTicks set by the matching start method.
		this.actionTicks--;
		if (this.actionType == 1) {
			if (target != null) {
				this.getLookControl().setLookAt(target, 40.0F, 40.0F);
			}

			this.setAnimation(5);
			// Example: the 28-tick swing hits on its ninth tick, when actionTicks has fallen to
			// 19.
			int elapsed = 28 - this.actionTicks;
			if (elapsed == 9) {
				this.performSingleAttack();
			}
		}

		if (this.actionType == 2) {
			this.getNavigation().stop();
			this.setAnimation(6);
			int elapsed = 37 - this.actionTicks;
			// Clearing fall distance every tick of the jump keeps the landing from causing fall
			// damage.
			this.fallDistance = 0.0F;
			// From the sixth tick on, extra downward speed of 0.057 per tick is added while
			// airborne on top of normal gravity, which shortens the arc.
			if (elapsed > 5 && !this.onGround()) {
				this.setDeltaMovement(this.getDeltaMovement().add(0.0, -0.057, 0.0));
			}

			if (elapsed == 5) {
				this.leapToward(target);
			}

			if (elapsed == 15) {
				this.performJumpAttack();
			}
		}

		if (this.actionType == 4) {
			this.getNavigation().stop();
			if (target != null) {
				this.getLookControl().setLookAt(target, 40.0F, 40.0F);
			}

			this.setAnimation(8);
			// Fires at elapsed 10, 20 and 30, so a bash gives three sound and alert pulses. The
			// third pulse lands on the same tick the action ends.
			if ((30 - this.actionTicks) % 10 == 0) {
				this.playShieldBashSound();
				this.alertNearbyUndead();
			}
		}

		// Ending an action resets the animation to idle. The next tick then chooses the shield or
		// the combat goal's movement again.
		if (this.actionTicks <= 0) {
			this.actionType = 0;
			this.actionTicks = 0;
			this.setAnimation(0);
		}
	}

	private void startShieldBash() {
		this.orbitTicks = 0;
		this.actionType = 4;
		this.actionTicks = 30;
		this.shieldBashCooldown = 3600;
		// Keeps at least 40 ticks of attack cooldown, so the mob cannot attack right after the
		// bash.
		this.attackCooldown = Math.max(this.attackCooldown, 40);
		this.setShieldUp(false);
		this.setAnimation(8);
	}

	private void playShieldBashSound() {
		SoundEvent sound = BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.fromNamespaceAndPath("netherstorm", "shield_bash"));
		if (sound != null) {
			this.playSound(sound, 1.4F, 0.55F);
		}
	}

	/**
	 * Wakes idle mobs within 40 blocks around the mob's box and points them at its current block.
	 * Each kind is filtered to living mobs with no target, and the mob itself is excluded.
	 */
	private void alertNearbyUndead() {
		BlockPos alertPos = this.blockPosition();
		AABB area = this.getBoundingBox().inflate(40.0);

		for (WitherSkeleton skeleton : this.level()
				.getEntitiesOfClass(WitherSkeleton.class, area, entity -> entity.isAlive() && entity.getTarget() == null)) {
			this.alertMobToPosition(skeleton, alertPos);
		}

		for (NetherDraurgAxeEntity draurg : this.level()
				.getEntitiesOfClass(
						NetherDraurgAxeEntity.class, area, entity -> entity != this && entity.isAlive() && entity.getTarget() == null
				)) {
			this.alertMobToPosition(draurg, alertPos);
		}

		for (NetherDraurgSwordEntity draurg : this.level()
				.getEntitiesOfClass(
						NetherDraurgSwordEntity.class, area, entity -> entity.getId() != this.getId() && entity.isAlive() && entity.getTarget() == null
				)) {
			this.alertMobToPosition(draurg, alertPos);
		}
	}

	/**
	 * Draurgs get their own alertToPosition with its 200-tick walk. Any other pathfinder just gets
	 * a single navigation order to the spot.
	 */
	private void alertMobToPosition(PathfinderMob mob, BlockPos pos) {
		if (mob != this) {
			if (mob.isAlive()) {
				if (mob.getTarget() == null) {
					if (mob instanceof NetherDraurgAxeEntity axeDraurg) {
						axeDraurg.alertToPosition(pos);
					} else if (mob instanceof NetherDraurgSwordEntity swordDraurg) {
						swordDraurg.alertToPosition(pos);
					} else {
						mob.getNavigation().moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 1.15);
					}
				}
			}
		}
	}

	/**
	 * The shield can be up only when it is not on cooldown and no action is running. This is why
	 * attacks always lower it.
	 */
	private boolean canUseShield() {
		return this.entityData.get(DATA_shield_cooldown) <= 0 && this.actionType == 0;
	}

	/**
	 * Writes only on change, so the synced value is not marked dirty every tick.
	 */
	private void setShieldUp(boolean value) {
		if (this.entityData.get(DATA_shield_up) != value) {
			this.entityData.set(DATA_shield_up, value);
		}
	}

	/**
	 * The break sound is skipped only when the shield is already cooling down, lowered and empty,
	 * so repeated axe hits on a broken shield stay quiet.
	 */
	private void disableShield() {
		boolean shouldPlayBreakSound = this.entityData.get(DATA_shield_cooldown) <= 0
				|| this.entityData.get(DATA_shield_up)
				|| this.entityData.get(DATA_shield_blocked_damage) > 0.0F;
		this.entityData.set(DATA_shield_up, false);
		this.entityData.set(DATA_shield_cooldown, 200);
		this.entityData.set(DATA_shield_blocked_damage, 0.0F);
		this.attackCooldown = Math.min(this.attackCooldown, 10);
		if (shouldPlayBreakSound) {
			this.playMobShieldBreakSound();
		}
	}

	/**
	 * True for the 200 ticks after disableShield, and this switches the goal into tickAggressive.
	 */
	private boolean isShieldDisabled() {
		return this.entityData.get(DATA_shield_cooldown) > 0;
	}

	// Only attackers roughly in front of the raised shield are blocked.
	private boolean canBlockDamageFrom(Entity sourceEntity) {
		if (!this.canUseShield()) {
			return false;
		} else if (!this.entityData.get(DATA_shield_up)) {
			return false;
		} else {
			Vec3 toSource = sourceEntity.position().subtract(this.position());
			if (toSource.lengthSqr() < 1.0E-4) {
				return false;
			} else {
				Vec3 look = this.getLookAngle();
				Vec3 flatLook = new Vec3(look.x, 0.0, look.z).normalize();
				Vec3 flatSource = new Vec3(toSource.x, 0.0, toSource.z).normalize();
				// A dot product above 0.35 means the attacker is within about 69.5° of the facing
				// direction, a front arc of about 139°. An attacker directly to the side gives 0
				// and is not blocked.
				return flatLook.dot(flatSource) > 0.35;
			}
		}
	}

	/**
	 * Changing the value here is what starts or stops the client's AnimationStates.
	 */
	private void setAnimation(int animation) {
		if (this.entityData.get(DATA_animation) != animation) {
			this.entityData.set(DATA_animation, animation);
		}
	}

	private void startSingleAttack() {
		this.wantsForcedSingleAttack = false;
		this.orbitTicks = 0;
		this.actionType = 1;
		this.actionTicks = 28;
		// nextInt(14) gives 0 to 13, so the next attack waits 46 to 59 ticks, longer than the
		// 28-tick swing itself.
		this.attackCooldown = 46 + this.getRandom().nextInt(14);
		this.setShieldUp(false);
		this.setAnimation(5);
	}

	private void startJumpAttack() {
		if (!this.canSpecialJump()) {
			this.startSingleAttack();
		} else {
			this.orbitTicks = 0;
			this.actionType = 2;
			this.actionTicks = 37;
			// The jump locks out attacks for 69 to 88 ticks.
			this.attackCooldown = 69 + this.getRandom().nextInt(20);
			this.setShieldUp(false);
			this.setAnimation(6);
			this.getNavigation().stop();
		}
	}

	/**
	 * Runs on the fifth tick of the jump action. With no target, or a target directly overhead,
	 * the leap follows the mob's own look direction.
	 */
	private void leapToward(LivingEntity target) {
		if (this.canSpecialJump()) {
			Vec3 direction = target == null ? Vec3.ZERO : target.position().subtract(this.position());
			direction = new Vec3(direction.x, 0.0, direction.z);
			double distance = direction.length();
			if (distance < 0.01) {
				direction = this.getLookAngle();
				direction = new Vec3(direction.x, 0.0, direction.z);
			}

			direction = direction.normalize();
			// Horizontal speed grows with distance. A target 7 blocks away gives (7 - 1.3) / 6.78
			// ≈ 0.84, 3 blocks gives ≈ 0.25, and anything under about 1.98 blocks is clamped to
			// 0.1.
			double horizontalSpeed = Mth.clamp((distance - 1.3) / 6.78, 0.1, 0.85);
			this.setDeltaMovement(direction.x * horizontalSpeed, 0.61, direction.z * horizontalSpeed);
			this.setOnGround(false);
			this.hasImpulse = true;
			// hurtMarked makes the server send the new velocity to clients, so the leap does not
			// look stuck.
			this.hurtMarked = true;
			this.playJumpSound();
		}
	}

	/**
	 * Hands the current target, the ATTACK_DAMAGE value (16 with the default attributes), a box
	 * and both effect callbacks to HitboxedDamageHandler, then plays the swing sound.
	 */
	private void performSingleAttack() {
		HitboxedDamageHandler.dealHitboxDamage(
				this,
				this.getTarget(),
				(float)this.getAttributeValue(Attributes.ATTACK_DAMAGE),
				this.damageSources().mobAttack(this),
				new AABB(-0.85, 0.0, 0.25, 0.85, 1.8, 2.05),
				Vec3.ZERO,
				false,
				true,
				false,
				0.35,
				0,
				null,
				this::applyDamagingAttackEffects,
				this::applyAttackEffects,
				true
		);
		this.playSound(NetherstormModSounds.WEAPON_SWING_STEEL.get(), 1.1F, 0.78F + this.random.nextFloat() * 0.08F);
	}

	/**
	 * Same as the single attack, but with 1.3 times damage (20.8 at the default 16) and a larger
	 * box.
	 */
	private void performJumpAttack() {
		HitboxedDamageHandler.dealHitboxDamage(
				this,
				this.getTarget(),
				(float)this.getAttributeValue(Attributes.ATTACK_DAMAGE) * 1.3F,
				this.damageSources().mobAttack(this),
				new AABB(-1.0, 0.0, 0.35, 1.0, 2.0, 2.65),
				Vec3.ZERO,
				false,
				true,
				false,
				0.75,
				0,
				null,
				this::applyDamagingAttackEffects,
				this::applyAttackEffects,
				true
		);
		this.playSound(NetherstormModSounds.WEAPON_SWING_STEEL.get(), 1.15F, 0.72F + this.random.nextFloat() * 0.08F);
	}

	private boolean isBehindTarget(LivingEntity target) {
		Vec3 targetLook = target.getLookAngle();
		Vec3 targetToMob = this.position().subtract(target.position());
		Vec3 flatLook = new Vec3(targetLook.x, 0.0, targetLook.z).normalize();
		Vec3 flatTargetToMob = new Vec3(targetToMob.x, 0.0, targetToMob.z).normalize();
		// A dot product below -0.55 means the mob is more than about 123° from the target's
		// facing. Standing directly behind gives -1.
		return flatLook.dot(flatTargetToMob) < -0.55;
	}

	// Allies on the same target alternate strafe directions by entity id order.
	private int getCoordinatedStrafeDirection(LivingEntity target) {
		List<NetherDraurgAxeEntity> allies = this.level()
				.getEntitiesOfClass(
						NetherDraurgAxeEntity.class,
						target.getBoundingBox().inflate(10.0),
						entity -> entity != this && entity.isAlive() && entity.getTarget() == target
				);
		// When no ally shares the target, the current direction is kept, including any random flip
		// made in the goal's tick.
		if (allies.isEmpty()) {
			return this.strafeDirection;
		} else {
			int lowerIdCount = 0;

			for (NetherDraurgAxeEntity ally : allies) {
				if (ally.getId() < this.getId()) {
					lowerIdCount++;
				}
			}

			// Allies ranked by entity id alternate sides. With ids 10, 20 and 30 on one target,
			// they get +1, -1 and +1.
			return lowerIdCount % 2 == 0 ? 1 : -1;
		}
	}

	public static void init() {
	}

	/**
	 * The ATTACK_DAMAGE set here is the base for both melee attacks, and MAX_HEALTH of 30 sits
	 * under the 50-point shield threshold used in hurt.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.createMobAttributes();
		builder = builder.add(Attributes.MOVEMENT_SPEED, 0.28);
		builder = builder.add(Attributes.MAX_HEALTH, 30.0);
		builder = builder.add(Attributes.ARMOR, 10.0);
		builder = builder.add(Attributes.ATTACK_DAMAGE, 16.0);
		builder = builder.add(Attributes.FOLLOW_RANGE, 24.0);
		builder = builder.add(Attributes.KNOCKBACK_RESISTANCE, 0.1);
		builder = builder.add(Attributes.ATTACK_KNOCKBACK, 0.2);
		return builder;
	}

	/**
	 * Returns the same synced id that the client tick maps to AnimationStates.
	 */
	public int getCurrentAnimation() {
		return this.entityData.get(DATA_animation);
	}

	private boolean isTargetUsingItem(LivingEntity target) {
		if (target == null) {
			return false;
		} else {
			return target.isUsingItem();
		}
	}

	/**
	 * Decides all combat movement and which attack to start. Running actions are advanced by
	 * tickServerLogic, not here.
	 */
	private static class StalfosCombatGoal extends Goal {
		private final NetherDraurgAxeEntity mob;

		private StalfosCombatGoal(NetherDraurgAxeEntity mob) {
			this.mob = mob;
			// Holding MOVE and LOOK stops lower-priority goals from steering or turning the mob
			// while this goal runs.
			this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
		}

		@Override
		public boolean canUse() {
			LivingEntity target = this.mob.getTarget();
			// Also stays active while an action runs with no target, so the action is not cut off
			// halfway.
			return this.mob.actionType != 0 || target != null && target.isAlive();
		}

		@Override
		public boolean canContinueToUse() {
			LivingEntity target = this.mob.getTarget();
			return this.mob.actionType != 0 || target != null && target.isAlive();
		}

		@Override
		public void start() {
			this.mob.getNavigation().stop();
		}

		/**
		 * Clears movement, the shield and any running action, so a target loss between ticks
		 * leaves no half-finished state.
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
			this.mob.setAnimation(0);
		}

		@Override
		public void tick() {
			LivingEntity target = this.mob.getTarget();
			if (target != null && target.isAlive()) {
				this.mob.getLookControl().setLookAt(target, 40.0F, 40.0F);
				// During an action this only keeps looking at the target. tickAction handles
				// everything else.
				if (this.mob.actionType != 0) {
					return;
				}

				double distanceSqr = this.mob.distanceToSqr(target);
				double distance = Math.sqrt(distanceSqr);
				// Every 35 to 79 ticks there is a 35% chance to reverse the strafe. The
				// coordinated direction below overrides this whenever allies share the target.
				if (this.mob.strafeChangeCooldown <= 0) {
					if (this.mob.getRandom().nextFloat() < 0.35F) {
						this.mob.strafeDirection *= -1;
					}

					this.mob.strafeChangeCooldown = 35 + this.mob.getRandom().nextInt(45);
				}

				this.mob.strafeDirection = this.mob.getCoordinatedStrafeDirection(target);
				if (this.mob.isShieldDisabled()) {
					this.tickAggressive(target, distance);
				} else {
					this.tickShielded(target, distance);
				}
			}
		}

		/**
		 * Picks the first match in a fixed order: counter a target that is using an item, finish a
		 * forced single attack, punish from behind, close in beyond 5 blocks, strike within 2.2,
		 * or otherwise orbit at 4.0.
		 */
		private void tickShielded(LivingEntity target, double distance) {
			this.mob.setShieldUp(this.mob.canUseShield());
			// A target that is using an item within 7 blocks draws a jump attack as soon as the
			// cooldown allows.
			if (this.mob.isTargetUsingItem(target) && this.mob.attackCooldown <= 0 && distance <= 7.0) {
				this.mob.startJumpAttack();
			} else if (this.mob.wantsForcedSingleAttack) {
				this.mob.setShieldUp(this.mob.canUseShield());
				// The approach keeps the shielded walk animation, and it stops at 2.1, just inside
				// the 2.2 strike range.
				if (distance > 2.1) {
					this.moveTowardTarget(target, 0.9);
					this.mob.setAnimation(2);
				} else {
					this.mob.wantsForcedSingleAttack = false;
					this.mob.startSingleAttack();
				}
			} else if (this.mob.isBehindTarget(target) && this.mob.attackCooldown <= 0 && distance <= 7.0) {
				this.mob.startJumpAttack();
			} else if (distance > 5.0) {
				this.mob.orbitTicks = 0;
				this.moveTowardTarget(target, 1.0);
				this.mob.setAnimation(2);
			} else if (distance < 2.2 && this.mob.attackCooldown <= 0) {
				if (this.mob.getRandom().nextFloat() < 0.6F) {
					this.mob.startSingleAttack();
				} else {
					this.mob.startJumpAttack();
				}
			} else {
				// After circling long enough, commit to an attack.
				this.mob.orbitTicks++;
				// orbitTicks only counts up while orbiting, and it is reset by approaching or
				// attacking. So 50 consecutive orbit ticks are needed before committing.
				if (this.mob.orbitTicks >= 50 && this.mob.attackCooldown <= 0) {
					this.mob.orbitTicks = 0;
					if (this.mob.isBehindTarget(target) && distance <= 7.0) {
						this.mob.startJumpAttack();
					} else {
						this.mob.wantsForcedSingleAttack = true;
					}
				} else {
					this.orbitTarget(target, distance, 4.0, 1.1F, 0.8F);
				}
			}
		}

		/**
		 * While the shield is broken, it jumps at the target whenever the cooldown allows within 7
		 * blocks. Otherwise it closes in beyond 4.5 blocks or orbits more tightly at 3.2, with
		 * faster forward speed.
		 */
		private void tickAggressive(LivingEntity target, double distance) {
			this.mob.setShieldUp(false);
			if (this.mob.attackCooldown <= 0 && distance <= 7.0) {
				this.mob.startJumpAttack();
			} else {
				if (distance > 4.5) {
					this.moveTowardTarget(target, 1.0);
					this.mob.setAnimation(0);
				} else {
					this.orbitTarget(target, distance, 3.2, 1.1F, 1.1F);
				}
			}
		}

		private void moveTowardTarget(LivingEntity target, double speed) {
			this.mob.getNavigation().moveTo(target, speed);
		}

		/**
		 * Drives the orbit by setting velocity directly rather than through navigation. When no
		 * safe step exists, it falls back to a slow path toward the target.
		 */
		private void orbitTarget(LivingEntity target, double distance, double preferredDistance, float strafeSpeed, float forwardSpeed) {
			this.mob.getNavigation().stop();
			if (this.mob.getTarget() != null && this.mob.getTarget().isAlive()) {
				Vec3 movement = this.mob.getSafeOrbitMovement(target, preferredDistance, strafeSpeed, forwardSpeed);
				// A zero result means all three options in getSafeOrbitMovement failed.
				if (movement.lengthSqr() < 1.0E-4) {
					this.mob.getMoveControl().strafe(0.0F, 0.0F);
					this.mob.setZza(0.0F);
					this.mob.setXxa(0.0F);
					this.mob.setAnimation(2);
					this.moveTowardTarget(target, 0.7);
				} else {
					double verticalSpeed = this.mob.getDeltaMovement().y;
					// A blocked step on the ground triggers a jump with an upward speed of at
					// least 0.42, so the mob climbs ledges that canStepUp accepted.
					if (this.mob.onGround() && !this.mob.level().noCollision(this.mob, this.mob.getBoundingBox().move(movement))) {
						this.mob.getJumpControl().jump();
						verticalSpeed = Math.max(0.42, verticalSpeed);
					}

					this.mob.setDeltaMovement(movement.x, verticalSpeed, movement.z);
					this.mob.hasImpulse = true;
					this.mob.hurtMarked = true;
					// The yaw is forced toward the target on every orbit tick, which keeps the
					// shield's blocking arc in canBlockDamageFrom facing the target.
					this.mob.setAnimation(this.sideWalkAnimation(this.mob, target, movement));
					this.mob.yRotO = this.mob.getYRot();
					float targetYaw = this.getYawToward(this.mob, target);
					this.mob.setYRot(targetYaw);
					this.mob.yBodyRot = targetYaw;
					this.mob.yHeadRot = targetYaw;
				}
			} else {
				this.mob.getMoveControl().strafe(0.0F, 0.0F);
				this.mob.setZza(0.0F);
				this.mob.setXxa(0.0F);
				this.mob.setAnimation(0);
			}
		}

		/**
		 * Uses the same (-z, x) right-hand vector as the strafe, so strafeDirection +1 gives
		 * animation 3 and -1 gives 4.
		 */
		private int sideWalkAnimation(NetherDraurgAxeEntity mob, LivingEntity target, Vec3 movement) {
			Vec3 toward = target.position().subtract(mob.position());
			Vec3 right = new Vec3(-toward.z, 0.0, toward.x).normalize();
			double sideways = movement.dot(right);
			// Movement that is almost purely forward or backward shows the shielded walk when the
			// shield is up, or idle otherwise.
			if (Math.abs(sideways) < 0.02) {
				return mob.entityData.get(NetherDraurgAxeEntity.DATA_shield_up) ? 2 : 0;
			} else {
				return sideways > 0.0 ? 3 : 4;
			}
		}

		private float getYawToward(NetherDraurgAxeEntity mob, LivingEntity target) {
			double dx = target.getX() - mob.getX();
			double dz = target.getZ() - mob.getZ();
			// Converts radians to degrees and subtracts 90° to match the game's yaw convention. A
			// target due +z (dx 0, dz 1) gives 90° - 90° = 0.
			return Mth.wrapDegrees((float)(Mth.atan2(dz, dx) * 57.2957763671875) - 90.0F);
		}
	}
}
