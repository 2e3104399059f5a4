// Stand-in for Minecraft's SmallFireball: flies straight, speeding up along its aim; an entity it
// hits takes 5 fire damage and burns for 5 seconds; it is gone on any hit.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class SmallFireball extends Projectile {
	private Vec3 acceleration = Vec3.ZERO;

	public SmallFireball(EntityType<? extends SmallFireball> type, Level level) {
		super(type, level);
	}

	public SmallFireball(Level level, LivingEntity owner, Vec3 movement) {
		this(EntityType.SMALL_FIREBALL, level);
		this.setOwner(owner);
		this.moveTo(owner.getX(), owner.getY(), owner.getZ(), owner.getYRot(), owner.getXRot());
		this.acceleration = movement.lengthSqr() > 0.0D ? movement.normalize().scale(0.1D) : Vec3.ZERO;
	}

	@Override
	public void tick() {
		super.tick();
		if (this.isRemoved()) {
			return;
		}
		Vec3 from = this.position();
		Vec3 to = from.add(this.getDeltaMovement());
		HitResult hit = this.findHit(from, to);
		if (hit.getType() != HitResult.Type.MISS) {
			this.onHit(hit);
			return;
		}
		this.setPos(to.x, to.y, to.z);
		this.setDeltaMovement(this.getDeltaMovement().add(this.acceleration).scale(0.95D));
		if (this.tickCount > 200) {
			this.discard();
		}
	}

	@Override
	protected void onHitEntity(EntityHitResult result) {
		Entity target = result.getEntity();
		Entity owner = this.getOwner();
		// Minecraft restores the old burn time if the hit does no damage; this stub leaves the
		// fire.
		target.igniteForSeconds(5.0F);
		target.hurt(this.damageSources().fireball(this, owner), 5.0F);
	}

	@Override
	protected void onHit(HitResult result) {
		// Block hits do nothing here; Minecraft may set fire beside the block.
		super.onHit(result);
		this.discard();
	}
}
