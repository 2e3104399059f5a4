// Stand-in for Minecraft's SimpleJsonResourceReloadListener: when the server loads its data, reads
// every data/<namespace>/<directory>/<path>.json of the data packs (here the class path) and hands
// the files, by id, to apply. Gson is not on the class path, so a file is read into the plain values
// the Codec stand-in decodes: Map, List, String, Double, Boolean and null.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public abstract class SimpleJsonResourceReloadListener {
	private final String directory;

	protected SimpleJsonResourceReloadListener(String directory) {
		this.directory = directory;
	}

	/** Reads the directory again and applies what it holds. */
	public void reload() {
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

	/** One JSON value read from the text. */
	private static Object parse(String json) {
		Reader reader = new Reader(json);
		Object value = reader.value();
		reader.skipSpace();
		if (reader.pos != json.length()) {
			throw reader.error("Trailing text");
		}
		return value;
	}

	private static final class Reader {
		private final String text;
		private int pos;

		Reader(String text) {
			this.text = text;
		}

		Object value() {
			skipSpace();
			if (pos >= text.length()) {
				throw error("Unexpected end");
			}
			char c = text.charAt(pos);
			if (c == '{') {
				Map<String, Object> object = new LinkedHashMap<>();
				pos++;
				skipSpace();
				if (peek('}')) {
					return object;
				}
				do {
					skipSpace();
					String key = string();
					skipSpace();
					expect(':');
					object.put(key, value());
					skipSpace();
				} while (peek(','));
				expect('}');
				return object;
			}
			if (c == '[') {
				List<Object> array = new ArrayList<>();
				pos++;
				skipSpace();
				if (peek(']')) {
					return array;
				}
				do {
					array.add(value());
					skipSpace();
				} while (peek(','));
				expect(']');
				return array;
			}
			if (c == '"') {
				return string();
			}
			for (String word : List.of("true", "false", "null")) {
				if (text.startsWith(word, pos)) {
					pos += word.length();
					return word.equals("null") ? null : Boolean.valueOf(word);
				}
			}
			int start = pos;
			while (pos < text.length() && "+-.eE0123456789".indexOf(text.charAt(pos)) >= 0) {
				pos++;
			}
			if (start == pos) {
				throw error("Unexpected '" + c + "'");
			}
			return Double.valueOf(text.substring(start, pos));
		}

		String string() {
			expect('"');
			StringBuilder out = new StringBuilder();
			while (pos < text.length() && text.charAt(pos) != '"') {
				char c = text.charAt(pos++);
				if (c == '\\') {
					char escaped = text.charAt(pos++);
					switch (escaped) {
						case 'n' -> out.append('\n');
						case 't' -> out.append('\t');
						case 'r' -> out.append('\r');
						case 'b' -> out.append('\b');
						case 'f' -> out.append('\f');
						case 'u' -> {
							out.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
							pos += 4;
						}
						default -> out.append(escaped);
					}
				} else {
					out.append(c);
				}
			}
			expect('"');
			return out.toString();
		}

		void skipSpace() {
			while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
				pos++;
			}
		}

		boolean peek(char c) {
			if (pos < text.length() && text.charAt(pos) == c) {
				pos++;
				return true;
			}
			return false;
		}

		void expect(char c) {
			if (!peek(c)) {
				throw error("Expected '" + c + "'");
			}
		}

		IllegalArgumentException error(String message) {
			return new IllegalArgumentException(message + " at " + pos + " in JSON");
		}
	}
}
