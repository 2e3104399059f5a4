// Stand-in for Minecraft's SpawnPlacementTypes: the placement kinds the mod names.
package net.minecraft.world.entity;

public interface SpawnPlacementTypes {
	/**
	 * Minecraft also has IN_WATER, IN_LAVA, NO_RESTRICTIONS.
	 */
	SpawnPlacementType ON_GROUND = new SpawnPlacementType() {
		@Override
		public String toString() {
			return "on_ground";
		}
	};
}
