package net.welnerio.netherstorm.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.StandInLoader;
import net.neoforged.fml.config.ModConfig;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

// The spec is global: the first test sees it before any file is loaded.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NetherstormConfigTest {
	@TempDir
	Path runDir;

	@Test
	@Order(1)
	void adminConfigIsWrittenWithDefaultsThenReadBackEdited() throws Exception {
		// Before the file is loaded, decorations count as on and plain reads refuse.
		assertTrue(NetherstormConfig.decorationEnabled("crimson_moss"));
		assertThrows(IllegalStateException.class, NetherstormConfig::enabled);

		ModContainer container = new ModContainer("netherstorm");
		container.registerConfig(ModConfig.Type.COMMON, NetherstormConfig.COMMON_SPEC, "netherstorm-common.toml");
		StandInLoader.loadConfigs(container, runDir);
		Path file = runDir.resolve("config/netherstorm-common.toml");
		String defaults = Files.readString(file);
		assertTrue(defaults.contains("Maximum health for netherstorm:overlord"));
		assertEquals(70.0D, NetherstormConfig.OVERLORD_HEALTH.get());
		assertTrue(NetherstormConfig.decorationEnabled("crimson_moss"));

		Files.writeString(file, defaults
				.replace("overlord = 70.0", "overlord = 120.0")
				.replace("crimson_moss = true", "crimson_moss = false")
				.replace("extra_block_substitutions = []", "extra_block_substitutions = [\"othermod:ash=netherstorm:ash_block\", \"=netherstorm:ash_block\"]"));
		StandInLoader.loadConfigs(container, runDir);

		assertEquals(120.0D, NetherstormConfig.OVERLORD_HEALTH.get());
		assertFalse(NetherstormConfig.decorationEnabled("crimson_moss"));
		assertTrue(NetherstormConfig.decorationEnabled("warped_moss"));
		// The entry NetherstormConfig's own check rejects is dropped; the valid one stays.
		assertEquals(List.of("othermod:ash=netherstorm:ash_block"), NetherstormConfig.EXTRA_BLOCK_SUBSTITUTIONS.get());
	}

	@Test
	@Order(2)
	void outOfRangeAndMalformedValuesAreCorrected() throws Exception {
		ModContainer container = new ModContainer("netherstorm");
		container.registerConfig(ModConfig.Type.COMMON, NetherstormConfig.COMMON_SPEC, "netherstorm-common.toml");
		StandInLoader.loadConfigs(container, runDir);
		Path file = runDir.resolve("config/netherstorm-common.toml");
		Files.writeString(file, Files.readString(file)
				.replace("wither_spider = 60.0", "wither_spider = 5000.0")
				.replace("\"minecraft:netherite_helmet=2\"", "\"minecraft:netherite_helmet=-2\"")
				.replace("nether_draugr_servant_limit = 12", "nether_draugr_servant_limit = \"many\""));
		StandInLoader.loadConfigs(container, runDir);

		assertEquals(1024.0D, NetherstormConfig.WITHER_SPIDER_HEALTH.get());
		assertEquals(12, NetherstormConfig.NETHER_DRAUGR_SERVANT_LIMIT.get());
		assertFalse(NetherstormConfig.ARMOR_FIRE_CUSHION.get().contains("minecraft:netherite_helmet=-2"));
		assertTrue(NetherstormConfig.ARMOR_FIRE_CUSHION.get().contains("minecraft:netherite_chestplate=2"));
	}
}
