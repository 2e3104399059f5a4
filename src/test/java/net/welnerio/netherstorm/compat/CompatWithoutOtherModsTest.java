/*
 * Loads the mod with no optional mods and checks, in one test, each integration point that has to
 * stay inactive: the Goety items, the items tab, the Jade plugin, the nsstructure command and the
 * Better Combat guard break.
 */
package net.welnerio.netherstorm.compat;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.welnerio.netherstorm.compat.jade.NetherstormJadePlugin;
import net.welnerio.netherstorm.init.NetherstormModItems;
import net.welnerio.netherstorm.init.NetherstormModTabs;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The mod loaded once with none of the other mods: it loads and registers none of their parts.
class CompatWithoutOtherModsTest {
	@TempDir
	static Path runDir;

	@BeforeAll
	static void load() {
		StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
	}

	@Test
	void noGoetyItemsNoJadeProvidersNoCommandAndNoBetterCombatAxes() {
		// A non-Goety spawn egg is present, which shows that item registration ran, so the missing
		// ids below are missing only because Goety is absent.
		assertTrue(BuiltInRegistries.ITEM.containsKey(NetherstormModItems.NETHER_DRAURG_SWORD_SPAWN_EGG.getId()));
		for (String goetyItem : new String[] {"nether_draugr_focus", "doom_skull_focus", "nether_draurg_sword_servant_spawn_egg", "wither_knight_halberd_servant_spawn_egg"}) {
			assertFalse(BuiltInRegistries.ITEM.containsKey(ResourceLocation.fromNamespaceAndPath("netherstorm", goetyItem)), goetyItem);
		}
		CreativeModeTab items = NetherstormModTabs.NETHERSTORM_ITEMS.get();
		// Contents must be built before getDisplayItems returns them.
		items.buildContents(new CreativeModeTab.ItemDisplayParameters(false, null));
		// No listed item's path may contain "servant" anywhere.
		assertTrue(items.getDisplayItems().stream().map(ItemStack::getItem).map(BuiltInRegistries.ITEM::getKey).noneMatch(id -> id.getPath().contains("servant")));

		NetherstormJadePlugin plugin = new NetherstormJadePlugin();
		// Both registration callbacks throw on any call, so the plugin passes only if it registers
		// nothing on either side.
		plugin.register((provider, type) -> {
			throw new AssertionError("registered " + provider + " for " + type);
		});
		plugin.registerClient((provider, type) -> {
			throw new AssertionError("registered " + provider + " for " + type);
		});

		CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
		// Posting the event into a new dispatcher gathers every listener's commands, and
		// nsstructure must not be among them.
		NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
		assertNull(dispatcher.getRoot().getChild("nsstructure"));

		// The same helpers as BetterCombatCompatTest, but here a battleaxe breaks no guard.
		assertFalse(BetterCombatCompatTest.breaksGuard(BetterCombatCompatTest.weapon("battleaxe")));
	}
}
