// Stand-in for Minecraft's Entity: a type, a level, a position with its box, motion, fire and
// removal, all plain state.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity implements SyncedDataHolder {
	private static final Direction[] BY_YAW = {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST};
	private final EntityType<?> type;
	private Level level;
	private Vec3 position = Vec3.ZERO;
	private Vec3 deltaMovement = Vec3.ZERO;
	private AABB bb;
	private float yRot;
	private float xRot;
	private int remainingFireTicks;
	private boolean removed;
	protected UUID uuid = UUID.randomUUID();
	public boolean hurtMarked;
	public boolean isInPowderSnow;
	public boolean hasImpulse;
	public float fallDistance;
	public int invulnerableTime;
	public int tickCount;
	protected final SynchedEntityData entityData;
	@javax.annotation.Nullable
	private EntityDimensions dimensions;
	protected final RandomSource random = RandomSource.create();
	public float yRotO;
	public float xRotO;
	/** Position at the start of the current tick, which renderers interpolate from. */
	public double xo;
	public double yo;
	public double zo;
	public boolean noPhysics;
	private boolean onGround;
	private boolean noGravity;
	private boolean silent;
	private boolean shiftKeyDown;
	@javax.annotation.Nullable
	private CompoundTag persistentData;
	// While set (a living entity dying), dropped stacks are gathered here instead of joining the level.
	@javax.annotation.Nullable
	java.util.List<ItemEntity> capturedDrops;
	private static final java.util.concurrent.atomic.AtomicInteger ENTITY_COUNTER = new java.util.concurrent.atomic.AtomicInteger();
	private final int id = ENTITY_COUNTER.incrementAndGet();
	@javax.annotation.Nullable
	private net.minecraft.network.chat.Component customName;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
		this.defineSynchedData(builder);
		this.entityData = builder.build();
		this.dimensions = this.type == null ? null : this.getDefaultDimensions(Pose.STANDING);
		this.setPos(0.0D, 0.0D, 0.0D);
	}

	public EntityType<?> getType() {
		return this.type;
	}

	public Level level() {
		return this.level;
	}

	/** The entity is inside a slowing block (cobwebs, soul sand traps): its fall is reset (the slowdown is not modelled). */
	public void makeStuckInBlock(BlockState state, Vec3 motionMultiplier) {
		this.fallDistance = 0.0F;
	}

	public void resetFallDistance() {
		this.fallDistance = 0.0F;
	}

	public RegistryAccess registryAccess() {
		return this.level.registryAccess();
	}

	public UUID getUUID() {
		return this.uuid;
	}

	/** A number unique to this entity for the whole run, counted up as entities are made. */
	public int getId() {
		return this.id;
	}

	@javax.annotation.Nullable
	public net.minecraft.network.chat.Component getCustomName() {
		return this.customName;
	}

	public void setCustomName(@javax.annotation.Nullable net.minecraft.network.chat.Component name) {
		this.customName = name;
	}

	/** The position plus the eye height of the entity type (0.85 of 1.8 without a type). */
	public Vec3 getEyePosition() {
		return this.position.add(0.0D, this.getEyeHeight(), 0.0D);
	}

	public double getX() {
		return this.position.x;
	}

	public double getY() {
		return this.position.y;
	}

	public double getZ() {
		return this.position.z;
	}

	public Vec3 position() {
		return this.position;
	}

	public BlockPos blockPosition() {
		return BlockPos.containing(this.position);
	}

	public void setPos(double x, double y, double z) {
		this.position = new Vec3(x, y, z);
		this.bb = this.dimensions == null ? new AABB(x - 0.3D, y, z - 0.3D, x + 0.3D, y + 1.8D, z + 0.3D)
				: this.dimensions.makeBoundingBox(x, y, z);
	}

	public void moveTo(double x, double y, double z, float yRot, float xRot) {
		this.setPos(x, y, z);
		this.yRot = yRot;
		this.xRot = xRot;
	}

	/** To the bottom centre of the block. */
	public void moveTo(BlockPos pos, float yRot, float xRot) {
		this.moveTo(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, yRot, xRot);
	}

	public boolean isShiftKeyDown() {
		return this.shiftKeyDown;
	}

	public AABB getBoundingBox() {
		return this.bb;
	}

	public float getYRot() {
		return this.yRot;
	}

	public void setYRot(float yRot) {
		this.yRot = yRot;
	}

	public float getXRot() {
		return this.xRot;
	}

	/** The horizontal direction the entity looks toward. */
	public Direction getDirection() {
		return BY_YAW[Mth.floor(this.yRot / 90.0D + 0.5D) & 3];
	}

	public Vec3 getDeltaMovement() {
		return this.deltaMovement;
	}

	public void setDeltaMovement(Vec3 deltaMovement) {
		this.deltaMovement = deltaMovement;
	}

	public void setDeltaMovement(double x, double y, double z) {
		this.setDeltaMovement(new Vec3(x, y, z));
	}

	/** Adds to the motion, as a knock does. */
	public void push(double x, double y, double z) {
		this.setDeltaMovement(this.deltaMovement.add(x, y, z));
		this.hasImpulse = true;
	}

	public boolean fireImmune() {
		return this.type != null && this.type.fireImmune();
	}

	public void igniteForSeconds(float seconds) {
		this.igniteForTicks(Mth.floor(seconds * 20.0F));
	}

	public void igniteForTicks(int ticks) {
		if (this.remainingFireTicks < ticks) {
			this.remainingFireTicks = ticks;
		}
	}

	public int getRemainingFireTicks() {
		return this.remainingFireTicks;
	}

	public void setRemainingFireTicks(int ticks) {
		this.remainingFireTicks = ticks;
	}

	public boolean isOnFire() {
		return !this.fireImmune() && this.remainingFireTicks > 0;
	}

	/** A plain entity takes no damage; living entities override this. */
	public boolean hurt(DamageSource source, float amount) {
		return false;
	}

	public boolean isAlive() {
		return !this.removed;
	}

	public boolean isRemoved() {
		return this.removed;
	}

	public void discard() {
		this.remove(RemovalReason.DISCARDED);
	}

	// Synced data: a subclass defines its values; nothing is sent, so a change is only heard.
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	@Override
	public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
	}

	public RandomSource getRandom() {
		return this.random;
	}

	public DamageSources damageSources() {
		return this.level.damageSources();
	}

	// One tick of the plain entity: the age grows, last tick's rotation is kept and fire burns
	// down (one point of fire damage a second to an entity that is not immune; an immune one
	// loses its fire four times as fast).
	public void tick() {
		this.tickCount++;
		this.yRotO = this.yRot;
		this.xRotO = this.xRot;
		this.xo = this.getX();
		this.yo = this.getY();
		this.zo = this.getZ();
		if (this.remainingFireTicks > 0 && !this.level.isClientSide()) {
			if (this.fireImmune()) {
				this.remainingFireTicks = Math.max(0, this.remainingFireTicks - 4);
			} else {
				if (this.remainingFireTicks % 20 == 0) {
					this.hurt(this.damageSources().onFire(), 1.0F);
				}
				this.remainingFireTicks--;
			}
		}
	}

	// Moves by the vector; without noPhysics a downward move stops on top of the first block
	// with a collision shape under the box, which puts the entity on the ground, and the blocks
	// the box ends in are told it is inside them. Sideways moves are not blocked.
	public void move(MoverType type, Vec3 movement) {
		if (this.noPhysics) {
			this.setPos(this.getX() + movement.x, this.getY() + movement.y, this.getZ() + movement.z);
			return;
		}
		double dy = movement.y;
		boolean landed = false;
		if (dy <= 0.0D) {
			AABB feet = this.bb.move(movement.x, 0.0D, movement.z);
			int top = Mth.floor(this.getY());
			int bottom = Mth.floor(this.getY() + dy - 1.0E-7D);
			for (int y = top; y >= bottom && !landed; y--) {
				for (BlockPos pos : BlockPos.betweenClosed(BlockPos.containing(feet.minX, y, feet.minZ), BlockPos.containing(feet.maxX - 1.0E-7D, y, feet.maxZ - 1.0E-7D))) {
					for (AABB part : this.level.getBlockState(pos).getCollisionShape(this.level, pos).toAabbs()) {
						double partTop = pos.getY() + part.maxY;
						if (partTop <= this.getY() + 1.0E-7D && partTop >= this.getY() + dy - 1.0E-7D
								&& part.move(pos.getX(), pos.getY(), pos.getZ()).intersects(new AABB(feet.minX, partTop - 0.5D, feet.minZ, feet.maxX, partTop + 0.5D, feet.maxZ))) {
							dy = Math.max(dy, partTop - this.getY());
							landed = true;
						}
					}
				}
			}
		}
		this.setPos(this.getX() + movement.x, this.getY() + dy, this.getZ() + movement.z);
		this.onGround = landed;
		if (landed) {
			this.fallDistance = 0.0F;
			this.deltaMovement = new Vec3(this.deltaMovement.x, 0.0D, this.deltaMovement.z);
		} else if (dy < 0.0D) {
			this.fallDistance -= (float) dy;
		}
		// Then each block the box is in learns that the entity is inside it.
		AABB inside = this.bb.inflate(-1.0E-7D);
		for (BlockPos pos : BlockPos.betweenClosed(BlockPos.containing(inside.minX, inside.minY, inside.minZ), BlockPos.containing(inside.maxX, inside.maxY, inside.maxZ))) {
			this.level.getBlockState(pos).entityInside(this.level, pos, this);
		}
	}

	public boolean onGround() {
		return this.onGround;
	}

	public void setOnGround(boolean onGround) {
		this.onGround = onGround;
	}

	public boolean isNoGravity() {
		return this.noGravity;
	}

	public void setNoGravity(boolean noGravity) {
		this.noGravity = noGravity;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setXRot(float xRot) {
		this.xRot = xRot;
	}

	protected EntityDimensions getDefaultDimensions(Pose pose) {
		return this.type.getDimensions();
	}

	// Takes the dimensions again (they may depend on the entity's state) and rebuilds the box.
	public void refreshDimensions() {
		if (this.type != null) {
			// Always the standing pose here; Minecraft takes the entity's current pose.
			this.dimensions = this.getDefaultDimensions(Pose.STANDING);
			this.setPos(this.getX(), this.getY(), this.getZ());
		}
	}

	public float getBbWidth() {
		return this.dimensions == null ? 0.6F : this.dimensions.width();
	}

	public float getBbHeight() {
		return this.dimensions == null ? 1.8F : this.dimensions.height();
	}

	public float getEyeHeight() {
		return this.dimensions == null ? 1.8F * 0.85F : this.dimensions.eyeHeight();
	}

	public double getEyeY() {
		return this.getY() + this.getEyeHeight();
	}

	// The height at a fraction of the entity's height.
	public double getY(double scale) {
		return this.getY() + this.getBbHeight() * scale;
	}

	public double getRandomX(double scale) {
		return this.getX() + this.getBbWidth() * (2.0D * this.random.nextDouble() - 1.0D) * scale;
	}

	public double getRandomZ(double scale) {
		return this.getZ() + this.getBbWidth() * (2.0D * this.random.nextDouble() - 1.0D) * scale;
	}

	public int getBlockY() {
		return Mth.floor(this.getY());
	}

	public int getBlockX() {
		return Mth.floor(this.getX());
	}

	public int getBlockZ() {
		return Mth.floor(this.getZ());
	}

	public ChunkPos chunkPosition() {
		return new ChunkPos(this.blockPosition());
	}

	public AABB getBoundingBoxForCulling() {
		return this.getBoundingBox();
	}

	public float distanceTo(Entity other) {
		return (float) Math.sqrt(this.distanceToSqr(other));
	}

	public double distanceToSqr(Entity other) {
		return this.distanceToSqr(other.position());
	}

	public double distanceToSqr(double x, double y, double z) {
		double dx = this.getX() - x;
		double dy = this.getY() - y;
		double dz = this.getZ() - z;
		return dx * dx + dy * dy + dz * dz;
	}

	public double distanceToSqr(Vec3 pos) {
		return this.distanceToSqr(pos.x, pos.y, pos.z);
	}

	// The unit vector of the look direction (pitch, yaw); yaw 0 looks along +z.
	public Vec3 getLookAngle() {
		return this.getViewVector(1.0F);
	}

	/**
	 * partialTicks is ignored and the current rotation used; Minecraft blends from last tick's
	 * rotation.
	 */
	public Vec3 getViewVector(float partialTicks) {
		float pitch = this.xRot * Mth.DEG_TO_RAD;
		float yaw = -this.yRot * Mth.DEG_TO_RAD;
		float cosYaw = Mth.cos(yaw);
		float sinYaw = Mth.sin(yaw);
		float cosPitch = Mth.cos(pitch);
		float sinPitch = Mth.sin(pitch);
		return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
	}

	/**
	 * Always the neutral category here; Minecraft uses the entity's own sound source, such as
	 * hostile for monsters.
	 */
	public void playSound(SoundEvent sound, float volume, float pitch) {
		if (!this.silent) {
			this.level.playSound(null, this.getX(), this.getY(), this.getZ(), sound, SoundSource.NEUTRAL, volume, pitch);
		}
	}

	/**
	 * Silent here; Minecraft plays the block's step sound.
	 */
	protected void playStepSound(BlockPos pos, BlockState state) {
	}

	public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
		return false;
	}

	/**
	 * Empty here; in Minecraft this lands the fall on the block below and resets fallDistance,
	 * which move does itself in this stub.
	 */
	protected void checkFallDamage(double yMovement, boolean onGround, BlockState state, BlockPos pos) {
	}

	public boolean displayFireAnimation() {
		return this.isOnFire();
	}

	@javax.annotation.Nullable
	public ItemEntity spawnAtLocation(ItemLike item) {
		return this.spawnAtLocation(new ItemStack(item));
	}

	@javax.annotation.Nullable
	public ItemEntity spawnAtLocation(ItemStack stack) {
		if (stack.isEmpty() || this.level.isClientSide()) {
			return null;
		}
		ItemEntity item = new ItemEntity(this.level, this.getX(), this.getY(), this.getZ(), stack);
		item.setPickUpDelay(10);
		if (this.capturedDrops != null) {
			this.capturedDrops.add(item);
		} else {
			this.level.addFreshEntity(item);
		}
		return item;
	}

	/**
	 * Only the block at the position counts here; Minecraft sets this each tick from water
	 * touching the whole box.
	 */
	public boolean isInWater() {
		return this.level.getFluidState(this.blockPosition()).is(FluidTags.WATER);
	}

	/**
	 * Lava too is read only at the block of the position here.
	 */
	public boolean isInLava() {
		return this.level.getFluidState(this.blockPosition()).is(FluidTags.LAVA);
	}

	// There is no weather and no bubble column in the stand-in, so only water counts.
	public boolean isInWaterRainOrBubble() {
		return this.isInWater();
	}

	// Powder snow is not modelled, so nothing freezes.
	public int getTicksFrozen() {
		return 0;
	}

	// No entity rides another in the stand-in.
	public boolean isPassenger() {
		return false;
	}

	public boolean isSpectator() {
		return false;
	}

	public boolean isPickable() {
		return false;
	}

	public boolean isAttackable() {
		return true;
	}

	// There are no teams in the stand-in, so no entity is allied to another.
	public boolean isAlliedTo(Entity other) {
		return false;
	}

	public Component getTypeName() {
		return Component.translatable(this.type.getDescriptionId());
	}

	public Component getName() {
		return this.customName != null ? this.customName : this.getTypeName();
	}

	// NeoForge's extra data every entity carries and saves.
	public CompoundTag getPersistentData() {
		if (this.persistentData == null) {
			this.persistentData = new CompoundTag();
		}
		return this.persistentData;
	}

	public void remove(RemovalReason reason) {
		this.removed = true;
	}

	protected void addAdditionalSaveData(CompoundTag tag) {
	}

	protected void readAdditionalSaveData(CompoundTag tag) {
	}

	public enum RemovalReason {
		KILLED,
		DISCARDED,
		UNLOADED_TO_CHUNK,
		UNLOADED_WITH_PLAYER,
		CHANGED_DIMENSION
	}
}
