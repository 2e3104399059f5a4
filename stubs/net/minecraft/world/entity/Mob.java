// Stand-in for Minecraft's Mob: a living entity run by goals. On the server each tick it refreshes
// its senses, runs its target and goal selectors, follows its path and hands the move, look and
// jump orders to the body; it keeps a target, persistence and equipment drop chances.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
	public final GoalSelector goalSelector = new GoalSelector();
	public final GoalSelector targetSelector = new GoalSelector();
	protected int xpReward;
	protected LookControl lookControl;
	protected MoveControl moveControl;
	protected JumpControl jumpControl;
	protected PathNavigation navigation;
	private final Sensing sensing;
	@Nullable
	private LivingEntity target;
	private boolean persistenceRequired;
	private boolean noAi;
	private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		this.lookControl = new LookControl(this);
		this.moveControl = new MoveControl(this);
		this.jumpControl = new JumpControl(this);
		this.navigation = this.createNavigation(level);
		this.sensing = new Sensing(this);
		if (level != null && !level.isClientSide()) {
			this.registerGoals();
		}
	}

	public static AttributeSupplier.Builder createMobAttributes() {
		return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0D).add(Attributes.ATTACK_KNOCKBACK);
	}

	protected void registerGoals() {
	}

	protected PathNavigation createNavigation(Level level) {
		return new GroundPathNavigation(this, level);
	}

	public PathNavigation getNavigation() {
		return this.navigation;
	}

	public MoveControl getMoveControl() {
		return this.moveControl;
	}

	public LookControl getLookControl() {
		return this.lookControl;
	}

	public JumpControl getJumpControl() {
		return this.jumpControl;
	}

	public Sensing getSensing() {
		return this.sensing;
	}

	@Nullable
	public LivingEntity getTarget() {
		return this.target;
	}

	public void setTarget(@Nullable LivingEntity target) {
		this.target = target;
	}

	public void setPersistenceRequired() {
		this.persistenceRequired = true;
	}

	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return true;
	}

	protected boolean shouldDespawnInPeaceful() {
		return false;
	}

	// A mob's walking speed is also its forward input.
	@Override
	public void setSpeed(float speed) {
		super.setSpeed(speed);
		this.setZza(speed);
	}

	public void setNoAi(boolean noAi) {
		this.noAi = noAi;
	}

	/**
	 * Unlike Minecraft, which stores an aggressive flag in the synced entity data, this stub
	 * ignores the argument.
	 */
	public void setAggressive(boolean aggressive) {
	}

	public void setDropChance(EquipmentSlot slot, float chance) {
		this.dropChances.put(slot, chance);
	}

	// The mob's spawn finishing touches; the stand-in has none, so the group data passes through.
	@Nullable
	public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData) {
		return spawnGroupData;
	}

	// Hits the target with the attack damage attribute; on a hit, knockback from the attack
	// knockback attribute pushes it away along the mob's facing.
	public boolean doHurtTarget(Entity target) {
		// Unlike Minecraft, damage and knockback get no enchantment bonuses, and the attacker's
		// own horizontal motion is not slowed after a hit.
		float damage = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
		boolean hurt = target.hurt(this.damageSources().mobAttack(this), damage);
		if (hurt) {
			double knockback = this.getAttributes().hasAttribute(Attributes.ATTACK_KNOCKBACK) ? this.getAttributeValue(Attributes.ATTACK_KNOCKBACK) : 0.0D;
			if (knockback > 0.0D && target instanceof LivingEntity living) {
				double yaw = Math.toRadians(this.getYRot());
				living.knockback(knockback * 0.5D, Math.sin(yaw), -Math.cos(yaw));
			}
		}
		return hurt;
	}

	@Override
	protected void serverAiStep() {
		// Minecraft runs full selector ticks only every other tick, updating running goals in
		// between, and calls customServerAiStep after navigation; this stub ticks both selectors
		// fully each tick.
		this.sensing.tick();
		this.targetSelector.tick();
		this.goalSelector.tick();
		this.navigation.tick();
		this.moveControl.tick();
		this.lookControl.tick();
		this.jumpControl.tick();
	}

	@Override
	protected boolean isEffectiveAi() {
		return super.isEffectiveAi() && !this.noAi;
	}

	@Nullable
	protected SoundEvent getAmbientSound() {
		return null;
	}

	public void playAmbientSound() {
		SoundEvent sound = this.getAmbientSound();
		if (sound != null) {
			this.playSound(sound, this.getSoundVolume(), this.getVoicePitch());
		}
	}

	@Override
	protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
		super.dropCustomDeathLoot(level, source, recentlyHit);
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			float chance = this.dropChances.getOrDefault(slot, 0.085F);
			// Unlike Minecraft, a drop that is not guaranteed keeps full durability, and
			// enchantments that prevent equipment drops are not checked.
			if (!this.getItemBySlot(slot).isEmpty() && (recentlyHit || chance > 1.0F) && this.random.nextFloat() < chance) {
				this.spawnAtLocation(this.getItemBySlot(slot));
				this.setItemSlot(slot, ItemStack.EMPTY);
			}
		}
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putBoolean("PersistenceRequired", this.persistenceRequired);
		if (this.noAi) {
			tag.putBoolean("NoAI", true);
		}
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		this.persistenceRequired = tag.getBoolean("PersistenceRequired");
		this.noAi = tag.getBoolean("NoAI");
	}
}
