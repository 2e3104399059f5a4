/*
 * Mod entry point that NeoForge constructs with the mod event bus and container. It starts
 * networking and registers the common config. It attaches each deferred register to the mod bus so
 * their entries are created during registration. It then sets up optional integrations, adds the
 * WorldEdit command listener only when WorldEdit is detected, and subscribes the world-generation
 * handler to the game bus. Finally it logs which optional mods were found.
 */
package net.welnerio.netherstorm;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.welnerio.netherstorm.compat.ReflectionModDetector;
import net.welnerio.netherstorm.compat.create.CreateCompat;
import net.welnerio.netherstorm.compat.goety.GoetyCompat;
import net.welnerio.netherstorm.compat.worldedit.WorldEditStructureCommand;
import net.welnerio.netherstorm.config.NetherstormConfig;
import net.welnerio.netherstorm.init.NetherstormModArmorMaterials;
import net.welnerio.netherstorm.init.NetherstormModBlockEntities;
import net.welnerio.netherstorm.init.NetherstormModBlocks;
import net.welnerio.netherstorm.init.NetherstormModEntities;
import net.welnerio.netherstorm.init.NetherstormModFeatures;
import net.welnerio.netherstorm.init.NetherstormModItems;
import net.welnerio.netherstorm.init.NetherstormModLootModifiers;
import net.welnerio.netherstorm.init.NetherstormModMobEffects;
import net.welnerio.netherstorm.init.NetherstormModParticles;
import net.welnerio.netherstorm.init.NetherstormModPlacements;
import net.welnerio.netherstorm.init.NetherstormModSounds;
import net.welnerio.netherstorm.init.NetherstormModStructurePlacements;
import net.welnerio.netherstorm.init.NetherstormModStructureProcessors;
import net.welnerio.netherstorm.init.NetherstormModStructures;
import net.welnerio.netherstorm.init.NetherstormModTabs;
import net.welnerio.netherstorm.network.NetherstormNetwork;
import net.welnerio.netherstorm.world.NetherEnvironmentGenerationHandler;

import org.slf4j.Logger;

/**
 * The id must match MODID so the entries of the registers below land in this mod's namespace.
 */
@Mod("netherstorm")
public class NetherstormMod {
	// Define mod id in a common place for everything to reference
	public static final String MODID = "netherstorm";
	// Directly reference a slf4j logger
	public static final Logger LOGGER = LogUtils.getLogger();

	public NetherstormMod(IEventBus bus, ModContainer modContainer) {
		NetherstormNetwork.init();

		// The common config lives in netherstorm-common.toml and is loaded on both client and
		// server.
		modContainer.registerConfig(ModConfig.Type.COMMON, NetherstormConfig.COMMON_SPEC, "netherstorm-common.toml");

		// register(bus) only attaches each register to the mod bus; the entries themselves are
		// created later, during the registry events.
		NetherstormModSounds.REGISTRY.register(bus);
		NetherstormModParticles.REGISTRY.register(bus);
		NetherstormModMobEffects.REGISTRY.register(bus);

		NetherstormModBlocks.REGISTRY.register(bus);
		NetherstormModBlockEntities.REGISTRY.register(bus);

		NetherstormModArmorMaterials.REGISTRY.register(bus);
		NetherstormModItems.REGISTRY.register(bus);

		NetherstormModLootModifiers.REGISTRY.register(bus);
		NetherstormModEntities.REGISTRY.register(bus);
		NetherstormModFeatures.REGISTRY.register(bus);
		NetherstormModPlacements.REGISTRY.register(bus);

		NetherstormModStructureProcessors.REGISTRY.register(bus);
		NetherstormModStructurePlacements.REGISTRY.register(bus);
		// Structure types and piece types are separate registers, and both must be attached for
		// the structures to load.
		NetherstormModStructures.STRUCTURE_TYPES.register(bus);
		NetherstormModStructures.PIECE_TYPES.register(bus);

		NetherstormModTabs.REGISTRY.register(bus);

		GoetyCompat.bootstrap(bus);
		// WorldEdit's /nsstructure is only registered with WorldEdit present, so the command class,
		// which links WorldEdit types, is never loaded without it.
		if (new ReflectionModDetector("worldedit", "com.sk89q.worldedit.WorldEdit").isInstalled())
			NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent event) -> WorldEditStructureCommand.register(event.getDispatcher()));
		// Passing the class subscribes its static SubscribeEvent methods to game events rather
		// than to the mod bus.
		NeoForge.EVENT_BUS.register(NetherEnvironmentGenerationHandler.class);

		// The flags come from each compat class's own detection, so this line reports what was
		// found at startup.
		LOGGER.info("Optional compatibility: Goety={}, Create={}", GoetyCompat.isInstalled(), CreateCompat.isInstalled());
	}
}
