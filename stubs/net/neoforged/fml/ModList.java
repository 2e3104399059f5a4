// Stand-in for FML's ModList: which mods are loaded. Null until the loader has read the mods.
package net.neoforged.fml;

import java.util.Set;

public class ModList {
	private static ModList instance;
	private final Set<String> modIds;

	private ModList(Set<String> modIds) {
		this.modIds = Set.copyOf(modIds);
	}

	public static ModList get() {
		return instance;
	}

	static void set(Set<String> modIds) {
		instance = modIds == null ? null : new ModList(modIds);
	}

	public boolean isLoaded(String modId) {
		return modIds.contains(modId);
	}
}
