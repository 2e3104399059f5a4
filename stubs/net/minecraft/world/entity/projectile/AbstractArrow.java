// Stand-in for Minecraft's AbstractArrow: flies with gravity and a little drag; an entity hit takes
// speed times base damage (more when critical), catches fire if the arrow burns, gets knockback and
// the arrow's after-hit effects, and the arrow is gone; a block hit leaves it stuck in the ground.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
	public Pickup pickup = Pickup.DISALLOWED;
	protected boolean inGround;
	private double baseDamage = 2.0D;
	private boolean critArrow;

	protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
		super(type, level);
	}

	/**
	 * Both stacks are ignored here; Minecraft keeps the pickup stack as the item given back when
	 * the arrow is picked up.
	 */
	protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level, ItemStack pickupItemStack, @Nullable ItemStack firedFromWeapon) {
		this(type, level);
		this.setPos(x, y, z);
	}

	protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickupItemStack, @Nullable ItemStack firedFromWeapon) {
		this(type, owner.getX(), owner.getEyeY() - 0.1D, owner.getZ(), level, pickupItemStack, firedFromWeapon);
		// In Minecraft a player owner turns a disallowed arrow pickupable; here pickup is left
		// unchanged.
		this.setOwner(owner);
	}

	protected abstract ItemStack getDefaultPickupItem();

	public void setBaseDamage(double baseDamage) {
		this.baseDamage = baseDamage;
	}

	public void setCritArrow(boolean critArrow) {
		this.critArrow = critArrow;
	}

	@Override
	public void tick() {
		super.tick();
		if (this.inGround || this.isRemoved()) {
			return;
		}
		Vec3 from = this.position();
		Vec3 movement = this.getDeltaMovement();
		Vec3 to = from.add(movement);
		HitResult hit = this.findHit(from, to);
		if (hit.getType() != HitResult.Type.MISS) {
			this.onHit(hit);
			if (this.isRemoved() || this.inGround) {
				return;
			}
		}
		this.setPos(to.x, to.y, to.z);
		// Minecraft slows an arrow in water much more; this stub uses the air drag everywhere.
		movement = movement.scale(0.99D);
		if (!this.isNoGravity()) {
			movement = movement.add(0.0D, -0.05D, 0.0D);
		}
		this.setDeltaMovement(movement);
	}

	@Override
	protected void onHitEntity(EntityHitResult result) {
		Entity target = result.getEntity();
		int damage = Mth.ceil(Mth.clamp(this.getDeltaMovement().length() * this.baseDamage, 0.0D, Integer.MAX_VALUE));
		if (this.critArrow) {
			damage = (int) Math.min(this.random.nextInt(damage / 2 + 2) + (long) damage, Integer.MAX_VALUE);
		}
		Entity owner = this.getOwner();
		DamageSource source = this.damageSources().arrow(this, owner != null ? owner : this);
		if (this.isOnFire()) {
			target.igniteForSeconds(5.0F);
		}
		if (target.hurt(source, damage)) {
			if (target instanceof LivingEntity living) {
				living.setArrowCount(living.getArrowCount() + 1);
				this.doKnockback(living, source);
				this.doPostHurtEffects(living);
			}
			this.discard();
		} else {
			// Minecraft also turns the arrow around and removes a nearly stopped one, dropping it
			// if pickable; here only the velocity flips.
			this.setDeltaMovement(this.getDeltaMovement().scale(-0.1D));
		}
	}

	@Override
	protected void onHitBlock(BlockHitResult result) {
		Vec3 location = result.getLocation();
		this.setPos(location.x, location.y, location.z);
		this.setDeltaMovement(Vec3.ZERO);
		this.inGround = true;
		this.critArrow = false;
	}

	// The knockback a weapon's enchantments add; the stand-in has no enchantments, so none.
	protected void doKnockback(LivingEntity target, DamageSource source) {
	}

	protected void doPostHurtEffects(LivingEntity target) {
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putBoolean("inGround", this.inGround);
		tag.putInt("pickup", this.pickup.ordinal());
		tag.putDouble("damage", this.baseDamage);
		tag.putBoolean("crit", this.critArrow);
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		this.inGround = tag.getBoolean("inGround");
		this.pickup = Pickup.values()[Mth.clamp(tag.getInt("pickup"), 0, Pickup.values().length - 1)];
		this.baseDamage = tag.contains("damage") ? tag.getDouble("damage") : 2.0D;
		this.critArrow = tag.getBoolean("crit");
	}

	public enum Pickup {
		DISALLOWED,
		ALLOWED,
		CREATIVE_ONLY
	}
}
