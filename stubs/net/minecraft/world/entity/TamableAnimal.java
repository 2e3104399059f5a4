// Stand-in for Minecraft's TamableAnimal: an animal that may be tamed by an owner.
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
	@Nullable
	private UUID ownerUUID;

	protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
		super(type, level);
	}

	public boolean isTame() {
		// Minecraft reads a separate tame flag instead.
		return this.ownerUUID != null;
	}

	@Nullable
	public UUID getOwnerUUID() {
		return this.ownerUUID;
	}
}
