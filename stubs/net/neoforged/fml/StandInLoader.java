// Stand-in loader: does what NeoForge does when the game starts a mod, and no more. It reads
// META-INF/neoforge.mods.toml, constructs the @Mod class with its bus and container, registers the
// mod's @EventBusSubscriber classes, fills the registries, loads the configs, posts the lifecycle
// events and prints what it loaded. Other mods count as present only when named.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.ParallelDispatchEvent;
import net.neoforged.fml.loading.LoadingModList;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class StandInLoader {
	private static final long SEED = 20241021L;
	private static Loaded loaded;

	private StandInLoader() {
	}

	/** What one start loaded. */
	public record Loaded(String modId, Object mod, ModContainer container, Dist dist, Set<String> mods, Path runDir, List<Class<?>> subscribers,
			MinecraftServer server) {
		public IEventBus modBus() {
			return container.getEventBus();
		}

		/** Runs server ticks, each with its level and server tick events. */
		public void runTicks(int ticks) {
			for (int i = 0; i < ticks; i++) {
				server.tickServer();
			}
		}
	}

	/** The load of this JVM, or null before the mod is loaded. */
	public static synchronized Loaded loaded() {
		return loaded;
	}

	/**
	 * Loads the mod once per JVM (the game's registries are global): a second call with the same
	 * dist and mods answers the first load.
	 */
	public static synchronized Loaded load(Dist dist, Path runDir, String... otherMods) {
		Set<String> others = new LinkedHashSet<>(Arrays.asList(otherMods));
		if (loaded != null) {
			if (loaded.dist != dist || !loaded.mods.containsAll(others)) {
				throw new IllegalStateException("The mod is already loaded in this JVM with " + loaded.dist + " " + loaded.mods);
			}
			return loaded;
		}
		Config modsToml = readModsToml();
		List<Config> mods = modsToml.get("mods");
		// Only the first [[mods]] entry is loaded, while FML loads every mod that a
		// neoforge.mods.toml declares.
		String modId = mods.get(0).get("modId");
		Set<String> present = new LinkedHashSet<>(List.of("minecraft", "neoforge", modId));
		present.addAll(others);
		LoadingModList.set(present);
		ModList.set(present);

		List<Class<?>> classes = scanModClasses();
		Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
				.findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class found"));
		ModContainer container = new ModContainer();
		Object mod = construct(modClass, container, dist);

		List<Class<?>> subscribers = new ArrayList<>();
		for (Class<?> type : classes) {
			EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
			if (subscriber == null || !(subscriber.modid().isEmpty() || subscriber.modid().equals(modId)) || !List.of(subscriber.value()).contains(dist)) {
				continue;
			}
			(subscriber.bus() == EventBusSubscriber.Bus.MOD ? container.getEventBus() : NeoForge.EVENT_BUS).register(type);
			subscribers.add(type);
		}

		for (Registry<?> registry : List.copyOf(BuiltInRegistries.all())) {
			container.getEventBus().post(new RegisterEvent(registry.key(), registry));
		}
		container.getEventBus().post(new BlockEntityTypeAddBlocksEvent());
		container.getEventBus().post(new EntityAttributeCreationEvent());
		container.getEventBus().post(new RegisterSpawnPlacementsEvent());
		container.getEventBus().post(new RegisterPayloadHandlersEvent());
		// Every config type, SERVER included, is read from the run folder's config directory here,
		// while FML reads SERVER configs from the world's serverconfig folder when a server
		// starts.
		loadConfigs(container, runDir);
		postLifecycle(container.getEventBus(), new FMLCommonSetupEvent());
		if (dist.isClient()) {
			// The client's own registration events, posted as the client builds its extensions,
			// particle engine, entity models, entity renderers and HUD.
			net.minecraft.client.Minecraft minecraft = net.minecraft.client.Minecraft.getInstance();
			container.getEventBus().post(new net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent());
			container.getEventBus().post(new net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent(minecraft.particleEngine));
			container.getEventBus().post(new net.neoforged.neoforge.client.event.EntityRenderersEvent.RegisterLayerDefinitions());
			container.getEventBus().post(new net.neoforged.neoforge.client.event.EntityRenderersEvent.RegisterRenderers());
			container.getEventBus().post(new net.neoforged.neoforge.client.event.RegisterGuiLayersEvent(minecraft.gui.getLayerManager().layers()));
			postLifecycle(container.getEventBus(), new FMLClientSetupEvent());
		}
		// The world seed is always the fixed SEED, while the game takes it from the world's
		// settings.
		MinecraftServer server = new MinecraftServer(SEED);
		// The server reads its data packs: the global loot modifiers (tags are read when first asked).
		CommonHooks.getLootModifierManager().reload();
		NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
		NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
		loaded = new Loaded(modId, mod, container, dist, present, runDir, subscribers, server);
		return loaded;
	}

	/** Loads every config the mod registered from {@code config/<file name>} in the run folder. */
	public static void loadConfigs(ModContainer container, Path runDir) {
		for (ModConfig config : container.getConfigs()) {
			ConfigTracker.load(config, runDir.resolve("config"));
		}
	}

	/**
	 * Listeners run on this thread, then the enqueued work runs right after, while FML dispatches
	 * the setup events to the mods in parallel and runs the enqueued work on the main thread
	 * afterwards.
	 */
	private static void postLifecycle(IEventBus bus, Event event) {
		bus.post(event);
		if (event instanceof ParallelDispatchEvent parallel) {
			parallel.runEnqueuedWork();
		}
	}

	private static Config readModsToml() {
		try (InputStream in = StandInLoader.class.getClassLoader().getResourceAsStream("META-INF/neoforge.mods.toml")) {
			if (in == null) {
				throw new IllegalStateException("META-INF/neoforge.mods.toml not found on the classpath");
			}
			return new TomlParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (IOException failed) {
			throw new UncheckedIOException(failed);
		}
	}

	/** Finds the classes of the mod's folder that carry @Mod or @EventBusSubscriber, as FML's scan does. */
	private static List<Class<?>> scanModClasses() {
		URL toml = StandInLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
		Path root;
		try {
			root = Path.of(toml.toURI()).getParent().getParent();
		} catch (URISyntaxException failed) {
			throw new IllegalStateException(failed);
		}
		byte[] mod = "Lnet/neoforged/fml/common/Mod;".getBytes(StandardCharsets.UTF_8);
		byte[] subscriber = "Lnet/neoforged/fml/common/EventBusSubscriber;".getBytes(StandardCharsets.UTF_8);
		List<Class<?>> found = new ArrayList<>();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
				byte[] bytes = Files.readAllBytes(file);
				if (!contains(bytes, mod) && !contains(bytes, subscriber)) {
					continue;
				}
				String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
				try {
					found.add(Class.forName(name, false, StandInLoader.class.getClassLoader()));
				} catch (ClassNotFoundException | LinkageError unloadable) {
					// A class that cannot load here is not the mod's own.
				}
			}
		} catch (IOException failed) {
			throw new UncheckedIOException(failed);
		}
		return found;
	}

	private static boolean contains(byte[] bytes, byte[] part) {
		outer:
		for (int i = 0; i <= bytes.length - part.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (bytes[i + j] != part[j]) {
					continue outer;
				}
			}
			return true;
		}
		return false;
	}

	private static Object construct(Class<?> modClass, ModContainer container, Dist dist) {
		// Takes the first public constructor whatever the count, while FML requires the mod class
		// to have exactly one public constructor.
		Constructor<?> constructor = modClass.getConstructors()[0];
		Object[] args = Arrays.stream(constructor.getParameterTypes()).map(type -> {
			if (type == IEventBus.class) {
				return container.getEventBus();
			}
			if (type == ModContainer.class) {
				return container;
			}
			if (type == Dist.class) {
				return dist;
			}
			throw new IllegalStateException("Unsupported @Mod constructor argument " + type);
		}).toArray();
		try {
			return constructor.newInstance(args);
		} catch (ReflectiveOperationException failed) {
			throw new IllegalStateException("Failed to construct " + modClass, failed.getCause() != null ? failed.getCause() : failed);
		}
	}

	/** Start: {@code --dist client|server}, {@code --mods a,b}, {@code --ticks n}, {@code --run-dir path}. */
	public static void main(String[] args) {
		Dist dist = Dist.DEDICATED_SERVER;
		String[] mods = new String[0];
		int ticks = 0;
		Path runDir = Path.of("run");
		for (int i = 0; i + 1 < args.length; i += 2) {
			switch (args[i]) {
				case "--dist" -> dist = args[i + 1].equals("client") ? Dist.CLIENT : Dist.DEDICATED_SERVER;
				case "--mods" -> mods = args[i + 1].isBlank() ? new String[0] : args[i + 1].split(",");
				case "--ticks" -> ticks = Integer.parseInt(args[i + 1]);
				case "--run-dir" -> runDir = Path.of(args[i + 1]);
				default -> throw new IllegalArgumentException("Unknown argument " + args[i]);
			}
		}
		Loaded result = load(dist, runDir, mods);
		result.runTicks(ticks);
		System.out.println("Loaded mod '" + result.modId() + "' (" + result.mod().getClass().getName() + ") on " + dist + "; mods present: " + result.mods());
		Map<String, Integer> counts = new LinkedHashMap<>();
		for (Registry<?> registry : BuiltInRegistries.all()) {
			int own = (int) registry.keySet().stream().map(ResourceLocation::getNamespace).filter(result.modId()::equals).count();
			if (own > 0) {
				counts.put(registry.key().location().toString(), own);
			}
		}
		counts.forEach((registry, count) -> System.out.println("  registry " + registry + ": " + count));
		System.out.println("  event subscribers: " + result.subscribers().size() + "; listeners on the mod bus: " + ((EventBus) result.modBus()).listenerCount()
				+ ", on the game bus: " + ((EventBus) NeoForge.EVENT_BUS).listenerCount());
		result.container().getConfigs().forEach(config -> System.out.println("  config " + config.getType() + ": " + result.runDir().resolve("config").resolve(config.getFileName())));
		System.out.println("  server levels: " + String.join(", ", java.util.stream.StreamSupport.stream(result.server().getAllLevels().spliterator(), false)
				.map(level -> level.dimension().location().toString()).toList()) + "; server ticks run: " + result.server().getTickCount());
	}
}
