// Stand-in for Minecraft's RegistryAccess: the registries of the running game. The built-in ones
// are BuiltInRegistries; a data-driven one is made on first use. The enchantment registry is filled
// with the game's own entries and with every data/<namespace>/enchantment/<path>.json on the
// classpath, the way a server loads its data packs; the others (structures...) start empty, as the
// stand-in generates no world.
package net.minecraft.core;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Stream;

import net.minecraft.Util;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

public interface RegistryAccess extends HolderLookup.Provider {
	<E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key);

	default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
		return this.<E>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
	}

	@Override
	default <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> registryKey) {
		return this.<T>registry(registryKey).map(registry -> new HolderLookup.RegistryLookup<T>() {
			@Override
			public ResourceKey<? extends Registry<? extends T>> key() {
				return registryKey;
			}

			@Override
			public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
				return registry.getHolder(key.location());
			}
		});
	}

	interface Frozen extends RegistryAccess {
	}

	/** The running game's registries, built once. */
	static Frozen game() {
		return Game.INSTANCE;
	}

	final class Game implements Frozen {
		private static final Game INSTANCE = new Game();
		private final Map<ResourceKey<?>, Registry<?>> dataRegistries = new LinkedHashMap<>();

		private Game() {
		}

		@Override
		@SuppressWarnings("unchecked")
		public synchronized <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
			Registry<?> builtIn = BuiltInRegistries.registry((ResourceKey<Registry<Object>>) (Object) key);
			if (builtIn != null) {
				return Optional.of((Registry<E>) builtIn);
			}
			return Optional.of((Registry<E>) dataRegistries.computeIfAbsent(key, k -> (Object) key == Registries.ENCHANTMENT
					? load(Registries.ENCHANTMENT, Enchantments.GAME_DATA, id -> new Enchantment(Component.translatable(Util.makeDescriptionId("enchantment", id))))
					: new MappedRegistry<>((ResourceKey<Registry<E>>) (Object) key, null)));
		}

		private static <T> Registry<T> load(ResourceKey<? extends Registry<T>> key, Iterable<ResourceKey<T>> gameEntries, Function<ResourceLocation, T> factory) {
			MappedRegistry<T> registry = new MappedRegistry<>(key, null);
			Set<ResourceLocation> ids = new LinkedHashSet<>();
			gameEntries.forEach(entry -> ids.add(entry.location()));
			ids.addAll(dataFiles(key.location().getPath()));
			ids.forEach(id -> registry.register(id, factory.apply(id)));
			return registry;
		}

		/** The ids of data/<namespace>/<folder>/<path>.json in every classpath root. */
		private static Set<ResourceLocation> dataFiles(String folder) {
			Set<ResourceLocation> ids = new LinkedHashSet<>();
			try {
				Enumeration<URL> roots = Game.class.getClassLoader().getResources("data");
				for (URL root : Collections.list(roots)) {
					Path data = path(root.toURI());
					try (Stream<Path> namespaces = Files.list(data)) {
						for (Path namespace : namespaces.sorted().toList()) {
							Path dir = namespace.resolve(folder);
							if (!Files.isDirectory(dir)) {
								continue;
							}
							try (Stream<Path> files = Files.walk(dir)) {
								files.filter(file -> file.toString().endsWith(".json")).sorted().forEach(file -> {
									String path = dir.relativize(file).toString().replace(file.getFileSystem().getSeparator(), "/");
									ids.add(ResourceLocation.fromNamespaceAndPath(namespace.getFileName().toString().replace("/", ""), path.substring(0, path.length() - ".json".length())));
								});
							}
						}
					}
				}
			} catch (IOException failed) {
				throw new UncheckedIOException(failed);
			} catch (URISyntaxException failed) {
				throw new IllegalStateException(failed);
			}
			return ids;
		}

		private static Path path(URI uri) throws IOException {
			if (!"jar".equals(uri.getScheme())) {
				return Path.of(uri);
			}
			FileSystem jar;
			try {
				jar = FileSystems.newFileSystem(uri, Map.of());
			} catch (FileSystemAlreadyExistsException open) {
				jar = FileSystems.getFileSystem(uri);
			}
			return jar.provider().getPath(uri);
		}
	}
}
