// Stand-in for Minecraft's CommandSourceStack: who runs a command, with what permission level, in
// which level; messages go to its CommandSource.
package net.minecraft.commands;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
	private final CommandSource source;
	private final ServerLevel level;
	private final int permissionLevel;
	@Nullable
	private final Entity entity;

	public CommandSourceStack(CommandSource source, ServerLevel level, int permissionLevel, @Nullable Entity entity) {
		this.source = source;
		this.level = level;
		this.permissionLevel = permissionLevel;
		this.entity = entity;
	}

	public boolean hasPermission(int level) {
		return permissionLevel >= level;
	}

	public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
		if (entity instanceof ServerPlayer player) {
			return player;
		}
		throw new CommandSyntaxException("A player is required to run this command here");
	}

	public ServerLevel getLevel() {
		return level;
	}

	/**
	 * allowLogging is ignored here, while Minecraft also tells operators when it is true.
	 */
	public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
		source.sendSystemMessage(message.get());
	}

	/**
	 * Sent as it is here, while Minecraft colours failures red.
	 */
	public void sendFailure(Component message) {
		source.sendSystemMessage(message);
	}
}
