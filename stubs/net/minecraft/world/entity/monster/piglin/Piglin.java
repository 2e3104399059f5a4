// Stand-in for Minecraft's Piglin: keeps whether it is a baby.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Piglin extends AbstractPiglin {
	private boolean baby;

	public Piglin(EntityType<? extends AbstractPiglin> type, Level level) {
		super(type, level);
	}

	public void setBaby(boolean baby) {
		this.baby = baby;
	}
}
