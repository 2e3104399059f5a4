// Stand-in for Minecraft's ArmorStand: keeps whether it is a marker (no hitbox).
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
	private boolean marker;

	public ArmorStand(EntityType<? extends ArmorStand> type, Level level) {
		super(type, level);
	}

	/**
	 * Always false in this stub, as nothing sets it; Minecraft reads it from the saved Marker
	 * flag.
	 */
	public boolean isMarker() {
		return this.marker;
	}
}
