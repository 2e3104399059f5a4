// Stand-in for Minecraft's MinecraftServer: an overworld and a nether level, ticked in turn with the
// server and level tick events around them.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final Commands commands = new Commands();
	private int tickCount;

	public MinecraftServer(long seed) {
		for (ResourceKey<Level> dimension : java.util.List.of(Level.OVERWORLD, Level.NETHER)) {
			ServerLevel level = new ServerLevel(dimension, seed);
			level.setServer(this);
			levels.put(dimension, level);
		}
	}

	public Iterable<ServerLevel> getAllLevels() {
		return levels.values();
	}

	@Nullable
	public ServerLevel getLevel(ResourceKey<Level> dimension) {
		return levels.get(dimension);
	}

	public ServerLevel overworld() {
		return levels.get(Level.OVERWORLD);
	}

	public Commands getCommands() {
		return commands;
	}

	public int getTickCount() {
		return tickCount;
	}

	/** One server tick: each level ticks between its level tick events, inside the server tick events. */
	public void tickServer() {
		NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
		for (ServerLevel level : levels.values()) {
			NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(level));
			level.tick(() -> true);
			NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(level));
		}
		// This counts after the levels tick. Minecraft counts before, so its levels see one more.
		tickCount++;
		NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
	}
}
