/*
 * An arrow that cannot be picked up and applies Wither to anything it hits. On its first
 * server-side hit it explodes without breaking blocks, breaks weak blocks next to the impact when
 * mob griefing is on, and pushes away nearby entities. It then leaves a shrinking Wither cloud and
 * removes itself. The saved impacted flag keeps this from running twice, and the arrow is also
 * removed after 240 ticks or once it lands in the ground.
 */
package net.welnerio.netherstorm.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.welnerio.netherstorm.init.NetherstormModEntities;

public final class GreatWitherArrowEntity extends AbstractArrow {
	/**
	 * Explosion power, kept small.
	 */
	private static final float EXPLOSION_POWER = 0.75F;
	/**
	 * Blocks with explosion resistance above this value are skipped by breakFragileBlocks.
	 */
	private static final double FRAGILE_BLOCK_RESISTANCE = 1.5D;

	private boolean impacted;

	public GreatWitherArrowEntity(EntityType<? extends GreatWitherArrowEntity> type, Level level) {
		super(type, level);
		// Pickup is disallowed here, in the other constructor and again after loading.
		this.pickup = AbstractArrow.Pickup.DISALLOWED;
	}

	public GreatWitherArrowEntity(Level level, LivingEntity owner) {
		super(NetherstormModEntities.GREAT_WITHER_ARROW.get(), owner, level, new ItemStack(Items.ARROW), null);
		this.pickup = AbstractArrow.Pickup.DISALLOWED;
		this.setBaseDamage(4.5D);
	}

	@Override
	protected ItemStack getDefaultPickupItem() {
		return new ItemStack(Items.ARROW);
	}

	@Override
	protected void doPostHurtEffects(LivingEntity victim) {
		super.doPostHurtEffects(victim);
		victim.addEffect(new MobEffectInstance(MobEffects.WITHER, 200, 0), this.getOwner());
		// Lowers the victim's stuck-arrow count by one, never below zero.
		victim.setArrowCount(Math.max(0, victim.getArrowCount() - 1));
	}

	@Override
	protected void onHit(HitResult result) {
		super.onHit(result);
		// The flag is set before any side effect, so repeat hits or later ticks skip the impact.
		if (this.level().isClientSide() || this.impacted) {
			return;
		}
		this.impacted = true;
		this.createImpact();
		this.discard();
	}

	private void createImpact() {
		Vec3 impact = this.position();
		// ExplosionInteraction.NONE breaks no blocks, so block breaking is done separately below
		// with its own rules.
		this.level().explode(this, impact.x, impact.y, impact.z, EXPLOSION_POWER, false, Level.ExplosionInteraction.NONE);
		this.breakFragileBlocks(impact);
		this.pushNearbyEntities(impact);
		this.spawnWitherCloud(impact);
	}

	private void breakFragileBlocks(Vec3 center) {
		if (!this.level().getGameRules().getBoolean(GameRules.RULE_MOBGRIEFING)) {
			return;
		}

		BlockPos origin = BlockPos.containing(center);
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
		for (int x = -1; x <= 1; x++) {
			for (int y = -1; y <= 1; y++) {
				for (int z = -1; z <= 1; z++) {
					// Keeps only the center block and its six face neighbours.
					if (x * x + y * y + z * z > 1) {
						continue;
					}

					cursor.set(origin.getX() + x, origin.getY() + y, origin.getZ() + z);
					BlockState state = this.level().getBlockState(cursor);
					// Skips air, blocks holding fluid, blocks with block entities, and
					// wither-immune blocks.
					if (state.isAir() || !state.getFluidState().isEmpty() || state.hasBlockEntity() || state.is(BlockTags.WITHER_IMMUNE)) {
						continue;
					}

					float destroySpeed = state.getDestroySpeed(this.level(), cursor);
					// A negative destroy speed marks an unbreakable block. Blocks are destroyed
					// without drops.
					if (destroySpeed < 0.0F || state.getBlock().getExplosionResistance() > FRAGILE_BLOCK_RESISTANCE) {
						continue;
					}

					this.level().destroyBlock(cursor, false, this.getOwner());
				}
			}
		}
	}

	private void pushNearbyEntities(Vec3 center) {
		// The arrow's box is moved to the impact point and grown by 4.5 blocks, and the owner is
		// excluded from the push.
		for (Entity entity : this.level().getEntities(this, this.getBoundingBox().move(center.subtract(this.position())).inflate(4.5D), Entity::isAlive)) {
			if (entity == this.getOwner()) {
				continue;
			}

			Vec3 away = entity.position().add(0.0D, entity.getBbHeight() * 0.4D, 0.0D).subtract(center);
			double distance = Math.max(0.35D, away.length());
			// Strength falls off linearly and reaches zero at 4.75 blocks, so 1 block gives about
			// 1.93. The 0.35 floor on distance keeps the division bounded.
			double strength = Math.max(0.0D, 1.0D - distance / 4.75D) * 2.45D;
			if (strength <= 0.0D) {
				continue;
			}

			// Adds a base lift of 0.25, and the vertical part is scaled to 45% of the strength.
			entity.push(away.x / distance * strength, 0.25D + away.y / distance * strength * 0.45D, away.z / distance * strength);
			entity.hurtMarked = true;
		}
	}

	private void spawnWitherCloud(Vec3 center) {
		AreaEffectCloud cloud = new AreaEffectCloud(this.level(), center.x, center.y, center.z);
		if (this.getOwner() instanceof LivingEntity livingOwner) {
			cloud.setOwner(livingOwner);
		}
		cloud.setParticle(ParticleTypes.SMOKE);
		cloud.setRadius(2.75F);
		cloud.setRadiusOnUse(-0.15F);
		cloud.setWaitTime(0);
		cloud.setDuration(200);
		// The radius shrinks by 2.75/240 per tick, so after the 200-tick duration it is about 0.46
		// blocks. Each application also removes another 0.15.
		cloud.setRadiusPerTick(-cloud.getRadius() / 240.0F);
		cloud.addEffect(new MobEffectInstance(MobEffects.WITHER, 200, 0));
		this.level().addFreshEntity(cloud);
	}

	@Override
	public void tick() {
		super.tick();
		// Also removed when it lands in the ground, so no arrow is left stuck in the world.
		if (this.tickCount > 240 || this.inGround) {
			this.discard();
			return;
		}

		if (this.level() instanceof ServerLevel serverLevel && this.tickCount % 2 == 0) {
			serverLevel.sendParticles(ParticleTypes.SMOKE, this.getX(), this.getY(), this.getZ(), 1, 0.05D, 0.05D, 0.05D, 0.0D);
		}
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putBoolean("Impacted", this.impacted);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		this.impacted = tag.getBoolean("Impacted");
		this.pickup = AbstractArrow.Pickup.DISALLOWED;
	}
}
