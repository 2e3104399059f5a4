// Stand-in for Minecraft's SimpleJsonResourceReloadListener: when the server loads its data, reads
// every data/<namespace>/<directory>/<path>.json of the data packs (here the class path) and hands
// the files, by id, to apply. A file is read with Gson into the plain values the Codec stand-in
// decodes: Map, List, String, Double, Boolean and null.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.Gson;

import net.minecraft.resources.ResourceLocation;

public abstract class SimpleJsonResourceReloadListener {
	private static final Gson GSON = new Gson();
	private final String directory;

	protected SimpleJsonResourceReloadListener(String directory) {
		this.directory = directory;
	}

	/** Reads the directory again and applies what it holds. */
	public void reload() {
		// Rescans the class path on every call, unlike Minecraft, which reads the resource
		// manager's packs.
		this.apply(scanDirectory(this.directory));
	}

	protected abstract void apply(Map<ResourceLocation, Object> files);

	/** Every JSON file under data/<namespace>/<directory>/, parsed, by its id; the first root wins a clash. */
	public static Map<ResourceLocation, Object> scanDirectory(String directory) {
		Map<ResourceLocation, Object> files = new LinkedHashMap<>();
		try {
			for (URL root : Collections.list(SimpleJsonResourceReloadListener.class.getClassLoader().getResources("data"))) {
				Path data = path(root);
				List<Path> namespaces;
				try (Stream<Path> list = Files.list(data)) {
					namespaces = list.sorted().toList();
				}
				for (Path namespace : namespaces) {
					Path dir = namespace.resolve(directory);
					if (!Files.isDirectory(dir)) {
						continue;
					}
					List<Path> jsons;
					try (Stream<Path> walk = Files.walk(dir)) {
						jsons = walk.filter(file -> file.toString().endsWith(".json")).sorted().toList();
					}
					for (Path file : jsons) {
						String path = dir.relativize(file).toString().replace(file.getFileSystem().getSeparator(), "/");
						ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace.getFileName().toString().replace("/", ""),
								path.substring(0, path.length() - ".json".length()));
						if (!files.containsKey(id)) {
							files.put(id, parse(Files.readString(file, StandardCharsets.UTF_8)));
						}
					}
				}
			}
		} catch (IOException failed) {
			throw new UncheckedIOException(failed);
		}
		return files;
	}

	private static Path path(URL root) throws IOException {
		try {
			if (!"jar".equals(root.getProtocol())) {
				return Path.of(root.toURI());
			}
			try {
				return FileSystems.getFileSystem(root.toURI()).provider().getPath(root.toURI());
			} catch (FileSystemNotFoundException closed) {
				return FileSystems.newFileSystem(root.toURI(), Map.of()).provider().getPath(root.toURI());
			}
		} catch (URISyntaxException failed) {
			throw new IOException(failed);
		}
	}

	/** One JSON value read from the text, as plain values. */
	public static Object parse(String json) {
		// Yields plain maps, lists and doubles, where Minecraft keeps Gson's JsonElement tree.
		return GSON.fromJson(json, Object.class);
	}
}
