// Stand-in for Goety's IOwned: a mob with an owner, hostility and a limited life. The defaults keep
// their state through the implementing mob's accessors.
package com.Polarice3.Goety.api.entities;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public interface IOwned {
	@Nullable
	LivingEntity getTrueOwner();

	@Nullable
	UUID getOwnerId();

	void setOwnerId(@Nullable UUID ownerId);

	int getOwnerClientId();

	void setOwnerClientId(int ownerClientId);

	boolean isHostile();

	void setHostile(boolean hostile);

	boolean isNatural();

	void setNatural(boolean natural);

	boolean hasLifespan();

	void setHasLifespan(boolean hasLifespan);

	int getLifespan();

	void setLifespan(int lifespan);

	int getHasSummonCheck();

	void setHasSummonCheck(int hasSummonCheck);

	void tryKill(Player player);

	boolean canAttack(LivingEntity entity);

	default void setTrueOwner(@Nullable LivingEntity owner) {
		this.setOwnerId(owner == null ? null : owner.getUUID());
		this.setOwnerClientId(owner == null ? -1 : owner.getId());
	}

	/** The mob lives this many more ticks. */
	default void setLimitedLife(int ticks) {
		this.setHasLifespan(true);
		this.setLifespan(ticks);
	}

	/** Counts the limited life down; the mob dies when it runs out. */
	default void ownedTick() {
		if (this.hasLifespan() && this instanceof LivingEntity living && !living.level().isClientSide) {
			this.setLifespan(this.getLifespan() - 1);
			if (this.getLifespan() <= 0) {
				living.hurt(living.level().damageSources().magic(), Float.MAX_VALUE);
			}
		}
	}

	default void readOwnedData(CompoundTag tag) {
		this.setOwnerId(tag.hasUUID("Owner") ? tag.getUUID("Owner") : null);
		this.setHostile(tag.getBoolean("Hostile"));
		this.setNatural(tag.getBoolean("Natural"));
		this.setHasLifespan(tag.getBoolean("HasLifespan"));
		this.setLifespan(tag.getInt("Lifespan"));
	}

	default void saveOwnedData(CompoundTag tag) {
		if (this.getOwnerId() != null) {
			tag.putUUID("Owner", this.getOwnerId());
		}
		tag.putBoolean("Hostile", this.isHostile());
		tag.putBoolean("Natural", this.isNatural());
		tag.putBoolean("HasLifespan", this.hasLifespan());
		tag.putInt("Lifespan", this.getLifespan());
	}
}
