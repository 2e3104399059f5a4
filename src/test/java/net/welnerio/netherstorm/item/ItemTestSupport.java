package net.welnerio.netherstorm.item;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/** The server of the loaded mod, its levels, players and enchantments for the item tests. */
final class ItemTestSupport {
	private ItemTestSupport() {
	}

	/** The server's level of the dimension with a stone floor at y 63 around the origin. */
	static ServerLevel level(MinecraftServer server, ResourceKey<Level> dimension) {
		// An unknown dimension gives null here and fails on the first block set.
		ServerLevel level = server.getLevel(dimension);
		// A 17 by 17 floor from -8 to 8 on both axes; repeated calls lay the same floor again.
		for (BlockPos floor : BlockPos.betweenClosed(new BlockPos(-8, 63, -8), new BlockPos(8, 63, 8))) {
			level.setBlockAndUpdate(floor, Blocks.STONE.defaultBlockState());
		}
		return level;
	}

	/** A survival player standing at the position, added to the level. */
	static ServerPlayer player(MinecraftServer server, ServerLevel level, double x, double y, double z) {
		// A random UUID keeps every player made here distinct from the others.
		ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "tester"));
		player.moveTo(x, y, z, 0.0F, 0.0F);
		level.addFreshEntity(player);
		return player;
	}

	/** The level's enchantment with this key, as the game's registries hold it. */
	static Holder<Enchantment> enchantment(Level level, ResourceKey<Enchantment> key) {
		// Enchantments come from the level's registries, so a key missing from the data packs
		// throws.
		return level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(key);
	}
}
