/*
 * Checks that the mod's mixin config agrees with the compiled mixin classes, and calls one mixin
 * handler directly. The config text is read once after the mod loads. strings() pulls quoted
 * values out of it by key with regular expressions rather than a JSON parser, and listedMixins()
 * joins the common and client lists and qualifies each name with the package. The first test
 * compares that list with every top-level class of the built package that carries @Mixin. The
 * second invokes the jigsaw start-rotation handler by reflection, inside and outside
 * PairedCatacombsLayout.withForcedStartRotation.
 */
package net.welnerio.netherstorm.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Rotation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.welnerio.netherstorm.world.PairedCatacombsLayout;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.Mixin;

// The stand-in host applies no mixins: a mixin is joined by being listed in the config that
// neoforge.mods.toml names, which these tests read as Mixin would. The mod is loaded without Goety.
class MixinConfigTest {
	private static final String PACKAGE = "net.welnerio.netherstorm.mixin";

	@TempDir
	static Path runDir;

	private static String config;

	@BeforeAll
	static void load() throws IOException {
		StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
		// Loaded after the mod so the resource comes from the same class path the mod was loaded
		// from; every test reads this one string.
		config = resource("netherstorm.mixins.json");
	}

	private static String resource(String name) throws IOException {
		try (InputStream in = MixinConfigTest.class.getClassLoader().getResourceAsStream(name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The quoted strings of the config's value (a string or an array of strings) under the key. */
	private static List<String> strings(String key) {
		// The value is either a bracketed run containing no ']' or a single quoted string. Only
		// the first occurrence of the key is used, and a missing key fails the test with the key
		// as its message.
		Matcher value = Pattern.compile("\"" + key + "\"\\s*:\\s*(\\[[^\\]]*]|\"[^\"]*\")").matcher(config);
		assertTrue(value.find(), key);
		// Each quoted run inside the value becomes one entry, so ["A", "B"] gives A and B and a
		// bare "pkg" gives just pkg.
		Matcher quoted = Pattern.compile("\"([^\"]*)\"").matcher(value.group(1));
		List<String> found = new ArrayList<>();
		while (quoted.find()) {
			found.add(quoted.group(1));
		}
		return found;
	}

	private static List<String> listedMixins() {
		List<String> listed = new ArrayList<>(strings("mixins"));
		listed.addAll(strings("client"));
		// Config entries are relative to the package, so "ItemInHandRendererMaceFireMixin" becomes
		// net.welnerio.netherstorm.mixin.ItemInHandRendererMaceFireMixin, the same form the
		// class-file walk produces.
		return listed.stream().map(name -> PACKAGE + "." + name).toList();
	}

	@Test
	void theConfigListsExactlyTheMixinClassesOfTheBuild() throws Exception {
		// The config only takes effect when neoforge.mods.toml names it under [[mixins]]; (?s)
		// lets the .* parts span line breaks.
		assertTrue(resource("META-INF/neoforge.mods.toml").matches("(?s).*\\[\\[mixins]]\\s*config\\s*=\\s*\"netherstorm\\.mixins\\.json\".*"));
		assertEquals(List.of(PACKAGE), strings("package"));
		assertEquals(List.of("ItemInHandRendererMaceFireMixin"), strings("client"));

		// Every class of the built mixin package that carries @Mixin, read from the mod's own classes.
		Path root = Path.of(NetherstormMixinPlugin.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Set<String> annotated = new TreeSet<>();
		try (Stream<Path> files = Files.walk(root.resolve(PACKAGE.replace('.', '/')))) {
			// Names containing '$' are nested or anonymous classes, so only top-level classes are
			// compared with the config.
			for (Path file : files.filter(f -> f.toString().endsWith(".class") && !f.getFileName().toString().contains("$")).toList()) {
				// Turns a path such as net/welnerio/netherstorm/mixin/X.class, taken relative to
				// the class root, into the binary name net.welnerio.netherstorm.mixin.X.
				String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
				// Passing false loads the class without running its static initializer, so only
				// its annotations are read.
				if (Class.forName(name, false, getClass().getClassLoader()).isAnnotationPresent(Mixin.class)) {
					annotated.add(name);
				}
			}
		}
		List<String> listed = listedMixins();
		// Checked before the set comparison, because turning the list into a TreeSet would
		// silently merge a duplicate.
		assertEquals(listed.size(), new TreeSet<>(listed).size(), "a mixin is listed twice");
		assertEquals(annotated, new TreeSet<>(listed));
	}

	@Test
	void theJigsawStartTakesTheForcedRotationOnlyWhileOneIsForced() throws Exception {
		// The handler is private and static, so it is made accessible and later invoked with a
		// null receiver.
		Method startRotation = JigsawPlacementStartRotationMixin.class.getDeclaredMethod("netherstorm$forcedStartRotation", RandomSource.class);
		startRotation.setAccessible(true);
		for (Rotation forced : Rotation.values()) {
			// For every rotation, the handler returns the forced one no matter what the random
			// source (seed 7) would draw.
			assertEquals(forced, PairedCatacombsLayout.withForcedStartRotation(forced, () -> invoke(startRotation, RandomSource.create(7L))));
		}
		// Unforced, the start keeps the rotation the random source draws.
		assertEquals(Rotation.getRandom(RandomSource.create(11L)), invoke(startRotation, RandomSource.create(11L)));
	}

	private static Rotation invoke(Method handler, RandomSource random) {
		try {
			return (Rotation) handler.invoke(null, random);
		} catch (ReflectiveOperationException failed) {
			// Rethrown unchecked so the call can sit inside the Supplier lambda above, and a
			// reflective failure still fails the test.
			throw new AssertionError(failed);
		}
	}
}
