/*
 * Starts the mod on a dedicated server once for the class and runs 20 ticks. It then checks four
 * things: how many ids each built-in registry holds under the mod's namespace, that every deferred
 * holder is bound, that a few holders return the very object the registry gives for their id, and
 * that the server counted exactly those ticks.
 */
package net.welnerio.netherstorm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.welnerio.netherstorm.init.NetherstormModArmorMaterials;
import net.welnerio.netherstorm.init.NetherstormModBlockEntities;
import net.welnerio.netherstorm.init.NetherstormModBlocks;
import net.welnerio.netherstorm.init.NetherstormModEntities;
import net.welnerio.netherstorm.init.NetherstormModFeatures;
import net.welnerio.netherstorm.init.NetherstormModItems;
import net.welnerio.netherstorm.init.NetherstormModMobEffects;
import net.welnerio.netherstorm.init.NetherstormModParticles;
import net.welnerio.netherstorm.init.NetherstormModSounds;
import net.welnerio.netherstorm.init.NetherstormModTabs;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NetherstormModLoadTest {
	@TempDir
	static Path runDir;

	@BeforeAll
	static void loadMod() {
		// The tick count asserted at the end is 20 only if no other ticks run in this class.
		StandInLoader.load(Dist.DEDICATED_SERVER, runDir).runTicks(20);
	}

	/**
	 * Counts only ids whose namespace is the mod id, so vanilla entries and other mods' entries
	 * never change the numbers.
	 */
	private static long own(Registry<?> registry) {
		return registry.keySet().stream().filter(id -> id.getNamespace().equals(NetherstormMod.MODID)).count();
	}

	@Test
	void everyRegisterIsFilledUnderItsIdsWithItsHoldersBound() {
		// Adding or removing a registration changes the matching count here, and this map must
		// follow. Map.of keeps no order, so the registry reported in a failure is not always the
		// same one.
		Map<Registry<?>, Integer> counts = Map.of(BuiltInRegistries.BLOCK, 283, BuiltInRegistries.ITEM, 309, BuiltInRegistries.ENTITY_TYPE, 23,
				BuiltInRegistries.BLOCK_ENTITY_TYPE, 1, BuiltInRegistries.CREATIVE_MODE_TAB, 2, BuiltInRegistries.SOUND_EVENT, 4,
				BuiltInRegistries.PARTICLE_TYPE, 4, BuiltInRegistries.MOB_EFFECT, 1, BuiltInRegistries.FEATURE, 7, BuiltInRegistries.ARMOR_MATERIAL, 1);
		// The registry's own key is the failure message, naming which count is off.
		counts.forEach((registry, count) -> assertEquals((long) count, own(registry), registry.key().location().toString()));

		for (DeferredRegister<?> register : List.of(NetherstormModBlocks.REGISTRY, NetherstormModItems.REGISTRY, NetherstormModEntities.REGISTRY,
				NetherstormModBlockEntities.REGISTRY, NetherstormModTabs.REGISTRY, NetherstormModSounds.REGISTRY, NetherstormModParticles.REGISTRY,
				NetherstormModMobEffects.REGISTRY, NetherstormModFeatures.REGISTRY, NetherstormModArmorMaterials.REGISTRY)) {
			// Each entry is checked, and its id is the message. An unbound holder means its value
			// never reached the registry.
			register.getEntries().forEach(holder -> assertTrue(holder.isBound(), holder.getId().toString()));
		}
		// assertSame checks identity, not equality: the holder must give the instance that was
		// registered under that id.
		assertSame(NetherstormModBlocks.BASALT_GEYSER.get(), BuiltInRegistries.BLOCK.get(ResourceLocation.parse("netherstorm:basalt_geyser")));
		assertSame(NetherstormModItems.NETHERITE_BALLISTA.get(), BuiltInRegistries.ITEM.get(ResourceLocation.parse("netherstorm:netherite_ballista")));
		assertSame(NetherstormModEntities.OVERLORD.get(), BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse("netherstorm:overlord")));
		// The reverse lookup, from value to key, checks that the effect was registered under the
		// expected name.
		assertEquals(ResourceLocation.parse("netherstorm:stunned"), BuiltInRegistries.MOB_EFFECT.getKey(NetherstormModMobEffects.STUNNED.get()));
		// Reads the tick count from the server held by the static loader state, which is the one
		// loaded in loadMod.
		assertEquals(20, StandInLoader.loaded().server().getTickCount());
	}
}
