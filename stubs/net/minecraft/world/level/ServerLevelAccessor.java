// Stand-in for Minecraft's ServerLevelAccessor: a level accessor on the server side.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.border.WorldBorder;

public interface ServerLevelAccessor extends LevelAccessor {
	ServerLevel getLevel();

	default Difficulty getDifficulty() {
		return this.getLevel().getDifficulty();
	}

	default DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
		// pos is ignored; vanilla also weighs game time and moon phase.
		return new DifficultyInstance(this.getDifficulty());
	}

	/** Adds the entity; riders are not modelled, so it has none to add. */
	default void addFreshEntityWithPassengers(Entity entity) {
		this.addFreshEntity(entity);
	}

	default WorldBorder getWorldBorder() {
		return this.getLevel().getWorldBorder();
	}
}
