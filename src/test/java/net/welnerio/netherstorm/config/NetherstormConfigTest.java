/*
 * Checks NetherstormConfig against a real config file in a temporary run directory. The first test
 * reads values before anything is loaded, then loads the mod so the loader writes the defaults
 * file, then edits that text and reloads. The second test edits the file the first one left
 * behind, so the two depend on running in their @Order sequence and share the static runDir.
 * Values outside their range are clamped, values of the wrong type return to their default, and
 * rejected list entries are dropped.
 */
package net.welnerio.netherstorm.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

// The spec is global: the first test sees it before the mod, and so its file, is loaded.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NetherstormConfigTest {
	/**
	 * Static, so one directory serves both ordered tests and the generated file carries over from
	 * the first to the second.
	 */
	@TempDir
	static Path runDir;

	/**
	 * Takes find/replace strings in pairs (find, then replacement), so the count must be even. It
	 * edits the generated TOML as plain text, writes it back and reloads the configs, so later
	 * reads see the edited values.
	 */
	private static Path edit(String... replacements) throws Exception {
		Path file = runDir.resolve("config/netherstorm-common.toml");
		String text = Files.readString(file);
		for (int i = 0; i < replacements.length; i += 2) {
			// Fails and names the missing text if the default file layout changes, rather than
			// letting the replace silently do nothing.
			assertTrue(text.contains(replacements[i]), replacements[i]);
			// String.replace changes every occurrence, so each search text should be unique in the
			// file.
			text = text.replace(replacements[i], replacements[i + 1]);
		}
		Files.writeString(file, text);
		// Without this reload the spec keeps serving the values it read before the write.
		StandInLoader.loadConfigs(StandInLoader.loaded().container(), runDir);
		return file;
	}

	@Test
	@Order(1)
	void adminConfigIsWrittenWithDefaultsThenReadBackEdited() throws Exception {
		// Before the file is loaded, decorations count as on and plain reads refuse.
		assertTrue(NetherstormConfig.decorationEnabled("crimson_moss"));
		assertThrows(IllegalStateException.class, NetherstormConfig::enabled);

		// NetherstormMod registers the spec; the loader writes the missing file with the defaults.
		StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
		// The generated file includes the comment for the overlord's health, so the defaults were
		// written from the registered spec.
		assertTrue(Files.readString(runDir.resolve("config/netherstorm-common.toml")).contains("Maximum health for netherstorm:overlord"));
		assertEquals(70.0D, NetherstormConfig.OVERLORD_HEALTH.get());
		assertTrue(NetherstormConfig.decorationEnabled("crimson_moss"));

		// Three edits: overlord health 70 to 120, crimson moss switched off, and the substitution
		// list given one well-formed entry and one whose left side is empty.
		edit("overlord = 70.0", "overlord = 120.0", "crimson_moss = true", "crimson_moss = false",
				"extra_block_substitutions = []", "extra_block_substitutions = [\"othermod:ash=netherstorm:ash_block\", \"=netherstorm:ash_block\"]");
		assertEquals(120.0D, NetherstormConfig.OVERLORD_HEALTH.get());
		assertFalse(NetherstormConfig.decorationEnabled("crimson_moss"));
		assertTrue(NetherstormConfig.decorationEnabled("warped_moss"));
		// The entry NetherstormConfig's own check rejects is dropped; the valid one stays.
		assertEquals(List.of("othermod:ash=netherstorm:ash_block"), NetherstormConfig.EXTRA_BLOCK_SUBSTITUTIONS.get());
	}

	@Test
	@Order(2)
	void outOfRangeAndMalformedValuesAreCorrected() throws Exception {
		// Wither spider health goes far above its range, a helmet's cushion becomes negative, and
		// the servant limit becomes a string instead of a number.
		edit("wither_spider = 60.0", "wither_spider = 5000.0", "\"minecraft:netherite_helmet=2\"", "\"minecraft:netherite_helmet=-2\"",
				"nether_draugr_servant_limit = 12", "nether_draugr_servant_limit = \"many\"");
		// 5000 comes back as 1024, the top of the allowed range.
		assertEquals(1024.0D, NetherstormConfig.WITHER_SPIDER_HEALTH.get());
		// The unparsable "many" falls back to the default of 12.
		assertEquals(12, NetherstormConfig.NETHER_DRAUGR_SERVANT_LIMIT.get());
		// Only the bad entry is removed; the other default entries, such as the chestplate's,
		// remain.
		assertFalse(NetherstormConfig.ARMOR_FIRE_CUSHION.get().contains("minecraft:netherite_helmet=-2"));
		assertTrue(NetherstormConfig.ARMOR_FIRE_CUSHION.get().contains("minecraft:netherite_chestplate=2"));
	}
}
