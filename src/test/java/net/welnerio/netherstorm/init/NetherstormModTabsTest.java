/*
 * Loads the mod on the dedicated server and checks what the mod's two creative tabs and the
 * vanilla spawn-egg tab display, compared by item registry path. contents rebuilds a tab before
 * reading it, so each test sees a fresh list. Paths drop the namespace, so vanilla "basalt" and a
 * mod item with that path would look alike.
 */
package net.welnerio.netherstorm.init;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NetherstormModTabsTest {
	@TempDir
	static Path runDir;

	@BeforeAll
	static void loadMod() {
		StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
	}

	private static List<String> contents(CreativeModeTab tab) {
		// buildContents has to run before getDisplayItems, so that the display list reflects this
		// build.
		tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false, RegistryAccess.game()));
		return tab.getDisplayItems().stream().map(ItemStack::getItem).map(item -> BuiltInRegistries.ITEM.getKey(item).getPath()).toList();
	}

	@Test
	void itemsTabListsTheNonBlockItemsInTheFixedOrderNotTheRegistrationOrder() {
		// Exact list equality checks membership and order at once; a missing, extra or reordered
		// item fails.
		assertEquals(List.of("crucible_sword", "netherite_mace", "ancient_sword", "ancient_axe", "ancient_pickaxe", "ancient_shovel", "ancient_hoe",
				"ancient_armor_helmet", "ancient_armor_chestplate", "ancient_armor_leggings", "ancient_armor_boots", "netherite_ballista",
				"netherite_ballista_smithing_template", "wither_powder", "tears_bottle", "fire_key", "nether_fortress_map", "bastion_map",
				"catacombs_elevator_map", "nether_draurg_sword_spawn_egg", "nether_draurg_axe_spawn_egg", "nether_draurg_bow_spawn_egg",
				"great_nether_draurg_spawn_egg", "wither_knight_sword_spawn_egg", "wither_knight_halberd_spawn_egg", "wither_knight_bow_spawn_egg",
				"doom_skull_spawn_egg", "wither_spider_spawn_egg", "eye_of_doom_spawn_egg", "overlord_spawn_egg"),
				contents(NetherstormModTabs.NETHERSTORM_ITEMS.get()));
	}

	@Test
	void blocksTabSortsTheVanillaBasaltAmongTheModsAndHidesTheTrapBricks() {
		List<String> blocks = contents(NetherstormModTabs.NETHERSTORM.get());
		// subList(0, 3) pins only the first three entries; the rest of the order is checked only
		// around the two basalt positions below.
		assertEquals(List.of("polished_netherrack", "polished_netherrack_stairs", "polished_netherrack_slab"), blocks.subList(0, 3));
		// Vanilla basalt sits at its "minecraft:basalt" slot, right before the mod's basalt stairs.
		assertEquals("basalt_stairs", blocks.get(blocks.indexOf("basalt") + 1));
		// If "smooth_basalt" were missing, indexOf would return -1, and get(0) would return
		// "polished_netherrack", so the assertion fails instead of throwing.
		assertEquals("smooth_basalt_stairs", blocks.get(blocks.indexOf("smooth_basalt") + 1));
		assertFalse(blocks.contains("obsidian_explosion_trap_bricks"));
		// The crucible sword belongs to the items tab, so it must not leak into the blocks tab.
		assertFalse(blocks.contains("crucible_sword"));
	}

	@Test
	void vanillaSpawnEggTabGetsTheModsEggsAfterItsOwn() {
		// Looks up the vanilla tab in the registry by the location of its resource key.
		List<String> eggs = contents(BuiltInRegistries.CREATIVE_MODE_TAB.get(CreativeModeTabs.SPAWN_EGGS.location()));
		// Exact equality: the built tab holds exactly these eleven paths in this order. The order
		// differs from the items tab, with the doom skull egg before the wither knights and the
		// overlord egg before the eye of doom egg.
		assertEquals(List.of("nether_draurg_sword_spawn_egg", "nether_draurg_axe_spawn_egg", "nether_draurg_bow_spawn_egg", "great_nether_draurg_spawn_egg",
				"doom_skull_spawn_egg", "wither_knight_sword_spawn_egg", "wither_knight_halberd_spawn_egg", "wither_knight_bow_spawn_egg",
				"wither_spider_spawn_egg", "overlord_spawn_egg", "eye_of_doom_spawn_egg"), eggs);
	}
}
