// Stand-in for Minecraft's GameEvent: the vibration kinds the mod emits, as registry holders.
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class GameEvent {
	public static final Holder.Reference<GameEvent> BLOCK_PLACE = create("block_place");
	public static final Holder.Reference<GameEvent> FLUID_PICKUP = create("fluid_pickup");

	private static Holder.Reference<GameEvent> create(String name) {
		// These events carry no notification radius, unlike Minecraft's, where each game event has
		// one.
		return new Holder.Reference<>(ResourceKey.create(Registries.GAME_EVENT, ResourceLocation.withDefaultNamespace(name)), new GameEvent());
	}
}
