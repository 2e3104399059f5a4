// Stand-in for NeoForge's EntityJoinLevelEvent: an entity is about to be added to a level;
// cancelling keeps it out. The stand-in loads no entities from disk, so every join is a fresh one.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.ICancellableEvent;

public class EntityJoinLevelEvent extends EntityEvent implements ICancellableEvent {
	private final Level level;

	public EntityJoinLevelEvent(Entity entity, Level level) {
		super(entity);
		this.level = level;
	}

	public Level getLevel() {
		return level;
	}

	public boolean loadedFromDisk() {
		return false;
	}
}
