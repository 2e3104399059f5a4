package net.welnerio.netherstorm.entity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.welnerio.netherstorm.config.NetherstormConfig;

/**
 * Small flying head the wither spider launches at its target. It homes on that target, bursts on
 * contact (damage plus wither) and crumbles when its time runs out or its target is gone.
 */
public class WitherSpiderHeadEntity extends FlyingMob implements Enemy {
	/**
	 * Five seconds of flight; a head that has not reached its target by then crumbles.
	 */
	private static final int LIFETIME = 100;
	/**
	 * Cruising speed in blocks per tick; the launch speed of 0.35 picks up to this.
	 */
	private static final double HOMING_SPEED = 0.42D;
	/**
	 * Share of the gap between current and wanted velocity closed each tick, so the head curves
	 * onto its target instead of turning on the spot.
	 */
	private static final double HOMING_TURN = 0.16D;

	/**
	 * This is saved with the entity, so a reloaded head does not get a fresh lifetime.
	 */
	private int lifeTicks;

	public WitherSpiderHeadEntity(EntityType<? extends WitherSpiderHeadEntity> type, Level level) {
		super(type, level);
		this.setNoGravity(true);
		this.xpReward = 0;
		// The maximum health is the configured one, and the head starts at full health.
		this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(NetherstormConfig.WITHER_SPIDER_HEAD_HEALTH.get());
		this.setHealth(this.getMaxHealth());
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.createMobAttributes()
				.add(Attributes.MAX_HEALTH, 10.0D)
				.add(Attributes.ATTACK_DAMAGE, 6.0D)
				.add(Attributes.MOVEMENT_SPEED, 0.35D)
				.add(Attributes.FLYING_SPEED, 0.42D)
				.add(Attributes.FOLLOW_RANGE, 32.0D);
	}

	@Override
	public void tick() {
		super.tick();
		// Reapplied every tick so nothing that changes gravity can make the head drop.
		this.setNoGravity(true);
		if (this.level().isClientSide()) {
			this.level().addParticle(ParticleTypes.SMOKE, this.getX(), this.getY(0.5D), this.getZ(), 0.0D, 0.0D, 0.0D);
			return;
		}

		// The count runs on the server only.
		this.lifeTicks++;
		LivingEntity target = this.getTarget();
		// The increment comes first, so the head crumbles on tick 101 after exactly 100 ticks of
		// flight. A head whose target is null or dead crumbles on its next server tick.
		if (this.lifeTicks > LIFETIME || target == null || !target.isAlive()) {
			this.crumble();
			return;
		}

		Vec3 toTarget = target.getBoundingBox().getCenter().subtract(this.getBoundingBox().getCenter());
		// When the centres are under 0.01 blocks apart the direction is meaningless, so the
		// velocity is left as it is.
		if (toTarget.lengthSqr() > 1.0E-4D) {
			Vec3 wanted = toTarget.normalize().scale(HOMING_SPEED);
			Vec3 current = this.getDeltaMovement();
			// Velocity moves 16% of the way to the wanted one each tick. From rest the first tick
			// gives 0.42 × 0.16 = 0.0672. A head launched at 0.35 straight at the target reaches
			// 0.35 + 0.07 × 0.16 = 0.3612.
			this.setDeltaMovement(current.add(wanted.subtract(current).scale(HOMING_TURN)));
			// This marks the changed velocity to be sent to clients.
			this.hasImpulse = true;
			this.faceDirection(this.getDeltaMovement());
		}

		// The hitboxes only need to touch, with a small margin, for the head to burst on the
		// target.
		if (this.getBoundingBox().inflate(0.2D).intersects(target.getBoundingBox())) {
			this.burstOn(target);
		}
	}

	private void faceDirection(Vec3 direction) {
		double horizontal = Math.sqrt(direction.x * direction.x + direction.z * direction.z);
		// radians to degrees, at float precision, as the doom skull does
		this.setYRot((float) (Mth.atan2(direction.z, direction.x) * 57.2957763671875D) - 90.0F);
		// The sign is negated because positive pitch looks down.
		this.setXRot((float) -(Mth.atan2(direction.y, horizontal) * 57.2957763671875D));
		this.yBodyRot = this.getYRot();
		this.yHeadRot = this.getYRot();
	}

	private void burstOn(LivingEntity target) {
		if (target.hurt(this.damageSources().mobAttack(this), (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE))) {
			// Wither is only added when the hit lands. It lasts 160 ticks, which is 8 seconds, at
			// amplifier 1, which is Wither II.
			target.addEffect(new MobEffectInstance(MobEffects.WITHER, 160, 1), this);
		}
		this.playSound(SoundEvents.WITHER_SKELETON_HURT, 1.0F, 0.7F);
		if (this.level() instanceof ServerLevel serverLevel) {
			serverLevel.sendParticles(ParticleTypes.LARGE_SMOKE, this.getX(), this.getY(0.5D), this.getZ(), 8, 0.2D, 0.2D, 0.2D, 0.02D);
		}
		// The head is removed whether or not the damage landed, so each head bursts at most once.
		this.discard();
	}

	private void crumble() {
		if (this.level() instanceof ServerLevel serverLevel) {
			serverLevel.sendParticles(ParticleTypes.SMOKE, this.getX(), this.getY(0.5D), this.getZ(), 6, 0.15D, 0.15D, 0.15D, 0.01D);
		}
		// Discarding removes the head with no death, drops or experience.
		this.discard();
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putInt("LifeTicks", this.lifeTicks);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		// A save without the tag reads 0, which gives the full lifetime.
		this.lifeTicks = tag.getInt("LifeTicks");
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
	public boolean canBeAffected(MobEffectInstance effect) {
		// Immune to the wither it hands out, like the doom skull.
		return effect.getEffect() != MobEffects.WITHER && super.canBeAffected(effect);
	}

	@Override
	public boolean hurt(DamageSource source, float amount) {
		// Wither damage is refused, but wither skull damage is not.
		return source.is(DamageTypes.WITHER) ? false : super.hurt(source, amount);
	}

	@Override
	public boolean fireImmune() {
		return true;
	}

	@Override
	public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
		// The head never takes fall damage, even if something moves it down.
		return false;
	}
}
