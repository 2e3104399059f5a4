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
		if (!visiting.add(id))
			return result;
		List<String> entries = new ArrayList<>(VANILLA.getOrDefault(name(registry, id), List.of()));
		for (String file : readFiles("data/" + id.getNamespace() + "/tags/" + registry + "/" + id.getPath() + ".json")) {
			if (file.matches("(?s).*\"replace\"\\s*:\\s*true.*"))
				entries.clear();
			entries.addAll(values(file));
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

	// The ids of the "values" array: plain strings, or the "id" of {"id": ..., "required": ...} objects.
	private static List<String> values(String json) {
		List<String> result = new ArrayList<>();
		int start = json.indexOf("\"values\"");
		if (start < 0)
			return result;
		int open = json.indexOf('[', start);
		int depth = 0;
		String lastString = null;
		boolean inObject = false;
		for (int i = open + 1; i < json.length(); i++) {
			char c = json.charAt(i);
			if (c == '"') {
				int end = json.indexOf('"', i + 1);
				String s = json.substring(i + 1, end);
				i = end;
				if (!inObject)
					result.add(s);
				else if ("id".equals(lastString))
					result.add(s);
				lastString = s;
			} else if (c == '{') {
				inObject = true;
				depth++;
			} else if (c == '}') {
				depth--;
				inObject = depth > 0;
			} else if (c == ']' && depth == 0) {
				break;
			}
		}
		return result;
	}
}
