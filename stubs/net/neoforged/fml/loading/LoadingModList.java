// Stand-in for FML's LoadingModList: the mod files found before any mod is constructed, which mixin
// config plugins ask (ModList does not exist yet then). Null until the loader has read the mods.
package net.neoforged.fml.loading;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.neoforged.fml.loading.moddiscovery.ModFileInfo;

public class LoadingModList {
	private static LoadingModList instance;
	private final Map<String, ModFileInfo> files = new LinkedHashMap<>();

	private LoadingModList(Set<String> modIds) {
		modIds.forEach(modId -> this.files.put(modId, new ModFileInfo()));
	}

	public static LoadingModList get() {
		return instance;
	}

	/** Set by the stand-in loader with the mods it was told are present. */
	public static void set(Set<String> modIds) {
		instance = modIds == null ? null : new LoadingModList(modIds);
	}

	@Nullable
	public ModFileInfo getModFileById(String modId) {
		return this.files.get(modId);
	}
}
