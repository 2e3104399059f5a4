// Stand-in for Minecraft's FlyingPathNavigation: the navigation of flying mobs (its door settings are not kept).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class FlyingPathNavigation extends PathNavigation {
	public FlyingPathNavigation(Mob mob, Level level) {
		super(mob, level);
	}

	/**
	 * Ignored in this stub, unlike Minecraft, which passes it to its node evaluator.
	 */
	public void setCanOpenDoors(boolean canOpenDoors) {
	}

	public void setCanPassDoors(boolean canPassDoors) {
	}
}
