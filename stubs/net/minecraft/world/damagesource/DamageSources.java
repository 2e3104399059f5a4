// Stand-in for Minecraft's DamageSources: the damage sources a level hands out, one per type.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
	private final DamageSource inFire = source(DamageTypes.IN_FIRE);
	private final DamageSource magic = source(DamageTypes.MAGIC);
	private final DamageSource onFire = source(DamageTypes.ON_FIRE);

	private static DamageSource source(ResourceKey<DamageType> key) {
		return new DamageSource(new Holder.Reference<>(key, new DamageType()));
	}

	public DamageSource inFire() {
		return this.inFire;
	}

	public DamageSource magic() {
		return this.magic;
	}

	public DamageSource onFire() {
		return this.onFire;
	}

	public DamageSource mobAttack(LivingEntity mob) {
		return new DamageSource(holder(DamageTypes.MOB_ATTACK), mob, mob);
	}

	public DamageSource playerAttack(Player player) {
		return new DamageSource(holder(DamageTypes.PLAYER_ATTACK), player, player);
	}

	public DamageSource indirectMagic(Entity source, @Nullable Entity causer) {
		return new DamageSource(holder(DamageTypes.INDIRECT_MAGIC), source, causer);
	}

	public DamageSource arrow(Entity arrow, @Nullable Entity owner) {
		return new DamageSource(holder(DamageTypes.ARROW), arrow, owner);
	}

	/**
	 * Always the explosion type here; Minecraft picks player_explosion when both entities are
	 * given.
	 */
	public DamageSource explosion(@Nullable Entity source, @Nullable Entity causer) {
		return new DamageSource(holder(DamageTypes.EXPLOSION), source, causer);
	}

	/**
	 * Always the fireball type here, even with no thrower, where Minecraft uses
	 * unattributed_fireball.
	 */
	public DamageSource fireball(Entity fireball, @Nullable Entity thrower) {
		return new DamageSource(holder(DamageTypes.FIREBALL), fireball, thrower);
	}

	private static Holder<DamageType> holder(ResourceKey<DamageType> key) {
		return new Holder.Reference<>(key, new DamageType());
	}
}
