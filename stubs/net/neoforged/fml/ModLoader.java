// Stand-in for FML's ModLoader: posts an event to the mod buses of the loaded mods.
package net.neoforged.fml;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public final class ModLoader {
	private ModLoader() {
	}

	public static <T extends Event & IModBusEvent> void postEvent(T event) {
		// Only the single loaded mod's bus gets the event, and nothing happens before a load; FML
		// posts it to every loaded mod's bus.
		StandInLoader.Loaded loaded = StandInLoader.loaded();
		if (loaded != null) {
			loaded.modBus().post(event);
		}
	}
}
