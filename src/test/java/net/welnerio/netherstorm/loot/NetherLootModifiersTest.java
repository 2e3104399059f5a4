/*
 * Runs the global loot modifiers loaded from the mod's data over hand-made loot lists via
 * CommonHooks.modifyLoot. roll builds one stack per given item, applies the modifiers for the
 * named table, and returns the resulting items in order. One test counts how often 200 bastion
 * treasure rolls gain a map; the other checks where the netherite upgrade template survives.
 */
package net.welnerio.netherstorm.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.neoforged.neoforge.common.CommonHooks;
import net.welnerio.netherstorm.init.NetherstormModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The global loot modifiers the server read from the mod's data, run over the loot a table rolled. */
class NetherLootModifiersTest {
	@TempDir
	static Path runDir;

	@BeforeAll
	static void loadMod() {
		StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
	}

	private static List<Item> roll(String table, RandomSource random, Item... rolled) {
		ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
		for (Item item : rolled) {
			loot.add(new ItemStack(item));
		}
		// The table id decides which modifiers apply, and the random is the source they draw from.
		return CommonHooks.modifyLoot(loot, new LootContext(random, ResourceLocation.parse(table))).stream().map(ItemStack::getItem).toList();
	}

	@Test
	void aBastionChestRollSometimesGainsOneNetherMapAndOtherChestsNever() {
		// A fixed seed makes the count repeatable. The same random also serves the nether_bridge
		// rolls, so those rolls advance it as well.
		RandomSource random = RandomSource.create(7L);
		int withMap = 0;
		// At about 35 in 100, 200 bastion rolls expect around 70 maps; any count from 46 to 94 is
		// accepted.
		for (int chest = 0; chest < 200; chest++) {
			List<Item> loot = roll("minecraft:chests/bastion_treasure", random, Items.BONE);
			// The rolled item stays first; any map is added after it.
			assertEquals(Items.BONE, loot.get(0));
			if (loot.size() == 2) {
				withMap++;
				assertTrue(loot.get(1) == NetherstormModItems.NETHER_FORTRESS_MAP.get() || loot.get(1) == NetherstormModItems.CATACOMBS_ELEVATOR_MAP.get());
			}
			// Each loop also checks that a nether bridge chest never gains a map.
			assertEquals(List.of(Items.BONE), roll("minecraft:chests/nether_bridge", random, Items.BONE));
		}
		// About 35 in 100.
		assertTrue(withMap > 45 && withMap < 95, "maps: " + withMap);
	}

	@Test
	void theNetheriteTemplateIsKeptOnlyInTheCatacombsChests() {
		Item template = Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE;
		// Both copies of the template are removed from the bridge loot, and the scrap keeps its
		// place.
		assertEquals(List.of(Items.NETHERITE_SCRAP), roll("minecraft:chests/nether_bridge", RandomSource.create(1L), template, Items.NETHERITE_SCRAP, template));
		// In the catacombs chest the template is kept, in its original order.
		assertEquals(List.of(template, Items.NETHERITE_SCRAP), roll("netherstorm:chests/nether_catacombs", RandomSource.create(1L), template, Items.NETHERITE_SCRAP));
	}
}
