/*
 * Drives a large hostile melee mob whose server side runs a small action state machine and whose
 * client side only plays animations. A priority-1 combat goal decides each tick whether to start
 * an attack, chase by pathfinding, or circle the target by setting velocity directly. Starting an
 * attack sets actionType, actionTicks and attackCooldown. tickServerLogic then counts the action
 * down, firing lunges, leaps and hitbox strikes at fixed elapsed ticks, and returns to idle when
 * the count runs out. The chosen animation id is written to synced entity data, which the client
 * reads to start or stop the matching AnimationState.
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.welnerio.netherstorm.HitboxedDamageHandler;
import net.welnerio.netherstorm.init.NetherstormModSounds;

public class GreatNetherDraurgEntity extends Monster {
	/**
	 * Synced animation id written only on the server through setAnimation and read by the client
	 * in tick; its values are the ANIM_ constants.
	 */
	public static final EntityDataAccessor<Integer> DATA_animation = SynchedEntityData.defineId(GreatNetherDraurgEntity.class, EntityDataSerializers.INT);
	/**
	 * Each AnimationState's number matches the ANIM_ value that drives it, so id 5 plays
	 * animationState5.
	 */
	public final AnimationState animationState0 = new AnimationState();
	public final AnimationState animationState3 = new AnimationState();
	public final AnimationState animationState4 = new AnimationState();
	public final AnimationState animationState5 = new AnimationState();
	public final AnimationState animationState6 = new AnimationState();
	private static final int ANIM_IDLE = 0;
	private static final int ANIM_WALK_RIGHT = 3;
	private static final int ANIM_WALK_LEFT = 4;
	private static final int ANIM_ATTACK_COMBO = 5;
	private static final int ANIM_ATTACK_JUMP = 6;
	/**
	 * Combo timing in elapsed ticks: the lunge runs from tick 3 through 11, the axe strikes at 11,
	 * the sword at 12, and the action ends at 28.
	 */
	private static final int COMBO_TOTAL_TIME = 28;
	private static final int COMBO_AXE_HIT_TICK = 11;
	private static final int COMBO_SWORD_HIT_TICK = 12;
	private static final double COMBO_START_RANGE = 4.5;
	private static final int COMBO_LUNGE_START_TICK = 3;
	private static final double COMBO_LUNGE_STOP_DISTANCE = 1.6;
	private static final double COMBO_LUNGE_MAX_STEP = 0.45;
	/**
	 * Jump timing in elapsed ticks: takeoff at 5, extra gravity from 6 while airborne, hit at 15,
	 * and the action ends at 40.
	 */
	private static final int JUMP_ATTACK_TIME = 40;
	private static final int JUMP_ATTACK_TAKEOFF_TICK = 5;
	private static final int JUMP_ATTACK_HIT_TICK = 15;
	private static final double JUMP_ATTACK_UP_SPEED = 1.23;
	private static final double JUMP_ATTACK_GRAVITY = 0.188;
	private static final double JUMP_ATTACK_RANGE = 7.0;
	private static final double PRESSING_DISTANCE = 3.0;
	private static final double CHASE_SPEED = 1.35;
	/**
	 * Counts down every server tick, including while an action is running, so a combo's 30–35 tick
	 * cooldown leaves only 2–7 idle ticks after its 28 ticks end.
	 */
	private int attackCooldown = 0;
	private int actionTicks = 0;
	/**
	 * 0 means no action, 1 is the combo and 2 is the jump attack; any nonzero value makes the goal
	 * skip movement decisions.
	 */
	private int actionType = 0;
	/**
	 * Either +1 or -1, multiplying the sideways vector built in getSafeOrbitMovement.
	 */
	private int strafeDirection = 1;
	private int strafeChangeCooldown = 0;

	public GreatNetherDraurgEntity(EntityType<? extends GreatNetherDraurgEntity> type, Level world) {
		super(type, world);
		this.getAttribute(Attributes.STEP_HEIGHT).setBaseValue(0.8999999761581421D);
		this.xpReward = 100;
		this.setNoAi(false);
		// Together with removeWhenFarAway returning false, this keeps the mob from despawning.
		this.setPersistenceRequired();
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(DATA_animation, 0);
	}

	@Override
	protected void registerGoals() {
		super.registerGoals();
		// The combat goal claims the MOVE and LOOK flags at priority 1, so the lower-priority
		// stroll and look-around goals run only when it is inactive.
		this.goalSelector.addGoal(0, new FloatGoal(this));
		this.goalSelector.addGoal(1, new CommanderCombatGoal(this));
		this.goalSelector.addGoal(5, new RandomStrollGoal(this, 0.8D, 40));
		this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));
		this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
		this.targetSelector.addGoal(2, new NearestAttackableTargetGoal(this, Player.class, true));
		this.targetSelector.addGoal(3, new NearestAttackableTargetGoal(this, IronGolem.class, true));
		this.targetSelector.addGoal(4, new NearestAttackableTargetGoal(this, AbstractPiglin.class, true));
		this.targetSelector.addGoal(5, new NearestAttackableTargetGoal(this, Hoglin.class, true));
	}

	@Override
	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return false;
	}

	@Override
	protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHitIn) {
		int looting = 0;
		// Adds one bone on top of whatever the parent drops.
		super.dropCustomDeathLoot(level, source, recentlyHitIn);
		this.spawnAtLocation(new ItemStack(Items.BONE));
	}

	@Override
	public SoundEvent getAmbientSound() {
		return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.wither_skeleton.ambient"));
	}

	@Override
	public void playStepSound(BlockPos pos, BlockState blockIn) {
		this.playSound(BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.wither_skeleton.step")), 0.15f, 0.65f);
	}

	@Override
	public SoundEvent getHurtSound(DamageSource ds) {
		return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.wither_skeleton.hurt"));
	}

	@Override
	public SoundEvent getDeathSound() {
		return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.wither_skeleton.death"));
	}

	public float getVoicePitch() {
		return 0.55f;
	}

	@Override
	public boolean hurt(DamageSource damagesource, float amount) {
		// In-fire, wither and wither-skull damage are refused outright, so none of these deal
		// damage or count as a hit.
		if (damagesource.is(DamageTypes.IN_FIRE)) {
			return false;
		}
		if (damagesource.is(DamageTypes.WITHER) || damagesource.is(DamageTypes.WITHER_SKULL)) {
			return false;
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
		// Action and strafe state are stored as well, so an attack in progress continues from the
		// same tick after the entity reloads.
		compound.putInt("Dataanimation", this.entityData.get(DATA_animation));
		compound.putInt("AttackCooldown", this.attackCooldown);
		compound.putInt("ActionTicks", this.actionTicks);
		compound.putInt("ActionType", this.actionType);
		compound.putInt("StrafeDirection", this.strafeDirection);
		compound.putInt("StrafeChangeCooldown", this.strafeChangeCooldown);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag compound) {
		super.readAdditionalSaveData(compound);
		// Each key is read only when present; a missing key leaves the field at its initializer
		// value.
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

	@Override
	public void tick() {
		super.tick();
		// Server logic runs after super.tick, so a goal-started action is advanced in the same
		// tick it begins.
		if (!this.level().isClientSide()) {
			this.tickServerLogic();
		}
		if (this.level().isClientSide()) {
			int animation = this.entityData.get(DATA_animation);
			// Idle and the two side walks loop through animateWhen, while the attack states below
			// are started once and left running until the id changes.
			this.animationState0.animateWhen(animation == ANIM_IDLE, this.tickCount);
			this.animationState3.animateWhen(animation == ANIM_WALK_RIGHT, this.tickCount);
			this.animationState4.animateWhen(animation == ANIM_WALK_LEFT, this.tickCount);
			if (animation == ANIM_ATTACK_COMBO) {
				// Starting only when not already started keeps the attack animation from
				// restarting every tick during one action.
				if (!this.animationState5.isStarted()) {
					this.animationState5.start(this.tickCount);
				}
			} else {
				this.animationState5.stop();
			}
			if (animation == ANIM_ATTACK_JUMP) {
				if (!this.animationState6.isStarted()) {
					this.animationState6.start(this.tickCount);
				}
			} else {
				this.animationState6.stop();
			}
		}
	}

	private void tickServerLogic() {
		if (this.attackCooldown > 0) {
			this.attackCooldown--;
		}
		if (this.strafeChangeCooldown > 0) {
			this.strafeChangeCooldown--;
		}
		LivingEntity target = this.getTarget();
		// With the target gone mid-action, the action keeps running with a null target so the
		// animation and strikes finish instead of cutting off.
		if (this.actionType != 0 && (target == null || !target.isAlive())) {
			this.tickAction(null);
			return;
		}
		// With no action and no live target, all action state is reset and the mob is set to idle.
		if (target == null || !target.isAlive()) {
			this.actionType = 0;
			this.actionTicks = 0;
			this.setAnimation(ANIM_IDLE);
			return;
		}
		if (this.actionType != 0) {
			this.tickAction(target);
		}
	}

	private void tickAction(LivingEntity target) {
		// Decrementing first means the first call sees elapsed 1; for example, actionTicks 28
		// becomes 27 and elapsed is 28 - 27 = 1.
		this.actionTicks--;
		if (this.actionType == 1) {
			this.getNavigation().stop();
			if (target != null) {
				this.getLookControl().setLookAt(target, 40.0F, 40.0F);
			}
			this.setAnimation(ANIM_ATTACK_COMBO);
			int elapsed = COMBO_TOTAL_TIME - this.actionTicks;
			// The lunge covers elapsed 3 to 11 with ticksToHit counting down to 1; at elapsed 3
			// the remaining gap is spread over 11 - 3 + 1 = 9 ticks.
			if (target != null && elapsed >= COMBO_LUNGE_START_TICK && elapsed <= COMBO_AXE_HIT_TICK) {
				this.lungeToward(target, COMBO_AXE_HIT_TICK - elapsed + 1);
			}
			if (elapsed == COMBO_AXE_HIT_TICK) {
				this.performComboAxeAttack();
			}
			if (elapsed == COMBO_SWORD_HIT_TICK) {
				this.performComboSwordAttack();
			}
		}
		if (this.actionType == 2) {
			this.getNavigation().stop();
			this.setAnimation(ANIM_ATTACK_JUMP);
			int elapsed = JUMP_ATTACK_TIME - this.actionTicks;
			// Fall distance is cleared every action tick so the mob's own leap causes no fall
			// damage.
			this.fallDistance = 0.0F;
			if (elapsed > JUMP_ATTACK_TAKEOFF_TICK && !this.onGround()) {
				// Past takeoff this adds 0.188 of downward speed per airborne tick on top of
				// normal gravity, shortening the arc so the mob lands near the hit tick.
				this.setDeltaMovement(this.getDeltaMovement().add(0.0, -JUMP_ATTACK_GRAVITY, 0.0));
			}
			if (elapsed == JUMP_ATTACK_TAKEOFF_TICK) {
				this.leapToward(target);
			}
			if (elapsed == JUMP_ATTACK_HIT_TICK) {
				this.performJumpAttack();
			}
		}
		// The action ends when the count reaches zero, which is elapsed 28 for the combo and 40
		// for the jump.
		if (this.actionTicks <= 0) {
			this.actionType = 0;
			this.actionTicks = 0;
			this.setAnimation(ANIM_IDLE);
		}
	}

	private void setAnimation(int animation) {
		// The id is written only when it differs from the current one.
		if (this.entityData.get(DATA_animation) != animation) {
			this.entityData.set(DATA_animation, animation);
		}
	}

	private boolean canSpecialJump() {
		// A leap needs solid footing: on ground, not in water or lava, not riding and not gliding.
		return this.onGround() && !this.isInWater() && !this.isInLava() && !this.isPassenger() && !this.isFallFlying();
	}

	private void startComboAttack() {
		this.actionType = 1;
		this.actionTicks = COMBO_TOTAL_TIME;
		// A 30–35 tick cooldown, drawn from the random source.
		this.attackCooldown = 30 + this.getRandom().nextInt(6);
		this.setAnimation(ANIM_ATTACK_COMBO);
		this.getNavigation().stop();
	}

	private void startJumpAttack() {
		// When the mob cannot leap right now, it does a combo instead, so a chosen attack always
		// starts something.
		if (!this.canSpecialJump()) {
			this.startComboAttack();
			return;
		}
		this.actionType = 2;
		this.actionTicks = JUMP_ATTACK_TIME;
		// A 48–57 tick cooldown, longer than the combo's.
		this.attackCooldown = 48 + this.getRandom().nextInt(10);
		this.setAnimation(ANIM_ATTACK_JUMP);
		this.getNavigation().stop();
	}

	private void lungeToward(LivingEntity target, int ticksToHit) {
		Vec3 toTarget = target.position().subtract(this.position());
		Vec3 flatToTarget = new Vec3(toTarget.x, 0.0, toTarget.z);
		// The target is almost straight above or below, so there is no horizontal heading to face
		// or move along.
		if (flatToTarget.lengthSqr() < 1.0E-4) {
			return;
		}
		// atan2 gives the angle from +X in radians; converting it to degrees and subtracting 90
		// gives the yaw where 0 faces +Z.
		float targetYaw = (float) (Mth.atan2(flatToTarget.z, flatToTarget.x) * 57.2957763671875) - 90.0F;
		this.setYRot(targetYaw);
		this.yBodyRot = targetYaw;
		this.yHeadRot = targetYaw;
		// The lunge stops 1.6 blocks short; for example, a gap of 4.5 leaves 2.9 to close.
		double remaining = flatToTarget.length() - COMBO_LUNGE_STOP_DISTANCE;
		if (remaining <= 0.0) {
			return;
		}
		// The per-tick step is the remaining gap divided by the ticks left, capped at 0.45; 2.9 /
		// 9 ≈ 0.32, while a 6-block gap gives 4.4 / 9 ≈ 0.49, which is capped to 0.45.
		Vec3 step = flatToTarget.normalize().scale(Math.min(remaining / ticksToHit, COMBO_LUNGE_MAX_STEP));
		this.setDeltaMovement(step.x, this.getDeltaMovement().y, step.z);
		// Both flags mark the velocity change so the new motion is applied and synced.
		this.hasImpulse = true;
		this.hurtMarked = true;
	}

	private void leapToward(LivingEntity target) {
		// The ground check is repeated at takeoff because the mob may have left the ground since
		// the attack started; the action still runs its full course without a leap.
		if (!this.canSpecialJump()) {
			return;
		}
		Vec3 direction = target == null ? Vec3.ZERO : target.position().subtract(this.position());
		direction = new Vec3(direction.x, 0.0, direction.z);
		double distance = direction.length();
		// When the target is missing or directly overlapping, the mob leaps along its own
		// horizontal facing instead.
		if (distance < 0.01) {
			direction = this.getLookAngle();
			direction = new Vec3(direction.x, 0.0, direction.z);
		}
		direction = direction.normalize();
		// Horizontal speed grows with distance: at 7 blocks it is (7 - 1.3) / 6.78 ≈ 0.84; at 1.3
		// blocks or closer it clamps to the 0.1 minimum.
		double horizontalSpeed = Mth.clamp((distance - 1.3) / 6.78, 0.1, 0.85);
		this.setDeltaMovement(direction.x * horizontalSpeed, JUMP_ATTACK_UP_SPEED, direction.z * horizontalSpeed);
		this.setOnGround(false);
		this.hasImpulse = true;
		this.hurtMarked = true;
		this.playJumpSound();
	}

	private void performComboAxeAttack() {
		// Full attack damage (20 by default) inside a box reaching about 2 blocks ahead; the axe
		// effect callback can disable a blocking shield.
		HitboxedDamageHandler.dealHitboxDamage(this, this.getTarget(), (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE), this.damageSources().mobAttack(this),
				new AABB(-0.9, 0.0, 0.25, 0.9, 1.9, 2.15), Vec3.ZERO, false, true, false, 0.45, 0, null, null, this::applyAxeAttackEffects, true);
		this.playSound(NetherstormModSounds.WEAPON_SWING_STEEL.get(), 1.25f, 0.68f + this.random.nextFloat() * 0.06f);
	}

	private void performComboSwordAttack() {
		// 80% damage (16 by default) in a slightly narrower box, passing the wither callback.
		HitboxedDamageHandler.dealHitboxDamage(this, this.getTarget(), (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE) * 0.8f, this.damageSources().mobAttack(this),
				new AABB(-0.75, 0.0, 0.35, 0.75, 1.8, 2.1), Vec3.ZERO, false, true, false, 0.35, 0, null, this::applyWitherTwo, null, true);
		this.playSound(NetherstormModSounds.WEAPON_SWING_STEEL.get(), 1.25f, 0.82f + this.random.nextFloat() * 0.06f);
	}

	private void performJumpAttack() {
		// 120% damage (24 by default) in the largest box, reaching 2.8 ahead, with both the wither
		// and shield-disable callbacks.
		HitboxedDamageHandler.dealHitboxDamage(this, this.getTarget(), (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE) * 1.2f, this.damageSources().mobAttack(this),
				new AABB(-1.15, 0.0, 0.3, 1.15, 2.1, 2.8), Vec3.ZERO, false, true, false, 0.85, 0, null, this::applyWitherTwo, this::applyAxeAttackEffects, true);
		this.playSound(NetherstormModSounds.WEAPON_SWING_STEEL.get(), 1.25f, 0.68f + this.random.nextFloat() * 0.05f);
		this.playSound(NetherstormModSounds.WEAPON_SWING_STEEL.get(), 1.15f, 0.88f + this.random.nextFloat() * 0.05f);
	}

	private void applyAxeAttackEffects(LivingEntity target) {
		this.disablePlayerShieldIfBlocking(target);
	}

	private void applyWitherTwo(LivingEntity target) {
		// Wither at amplifier 1, which is level II, for 120 ticks.
		target.addEffect(new MobEffectInstance(MobEffects.WITHER, 120, 1));
	}

	private void disablePlayerShieldIfBlocking(LivingEntity target) {
		// Only a player who is actively blocking with a non-empty use item is affected.
		if (!(target instanceof Player player)) {
			return;
		}
		if (!player.isBlocking()) {
			return;
		}
		ItemStack useItem = player.getUseItem();
		if (useItem.isEmpty()) {
			return;
		}
		player.disableShield();
		player.stopUsingItem();
		// Puts the blocking item on a 100-tick cooldown and broadcasts an entity event for the
		// player.
		player.getCooldowns().addCooldown(useItem.getItem(), 100);
		this.level().broadcastEntityEvent(player, (byte) 30);
	}

	private void playJumpSound() {
		// The registry lookup can come back null, so the sound plays only when the id resolves.
		SoundEvent sound = BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.fromNamespaceAndPath("netherstorm", "jump"));
		if (sound != null) {
			this.playSound(sound, 1.0f, 0.7f);
		}
	}

	private boolean isSafeSideMove(Vec3 movement) {
		// A near-zero move never counts as safe, which lets the callers fall through to their next
		// option.
		if (movement.lengthSqr() < 1.0E-4) {
			return false;
		}
		Vec3 nextPosition = this.position().add(movement);
		AABB nextBox = this.getBoundingBox().move(movement);
		// When the moved box would collide, the move is allowed only if one of the step-up heights
		// clears.
		if (!this.level().noCollision(this, nextBox)) {
			return this.canStepUp(movement);
		}
		// The block 0.2 below the feet at the destination, or the one beneath it, must not be air;
		// this keeps the orbit from walking off drops deeper than about two blocks.
		BlockPos groundPos = BlockPos.containing(nextPosition.x, this.getY() - 0.2, nextPosition.z);
		BlockPos belowGroundPos = groundPos.below();
		boolean solidAheadOrBelow = !this.level().getBlockState(groundPos).isAir() || !this.level().getBlockState(belowGroundPos).isAir();
		return solidAheadOrBelow;
	}

	private boolean canStepUp(Vec3 movement) {
		if (!this.onGround()) {
			return false;
		}
		// Tries 0.5, 0.75 and 1.0 blocks in order; the first raised box that is free of collision
		// and has non-air footing under it accepts the move.
		for (double stepHeight : new double[]{0.5, 0.75, 1.0}) {
			AABB steppedBox = this.getBoundingBox().move(movement.x, stepHeight, movement.z);
			BlockPos groundPos = BlockPos.containing(this.getX() + movement.x, this.getY() + stepHeight - 0.2, this.getZ() + movement.z);
			if (!this.level().noCollision(this, steppedBox)) {
				continue;
			}
			boolean solidAheadOrBelow = !this.level().getBlockState(groundPos).isAir() || !this.level().getBlockState(groundPos.below()).isAir();
			if (solidAheadOrBelow) {
				return true;
			}
		}
		return false;
	}

	private Vec3 getSafeOrbitMovement(LivingEntity target, double preferredDistance, float strafeSpeed, float forwardSpeed) {
		Vec3 toTarget = target.position().subtract(this.position());
		Vec3 flatToTarget = new Vec3(toTarget.x, 0.0, toTarget.z);
		if (flatToTarget.lengthSqr() < 1.0E-4) {
			return Vec3.ZERO;
		}
		Vec3 toward = flatToTarget.normalize();
		// (-z, x) is the horizontal perpendicular of the heading; with strafeSpeed 1.1 the
		// sideways speed is 1.1 × 0.18 = 0.198 per tick.
		Vec3 strafe = new Vec3(-toward.z, 0.0, toward.x).scale(this.strafeDirection * strafeSpeed * 0.18);
		double distance = Math.sqrt(flatToTarget.lengthSqr());
		double forwardAmount = 0.0;
		// A ±0.45 dead band around the preferred distance; at 2.4 the mob closes in beyond 2.85,
		// backs off under 1.95, and in between only strafes.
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
		}
		// Inside the dead band forward is zero, so this fallback is always rejected there.
		Vec3 onlyForward = forward;
		if (this.isSafeSideMove(onlyForward)) {
			return onlyForward;
		}
		Vec3 oppositeStrafe = strafe.reverse().add(forward);
		if (this.isSafeSideMove(oppositeStrafe)) {
			// Taking the opposite side also flips the stored direction, so later ticks keep going
			// the way that worked.
			this.strafeDirection *= -1;
			return oppositeStrafe;
		}
		return Vec3.ZERO;
	}

	private boolean isBehindTarget(LivingEntity target) {
		Vec3 targetLook = target.getLookAngle();
		Vec3 targetToMob = this.position().subtract(target.position());
		Vec3 flatLook = new Vec3(targetLook.x, 0.0, targetLook.z).normalize();
		Vec3 flatTargetToMob = new Vec3(targetToMob.x, 0.0, targetToMob.z).normalize();
		// A dot product below -0.55 means the mob lies more than about 123 degrees from where the
		// target is looking, which is roughly behind it.
		return flatLook.dot(flatTargetToMob) < -0.55;
	}

	private int getCoordinatedStrafeDirection(LivingEntity target) {
		// Allies are other live mobs of this class within 10 blocks of the target's box that share
		// the same target.
		List<GreatNetherDraurgEntity> allies = this.level().getEntitiesOfClass(GreatNetherDraurgEntity.class, target.getBoundingBox().inflate(10.0),
				entity -> entity != this && entity.isAlive() && entity.getTarget() == target);
		if (allies.isEmpty()) {
			return this.strafeDirection;
		}
		int lowerIdCount = 0;
		for (GreatNetherDraurgEntity ally : allies) {
			if (ally.getId() < this.getId()) {
				lowerIdCount++;
			}
		}
		// Parity of the count of allies with lower entity ids assigns alternating sides; with
		// three mobs, the lowest id gets +1, the next -1 and the third +1.
		if (lowerIdCount % 2 == 0) {
			return 1;
		}
		return -1;
	}

	private boolean isTargetUsingItem(LivingEntity target) {
		if (target == null) {
			return false;
		}
		return target.isUsingItem();
	}

	/**
	 * Runs the whole fight: each tick it aims, picks strafe sides, and then attacks, chases or
	 * circles; it does nothing while an action is running.
	 */
	private static class CommanderCombatGoal extends Goal {
		private final GreatNetherDraurgEntity mob;

		private CommanderCombatGoal(GreatNetherDraurgEntity mob) {
			this.mob = mob;
			this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
		}

		@Override
		public boolean canUse() {
			LivingEntity target = this.mob.getTarget();
			// The goal also stays active while an action is running without a target, so stop
			// cannot reset an attack halfway.
			return this.mob.actionType != 0 || (target != null && target.isAlive());
		}

		@Override
		public boolean canContinueToUse() {
			LivingEntity target = this.mob.getTarget();
			return this.mob.actionType != 0 || (target != null && target.isAlive());
		}

		@Override
		public boolean requiresUpdateEveryTick() {
			return true;
		}

		@Override
		public void start() {
			this.mob.getNavigation().stop();
		}

		@Override
		public void stop() {
			// Clears navigation and strafe input and resets any action to idle, so other goals
			// start from a still mob.
			this.mob.getNavigation().stop();
			this.mob.getMoveControl().strafe(0.0F, 0.0F);
			this.mob.setZza(0.0F);
			this.mob.setXxa(0.0F);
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
			this.mob.getLookControl().setLookAt(target, 40.0F, 40.0F);
			if (this.mob.actionType != 0) {
				return;
			}
			double distanceSqr = this.mob.distanceToSqr(target);
			double distance = Math.sqrt(distanceSqr);
			// Every 35–79 ticks there is a 35% chance to swap sides; coordination on the next line
			// overrides this whenever allies share the target.
			if (this.mob.strafeChangeCooldown <= 0) {
				if (this.mob.getRandom().nextFloat() < 0.35F) {
					this.mob.strafeDirection *= -1;
				}
				this.mob.strafeChangeCooldown = 35 + this.mob.getRandom().nextInt(45);
			}
			this.mob.strafeDirection = this.mob.getCoordinatedStrafeDirection(target);
			this.tickCombat(target, distance);
		}

		private void tickCombat(LivingEntity target, double distance) {
			// Attacks start only with the cooldown at zero and the target within 7 blocks; once
			// started, the goal's tick returns early until the action ends.
			if (this.mob.attackCooldown <= 0 && distance <= JUMP_ATTACK_RANGE) {
				// The mob leaps when beyond combo range (4.5), when the target is using an item,
				// when the mob stands behind the target, or on a 25% roll; otherwise it combos.
				boolean leap = distance > COMBO_START_RANGE || this.mob.isTargetUsingItem(target) || this.mob.isBehindTarget(target) || this.mob.getRandom().nextFloat() < 0.25F;
				if (leap) {
					this.mob.startJumpAttack();
				} else {
					this.mob.startComboAttack();
				}
				return;
			}
			// Beyond 3 blocks the mob pathfinds at 1.35 speed; within 3 it circles at a preferred
			// 2.4 blocks.
			if (distance > PRESSING_DISTANCE) {
				this.moveTowardTarget(target, CHASE_SPEED);
				this.mob.setAnimation(ANIM_IDLE);
				return;
			}
			this.orbitTarget(target, 2.4, 1.1F, 1.1F);
		}

		private void moveTowardTarget(LivingEntity target, double speed) {
			this.mob.getNavigation().moveTo(target, speed);
		}

		private void orbitTarget(LivingEntity target, double preferredDistance, float strafeSpeed, float forwardSpeed) {
			this.mob.getNavigation().stop();
			if (this.mob.getTarget() == null || !this.mob.getTarget().isAlive()) {
				this.mob.getMoveControl().strafe(0.0F, 0.0F);
				this.mob.setZza(0.0F);
				this.mob.setXxa(0.0F);
				this.mob.setAnimation(ANIM_IDLE);
				return;
			}
			Vec3 movement = this.mob.getSafeOrbitMovement(target, preferredDistance, strafeSpeed, forwardSpeed);
			// With no safe orbit move available, strafe input is cleared and the mob pathfinds
			// toward the target at a slow 0.7 instead.
			if (movement.lengthSqr() < 1.0E-4) {
				this.mob.getMoveControl().strafe(0.0F, 0.0F);
				this.mob.setZza(0.0F);
				this.mob.setXxa(0.0F);
				this.mob.setAnimation(ANIM_IDLE);
				this.moveTowardTarget(target, 0.7);
				return;
			}
			double verticalSpeed = this.mob.getDeltaMovement().y;
			// When the orbit step would bump into blocks, a jump is triggered and vertical speed
			// raised to at least 0.42 so the step can clear them.
			if (this.mob.onGround() && !this.mob.level().noCollision(this.mob, this.mob.getBoundingBox().move(movement))) {
				this.mob.getJumpControl().jump();
				verticalSpeed = Math.max(0.42, verticalSpeed);
			}
			this.mob.setDeltaMovement(movement.x, verticalSpeed, movement.z);
			this.mob.hasImpulse = true;
			this.mob.hurtMarked = true;
			this.mob.setAnimation(this.sideWalkAnimation(this.mob, target, movement));
			// The previous yaw is set to the current one before turning, so the turn to face the
			// target is not interpolated from an older angle.
			this.mob.yRotO = this.mob.getYRot();
			float targetYaw = this.getYawToward(this.mob, target);
			this.mob.setYRot(targetYaw);
			this.mob.yBodyRot = targetYaw;
			this.mob.yHeadRot = targetYaw;
		}

		private int sideWalkAnimation(GreatNetherDraurgEntity mob, LivingEntity target, Vec3 movement) {
			Vec3 toward = target.position().subtract(mob.position());
			// This is the same perpendicular as the strafe vector, so strafeDirection +1 gives a
			// positive dot product and the right-walk animation.
			Vec3 right = new Vec3(-toward.z, 0.0, toward.x).normalize();
			double sideways = movement.dot(right);
			// Sideways speed below 0.02 plays idle, which covers pure forward or backward moves.
			if (Math.abs(sideways) < 0.02) {
				return ANIM_IDLE;
			}
			return sideways > 0.0 ? ANIM_WALK_RIGHT : ANIM_WALK_LEFT;
		}

		private float getYawToward(GreatNetherDraurgEntity mob, LivingEntity target) {
			double dx = target.getX() - mob.getX();
			double dz = target.getZ() - mob.getZ();
			// A target straight along +Z gives atan2 of 90 degrees and a yaw of 0, wrapped into
			// -180 to 180.
			return Mth.wrapDegrees((float) (Mth.atan2(dz, dx) * 57.2957763671875) - 90.0F);
		}
	}

	public static void init() {
	}

	/**
	 * Base stats read by the attacks: ATTACK_DAMAGE 20 is scaled by 1.0, 0.8 and 1.2 for the axe,
	 * sword and jump strikes.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.createMobAttributes();
		builder = builder.add(Attributes.MOVEMENT_SPEED, 0.3);
		builder = builder.add(Attributes.MAX_HEALTH, 38.0);
		builder = builder.add(Attributes.ARMOR, 16.0);
		builder = builder.add(Attributes.ATTACK_DAMAGE, 20.0);
		builder = builder.add(Attributes.FOLLOW_RANGE, 24.0);
		builder = builder.add(Attributes.KNOCKBACK_RESISTANCE, 0.3);
		builder = builder.add(Attributes.ATTACK_KNOCKBACK, 0.5);
		return builder;
	}

	/**
	 * Returns the synced animation id, one of the ANIM_ values.
	 */
	public int getCurrentAnimation() {
		return this.entityData.get(DATA_animation);
	}
}
