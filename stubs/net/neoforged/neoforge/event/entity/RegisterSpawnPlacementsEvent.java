// Stand-in for NeoForge's RegisterSpawnPlacementsEvent: sets or combines the spawn rule of an
// entity type in SpawnPlacements.
package net.neoforged.neoforge.event.entity;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/**
 * Writes each rule into SpawnPlacements at once. Unlike NeoForge, AND and OR here never join a
 * rule that was already in SpawnPlacements before the event, so on a vanilla entity they act like
 * REPLACE.
 */
public class RegisterSpawnPlacementsEvent extends Event implements IModBusEvent {
	private final Map<EntityType<?>, SpawnPlacements.SpawnPredicate<?>> registered = new HashMap<>();

	// AND and OR join the new rule with the one registered before in this event; REPLACE drops it.
	@SuppressWarnings("unchecked")
	public <T extends Entity> void register(EntityType<T> entityType, @Nullable SpawnPlacementType placementType, @Nullable Heightmap.Types heightmap,
			SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
		SpawnPlacements.SpawnPredicate<T> previous = (SpawnPlacements.SpawnPredicate<T>) registered.get(entityType);
		SpawnPlacements.SpawnPredicate<T> combined = predicate;
		if (previous != null && operation == Operation.AND) {
			combined = (type, level, spawnType, pos, random) -> previous.test(type, level, spawnType, pos, random) && predicate.test(type, level, spawnType, pos, random);
		} else if (previous != null && operation == Operation.OR) {
			combined = (type, level, spawnType, pos, random) -> previous.test(type, level, spawnType, pos, random) || predicate.test(type, level, spawnType, pos, random);
		}
		registered.put(entityType, combined);
		SpawnPlacements.register(entityType, placementType != null ? placementType : SpawnPlacements.getPlacementType(entityType),
				heightmap != null ? heightmap : SpawnPlacements.getHeightmapType(entityType), combined);
	}

	public enum Operation {
		OR,
		AND,
		REPLACE
	}
}
