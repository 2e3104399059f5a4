/*
 * Runs a hostile sword-wielding melee mob. On the server, a combat goal picks each tick whether to
 * chase, orbit or start a swing, while tick() advances any running swing and keeps a synced
 * animation id current. A swing locks its yaw, lunges over a fixed window and deals one area
 * hitbox hit on a set tick. A finished high swing immediately tries a low follow-up before a
 * random delay gates the next attack. Target motion is smoothed every tick so swings aim at the
 * predicted position, and the client only turns the synced id into animation states.
 */
package net.welnerio.netherstorm.entity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.welnerio.netherstorm.HitboxedDamageHandler;
import net.welnerio.netherstorm.entity.ai.WitherKnightPatrolGoal;
import net.welnerio.netherstorm.init.NetherstormModSounds;

public class WitherKnightSwordEntity extends Monster {
   /**
    * Animation ids stored in DATA_ANIMATION and read back by updateClientAnimations on the client;
    * each value must stay distinct.
    */
   public static final int ANIM_IDLE = 0;
   public static final int ANIM_WALK = 1;
   public static final int ANIM_RUN = 2;
   public static final int ANIM_ATTACK_HIGH = 3;
   public static final int ANIM_ATTACK_LOW = 4;

   private static final double PLAYER_KNOCKBACK_SCALE = 0.5D;
   /**
    * Attack timeline in ticks of actionTick: the lunge covers ticks 14 through 18 (five ticks),
    * the hit lands on tick 18, and the action ends on tick 39.
    */
   private static final int ATTACK_TICKS = 39;
   private static final int ATTACK_HIT_TICK = 18;
   private static final int ATTACK_LUNGE_START_TICK = 14;
   private static final int ATTACK_LUNGE_TICKS = 5;
   private static final double HIGH_ATTACK_LUNGE = 2.0D;
   private static final double LOW_ATTACK_LUNGE = 1.0D;
   /**
    * Squared horizontal ranges: 25 is 5 blocks to start a high swing, 12.25 is 3.5 blocks to start
    * a low sweep, and 6.76 is 2.6 blocks, inside which chooseAttack prefers the low sweep.
    */
   private static final double HIGH_ATTACK_START_RANGE_SQR = 25.0D;
   private static final double LOW_ATTACK_START_RANGE_SQR = 12.25D;
   private static final double LOW_ATTACK_PREFERRED_RANGE_SQR = 6.760000000000001D;
   /**
    * Caps the lead added to the target position at 3 blocks, however fast the target moves.
    */
   private static final double ATTACK_AIM_MAX_LEAD = 3.0D;

   /**
    * Orbit radius while the attack delay runs; once the delay reaches zero the knight closes to
    * ATTACK_APPROACH_DISTANCE. Beyond CHASE_DISTANCE the goal switches to pathfinding, and beyond
    * RUN_DISTANCE the chase uses RUN_SPEED and the run animation.
    */
   private static final double ORBIT_DISTANCE = 5.0D;
   private static final double ATTACK_APPROACH_DISTANCE = 3.5D;
   private static final double CHASE_DISTANCE = 6.5D;
   private static final double RUN_DISTANCE = 8.0D;
   private static final double WALK_SPEED = 1.2D;
   private static final double RUN_SPEED = 1.65D;

   /**
    * Server-only swing state; it is not synced, so the client learns of a swing only through the
    * animation id.
    */
   private static final int ACTION_NONE = 0;
   private static final int ACTION_ATTACK_HIGH = 1;
   private static final int ACTION_ATTACK_LOW = 2;

   private static final EntityDataAccessor<Integer> DATA_ANIMATION =
      SynchedEntityData.defineId(WitherKnightSwordEntity.class, EntityDataSerializers.INT);

   public final AnimationState idleAnimationState = new AnimationState();
   public final AnimationState walkAnimationState = new AnimationState();
   public final AnimationState runAnimationState = new AnimationState();
   public final AnimationState highAttackAnimationState = new AnimationState();
   public final AnimationState lowAttackAnimationState = new AnimationState();

   /**
    * actionTick counts ticks since startAttack, and lockedAttackYaw fixes both facing and lunge
    * direction for the whole swing.
    */
   private int action;
   private int actionTick;
   private float lockedAttackYaw;
   /**
    * When set, the next tryStartAttack uses the low sweep whatever the distance.
    */
   private boolean lowFollowup;
   private int attackDelayTicks;
   private int strafeDirection = 1;
   private int strafeChangeCooldown;
   /**
    * -1 means no tracked target. The id both resets per-target state on a target change and lets
    * trackTargetMotion discard samples taken from a different entity.
    */
   private int trackedTargetId = -1;
   private boolean running;
   /**
    * Previous target position and a smoothed per-tick displacement, both maintained by
    * trackTargetMotion.
    */
   private Vec3 lastTargetPosition;
   private Vec3 targetMotion = Vec3.ZERO;

   public WitherKnightSwordEntity(EntityType<? extends WitherKnightSwordEntity> type, Level level) {
      super(type, level);
      // Replaces the default move control so turns made while pathfinding are capped at 8 degrees
      // per tick.
      this.moveControl = new WitherKnightSwordEntity.SmoothKnightMoveControl(this);
      // A step height of 1.1 lets ordinary walking climb full blocks.
      this.getAttribute(Attributes.STEP_HEIGHT).setBaseValue(1.1F);
      this.xpReward = 24;
   }

   public static AttributeSupplier.Builder createAttributes() {
      return Mob.createMobAttributes()
         .add(Attributes.MAX_HEALTH, 40.0D)
         .add(Attributes.ARMOR, 16.0D)
         .add(Attributes.ARMOR_TOUGHNESS, 8.0D)
         .add(Attributes.KNOCKBACK_RESISTANCE, 0.4D)
         .add(Attributes.ATTACK_DAMAGE, 22.0D)
         .add(Attributes.MOVEMENT_SPEED, 0.25D)
         .add(Attributes.FOLLOW_RANGE, 32.0D);
   }

   @Override
   protected void defineSynchedData(SynchedEntityData.Builder builder) {
      super.defineSynchedData(builder);
      builder.define(DATA_ANIMATION, ANIM_IDLE);
   }

   @Override
   protected void registerGoals() {
      this.goalSelector.addGoal(0, new FloatGoal(this));
      this.goalSelector.addGoal(1, new WitherKnightSwordEntity.KnightCombatGoal(this));
      this.goalSelector.addGoal(5, new WitherKnightPatrolGoal(this, 0.86D));
      this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
      this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
      this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
      this.targetSelector.addGoal(4, new NearestAttackableTargetGoal<>(this, AbstractPiglin.class, true));
      this.targetSelector.addGoal(5, new NearestAttackableTargetGoal<>(this, Hoglin.class, true));
   }

   @Override
   public void tick() {
      super.tick();

      // The client returns here, so timers, target tracking and attack state only ever change on
      // the server.
      if (this.level().isClientSide()) {
         this.updateClientAnimations();
         return;
      }

      if (this.attackDelayTicks > 0) this.attackDelayTicks--;
      if (this.strafeChangeCooldown > 0) this.strafeChangeCooldown--;

      LivingEntity target = this.getTarget();
      // Runs before the id check below. On the first tick of a new target it still compares
      // against the old trackedTargetId, so the motion estimate starts from zero.
      this.trackTargetMotion(target);

      // A swing in progress plays out even after the target dies or is lost; its end then starts
      // no follow-up, because tickAttackAction rechecks the target.
      if (this.action != ACTION_NONE && (target == null || !target.isAlive())) {
         this.tickAttackAction();
         return;
      }

      if (target != null && target.isAlive()) {
         // A new target clears the follow-up flag and the delay, so the first attack on it can
         // start at once.
         if (target.getId() != this.trackedTargetId) {
            this.trackedTargetId = target.getId();
            this.lowFollowup = false;
            this.attackDelayTicks = 0;
         }

         if (this.action != ACTION_NONE) {
            this.tickAttackAction();
            return;
         }

         // With no swing running, only the animation is chosen here; actual movement comes from
         // the combat goal.
         this.setAnimation(this.movementAnimation());
         return;
      }

      this.leaveCombatState();
   }

   private void updateClientAnimations() {
      int animation = this.entityData.get(DATA_ANIMATION);
      // The idle state stays active during walk and run as well and stops only during the two
      // attacks.
      this.idleAnimationState.animateWhen(animation == ANIM_IDLE || animation == ANIM_WALK || animation == ANIM_RUN, this.tickCount);
      this.walkAnimationState.animateWhen(animation == ANIM_WALK, this.tickCount);
      this.runAnimationState.animateWhen(animation == ANIM_RUN, this.tickCount);
      this.highAttackAnimationState.animateWhen(animation == ANIM_ATTACK_HIGH, this.tickCount);
      this.lowAttackAnimationState.animateWhen(animation == ANIM_ATTACK_LOW, this.tickCount);
   }

   @Override
   public void onSyncedDataUpdated(EntityDataAccessor<?> data) {
      super.onSyncedDataUpdated(data);
      // Updates the animation states as soon as a new id arrives, instead of waiting for the next
      // client tick.
      if (DATA_ANIMATION.equals(data) && this.level().isClientSide()) {
         this.updateClientAnimations();
      }
   }

   private void leaveCombatState() {
      // Full reset used whenever there is no live target. running is cleared, so only walk or idle
      // can follow.
      this.action = ACTION_NONE;
      this.actionTick = 0;
      this.trackedTargetId = -1;
      this.lowFollowup = false;
      this.attackDelayTicks = 0;
      this.running = false;
      this.setAnimation(this.isMoving() ? ANIM_WALK : ANIM_IDLE);
   }

   public int getAnimationId() {
      return this.entityData.get(DATA_ANIMATION);
   }

   private boolean isMoving() {
      // Counts as moving if a path is active, a move is wanted, any input is set, or horizontal
      // speed squared exceeds 1e-6 (0.001 blocks per tick).
      return this.getNavigation().isInProgress()
         || this.getMoveControl().hasWanted()
         || Math.abs(this.zza) > 0.0001F
         || Math.abs(this.xxa) > 0.0001F
         || this.getDeltaMovement().horizontalDistanceSqr() > 1.0E-6D;
   }

   private int movementAnimation() {
      if (!this.isMoving()) {
         return ANIM_IDLE;
      }
      return this.running ? ANIM_RUN : ANIM_WALK;
   }

   private void setAnimation(int animation) {
      if (this.entityData.get(DATA_ANIMATION) != animation) {
         this.entityData.set(DATA_ANIMATION, animation);
      }
   }

   private boolean hasGroundAt(Vec3 movement, double stepHeight) {
      // Probes the block 0.2 below the destination feet and the block under that, so a drop of
      // about one block still counts as ground. A position counts as a ledge only when both blocks
      // are air; liquids count as ground.
      Vec3 nextPosition = this.position().add(movement.x, stepHeight, movement.z);
      BlockPos ground = BlockPos.containing(nextPosition.x, nextPosition.y - 0.2D, nextPosition.z);
      return !this.level().getBlockState(ground).isAir()
         || !this.level().getBlockState(ground.below()).isAir();
   }

   private boolean canStepUp(Vec3 movement) {
      // Returns true only when the knight is on the ground, the flat move collides, and raising
      // the box by 0.5, 0.75 or 1.0 clears the obstruction with ground beneath. For a full block
      // in the way, 0.5 and 0.75 still collide, and 1.0 passes if the space above is free.
      if (!this.onGround() || this.level().noCollision(this, this.getBoundingBox().move(movement))) {
         return false;
      }

      double[] stepHeights = new double[] { 0.5D, 0.75D, 1.0D };
      for (double stepHeight : stepHeights) {
         AABB steppedBox = this.getBoundingBox().move(movement.x, stepHeight, movement.z);
         if (this.level().noCollision(this, steppedBox) && this.hasGroundAt(movement, stepHeight)) {
            return true;
         }
      }
      return false;
   }

   private boolean isSafeOrbitMovement(Vec3 movement) {
      // Near-zero moves are rejected so the caller falls back to pathfinding. A clear move must
      // keep ground underfoot, so orbiting never walks off a ledge, and a blocked move must be
      // climbable.
      if (movement.lengthSqr() < 1.0E-4D) {
         return false;
      }
      if (this.level().noCollision(this, this.getBoundingBox().move(movement))) {
         return this.hasGroundAt(movement, 0.0D);
      }
      return this.canStepUp(movement);
   }

   private Vec3 getSafeOrbitMovement(LivingEntity target) {
      // Builds a per-tick velocity from a sideways strafe of 0.162 (0.9 × 0.18) and a radial push
      // of ±0.135 toward the chosen radius, with a 0.45 dead band. With the delay running (radius
      // 5), a distance of 6 exceeds 5.45, so the push is +0.135 toward the target; at 4.8 it is
      // zero. Targets in the same column get no movement.
      Vec3 flatToTarget = target.position().subtract(this.position()).multiply(1.0D, 0.0D, 1.0D);
      if (flatToTarget.horizontalDistanceSqr() < 1.0E-4D) {
         return Vec3.ZERO;
      }

      Vec3 toward = flatToTarget.normalize();
      // (-z, 0, x) is the direction to the target rotated 90 degrees, and strafeDirection picks
      // the side.
      Vec3 strafe = new Vec3(-toward.z, 0.0D, toward.x).scale(this.strafeDirection * 0.9D * 0.18D);
      double distance = flatToTarget.length();
      double orbitDistance = this.attackDelayTicks <= 0 ? ATTACK_APPROACH_DISTANCE : ORBIT_DISTANCE;
      double radialSpeed = distance > orbitDistance + 0.45D ? 0.135D : distance < orbitDistance - 0.45D ? -0.135D : 0.0D;
      Vec3 radial = toward.scale(radialSpeed);
      Vec3 combined = strafe.add(radial);

      // Candidates are tried in order: strafe plus radial, radial alone, reversed strafe plus
      // radial, then no movement.
      if (this.isSafeOrbitMovement(combined)) {
         return combined;
      }
      if (this.isSafeOrbitMovement(radial)) {
         return radial;
      }
      Vec3 opposite = strafe.reverse().add(radial);
      if (this.isSafeOrbitMovement(opposite)) {
         // Keeps the new side on later ticks instead of turning back into the blocked direction.
         this.strafeDirection *= -1;
         return opposite;
      }
      return Vec3.ZERO;
   }

   private void orbitTarget(LivingEntity target) {
      // Velocity is set directly here, so any active path is stopped first. When no safe orbit
      // move exists, the knight paths to the target at walk speed instead.
      this.getNavigation().stop();
      Vec3 movement = this.getSafeOrbitMovement(target);
      if (movement.lengthSqr() < 1.0E-4D) {
         this.getNavigation().moveTo(target, WALK_SPEED);
         return;
      }

      // A chosen move that collides has already passed canStepUp. The knight then jumps and gets
      // at least 0.42 upward velocity so the step is climbed.
      boolean needsStep = !this.level().noCollision(this, this.getBoundingBox().move(movement));
      if (needsStep && this.canStepUp(movement)) {
         this.getJumpControl().jump();
      }

      double verticalSpeed = needsStep && this.onGround() ? Math.max(0.42D, this.getDeltaMovement().y) : this.getDeltaMovement().y;
      this.setDeltaMovement(movement.x, verticalSpeed, movement.z);
      // Flags the new velocity so it is applied and sent out, not just kept locally.
      this.hasImpulse = true;
      this.hurtMarked = true;
   }

   private void chase(LivingEntity target) {
      // Runs only beyond 8 blocks (squared distance over 64), which also selects the run
      // animation.
      this.running = this.distanceToSqr(target) > RUN_DISTANCE * RUN_DISTANCE;
      this.getNavigation().moveTo(target, this.running ? RUN_SPEED : WALK_SPEED);
   }

   private boolean needsNavigationToReach(LivingEntity target) {
      // Returns true when the target is more than 3.5 blocks above, or when a probe of up to 0.65
      // blocks toward it hits a wall. A target in the same column returns false.
      Vec3 flatToTarget = target.position().subtract(this.position()).multiply(1.0D, 0.0D, 1.0D);
      if (flatToTarget.horizontalDistanceSqr() < 1.0E-4D) {
         return false;
      }

      boolean reachableByVerticalSlash = flatToTarget.horizontalDistanceSqr() <= HIGH_ATTACK_START_RANGE_SQR
         && target.getBoundingBox().maxY >= this.getY() - 0.5D
         && target.getBoundingBox().minY <= this.getY() + 3.5D;
      // Checked before the height limit, so a target more than 0.55 up but within 5 blocks and the
      // high swing's vertical band is attacked from where the knight stands instead of being
      // chased.
      if (target.getY() > this.getY() + 0.55D && reachableByVerticalSlash) {
         return false;
      }
      if (target.getY() > this.getY() + 3.5D) {
         return true;
      }

      Vec3 probe = flatToTarget.normalize().scale(Math.min(0.65D, flatToTarget.length()));
      return !this.level().noCollision(this, this.getBoundingBox().move(probe));
   }

   private Vec3 predictedTargetPosition(LivingEntity target) {
      // The lead is the smoothed horizontal velocity times the 18 ticks until the hit. At 0.1
      // blocks per tick the lead is 1.8; at 0.2 it would be 3.6, so it is scaled down to 3.0 in
      // the same direction. Vertical motion is ignored.
      Vec3 lead = new Vec3(this.targetMotion.x, 0.0D, this.targetMotion.z).scale(ATTACK_HIT_TICK);
      if (lead.length() > ATTACK_AIM_MAX_LEAD) {
         lead = lead.normalize().scale(ATTACK_AIM_MAX_LEAD);
      }
      return target.position().add(lead);
   }

   private int chooseAttack(LivingEntity target, Vec3 predicted) {
      double dx = predicted.x - this.getX();
      double dz = predicted.z - this.getZ();
      // Picks the low sweep when the target's centre is more than 0.2 below the knight's feet, or
      // when the predicted point is within 2.6 blocks; otherwise the high swing.
      if (target.getY(0.5D) < this.getY() - 0.2D || dx * dx + dz * dz <= LOW_ATTACK_PREFERRED_RANGE_SQR) {
         return ACTION_ATTACK_LOW;
      }
      return ACTION_ATTACK_HIGH;
   }

   private boolean canStartAttackFromHere(LivingEntity target, Vec3 predicted, int attack) {
      double dx = predicted.x - this.getX();
      double dz = predicted.z - this.getZ();
      double horizontalDistanceSqr = dx * dx + dz * dz;
      // The vertical bands match the heights of the hitboxes each swing uses: -1.25 to 1.0 for the
      // low sweep and -0.5 to 3.5 for the high swing.
      if (attack == ACTION_ATTACK_LOW) {
         return horizontalDistanceSqr <= LOW_ATTACK_START_RANGE_SQR
            && target.getBoundingBox().maxY >= this.getY() - 1.25D
            && target.getBoundingBox().minY <= this.getY() + 1.0D;
      }
      return horizontalDistanceSqr <= HIGH_ATTACK_START_RANGE_SQR
         && target.getBoundingBox().maxY >= this.getY() - 0.5D
         && target.getBoundingBox().minY <= this.getY() + 3.5D;
   }

   private boolean tryStartAttack(LivingEntity target) {
      Vec3 predicted = this.predictedTargetPosition(target);
      // A pending follow-up skips the choice. A start also needs line of sight, and a failed check
      // changes no state.
      int attack = this.lowFollowup ? ACTION_ATTACK_LOW : this.chooseAttack(target, predicted);
      if (!this.canStartAttackFromHere(target, predicted, attack) || !this.getSensing().hasLineOfSight(target)) {
         return false;
      }
      this.startAttack(attack, predicted);
      return true;
   }

   private void faceEntity(Entity entity, float maxTurn) {
      Vec3 offset = entity.position().subtract(this.position());
      // When the positions coincide the angle is undefined, so rotation is left as is. Otherwise
      // yaw turns at most maxTurn degrees per call, and body and head copy it.
      if (offset.horizontalDistanceSqr() < 1.0E-5D) {
         return;
      }
      float wantedYaw = (float) (Mth.atan2(offset.z, offset.x) * 57.2957763671875D) - 90.0F;
      this.setYRot(Mth.approachDegrees(this.getYRot(), wantedYaw, maxTurn));
      this.yBodyRot = this.getYRot();
      this.yHeadRot = this.getYRot();
   }

   private void startAttack(int attack, Vec3 aimAt) {
      // Aims at the predicted point rather than the current position and snaps rotation at once.
      // Aiming straight along +z gives atan2 of 90 degrees, minus 90, so yaw 0; lockedForward at
      // yaw 0 is (0, 0, 1), the same direction.
      Vec3 aim = aimAt.subtract(this.position());
      if (aim.horizontalDistanceSqr() > 1.0E-5D) {
         this.lockedAttackYaw = (float) (Mth.atan2(aim.z, aim.x) * 57.2957763671875D) - 90.0F;
      } else {
         this.lockedAttackYaw = this.getYRot();
      }
      this.setYRot(this.lockedAttackYaw);
      this.yBodyRot = this.lockedAttackYaw;
      this.yHeadRot = this.lockedAttackYaw;
      this.action = attack;
      this.actionTick = 0;
      // Clearing the flag here consumes a pending follow-up.
      this.lowFollowup = false;
      this.running = false;
      this.getNavigation().stop();
      this.setAnimation(attack == ACTION_ATTACK_HIGH ? ANIM_ATTACK_HIGH : ANIM_ATTACK_LOW);
   }

   private void tickAttackAction() {
      this.actionTick++;
      this.getNavigation().stop();
      // Keeps only 20% of horizontal velocity each tick so the knight stays rooted; vertical
      // velocity is kept so gravity still applies.
      this.setDeltaMovement(this.getDeltaMovement().multiply(0.2D, 1.0D, 0.2D));
      this.setYRot(this.lockedAttackYaw);
      this.yBodyRot = this.lockedAttackYaw;
      this.yHeadRot = this.lockedAttackYaw;
      boolean highAttack = this.action == ACTION_ATTACK_HIGH;
      this.setAnimation(highAttack ? ANIM_ATTACK_HIGH : ANIM_ATTACK_LOW);

      // Each lunge tick moves distance / 5 with collision: 0.4 per tick for the high swing (2.0 in
      // total) and 0.2 for the low sweep (1.0 in total). Tick 18 is both the last lunge step and
      // the hit tick, and the lunge runs first, so the hit comes from the final position.
      if (this.actionTick >= ATTACK_LUNGE_START_TICK && this.actionTick < ATTACK_LUNGE_START_TICK + ATTACK_LUNGE_TICKS) {
         double lungeDistance = highAttack ? HIGH_ATTACK_LUNGE : LOW_ATTACK_LUNGE;
         Vec3 lunge = this.lockedForward().scale(lungeDistance / ATTACK_LUNGE_TICKS);
         if (this.canStepUp(lunge)) {
            this.getJumpControl().jump();
            this.setDeltaMovement(this.getDeltaMovement().x, Math.max(0.42D, this.getDeltaMovement().y), this.getDeltaMovement().z);
         }
         this.move(MoverType.SELF, lunge);
      }

      if (this.actionTick == ATTACK_HIT_TICK) {
         if (highAttack) {
            this.performVerticalAttack();
         } else {
            this.performLowSweepAttack();
         }
      }

      if (this.actionTick < ATTACK_TICKS) {
         return;
      }

      this.action = ACTION_NONE;
      this.actionTick = 0;
      // After a high swing the delay is cleared and a low follow-up is tried at once. If it cannot
      // start, the delay becomes 4 to 8 ticks. After a low sweep it becomes 8 to 17 ticks.
      if (highAttack) {
         this.lowFollowup = true;
         this.attackDelayTicks = 0;
         LivingEntity target = this.getTarget();
         if (target == null || !target.isAlive() || !this.tryStartAttack(target)) {
            this.lowFollowup = false;
            this.attackDelayTicks = 4 + this.random.nextInt(5);
         }
      } else {
         this.attackDelayTicks = 8 + this.random.nextInt(10);
      }
      // If a follow-up started, startAttack has already set its animation, so this is skipped.
      if (this.action == ACTION_NONE) {
         this.setAnimation(this.movementAnimation());
      }
   }

   private void trackTargetMotion(LivingEntity target) {
      // A missing or dead target clears the history.
      if (target == null || !target.isAlive()) {
         this.lastTargetPosition = null;
         this.targetMotion = Vec3.ZERO;
         return;
      }

      Vec3 position = target.position();
      if (this.lastTargetPosition != null && target.getId() == this.trackedTargetId) {
         Vec3 step = position.subtract(this.lastTargetPosition);
         // An average weighted 0.5 each way. Steps of 0.2 from rest give 0.1, then 0.15, then
         // 0.175, approaching 0.2. A sample from a different entity id restarts at zero.
         this.targetMotion = this.targetMotion.scale(0.5D).add(step.scale(0.5D));
      } else {
         this.targetMotion = Vec3.ZERO;
      }
      this.lastTargetPosition = position;
   }

   private Vec3 lockedForward() {
      // Unit horizontal vector for lockedAttackYaw, using the same yaw convention as startAttack.
      float radians = this.lockedAttackYaw * Mth.DEG_TO_RAD;
      return new Vec3(-Mth.sin(radians), 0.0D, Mth.cos(radians));
   }

   private void performVerticalAttack() {
      // Its vertical bounds of -0.5 to 3.5 match the high-swing start band. Victims pass
      // canHitWithSword, and hits push with a strength of 1.65.
      HitboxedDamageHandler.dealAreaHitboxDamage(
         this,
         (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE),
         this.damageSources().mobAttack(this),
         new AABB(-0.55D, -0.50D, 0.0D, 0.55D, 3.50D, 3.10D),
         true,
         this::canHitWithSword,
         victim -> this.afterSwordHit(victim, 1.65D),
         this::disableVictimShield
      );
      this.playSound(NetherstormModSounds.WEAPON_SWING_STEEL.get(), 1.25F, 0.42F + this.random.nextFloat() * 0.04F);
   }

   private void performLowSweepAttack() {
      // A wider, lower box than the high swing. Victims must also be valid low-sweep targets and
      // have their centre within 3 blocks horizontally of the knight's feet.
      HitboxedDamageHandler.dealAreaHitboxDamage(
         this,
         (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE),
         this.damageSources().mobAttack(this),
         new AABB(-3.00D, -1.25D, -0.05D, 3.00D, 1.00D, 3.00D),
         true,
         victim -> this.canHitWithLowSweep(victim) && this.isWithinReach(victim, 3.00D),
         victim -> this.afterSwordHit(victim, 1.55D),
         this::disableVictimShield
      );
      this.playSound(NetherstormModSounds.WEAPON_SWING_LOW_GUARD.get(), 1.35F, 0.48F + this.random.nextFloat() * 0.04F);
   }

   private boolean isWithinReach(LivingEntity victim, double reach) {
      return victim.getBoundingBox().getCenter().subtract(this.position()).horizontalDistanceSqr() <= reach * reach;
   }

   private boolean canHitWithLowSweep(LivingEntity victim) {
      // On top of the general sword rules, only the current target or the four types the target
      // selector hunts are hit, so the wide sweep spares other mobs.
      if (!this.canHitWithSword(victim)) {
         return false;
      }
      return victim == this.getTarget()
         || victim instanceof Player
         || victim instanceof IronGolem
         || victim instanceof AbstractPiglin
         || victim instanceof Hoglin;
   }

   private boolean canHitWithSword(LivingEntity victim) {
      // Self, dead and allied entities are never hit. In owned-servant mode the knight hits only
      // its target or what netherstorm$canAttackAsServant allows. Player-owned combatants are
      // always hittable. Otherwise undead are spared unless isFightingWith holds.
      if (victim == this || !victim.isAlive() || this.isAlliedTo(victim)) {
         return false;
      }
      if (this instanceof ServantCombatAccess servant && servant.netherstorm$isOwnedServant()) {
         return victim == this.getTarget() || servant.netherstorm$canAttackAsServant(victim);
      }
      if (victim instanceof OwnedCombatTargetAccess owned && owned.netherstorm$isPlayerOwnedCombatant()) {
         return true;
      }
      return !victim.getType().is(EntityTypeTags.UNDEAD) || this.isFightingWith(victim);
   }

   private boolean isFightingWith(LivingEntity victim) {
      // Any one of three relations counts: the victim is the knight's target, its last attacker,
      // or a mob targeting it.
      return victim == this.getTarget()
         || victim == this.getLastHurtByMob()
         || victim instanceof Mob mob && mob.getTarget() == this;
   }

   private void afterSwordHit(LivingEntity victim, double knockback) {
      // Every sword hit applies 200 ticks of wither at the lowest amplifier.
      this.disableVictimShield(victim);
      victim.addEffect(new MobEffectInstance(MobEffects.WITHER, 200, 0), this);
      Vec3 away = victim.position().subtract(this.position());
      if (away.horizontalDistanceSqr() > 1.0E-5D) {
         away = new Vec3(away.x, 0.0D, away.z).normalize();
         // Horizontal push is halved for players: the high swing's 1.65 becomes 0.825, with a
         // fixed lift of 0.24. A victim at the knight's exact position gets no push.
         double strength = victim instanceof Player ? knockback * PLAYER_KNOCKBACK_SCALE : knockback;
         victim.push(away.x * strength, 0.24D, away.z * strength);
         victim.hurtMarked = true;
      }
   }

   private void disableVictimShield(LivingEntity victim) {
      // A raised shield goes on a 100-tick cooldown and is lowered.
      if (victim instanceof Player player && player.isUsingItem() && player.getUseItem().is(Items.SHIELD)) {
         player.getCooldowns().addCooldown(Items.SHIELD, 100);
         player.stopUsingItem();
         this.level().broadcastEntityEvent(player, (byte) 30);
      }
   }

   private boolean isVictimShieldBlockingThisAttack(LivingEntity victim) {
      // Counts as blocking when the player's horizontal look has a positive dot product with the
      // direction to the knight, meaning less than 90 degrees off. Coincident positions count as
      // blocked.
      if (!(victim instanceof Player player) || !player.isBlocking() || !player.getUseItem().is(Items.SHIELD)) {
         return false;
      }
      Vec3 towardKnight = this.position().subtract(player.position()).multiply(1.0D, 0.0D, 1.0D);
      Vec3 look = player.getViewVector(1.0F).multiply(1.0D, 0.0D, 1.0D);
      return towardKnight.lengthSqr() < 1.0E-5D
         || (look.lengthSqr() > 1.0E-5D && look.normalize().dot(towardKnight.normalize()) > 0.0D);
   }

   @Override
   public boolean doHurtTarget(Entity target) {
      // A facing shield cancels the damage but is still disabled; otherwise the damage is applied
      // and the shield disabled afterwards.
      if (target instanceof LivingEntity livingTarget) {
         if (this.isVictimShieldBlockingThisAttack(livingTarget)) {
            this.disableVictimShield(livingTarget);
            return false;
         }
         boolean hurt = target.hurt(this.damageSources().mobAttack(this), (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE));
         this.disableVictimShield(livingTarget);
         return hurt;
      }
      return false;
   }

   @Override
   public boolean canBeAffected(MobEffectInstance effect) {
      // Makes the knight immune to wither, the effect its own hits apply.
      return effect.getEffect() != MobEffects.WITHER && super.canBeAffected(effect);
   }

   @Override
   protected ResourceKey<LootTable> getDefaultLootTable() {
      return EntityType.WITHER_SKELETON.getDefaultLootTable();
   }

   @Override
   protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
      // With looting at 0 the chance is 0.18; the 0.40 cap would apply only at larger looting
      // values. The scrap roll comes on top of the table loot.
      int looting = 0;
      super.dropCustomDeathLoot(level, source, recentlyHit);
      float scrapChance = Math.min(0.40F, 0.18F + looting * 0.04F);
      if (this.random.nextFloat() < scrapChance) {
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
   protected void playStepSound(BlockPos pos, BlockState state) {
      this.playSound(SoundEvents.WITHER_SKELETON_STEP, 0.18F, 0.7F);
   }

   @Override
   public float getVoicePitch() {
      return 0.72F;
   }

   /**
    * Active while the target is alive, holding MOVE and LOOK and ticking every game tick.
    */
   private static final class KnightCombatGoal extends Goal {
      private final WitherKnightSwordEntity knight;

      private KnightCombatGoal(WitherKnightSwordEntity knight) {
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
      public void stop() {
         // Clearing running drops the movement animation back to walk when the goal ends.
         this.knight.running = false;
      }

      @Override
      public void tick() {
         LivingEntity target = this.knight.getTarget();
         if (target == null) {
            return;
         }

         // During a swing, rotation and movement come from tickAttackAction; the goal only keeps
         // navigation stopped.
         if (this.knight.action != ACTION_NONE) {
            this.knight.getNavigation().stop();
            return;
         }

         this.knight.getLookControl().setLookAt(target, 12.0F, 10.0F);
         this.knight.faceEntity(target, 8.0F);
         // Only chase() sets running again, so it stays false while orbiting or attacking.
         this.knight.running = false;

         // Attack straight away when the target is reachable from here and
         // the attack delay has run out.
         boolean needsNavigation = this.knight.needsNavigationToReach(target);
         if (!needsNavigation && this.knight.attackDelayTicks <= 0 && this.knight.tryStartAttack(target)) {
            return;
         }

         // Chase when the target is blocked or too far away; otherwise orbit
         // it, now and then switching the strafe direction.
         double distanceSqr = this.knight.distanceToSqr(target);
         if (needsNavigation || distanceSqr > CHASE_DISTANCE * CHASE_DISTANCE) {
            this.knight.chase(target);
            return;
         }

         // Each check flips the side with a 35% chance, and the next check comes after 35 to 80
         // ticks.
         if (this.knight.strafeChangeCooldown <= 0) {
            if (this.knight.random.nextFloat() < 0.35F) {
               this.knight.strafeDirection *= -1;
            }
            this.knight.strafeChangeCooldown = 35 + this.knight.random.nextInt(46);
         }

         this.knight.orbitTarget(target);
      }
   }

   /**
    * Caps the turn rate during navigation at 8 degrees per tick, the same limit faceEntity uses in
    * combat.
    */
   private static final class SmoothKnightMoveControl extends MoveControl {
      private SmoothKnightMoveControl(WitherKnightSwordEntity knight) {
         super(knight);
      }

      @Override
      protected float rotlerp(float currentYaw, float wantedYaw, float maximumChange) {
         return super.rotlerp(currentYaw, wantedYaw, Math.min(maximumChange, 8.0F));
      }
   }
}
