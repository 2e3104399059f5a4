// Stand-in for Minecraft's Projectile: an entity with an owner that flies along its velocity and
// reacts to the first block or entity its path meets this tick.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
	@Nullable
	private UUID ownerUUID;
	@Nullable
	private Entity cachedOwner;

	protected Projectile(EntityType<? extends Projectile> type, Level level) {
		super(type, level);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	public void setOwner(@Nullable Entity owner) {
		this.cachedOwner = owner;
		this.ownerUUID = owner == null ? null : owner.getUUID();
	}

	@Nullable
	public Entity getOwner() {
		// Only an owner set since creation is returned; Minecraft also finds a saved owner by its
		// UUID, so loaded projectiles keep theirs.
		return this.cachedOwner;
	}

	// Aims along (x, y, z) at the given speed, spread by the inaccuracy.
	public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
		Vec3 movement = new Vec3(x, y, z).normalize()
				.add(this.random.nextGaussian() * 0.0075D * inaccuracy, this.random.nextGaussian() * 0.0075D * inaccuracy, this.random.nextGaussian() * 0.0075D * inaccuracy)
				.scale(velocity);
		this.setDeltaMovement(movement);
		double horizontal = movement.horizontalDistance();
		this.setYRot((float) (Mth.atan2(movement.x, movement.z) * Mth.RAD_TO_DEG));
		this.setXRot((float) (Mth.atan2(movement.y, horizontal) * Mth.RAD_TO_DEG));
		this.yRotO = this.getYRot();
		this.xRotO = this.getXRot();
	}

	// The first block on the path from `from` to `to`, else the nearest hittable entity whose box
	// the path crosses, else a miss at `to`.
	protected HitResult findHit(Vec3 from, Vec3 to) {
		BlockHitResult blockHit = this.level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
		Vec3 end = blockHit.getType() == HitResult.Type.MISS ? to : blockHit.getLocation();
		Entity nearest = null;
		double nearestDistance = Double.MAX_VALUE;
		AABB sweep = this.getBoundingBox().expandTowards(end.subtract(from)).inflate(1.0D);
		for (Entity entity : this.level().getEntities(this, sweep, this::canHitEntity)) {
			double entry = entryFraction(entity.getBoundingBox().inflate(0.3D), from, end);
			if (entry >= 0.0D && entry < nearestDistance) {
				nearest = entity;
				nearestDistance = entry;
			}
		}
		return nearest != null ? new EntityHitResult(nearest) : blockHit;
	}

	// The fraction of the segment at which it enters the box (0 when it starts inside), or -1.
	private static double entryFraction(AABB box, Vec3 from, Vec3 to) {
		double[] start = {from.x, from.y, from.z};
		double[] delta = {to.x - from.x, to.y - from.y, to.z - from.z};
		double[] min = {box.minX, box.minY, box.minZ};
		double[] max = {box.maxX, box.maxY, box.maxZ};
		double enter = 0.0D;
		double exit = 1.0D;
		for (int axis = 0; axis < 3; axis++) {
			if (Math.abs(delta[axis]) < 1.0E-9D) {
				if (start[axis] < min[axis] || start[axis] > max[axis]) {
					return -1.0D;
				}
				continue;
			}
			double t1 = (min[axis] - start[axis]) / delta[axis];
			double t2 = (max[axis] - start[axis]) / delta[axis];
			enter = Math.max(enter, Math.min(t1, t2));
			exit = Math.min(exit, Math.max(t1, t2));
		}
		return enter <= exit ? enter : -1.0D;
	}

	protected boolean canHitEntity(Entity target) {
		// Minecraft lets a projectile hit its owner once it has flown clear of it; this stub never
		// does.
		return !target.isSpectator() && target.isAlive() && target.isPickable() && target != this.cachedOwner;
	}

	protected void onHit(HitResult result) {
		if (result.getType() == HitResult.Type.ENTITY) {
			this.onHitEntity((EntityHitResult) result);
		} else if (result.getType() == HitResult.Type.BLOCK) {
			this.onHitBlock((BlockHitResult) result);
		}
	}

	protected void onHitEntity(EntityHitResult result) {
	}

	protected void onHitBlock(BlockHitResult result) {
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		if (this.ownerUUID != null) {
			tag.putUUID("Owner", this.ownerUUID);
		}
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		this.ownerUUID = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
	}
}
