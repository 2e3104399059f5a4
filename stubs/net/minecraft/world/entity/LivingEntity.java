// Stand-in for Minecraft's LivingEntity: an entity with health that damage takes away.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;

public abstract class LivingEntity extends Entity {
	private float health = 20.0F;
	private final AttributeMap attributes;
	private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	protected float lastHurt;
	/** Ticks left of the red hurt flash, and its length (the game's client reads them). */
	public int hurtTime;
	public int hurtDuration;
	public int deathTime;
	/** True while the arm swing of an attack or use plays. */
	public boolean swinging;
	protected boolean dead;
	public float yBodyRot;
	public float yBodyRotO;
	public float yHeadRot;
	public float yHeadRotO;
	public float xxa;
	public float yya;
	public float zza;
	protected boolean jumping;
	private float speed;
	@Nullable
	private LivingEntity lastHurtByMob;
	private int lastHurtByMobTimestamp;
	private LivingEntity lastHurtMob;
	private int arrowCount;
	private ItemStack useItem = ItemStack.EMPTY;
	/** Ticks left of the current use, counted down from the item's use duration. */
	private int useItemRemaining;

	@SuppressWarnings("unchecked")
	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		this.attributes = new AttributeMap(type != null && DefaultAttributes.hasSupplier(type) ? DefaultAttributes.getSupplier(type) : createLivingAttributes().build());
		this.health = this.getMaxHealth();
	}

	public float getHealth() {
		return this.health;
	}

	public void setHealth(float health) {
		this.health = Math.max(0.0F, Math.min(health, this.getMaxHealth()));
	}

	public float getMaxHealth() {
		return (float) this.getAttributeValue(Attributes.MAX_HEALTH);
	}

	public boolean isDeadOrDying() {
		return this.health <= 0.0F;
	}

	@Override
	public boolean isAlive() {
		return !this.isRemoved() && !this.isDeadOrDying();
	}

	/**
	 * Takes the amount off the health; a dead entity takes no more damage, nor does a fire-immune
	 * one from fire, nor one whose incoming damage event is cancelled. For 10 ticks after a hit
	 * only the part of a bigger hit above the last one counts, and the damage event's new damage
	 * is what is taken. The attacker becomes the last hurter, and an entity hit directly is
	 * knocked back from it; at no health the entity dies.
	 */
	@Override
	public boolean hurt(DamageSource source, float amount) {
		if (this.isDeadOrDying() || this.level().isClientSide() || this.fireImmune() && source.is(DamageTypeTags.IS_FIRE)
				|| NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source)).isCanceled()) {
			return false;
		}
		float damage = amount;
		if (this.invulnerableTime > 10) {
			if (amount <= this.lastHurt) {
				return false;
			}
			damage = amount - this.lastHurt;
		} else {
			this.invulnerableTime = 20;
		}
		// No armour, effect or absorption reduction happens here, unlike Minecraft, where damage
		// passes through those before it reaches health.
		this.setHealth(this.health - NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, damage)).getNewDamage());
		this.lastHurt = amount;
		if (source.getEntity() instanceof LivingEntity attacker) {
			this.setLastHurtByMob(attacker);
		}
		Entity direct = source.getDirectEntity();
		if (direct != null && !source.is(DamageTypeTags.IS_EXPLOSION)) {
			this.knockback(0.4D, direct.getX() - this.getX(), direct.getZ() - this.getZ());
		}
		if (this.isDeadOrDying()) {
			this.die(source);
		}
		return true;
	}

	public static EquipmentSlot getSlotForHand(InteractionHand hand) {
		return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
	}

	public static AttributeSupplier.Builder createLivingAttributes() {
		return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED).add(Attributes.ARMOR)
				.add(Attributes.ARMOR_TOUGHNESS).add(Attributes.STEP_HEIGHT).add(Attributes.JUMP_STRENGTH);
	}

	public AttributeMap getAttributes() {
		return this.attributes;
	}

	@Nullable
	public AttributeInstance getAttribute(Holder<Attribute> attribute) {
		return this.attributes.getInstance(attribute);
	}

	public double getAttributeValue(Holder<Attribute> attribute) {
		return this.attributes.getValue(attribute);
	}

	public float maxUpStep() {
		return (float) this.getAttributeValue(Attributes.STEP_HEIGHT);
	}

	public void heal(float amount) {
		// No heal event is posted here, unlike NeoForge, which lets listeners change or cancel the
		// amount.
		if (this.getHealth() > 0.0F) {
			this.setHealth(this.getHealth() + amount);
		}
	}

	// Effects: a new one replaces a running one of the same effect when it is stronger or lasts
	// longer; while an effect runs its attribute modifiers are on the entity.
	public boolean addEffect(MobEffectInstance effect) {
		return this.addEffect(effect, null);
	}

	public boolean addEffect(MobEffectInstance effect, @Nullable Entity source) {
		if (!this.canBeAffected(effect)) {
			return false;
		}
		MobEffectInstance running = this.activeEffects.get(effect.getEffect());
		if (running != null && running.getAmplifier() > effect.getAmplifier()
				|| running != null && running.getAmplifier() == effect.getAmplifier() && running.getDuration() >= effect.getDuration()) {
			return false;
		}
		if (running != null) {
			running.getEffect().value().removeAttributeModifiers(this.attributes);
		}
		this.activeEffects.put(effect.getEffect(), effect);
		effect.getEffect().value().addAttributeModifiers(this.attributes, effect.getAmplifier());
		return true;
	}

	public boolean canBeAffected(MobEffectInstance effect) {
		return true;
	}

	public boolean hasEffect(Holder<MobEffect> effect) {
		return this.activeEffects.containsKey(effect);
	}

	protected void tickEffects() {
		Iterator<MobEffectInstance> running = this.activeEffects.values().iterator();
		while (running.hasNext()) {
			MobEffectInstance effect = running.next();
			if (!effect.tick()) {
				running.remove();
				effect.getEffect().value().removeAttributeModifiers(this.attributes);
			}
		}
	}

	// One tick: the entity ages and burns, its effects and hurt time count down, it thinks and
	// moves, and once dead it plays out its death.
	@Override
	public void tick() {
		super.tick();
		this.yBodyRotO = this.yBodyRot;
		this.yHeadRotO = this.yHeadRot;
		if (!this.level().isClientSide()) {
			this.tickEffects();
		}
		if (this.invulnerableTime > 0) {
			this.invulnerableTime--;
		}
		if (this.isUsingItem() && this.useItemRemaining > 0) {
			this.useItemRemaining--;
		}
		this.aiStep();
		if (this.isDeadOrDying() && !this.isRemoved()) {
			this.tickDeath();
		}
	}

	public void aiStep() {
		if (this.isEffectiveAi() && !this.isDeadOrDying()) {
			this.serverAiStep();
		}
		if (this.jumping && this.onGround()) {
			this.jumpFromGround();
		}
		this.travel(new Vec3(this.xxa, this.yya, this.zza));
	}

	protected boolean isEffectiveAi() {
		return !this.level().isClientSide();
	}

	protected void serverAiStep() {
	}

	protected void jumpFromGround() {
		Vec3 motion = this.getDeltaMovement();
		this.setDeltaMovement(motion.x, Math.max(motion.y, this.getAttributeValue(Attributes.JUMP_STRENGTH)), motion.z);
		this.hasImpulse = true;
	}

	// The input (sideways, up, forward), turned to the body's yaw and scaled by the speed (a
	// little in the air), is added to the motion; the entity moves, falls unless it has no
	// gravity, and the motion slows (more on the ground).
	public void travel(Vec3 input) {
		float scale = this.onGround() || this.isNoGravity() ? this.speed : 0.02F;
		if (input.lengthSqr() > 1.0E-7D) {
			Vec3 along = (input.lengthSqr() > 1.0D ? input.normalize() : input).scale(scale);
			float sin = Mth.sin(this.getYRot() * Mth.DEG_TO_RAD);
			float cos = Mth.cos(this.getYRot() * Mth.DEG_TO_RAD);
			this.setDeltaMovement(this.getDeltaMovement().add(along.x * cos - along.z * sin, along.y, along.z * cos + along.x * sin));
		}
		this.move(MoverType.SELF, this.getDeltaMovement());
		Vec3 motion = this.getDeltaMovement();
		// Fixed here; Minecraft takes the friction of the block below times 0.91, so 0.6 × 0.91 =
		// 0.546 only for most blocks.
		double drag = this.onGround() ? 0.546D : 0.91D;
		double vertical = this.isNoGravity() ? motion.y * drag : (motion.y - 0.08D) * 0.98D;
		this.setDeltaMovement(motion.x * drag, this.onGround() && vertical < 0.0D ? 0.0D : vertical, motion.z * drag);
	}

	public float getSpeed() {
		return this.speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setXxa(float xxa) {
		this.xxa = xxa;
	}

	public void setYya(float yya) {
		this.yya = yya;
	}

	public void setZza(float zza) {
		this.zza = zza;
	}

	public void setJumping(boolean jumping) {
		this.jumping = jumping;
	}

	// Pushes the entity away from (x, z) by the strength, less its knockback resistance, unless the
	// knockback event is cancelled.
	public void knockback(double strength, double x, double z) {
		strength *= 1.0D - this.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
		if (strength <= 0.0D || NeoForge.EVENT_BUS.post(new LivingKnockBackEvent(this)).isCanceled() || x * x + z * z < 1.0E-5D) {
			return;
		}
		this.hasImpulse = true;
		Vec3 motion = this.getDeltaMovement();
		Vec3 push = new Vec3(x, 0.0D, z).normalize().scale(strength);
		this.setDeltaMovement(motion.x / 2.0D - push.x, this.onGround() ? Math.min(0.4D, motion.y / 2.0D + strength) : motion.y, motion.z / 2.0D - push.z);
	}

	// Dies unless the death event is cancelled; on the server the drops join the level as the drops
	// event leaves them, and the experience event is told the mob's reward (the stand-in has no
	// experience orbs to drop).
	public void die(DamageSource source) {
		if (this.isRemoved() || this.dead || NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
			return;
		}
		this.dead = true;
		if (this.level() instanceof ServerLevel serverLevel) {
			boolean recentlyHit = this.lastHurtByMob instanceof Player;
			List<ItemEntity> drops = new ArrayList<>();
			this.capturedDrops = drops;
			this.dropCustomDeathLoot(serverLevel, source, recentlyHit);
			this.capturedDrops = null;
			if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, recentlyHit)).isCanceled()) {
				drops.forEach(serverLevel::addFreshEntity);
			}
			NeoForge.EVENT_BUS.post(new LivingExperienceDropEvent(this, recentlyHit ? (Player) this.lastHurtByMob : null, this instanceof Mob mob ? mob.xpReward : 0));
		}
	}

	// After 20 ticks of dying the entity is gone.
	protected void tickDeath() {
		this.deathTime++;
		if (this.deathTime >= 20 && !this.level().isClientSide()) {
			this.remove(Entity.RemovalReason.KILLED);
		}
	}

	// The drops beyond the loot table (which the stand-in does not roll).
	protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
	}

	protected ResourceKey<LootTable> getDefaultLootTable() {
		return this.getType().getDefaultLootTable();
	}

	@Nullable
	public LivingEntity getLastHurtByMob() {
		return this.lastHurtByMob;
	}

	@Nullable
	public LivingEntity getLastHurtMob() {
		return this.lastHurtMob;
	}

	public int getLastHurtByMobTimestamp() {
		return this.lastHurtByMobTimestamp;
	}

	public void setLastHurtByMob(@Nullable LivingEntity attacker) {
		this.lastHurtByMob = attacker;
		this.lastHurtByMobTimestamp = this.tickCount;
	}

	public boolean canAttack(LivingEntity target) {
		return !(target instanceof Player player && (player.isCreative() || player.isSpectator()));
	}

	// Whether mobs may pick this entity as an enemy: alive and not a spectator.
	public boolean canBeSeenAsEnemy() {
		return this.isAlive() && !this.isSpectator();
	}

	// A straight line from eye to eye that no block's collision shape blocks, within 128 blocks.
	public boolean hasLineOfSight(Entity target) {
		if (target.level() != this.level() || target.distanceToSqr(this) > 128.0D * 128.0D) {
			return false;
		}
		return this.level().clip(new ClipContext(this.getEyePosition(), target.getEyePosition(), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this))
				.getType() == HitResult.Type.MISS;
	}

	public int getArrowCount() {
		return this.arrowCount;
	}

	public void setArrowCount(int count) {
		this.arrowCount = count;
	}

	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return this.equipment.getOrDefault(slot, ItemStack.EMPTY);
	}

	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		this.equipment.put(slot, stack);
	}

	/** The feet, legs, chest and head slots, in that order. */
	public Iterable<ItemStack> getArmorSlots() {
		return java.util.List.of(this.getItemBySlot(EquipmentSlot.FEET), this.getItemBySlot(EquipmentSlot.LEGS), this.getItemBySlot(EquipmentSlot.CHEST),
				this.getItemBySlot(EquipmentSlot.HEAD));
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return this.getItemBySlot(getSlotForHand(hand));
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		this.setItemSlot(getSlotForHand(hand), stack);
	}

	public ItemStack getMainHandItem() {
		return this.getItemBySlot(EquipmentSlot.MAINHAND);
	}

	public ItemStack getOffhandItem() {
		return this.getItemBySlot(EquipmentSlot.OFFHAND);
	}

	// Using an item (drawing a bow, raising a shield ...): the stack in use, until stopped.
	public void startUsingItem(InteractionHand hand) {
		this.useItem = this.getItemInHand(hand);
		this.useItemRemaining = this.useItem.getUseDuration(this);
	}

	public boolean isUsingItem() {
		return !this.useItem.isEmpty();
	}

	public ItemStack getUseItem() {
		return this.useItem;
	}

	public int getUseItemRemainingTicks() {
		return this.isUsingItem() ? this.useItemRemaining : 0;
	}

	public void stopUsingItem() {
		this.useItem = ItemStack.EMPTY;
	}

	public boolean isBlocking() {
		return this.isUsingItem() && this.useItem.getItem().getUseAnimation(this.useItem) == UseAnim.BLOCK;
	}

	public boolean isFallFlying() {
		// Always false here; Minecraft reads the entity's elytra gliding flag.
		return false;
	}

	@Override
	public boolean isPickable() {
		return !this.isRemoved();
	}

	@Nullable
	protected SoundEvent getHurtSound(DamageSource source) {
		// Null here, so nothing sounds; Minecraft's default is the generic hurt sound.
		return null;
	}

	@Nullable
	protected SoundEvent getDeathSound() {
		return null;
	}

	protected void playHurtSound(DamageSource source) {
		SoundEvent sound = this.getHurtSound(source);
		if (sound != null) {
			this.playSound(sound, this.getSoundVolume(), this.getVoicePitch());
		}
	}

	protected float getSoundVolume() {
		return 1.0F;
	}

	public float getVoicePitch() {
		// Fixed at 1 here; Minecraft randomises the pitch, and raises it for babies.
		return 1.0F;
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		tag.putFloat("Health", this.health);
		tag.putInt("DeathTime", this.deathTime);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		if (tag.contains("Health")) {
			this.setHealth(tag.getFloat("Health"));
		}
		this.deathTime = tag.getInt("DeathTime");
	}
}
