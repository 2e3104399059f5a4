// Stand-in for WorldEdit's NeoForgeAdapter: converts between the game's and WorldEdit's types.
package com.sk89q.worldedit.neoforge;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class NeoForgeAdapter {
	private NeoForgeAdapter() {
	}

	public static NeoForgePlayer adaptPlayer(ServerPlayer player) {
		return new NeoForgePlayer(player);
	}

	public static World adapt(ServerLevel level) {
		return new NeoForgeWorld(level);
	}

	public static BlockPos toBlockPos(BlockVector3 vector) {
		return new BlockPos(vector.getBlockX(), vector.getBlockY(), vector.getBlockZ());
	}
}
