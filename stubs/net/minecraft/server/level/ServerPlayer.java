// Stand-in for Minecraft's ServerPlayer: a player in a server level; creative when its abilities
// let it build instantly, never a spectator.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	public final MinecraftServer server;

	public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
		super(level, BlockPos.ZERO, 0.0F, profile);
		this.server = server;
	}

	@Override
	public boolean isSpectator() {
		// Always false, unlike Minecraft, which asks the game mode.
		return false;
	}

	@Override
	public boolean isCreative() {
		return this.getAbilities().instabuild;
	}
}
