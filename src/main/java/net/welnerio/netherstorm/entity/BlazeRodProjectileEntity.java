/*
 * A burning blaze-rod projectile built on the vanilla arrow. The static shoot helpers create it,
 * aim it, set its damage and knockback, and spawn it; the inherited arrow flight then calls onHit
 * and doPostHurtEffects. An entity hit adds knockback along the flight, sets the target burning
 * and adds a small fire hit, and a block hit places fire on the struck face. When an explosive
 * level above zero has been set, the first server-side hit also runs explode, which deals blast
 * damage that falls off with distance and pushes nearby entities, skipping the owner, and then
 * removes the projectile. The explosive level and the exploded flag are kept in save data, and the
 * projectile discards itself once it lands in the ground.
 */
package net.welnerio.netherstorm.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.welnerio.netherstorm.init.NetherstormModEntities;

@OnlyIn(value = Dist.CLIENT, _interface = ItemSupplier.class)
public class BlazeRodProjectileEntity extends AbstractArrow implements ItemSupplier {
	/**
	 * One shared stack serves as the rendered item, the pickup item and the item passed to every
	 * constructor.
	 */
	public static final ItemStack PROJECTILE_ITEM = new ItemStack(Items.BLAZE_ROD);
	/**
	 * Base push radius in blocks; explode adds 1.5 per explosive level.
	 */
	private static final double EXPLOSION_PUSH_RADIUS = 3.0;
	/**
	 * Blast damage at the epicenter is this times the explosive level, for example 14 at level 2.
	 */
	private static final float BLAST_DAMAGE_PER_LEVEL = 7.0F;
	private static final double BLAST_DAMAGE_BASE_RADIUS = 2.5;
	private int explosiveLevel;
	/**
	 * Set before the explosion runs and saved with the entity, so one projectile can never explode
	 * twice, even across a save and reload.
	 */
	private boolean exploded;
	/**
	 * Extra knockback strength applied by doPostHurtEffects; setCustomKnockback clamps it to zero
	 * or more.
	 */
	private int customKnockback;

	public BlazeRodProjectileEntity(EntityType<? extends BlazeRodProjectileEntity> type, Level world) {
		super(type, world);
	}

	public BlazeRodProjectileEntity(EntityType<? extends BlazeRodProjectileEntity> type, double x, double y, double z, Level world) {
		super(type, x, y, z, world, PROJECTILE_ITEM, null);
	}

	public BlazeRodProjectileEntity(EntityType<? extends BlazeRodProjectileEntity> type, LivingEntity entity, Level world) {
		super(type, entity, world, PROJECTILE_ITEM, null);
	}

	public BlazeRodProjectileEntity(EntityType<? extends BlazeRodProjectileEntity> type, LivingEntity entity, Level world, ItemStack weapon) {
		super(type, entity, world, PROJECTILE_ITEM, weapon);
	}

	@OnlyIn(Dist.CLIENT)
	@Override
	public ItemStack getItem() {
		return PROJECTILE_ITEM;
	}

	@Override
	protected ItemStack getDefaultPickupItem() {
		return PROJECTILE_ITEM;
	}

	public void setCustomKnockback(int knockback) {
		this.customKnockback = Math.max(0, knockback);
	}

	@Override
	protected void doPostHurtEffects(LivingEntity entity) {
		super.doPostHurtEffects(entity);
		if (this.customKnockback > 0) {
			// The motion is normalized by its horizontal length, and the 0.0001 floor prevents a
			// division by zero on a straight-down hit; the push is 0.6 per knockback level along
			// the flight plus a fixed 0.1 lift.
			double horizontal = Math.max(0.0001, this.getDeltaMovement().horizontalDistance());
			entity.push(this.getDeltaMovement().x / horizontal * this.customKnockback * 0.6, 0.1,
					this.getDeltaMovement().z / horizontal * this.customKnockback * 0.6);
		}
		entity.setArrowCount(entity.getArrowCount() - 1);
		entity.igniteForSeconds(8);
		if (!this.level().isClientSide()) {
			// The arrow hit has just started the target's hurt cooldown, so it is cleared for the
			// 2-point fire hit and then restored, leaving the cooldown from the main hit
			// unchanged.
			int oldInvulnerableTime = entity.invulnerableTime;
			entity.invulnerableTime = 0;
			entity.hurt(this.damageSources().onFire(), 2F);
			entity.invulnerableTime = oldInvulnerableTime;
		}
	}

	@Override
	protected void onHit(HitResult hitResult) {
		// Velocity is captured before super.onHit, which can change the motion when the arrow
		// sticks or bounces, so the blast push follows the incoming flight.
		Vec3 flight = this.getDeltaMovement();
		super.onHit(hitResult);
		if (hitResult.getType() == HitResult.Type.BLOCK && hitResult instanceof BlockHitResult blockHitResult) {
			this.igniteHitSurface(blockHitResult);
		}
		// Explosions run only on the server, once, and only when an explosive level was set; the
		// projectile is removed right after.
		if (this.explosiveLevel > 0 && !this.exploded && !this.level().isClientSide()) {
			this.exploded = true;
			this.explode(hitResult.getLocation(), flight);
			this.discard();
		}
	}

	public void setExplosiveLevel(int level) {
		this.explosiveLevel = Math.max(0, level);
	}

	private void explode(Vec3 center, Vec3 flight) {
		if (this.level() instanceof ServerLevel serverLevel) {
			// Level 3 and above shows the large emitter particle instead of the single explosion
			// puff.
			serverLevel.sendParticles(this.explosiveLevel >= 3 ? ParticleTypes.EXPLOSION_EMITTER : ParticleTypes.EXPLOSION, center.x, center.y, center.z, 1, 0.0, 0.0, 0.0, 0.0);
		}
		// Volume grows by one per explosive level, and the pitch gets a small random jitter.
		this.level().playSound(null, center.x, center.y, center.z, SoundEvents.GENERIC_EXPLODE.value(), SoundSource.PLAYERS, 2.0F + this.explosiveLevel,
				(1.0F + (this.random.nextFloat() - this.random.nextFloat()) * 0.2F) * 0.7F);
		this.dealBlastDamage(center);
		Vec3 flightDirection = new Vec3(flight.x, 0.0, flight.z);
		// Only the horizontal heading is kept; a near-vertical or still projectile gives a zero
		// vector, so nearby entities are pushed purely outward.
		flightDirection = flightDirection.lengthSqr() > 1.0E-6 ? flightDirection.normalize() : Vec3.ZERO;
		// Example at level 2: radius 3 + 3 = 6 blocks and push strength 1.2 + 0.6 = 1.8.
		double radius = EXPLOSION_PUSH_RADIUS + this.explosiveLevel * 1.5;
		double pushStrength = 1.2 + this.explosiveLevel * 0.3;
		for (Entity entity : this.level().getEntities(this, new AABB(center, center).inflate(radius), Entity::isAlive)) {
			if (entity == this.getOwner())
				continue;
			Vec3 offset = entity.position().subtract(center);
			// Linear falloff over radius + 0.25. At level 2, an entity 3 blocks away gets (1 -
			// 3/6.25) * 1.8 ≈ 0.94; entities in the corners of the search box lie beyond that
			// distance and are skipped.
			double strength = Math.max(0.0, 1.0 - offset.length() / (radius + 0.25)) * pushStrength;
			if (strength <= 0.0)
				continue;
			Vec3 horizontal = new Vec3(offset.x, 0.0, offset.z);
			double horizontalDistance = horizontal.length();
			// Beyond 0.75 blocks horizontally the push points straight outward; closer in, the
			// outward direction is blended with the flight heading. For example, at 0.375 blocks
			// it is half outward and half flight, and at the exact center it is flight only.
			Vec3 direction = horizontalDistance > 0.75
					? horizontal.scale(1.0 / horizontalDistance)
					: horizontal.scale(horizontalDistance > 0.0001 ? 1.0 / horizontalDistance : 0.0).scale(horizontalDistance / 0.75)
							.add(flightDirection.scale(1.0 - horizontalDistance / 0.75));
			if (direction.lengthSqr() > 1.0E-6) {
				direction = direction.normalize();
			}
			entity.push(direction.x * strength, 0.2 + strength * 0.1, direction.z * strength);
			// Marks the velocity change so the server sends it to clients.
			entity.hurtMarked = true;
		}
	}

	private void dealBlastDamage(Vec3 center) {
		// Example at level 2: radius 3.5 and maximum damage 14, so a target at the edge takes 7.
		double radius = BLAST_DAMAGE_BASE_RADIUS + this.explosiveLevel * 0.5;
		float maxDamage = BLAST_DAMAGE_PER_LEVEL * this.explosiveLevel;
		Entity owner = this.getOwner();
		for (LivingEntity target : this.level().getEntitiesOfClass(LivingEntity.class, new AABB(center, center).inflate(radius), LivingEntity::isAlive)) {
			if (target == owner)
				continue;
			// Distance to the target's collision box, so proximity near a large hitbox matters, not just the center.
			AABB box = target.getBoundingBox();
			// On each axis the gap is zero when the center lies within the box's extent on that
			// axis, and otherwise it is the distance to the nearer face.
			double dx = Math.max(box.minX - center.x, Math.max(0.0, center.x - box.maxX));
			double dy = Math.max(box.minY - center.y, Math.max(0.0, center.y - box.maxY));
			double dz = Math.max(box.minZ - center.z, Math.max(0.0, center.z - box.maxZ));
			double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
			if (distance > radius)
				continue;
			// Full damage at the epicenter, falling off to 50% at the edge of the blast radius.
			float damage = (float) (maxDamage * (1.0 - 0.5 * (distance / radius)));
			// Clear the hurt cooldown so the blast still damages a target that was just hit directly.
			target.invulnerableTime = 0;
			target.hurt(this.damageSources().explosion(this, owner), damage);
		}
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putInt("ExplosiveLevel", this.explosiveLevel);
		tag.putBoolean("Exploded", this.exploded);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		// Missing keys read as 0 and false, which leaves the projectile non-explosive.
		this.explosiveLevel = tag.getInt("ExplosiveLevel");
		this.exploded = tag.getBoolean("Exploded");
	}

	private void igniteHitSurface(BlockHitResult blockHitResult) {
		if (this.level().isClientSide())
			return;
		BlockPos hitPos = blockHitResult.getBlockPos();
		Direction hitDirection = blockHitResult.getDirection();
		// Fire goes into the block next to the struck face, and only if that space is empty and
		// fire can be placed there.
		BlockPos firePos = hitPos.relative(hitDirection);
		if (!this.level().isEmptyBlock(firePos))
			return;
		if (!BaseFireBlock.canBePlacedAt(this.level(), firePos, hitDirection))
			return;
		this.level().setBlockAndUpdate(firePos, BaseFireBlock.getState(this.level(), firePos));
	}

	@Override
	public void tick() {
		super.tick();
		// Lava trail: particles on the client plus a light server-side stream.
		if (this.level().isClientSide()) {
			for (int i = 0; i < 2; i++) {
				this.level().addParticle(ParticleTypes.LAVA, this.getX() + (this.random.nextDouble() - 0.5) * 0.25, this.getY() + (this.random.nextDouble() - 0.5) * 0.25,
						this.getZ() + (this.random.nextDouble() - 0.5) * 0.25, 0.0, 0.0, 0.0);
			}
		} else if (this.level() instanceof ServerLevel serverLevel) {
			serverLevel.sendParticles(ParticleTypes.LAVA, this.getX(), this.getY(), this.getZ(), 1, 0.08, 0.08, 0.08, 0.0);
		}
		// The projectile is discarded as soon as it sticks, so it never stays in the ground to be
		// picked up.
		if (this.inGround) {
			this.discard();
		}
	}

	public static BlazeRodProjectileEntity shoot(Level world, LivingEntity entity, RandomSource source) {
		// Defaults: power 1.3, base damage 1.0 and knockback 2; the overload below scales power by
		// the bow pull.
		return shoot(world, entity, source, 1.3F, 1.0, 2);
	}

	public static BlazeRodProjectileEntity shoot(Level world, LivingEntity entity, RandomSource source, float pullingPower) {
		return shoot(world, entity, source, pullingPower * 1.3F, 1.0, 2);
	}

	public static BlazeRodProjectileEntity shoot(Level world, LivingEntity entity, RandomSource random, float power, double damage, int knockback) {
		return shoot(world, entity, random, power, damage, knockback, null);
	}

	public static BlazeRodProjectileEntity shoot(Level world, LivingEntity entity, RandomSource random, float power, double damage, int knockback, ItemStack weapon) {
		BlazeRodProjectileEntity projectile = weapon == null
				? new BlazeRodProjectileEntity(NetherstormModEntities.BLAZE_ROD_PROJECTILE.get(), entity, world)
				: new BlazeRodProjectileEntity(NetherstormModEntities.BLAZE_ROD_PROJECTILE.get(), entity, world, weapon);
		// Launch speed is twice the power (1.3 gives 2.6), with no inaccuracy, so the shot follows
		// the shooter's look vector exactly.
		projectile.shoot(entity.getViewVector(1.0F).x, entity.getViewVector(1.0F).y, entity.getViewVector(1.0F).z, power * 2.0F, 0.0F);
		projectile.setSilent(true);
		projectile.setCritArrow(true);
		projectile.setBaseDamage(damage);
		projectile.setCustomKnockback(knockback);
		projectile.igniteForSeconds(100);
		world.addFreshEntity(projectile);
		// Pitch rises with power: 1 / (1 to 1.5) plus power / 2.
		world.playSound(null, entity.getX(), entity.getY(), entity.getZ(), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.blaze.shoot")),
				SoundSource.PLAYERS, 1, 1 / (random.nextFloat() * 0.5F + 1) + power / 2);
		return projectile;
	}

	public static BlazeRodProjectileEntity shoot(LivingEntity entity, LivingEntity target) {
		BlazeRodProjectileEntity projectile = new BlazeRodProjectileEntity(NetherstormModEntities.BLAZE_ROD_PROJECTILE.get(), entity, entity.level());
		double dx = target.getX() - entity.getX();
		// An absolute aim height 1.1 below the target's eyes; the shot subtracts the projectile's
		// own Y and adds 0.2 per block of horizontal distance to arc the shot.
		double dy = target.getY() + target.getEyeHeight() - 1.1;
		double dz = target.getZ() - entity.getZ();
		// Fixed speed of 2.6 with inaccuracy 12, so mob shots spread where player shots do not.
		projectile.shoot(dx, dy - projectile.getY() + Math.hypot(dx, dz) * 0.2F, dz, 2.6F, 12.0F);
		projectile.setSilent(true);
		projectile.setBaseDamage(1.0);
		projectile.setCustomKnockback(2);
		projectile.setCritArrow(true);
		projectile.igniteForSeconds(100);
		entity.level().addFreshEntity(projectile);
		entity.level().playSound(null, entity.getX(), entity.getY(), entity.getZ(), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.blaze.shoot")),
				SoundSource.PLAYERS, 1, 1 / (RandomSource.create().nextFloat() * 0.5F + 1));
		return projectile;
	}
}
