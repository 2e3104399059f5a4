// Stand-in for Minecraft's Piglin (whether it is a baby is not kept).
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Piglin extends AbstractPiglin {
	public Piglin(EntityType<? extends AbstractPiglin> type, Level level) {
		super(type, level);
	}

	/**
	 * Ignored in this stub, unlike Minecraft, which makes the piglin a baby.
	 */
	public void setBaby(boolean baby) {
	}
}
