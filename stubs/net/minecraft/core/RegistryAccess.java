// Stand-in for Minecraft's RegistryAccess: the registries of the running game. The built-in ones
// are BuiltInRegistries; a data-driven one is made on first use. The enchantment registry is filled
// with the game's own entries and with every data/<namespace>/enchantment/<path>.json on the
// classpath, the way a server loads its data packs; the others (structures...) start empty, as the
// stand-in generates no world.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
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
			// An unknown key gets a new empty registry, so this never gives an empty Optional,
			// unlike Minecraft's registry(...), which does.
			return Optional.of((Registry<E>) dataRegistries.computeIfAbsent(key, k -> (Object) key == Registries.ENCHANTMENT
					? load(Registries.ENCHANTMENT, Enchantments.GAME_DATA, id -> new Enchantment())
					: new MappedRegistry<>((ResourceKey<Registry<E>>) (Object) key, null)));
		}

		private static <T> Registry<T> load(ResourceKey<? extends Registry<T>> key, Iterable<ResourceKey<T>> gameEntries, Function<ResourceLocation, T> factory) {
			MappedRegistry<T> registry = new MappedRegistry<>(key, null);
			Set<ResourceLocation> ids = new LinkedHashSet<>();
			gameEntries.forEach(entry -> ids.add(entry.location()));
			ids.addAll(SimpleJsonResourceReloadListener.scanDirectory(key.location().getPath()).keySet());
			// Each id gets a blank Enchantment: only file names are read, and the JSON content is
			// ignored.
			ids.forEach(id -> registry.register(id, factory.apply(id)));
			return registry;
		}
	}
}
