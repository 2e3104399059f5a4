// Stand-in for WorldEdit's NeoForgePlayer: a game player as a session owner.
package com.sk89q.worldedit.neoforge;

import java.util.UUID;

import com.sk89q.worldedit.session.SessionOwner;

import net.minecraft.server.level.ServerPlayer;

public record NeoForgePlayer(ServerPlayer player) implements SessionOwner {
	@Override
	public UUID getUniqueId() {
		return player.getUUID();
	}
}
