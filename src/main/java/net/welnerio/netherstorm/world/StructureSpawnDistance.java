package net.welnerio.netherstorm.world;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * The player distance rule shared by the structure spawners: like regular monster spawns, nothing
 * appears within 24 blocks of a player.
 */
public final class StructureSpawnDistance {
	/**
	 * Compared squared, so the threshold is 24 * 24 = 576 and no square root is taken.
	 */
	private static final double MIN_PLAYER_DISTANCE = 24.0D;

	private StructureSpawnDistance() {
	}

	/**
	 * With no players in the level this is always false. A point exactly 24 blocks away is
	 * allowed.
	 */
	public static boolean isTooCloseToAnyPlayer(ServerLevel level, double x, double y, double z) {
		for (ServerPlayer player : level.players()) {
			// Spectators never block a spawn; the distance is measured in 3D from the player's feet.
			if (!player.isSpectator() && player.distanceToSqr(x, y, z) < MIN_PLAYER_DISTANCE * MIN_PLAYER_DISTANCE)
				return true;
		}
		return false;
	}
}
