// Stand-in for Minecraft's DamageSources: the damage sources a level hands out, one per type.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
	private final DamageSource inFire = source(DamageTypes.IN_FIRE, 0.1F);
	private final DamageSource magic = source(DamageTypes.MAGIC, 0.0F);
	private final DamageSource onFire = source(DamageTypes.ON_FIRE, 0.0F);

	private static DamageSource source(ResourceKey<DamageType> key, float exhaustion) {
		return new DamageSource(new Holder.Reference<>(key, new DamageType(key.location().getPath(), exhaustion)));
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
		return new DamageSource(holder(DamageTypes.MOB_ATTACK, 0.1F), mob, mob);
	}

	public DamageSource playerAttack(Player player) {
		return new DamageSource(holder(DamageTypes.PLAYER_ATTACK, 0.1F), player, player);
	}

	public DamageSource indirectMagic(Entity source, @Nullable Entity causer) {
		return new DamageSource(holder(DamageTypes.INDIRECT_MAGIC, 0.0F), source, causer);
	}

	public DamageSource arrow(Entity arrow, @Nullable Entity owner) {
		return new DamageSource(holder(DamageTypes.ARROW, 0.1F), arrow, owner);
	}

	public DamageSource explosion(@Nullable Entity source, @Nullable Entity causer) {
		return new DamageSource(holder(DamageTypes.EXPLOSION, 0.1F), source, causer);
	}

	public DamageSource fireball(Entity fireball, @Nullable Entity thrower) {
		return new DamageSource(holder(DamageTypes.FIREBALL, 0.1F), fireball, thrower);
	}

	private static Holder<DamageType> holder(ResourceKey<DamageType> key, float exhaustion) {
		return new Holder.Reference<>(key, new DamageType(key.location().getPath(), exhaustion));
	}
}
