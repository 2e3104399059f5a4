// Stand-in for FML's ModContainer: a loaded mod, its bus and the configs it registered.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;

/**
 * Every registered config, STARTUP included, is only recorded here, while FML loads STARTUP
 * configs as soon as they are registered.
 */
public class ModContainer {
	private final IEventBus eventBus = new EventBus(IModBusEvent.class, null);
	private final List<ModConfig> configs = new ArrayList<>();

	public IEventBus getEventBus() {
		return eventBus;
	}

	public void registerConfig(ModConfig.Type type, IConfigSpec spec, String fileName) {
		configs.add(new ModConfig(type, spec, fileName));
	}

	public List<ModConfig> getConfigs() {
		return configs;
	}
}
