/*
 * Adds content that needs Goety: two magic focus items wrapping this mod's spells, and seven spawn
 * eggs for servant entities, all held in one deferred item register under the "netherstorm"
 * namespace. GoetyCompat.bootstrap calls init reflectively. init attaches the register and a
 * creative-tab listener to the mod bus. It also adds two game-bus listeners that strip loot and
 * experience from servants that have an owner.
 */
package net.welnerio.netherstorm.compat.goety;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.common.items.magic.MagicFocus;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.welnerio.netherstorm.compat.goety.item.NetherstormServantSpawnEggItem;
import net.welnerio.netherstorm.compat.goety.spell.DoomSkullSpell;
import net.welnerio.netherstorm.compat.goety.spell.NetherDraugrSpell;
import net.welnerio.netherstorm.entity.DoomSkullServantEntity;
import net.welnerio.netherstorm.entity.GreatNetherDraurgServantEntity;
import net.welnerio.netherstorm.entity.NetherDraurgAxeServantEntity;
import net.welnerio.netherstorm.entity.NetherDraurgBowServantEntity;
import net.welnerio.netherstorm.entity.NetherDraurgSwordServantEntity;
import net.welnerio.netherstorm.entity.WitherKnightHalberdServantEntity;
import net.welnerio.netherstorm.entity.WitherKnightSwordServantEntity;
import net.welnerio.netherstorm.init.NetherstormModEntities;
import net.welnerio.netherstorm.init.NetherstormModTabs;

public final class GoetyIntegration {
	/**
	 * Entries are only suppliers until init attaches this register to the mod bus. The holders
	 * below cannot resolve to items before the item registry is populated.
	 */
	public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "netherstorm");

	/**
	 * Each focus is Goety's MagicFocus constructed around a new instance of one of this mod's
	 * spells.
	 */
	public static final DeferredHolder<Item, Item> NETHER_DRAUGR_FOCUS = ITEMS.register(
			"nether_draugr_focus",
			() -> new MagicFocus(new NetherDraugrSpell())
	);
	public static final DeferredHolder<Item, Item> DOOM_SKULL_FOCUS = ITEMS.register(
			"doom_skull_focus",
			() -> new MagicFocus(new DoomSkullSpell())
	);
	/**
	 * The registry ids use the "draurg" spelling, matching the entity constants, while the field
	 * names say "draugr". The string id is what saved items and resource files refer to, so
	 * changing it breaks existing stacks and assets.
	 */
	public static final DeferredHolder<Item, Item> NETHER_DRAUGR_SWORD_SERVANT_SPAWN_EGG = ITEMS.register(
			"nether_draurg_sword_servant_spawn_egg",
			() -> new NetherstormServantSpawnEggItem(NetherstormModEntities.NETHER_DRAURG_SWORD_SERVANT, 0x333333, 0x2C1916, new Item.Properties())
	);
	public static final DeferredHolder<Item, Item> NETHER_DRAUGR_AXE_SERVANT_SPAWN_EGG = ITEMS.register(
			"nether_draurg_axe_servant_spawn_egg",
			() -> new NetherstormServantSpawnEggItem(NetherstormModEntities.NETHER_DRAURG_AXE_SERVANT, 0x333333, 0x442523, new Item.Properties())
	);
	public static final DeferredHolder<Item, Item> NETHER_DRAUGR_BOW_SERVANT_SPAWN_EGG = ITEMS.register(
			"nether_draurg_bow_servant_spawn_egg",
			() -> new NetherstormServantSpawnEggItem(NetherstormModEntities.NETHER_DRAURG_BOW_SERVANT, 0x333333, 0x442523, new Item.Properties())
	);
	public static final DeferredHolder<Item, Item> GREAT_NETHER_DRAUGR_SERVANT_SPAWN_EGG = ITEMS.register(
			"great_nether_draurg_servant_spawn_egg",
			() -> new NetherstormServantSpawnEggItem(NetherstormModEntities.GREAT_NETHER_DRAURG_SERVANT, 0x333333, 0x442523, new Item.Properties())
	);
	public static final DeferredHolder<Item, Item> DOOM_SKULL_SERVANT_SPAWN_EGG = ITEMS.register(
			"doom_skull_servant_spawn_egg",
			() -> new NetherstormServantSpawnEggItem(NetherstormModEntities.DOOM_SKULL_SERVANT, 0x241A1A, 0xE0591C, new Item.Properties())
	);
	public static final DeferredHolder<Item, Item> WITHER_KNIGHT_SWORD_SERVANT_SPAWN_EGG = ITEMS.register(
			"wither_knight_sword_servant_spawn_egg",
			() -> new NetherstormServantSpawnEggItem(NetherstormModEntities.WITHER_KNIGHT_SWORD_SERVANT, 0x171313, 0x5D3D42, new Item.Properties())
	);
	public static final DeferredHolder<Item, Item> WITHER_KNIGHT_HALBERD_SERVANT_SPAWN_EGG = ITEMS.register(
			"wither_knight_halberd_servant_spawn_egg",
			() -> new NetherstormServantSpawnEggItem(NetherstormModEntities.WITHER_KNIGHT_HALBERD_SERVANT, 0x171313, 0x755158, new Item.Properties())
	);

	private GoetyIntegration() {
	}

	/**
	 * The register must be attached before the mod bus fires registration. The creative-tab event
	 * is a mod-bus event, while drop and experience events fire on the game bus, hence the two
	 * buses.
	 */
	public static void init(IEventBus modBus) {
		ITEMS.register(modBus);
		modBus.addListener(GoetyIntegration::addCreativeTabItems);
		NeoForge.EVENT_BUS.addListener(GoetyIntegration::removeSummonedDrops);
		NeoForge.EVENT_BUS.addListener(GoetyIntegration::removeSummonedExperience);
	}

	private static void addCreativeTabItems(BuildCreativeModeTabContentsEvent event) {
		// Tab builds for any other tab are ignored. Calling get() works here because tab contents
		// are built after items are registered.
		if (event.getTabKey().equals(NetherstormModTabs.NETHERSTORM_ITEMS.getKey())) {
			event.accept(NETHER_DRAUGR_FOCUS.get());
			event.accept(DOOM_SKULL_FOCUS.get());
			event.accept(NETHER_DRAUGR_SWORD_SERVANT_SPAWN_EGG.get());
			event.accept(NETHER_DRAUGR_AXE_SERVANT_SPAWN_EGG.get());
			event.accept(NETHER_DRAUGR_BOW_SERVANT_SPAWN_EGG.get());
			event.accept(GREAT_NETHER_DRAUGR_SERVANT_SPAWN_EGG.get());
			event.accept(DOOM_SKULL_SERVANT_SPAWN_EGG.get());
			event.accept(WITHER_KNIGHT_SWORD_SERVANT_SPAWN_EGG.get());
			event.accept(WITHER_KNIGHT_HALBERD_SERVANT_SPAWN_EGG.get());
		}
	}

	/**
	 * Clearing the drop list in place means a killed owned servant drops nothing. The same entity
	 * types without an owner keep their loot.
	 */
	private static void removeSummonedDrops(LivingDropsEvent event) {
		if (isOwnedNetherstormServant(event.getEntity()))
			event.getDrops().clear();
	}

	/**
	 * Setting the dropped experience to zero removes the experience reward for killing an owned
	 * servant.
	 */
	private static void removeSummonedExperience(LivingExperienceDropEvent event) {
		if (isOwnedNetherstormServant(event.getEntity()))
			event.setDroppedExperience(0);
	}

	/**
	 * True only for one of the seven listed servant classes that also implements IOwned with a
	 * non-null owner id. For example, an owned DoomSkullServantEntity gives true, while one
	 * spawned without an owner gives false. A new servant type must be added to this list to lose
	 * its drops.
	 */
	private static boolean isOwnedNetherstormServant(LivingEntity entity) {
		boolean supportedType = entity instanceof NetherDraurgSwordServantEntity
				|| entity instanceof NetherDraurgAxeServantEntity
				|| entity instanceof NetherDraurgBowServantEntity
				|| entity instanceof GreatNetherDraurgServantEntity
				|| entity instanceof DoomSkullServantEntity
				|| entity instanceof WitherKnightSwordServantEntity
				|| entity instanceof WitherKnightHalberdServantEntity;
		return supportedType && entity instanceof IOwned owned && owned.getOwnerId() != null;
	}
}
