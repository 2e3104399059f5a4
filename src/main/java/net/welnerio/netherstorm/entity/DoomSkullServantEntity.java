package net.welnerio.netherstorm.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Goety servant variant of the doom skull. Without Goety it acts exactly like the wild mob. The
 * four overrides below only call super: Goety's servant mixin injects its owner ticking, goals
 * and saved owner data at their ends, so each must be declared in this class.
 */
public class DoomSkullServantEntity extends DoomSkullEntity {
	public DoomSkullServantEntity(EntityType<? extends DoomSkullServantEntity> type, Level world) {
		super(type, world);
	}

	@Override
	public void tick() {
		// Keep this even though it adds nothing. Without a declared method here the mixin has
		// nothing to inject into, and servants lose owner ticking.
		super.tick();
	}

	@Override
	protected void registerGoals() {
		super.registerGoals();
	}

	@Override
	public void addAdditionalSaveData(CompoundTag compound) {
		// Saving and reading must stay paired, so the owner written here is found again on load.
		super.addAdditionalSaveData(compound);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag compound) {
		super.readAdditionalSaveData(compound);
	}
}
