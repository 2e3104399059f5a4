// Stand-in for Minecraft's AreaEffectCloud: a cloud whose radius changes each tick; after its wait
// time, every 5 ticks it gives its effects to living entities inside the radius (each at most once
// every 20 ticks), shrinking by radiusOnUse per entity, until its duration ends or it is too small.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public class AreaEffectCloud extends Entity {
	private final List<MobEffectInstance> effects = new ArrayList<>();
	private final Map<Entity, Integer> victims = new HashMap<>();
	@Nullable
	private LivingEntity owner;
	private float radius = 3.0F;
	private float radiusOnUse;
	private float radiusPerTick;
	private int waitTime = 20;
	private int duration = 600;

	public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) {
		super(type, level);
		this.noPhysics = true;
	}

	public AreaEffectCloud(Level level, double x, double y, double z) {
		this(EntityType.AREA_EFFECT_CLOUD, level);
		this.setPos(x, y, z);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	public void setOwner(@Nullable LivingEntity owner) {
		this.owner = owner;
	}

	/**
	 * The particle is dropped and nothing is drawn; vanilla stores and syncs it.
	 */
	public void setParticle(ParticleOptions particle) {
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public float getRadius() {
		return this.radius;
	}

	public void setRadiusOnUse(float radiusOnUse) {
		this.radiusOnUse = radiusOnUse;
	}

	public void setRadiusPerTick(float radiusPerTick) {
		this.radiusPerTick = radiusPerTick;
	}

	public void setWaitTime(int waitTime) {
		this.waitTime = waitTime;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void addEffect(MobEffectInstance effect) {
		this.effects.add(effect);
	}

	@Override
	public void tick() {
		super.tick();
		if (this.level().isClientSide()) {
			return;
		}
		if (this.tickCount >= this.waitTime + this.duration) {
			this.discard();
			return;
		}
		// The radius changes from the first tick, even while waiting; vanilla returns during the
		// wait time first, so its radius changes only afterwards.
		this.radius += this.radiusPerTick;
		if (this.radius < 0.5F) {
			this.discard();
			return;
		}
		if (this.tickCount < this.waitTime || this.tickCount % 5 != 0) {
			return;
		}
		this.victims.values().removeIf(until -> this.tickCount >= until);
		for (LivingEntity living : this.level().getEntitiesOfClass(LivingEntity.class, this.getBoundingBox().inflate(this.radius, 0.5D, this.radius), LivingEntity::isAlive)) {
			double dx = living.getX() - this.getX();
			double dz = living.getZ() - this.getZ();
			if (this.victims.containsKey(living) || dx * dx + dz * dz > this.radius * this.radius) {
				continue;
			}
			this.victims.put(living, this.tickCount + 20);
			for (MobEffectInstance effect : this.effects) {
				living.addEffect(new MobEffectInstance(effect.getEffect(), effect.getDuration(), effect.getAmplifier()), this);
			}
			this.radius += this.radiusOnUse;
			if (this.radius < 0.5F) {
				this.discard();
				return;
			}
		}
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		this.radius = tag.getFloat("Radius");
		this.duration = tag.getInt("Duration");
		this.waitTime = tag.getInt("WaitTime");
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		// Only these three values are saved; vanilla also saves age, owner, particle, effects and
		// radius changes.
		tag.putFloat("Radius", this.radius);
		tag.putInt("Duration", this.duration);
		tag.putInt("WaitTime", this.waitTime);
	}
}
