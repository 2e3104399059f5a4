// Stand-in for Minecraft's TagLoader: tag membership from `data/<namespace>/tags/<registry>/<path>.json`
// on the class path (the mod's resources), on top of the vanilla contents the *Tags classes give.
package net.minecraft.tags;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;

public final class TagLoader {
	// Entries ("ns:id" or "#ns:tag") per tag, keyed "<registry path>|<tag id>".
	private static final Map<String, List<String>> VANILLA = new ConcurrentHashMap<>();
	private static final Map<String, Set<ResourceLocation>> RESOLVED = new ConcurrentHashMap<>();

	private TagLoader() {
	}

	// The vanilla contents come from the *Tags classes, so they are loaded before any tag is read.
	private static void loadVanilla() {
		for (Class<?> c : List.of(BlockTags.class, FluidTags.class, EntityTypeTags.class, ItemTags.class, DamageTypeTags.class, StructureTags.class)) {
			try {
				Class.forName(c.getName(), true, c.getClassLoader());
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	static <T> TagKey<T> vanilla(TagKey<T> key, String... entries) {
		VANILLA.put(name(key.registry().location().getPath(), key.location()), List.of(entries));
		return key;
	}

	// True when the entry with this id is in the tag.
	public static boolean contains(TagKey<?> tag, ResourceLocation id) {
		return id != null && entries(tag).contains(id);
	}

	// Every id in the tag, nested tags expanded.
	public static Set<ResourceLocation> entries(TagKey<?> tag) {
		loadVanilla();
		String registry = tag.registry().location().getPath();
		return RESOLVED.computeIfAbsent(name(registry, tag.location()), k -> resolve(registry, tag.location(), new HashSet<>()));
	}

	// Forgets what was read, so the next question reads the tag files again.
	public static void reload() {
		RESOLVED.clear();
	}

	private static String name(String registry, ResourceLocation id) {
		return registry + "|" + id;
	}

	private static Set<ResourceLocation> resolve(String registry, ResourceLocation id, Set<ResourceLocation> visiting) {
		Set<ResourceLocation> result = new LinkedHashSet<>();
		// A tag met again adds nothing, unlike Minecraft, which reports a tag cycle as an error.
		if (!visiting.add(id))
			return result;
		List<String> entries = new ArrayList<>(VANILLA.getOrDefault(name(registry, id), List.of()));
		for (String file : readFiles("data/" + id.getNamespace() + "/tags/" + registry + "/" + id.getPath() + ".json")) {
			Map<?, ?> json = (Map<?, ?>) SimpleJsonResourceReloadListener.parse(file);
			if (Boolean.TRUE.equals(json.get("replace")))
				entries.clear();
			// Plain ids, or the "id" of {"id": ..., "required": ...} objects.
			for (Object value : (List<?>) json.get("values"))
				entries.add((String) (value instanceof Map<?, ?> entry ? entry.get("id") : value));
		}
		for (String entry : entries) {
			if (entry.startsWith("#"))
				result.addAll(resolve(registry, ResourceLocation.parse(entry.substring(1)), visiting));
			else
				result.add(ResourceLocation.parse(entry));
		}
		return result;
	}

	private static List<String> readFiles(String path) {
		List<String> files = new ArrayList<>();
		try {
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			Enumeration<URL> urls = (loader != null ? loader : TagLoader.class.getClassLoader()).getResources(path);
			for (URL url : Collections.list(urls)) {
				try (InputStream in = url.openStream()) {
					files.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read tag file " + path, e);
		}
		return files;
	}
}
