/*
 * Declares every item the mod adds and queues each one in a single deferred item register under
 * the netherstorm namespace. Most fields wrap an existing block holder through one of three small
 * helpers. Each helper takes the item name from the block's id path and builds a BlockItem, a
 * DoubleHighBlockItem or a StandingAndWallBlockItem inside a supplier. The remaining fields
 * register custom item classes, spawn eggs tied to entity holders, structure maps and plain items
 * directly. Static fields initialise in textual order, so REGISTRY has to exist before any field
 * that registers. Every block and entity lookup stays inside a supplier, so it runs only when the
 * register fires rather than when this class loads.
 */
package net.welnerio.netherstorm.init;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DoubleHighBlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.StandingAndWallBlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.saveddata.maps.MapDecorationTypes;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.welnerio.netherstorm.item.AncientArmorItem;
import net.welnerio.netherstorm.item.AncientAxeItem;
import net.welnerio.netherstorm.item.AncientHoeItem;
import net.welnerio.netherstorm.item.AncientPickaxeItem;
import net.welnerio.netherstorm.item.AncientShovelItem;
import net.welnerio.netherstorm.item.AncientSwordItem;
import net.welnerio.netherstorm.item.CrucibleSwordItem;
import net.welnerio.netherstorm.item.FireKeyItem;
import net.welnerio.netherstorm.item.NetherStructureMapItem;
import net.welnerio.netherstorm.item.NetheriteBallistaItem;
import net.welnerio.netherstorm.item.NetheriteBallistaSmithingTemplateItem;
import net.welnerio.netherstorm.item.NetheriteMaceItem;

/**
 * Holds only static state and is never instantiated. The first access to any field initialises the
 * class, and that runs every registration call below, top to bottom.
 */
public class NetherstormModItems {
	/**
	 * This namespace becomes the namespace of every item id in this class, because the helpers
	 * pass only a path. It must stay the first static field: the helper methods read REGISTRY
	 * during static initialisation, and if it were declared lower it would still be null at that
	 * point and the first register call would throw a NullPointerException.
	 */
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(Registries.ITEM, "netherstorm");
	/**
	 * Built before every other item field, so the carpet items are queued first. Reading
	 * NetherstormModBlocks.LEATHER_CARPETS here initialises that class if it has not been loaded
	 * yet. An empty block map gives an empty item map with no error and no items.
	 */
	public static final Map<String, DeferredHolder<Item, Item>> LEATHER_CARPETS = registerLeatherCarpetItems(false);
	/**
	 * Same helper with vertical set to true, which reads the VERTICAL_LEATHER_CARPETS block map
	 * instead. Each entry is keyed by the same string as the block entry it came from.
	 */
	public static final Map<String, DeferredHolder<Item, Item>> VERTICAL_LEATHER_CARPETS = registerLeatherCarpetItems(true);
	/**
	 * From here on, block(...) registers a BlockItem named after the block's id path. For example,
	 * a block whose id path is leather_block yields the item id netherstorm:leather_block. The
	 * Java field name plays no part in the id, so renaming a field leaves saved items intact, but
	 * renaming the block's path does not.
	 */
	public static final DeferredHolder<Item, Item> LEATHER_BLOCK = block(NetherstormModBlocks.LEATHER_BLOCK);
	public static final DeferredHolder<Item, Item> CHISELED_POLISHED_NETHERRACK = block(NetherstormModBlocks.CHISELED_POLISHED_NETHERRACK);
	public static final DeferredHolder<Item, Item> CARVED_NETHERRACK = block(NetherstormModBlocks.CARVED_NETHERRACK);
	public static final DeferredHolder<Item, Item> POLISHED_NETHERRACK = block(NetherstormModBlocks.POLISHED_NETHERRACK);
	public static final DeferredHolder<Item, Item> POLISHED_NETHERRACK_BRICKS = block(NetherstormModBlocks.POLISHED_NETHERRACK_BRICKS);
	public static final DeferredHolder<Item, Item> POLISHED_NETHERRACK_PILLAR = block(NetherstormModBlocks.POLISHED_NETHERRACK_PILLAR);
	/**
	 * The charged variants are separate block holders, so each needs its own line here. A block
	 * left out of this list has no item form to hold, place or show in an inventory.
	 */
	public static final DeferredHolder<Item, Item> CHARGED_CHISELED_POLISHED_NETHERRACK = block(NetherstormModBlocks.CHARGED_CHISELED_POLISHED_NETHERRACK);
	public static final DeferredHolder<Item, Item> CHARGED_CARVED_NETHERRACK = block(NetherstormModBlocks.CHARGED_CARVED_NETHERRACK);
	public static final DeferredHolder<Item, Item> CHARGED_POLISHED_NETHERRACK_BRICKS = block(NetherstormModBlocks.CHARGED_POLISHED_NETHERRACK_BRICKS);
	public static final DeferredHolder<Item, Item> CHARGED_POLISHED_NETHERRACK_PILLAR = block(NetherstormModBlocks.CHARGED_POLISHED_NETHERRACK_PILLAR);
	public static final DeferredHolder<Item, Item> NETHER_BRICKS_PILLAR = block(NetherstormModBlocks.NETHER_BRICKS_PILLAR);
	public static final DeferredHolder<Item, Item> CHISELED_RED_NETHER_BRICKS = block(NetherstormModBlocks.CHISELED_RED_NETHER_BRICKS);
	public static final DeferredHolder<Item, Item> CRACKED_RED_NETHER_BRICKS = block(NetherstormModBlocks.CRACKED_RED_NETHER_BRICKS);
	public static final DeferredHolder<Item, Item> RED_NETHER_BRICKS_PILLAR = block(NetherstormModBlocks.RED_NETHER_BRICKS_PILLAR);
	/**
	 * Plate, bricks, pillar and tread, plain and rusted, are all distinct blocks, so each one gets
	 * its own BlockItem. No link between a rusted item and its plain counterpart exists in this
	 * class.
	 */
	public static final DeferredHolder<Item, Item> NETHERITE_PLATE = block(NetherstormModBlocks.NETHERITE_PLATE);
	public static final DeferredHolder<Item, Item> NETHERITE_PLATE_BRICKS = block(NetherstormModBlocks.NETHERITE_PLATE_BRICKS);
	public static final DeferredHolder<Item, Item> NETHERITE_PLATE_PILLAR = block(NetherstormModBlocks.NETHERITE_PLATE_PILLAR);
	public static final DeferredHolder<Item, Item> NETHERITE_TREAD = block(NetherstormModBlocks.NETHERITE_TREAD);
	public static final DeferredHolder<Item, Item> NETHERITE_PLATE_RUSTED = block(NetherstormModBlocks.NETHERITE_PLATE_RUSTED);
	public static final DeferredHolder<Item, Item> NETHERITE_PLATE_BRICKS_RUSTED = block(NetherstormModBlocks.NETHERITE_PLATE_BRICKS_RUSTED);
	public static final DeferredHolder<Item, Item> NETHERITE_PLATE_PILLAR_RUSTED = block(NetherstormModBlocks.NETHERITE_PLATE_PILLAR_RUSTED);
	public static final DeferredHolder<Item, Item> NETHERITE_TREAD_RUSTED = block(NetherstormModBlocks.NETHERITE_TREAD_RUSTED);
	public static final DeferredHolder<Item, Item> NETHERITE_GRATE = block(NetherstormModBlocks.NETHERITE_GRATE);
	public static final DeferredHolder<Item, Item> NETHERITE_GRATE_RUSTED = block(NetherstormModBlocks.NETHERITE_GRATE_RUSTED);
	/**
	 * The chain sizes use the plain helper because each size is a single-block placement. The
	 * two-block door handling in doubleBlock is not needed here.
	 */
	public static final DeferredHolder<Item, Item> NETHERITE_CHAIN_BIG = block(NetherstormModBlocks.NETHERITE_CHAIN_BIG);
	public static final DeferredHolder<Item, Item> NETHERITE_CHAIN_BIG_RUSTED = block(NetherstormModBlocks.NETHERITE_CHAIN_BIG_RUSTED);
	public static final DeferredHolder<Item, Item> NETHERITE_CHAIN_MID = block(NetherstormModBlocks.NETHERITE_CHAIN_MID);
	public static final DeferredHolder<Item, Item> NETHERITE_CHAIN_MID_RUSTED = block(NetherstormModBlocks.NETHERITE_CHAIN_MID_RUSTED);
	/**
	 * The name is given explicitly because there is no block to take it from. The register calls
	 * the supplier once, when the item registry is built, so the CrucibleSwordItem is created then
	 * rather than at class load.
	 */
	public static final DeferredHolder<Item, Item> CRUCIBLE_SWORD = REGISTRY.register("crucible_sword", () -> new CrucibleSwordItem());
	/**
	 * Same pattern as the sword. Any settings of the item come from NetheriteBallistaItem's
	 * no-argument constructor, not from this line.
	 */
	public static final DeferredHolder<Item, Item> NETHERITE_BALLISTA = REGISTRY.register("netherite_ballista", () -> new NetheriteBallistaItem());
	/**
	 * A constructor reference behaves the same as the lambdas on the neighbouring lines. It only
	 * needs NetheriteBallistaSmithingTemplateItem to have a no-argument constructor.
	 */
	public static final DeferredHolder<Item, Item> NETHERITE_BALLISTA_SMITHING_TEMPLATE = REGISTRY.register("netherite_ballista_smithing_template", NetheriteBallistaSmithingTemplateItem::new);
	/**
	 * Chains, lanterns and bars all take the plain helper. Only blocks with two halves go through
	 * doubleBlock, and only blocks with two placement forms go through torch.
	 */
	public static final DeferredHolder<Item, Item> NETHERITE_CHAIN = block(NetherstormModBlocks.NETHERITE_CHAIN);
	public static final DeferredHolder<Item, Item> NETHERITE_CHAIN_RUSTED = block(NetherstormModBlocks.NETHERITE_CHAIN_RUSTED);
	public static final DeferredHolder<Item, Item> NETHERITE_LANTERN = block(NetherstormModBlocks.NETHERITE_LANTERN);
	public static final DeferredHolder<Item, Item> NETHERITE_LANTERN_RUSTED = block(NetherstormModBlocks.NETHERITE_LANTERN_RUSTED);
	public static final DeferredHolder<Item, Item> NETHERITE_SOUL_LANTERN = block(NetherstormModBlocks.NETHERITE_SOUL_LANTERN);
	public static final DeferredHolder<Item, Item> NETHERITE_SOUL_LANTERN_RUSTED = block(NetherstormModBlocks.NETHERITE_SOUL_LANTERN_RUSTED);
	public static final DeferredHolder<Item, Item> NETHERITE_BARS = block(NetherstormModBlocks.NETHERITE_BARS);
	public static final DeferredHolder<Item, Item> NETHERITE_BARS_RUSTED = block(NetherstormModBlocks.NETHERITE_BARS_RUSTED);
	public static final DeferredHolder<Item, Item> NETHERITE_SCRAP_BLOCK = block(NetherstormModBlocks.NETHERITE_SCRAP_BLOCK);
	public static final DeferredHolder<Item, Item> ANCIENT_SLAG = block(NetherstormModBlocks.ANCIENT_SLAG);
	/**
	 * The skull block family, plain, carved, lighted and soul-lighted, is one BlockItem per block.
	 * Any lighting difference lives in the blocks themselves, since every item here is built
	 * identically.
	 */
	public static final DeferredHolder<Item, Item> CARVED_SKULL_BLOCK = block(NetherstormModBlocks.CARVED_SKULL_BLOCK);
	public static final DeferredHolder<Item, Item> CARVED_WITHER_SKULL_BLOCK = block(NetherstormModBlocks.CARVED_WITHER_SKULL_BLOCK);
	public static final DeferredHolder<Item, Item> SKULL_BLOCK = block(NetherstormModBlocks.SKULL_BLOCK);
	public static final DeferredHolder<Item, Item> SKULL_BLOCK_LIGHTED = block(NetherstormModBlocks.SKULL_BLOCK_LIGHTED);
	public static final DeferredHolder<Item, Item> SKULL_BLOCK_SOUL_LIGHTED = block(NetherstormModBlocks.SKULL_BLOCK_SOUL_LIGHTED);
	public static final DeferredHolder<Item, Item> CARVED_SKULL_BLOCK_LIGHTED = block(NetherstormModBlocks.CARVED_SKULL_BLOCK_LIGHTED);
	public static final DeferredHolder<Item, Item> CARVED_SKULL_BLOCK_SOUL_LIGHTED = block(NetherstormModBlocks.CARVED_SKULL_BLOCK_SOUL_LIGHTED);
	public static final DeferredHolder<Item, Item> WITHER_SKULL_BLOCK = block(NetherstormModBlocks.WITHER_SKULL_BLOCK);
	public static final DeferredHolder<Item, Item> WITHER_SKULL_BLOCK_LIGHTED = block(NetherstormModBlocks.WITHER_SKULL_BLOCK_LIGHTED);
	public static final DeferredHolder<Item, Item> WITHER_SKULL_BLOCK_SOUL_LIGHTED = block(NetherstormModBlocks.WITHER_SKULL_BLOCK_SOUL_LIGHTED);
	public static final DeferredHolder<Item, Item> CARVED_WITHER_SKULL_BLOCK_LIGHTED = block(NetherstormModBlocks.CARVED_WITHER_SKULL_BLOCK_LIGHTED);
	public static final DeferredHolder<Item, Item> CARVED_WIHER_SKULL_BLOCK_SOUL_LIGHTED = block(NetherstormModBlocks.CARVED_WIHER_SKULL_BLOCK_SOUL_LIGHTED);
	public static final DeferredHolder<Item, Item> WITHER_BONE_BLOCK = block(NetherstormModBlocks.WITHER_BONE_BLOCK);
	/**
	 * Stairs, slabs and walls also get plain BlockItems. Shape-specific placement comes from the
	 * block classes, because BlockItem asks the block for its placement state.
	 */
	public static final DeferredHolder<Item, Item> CARVED_NETHERRACK_STAIRS = block(NetherstormModBlocks.CARVED_NETHERRACK_STAIRS);
	public static final DeferredHolder<Item, Item> POLISHED_NETHERRACK_STAIRS = block(NetherstormModBlocks.POLISHED_NETHERRACK_STAIRS);
	public static final DeferredHolder<Item, Item> NETHERRACK_BRICKS_STAIRS = block(NetherstormModBlocks.NETHERRACK_BRICKS_STAIRS);
	public static final DeferredHolder<Item, Item> NETHERITE_PLATE_STAIRS = block(NetherstormModBlocks.NETHERITE_PLATE_STAIRS);
	public static final DeferredHolder<Item, Item> NETHERITE_PLATE_BRICKS_STAIRS = block(NetherstormModBlocks.NETHERITE_PLATE_BRICKS_STAIRS);
	public static final DeferredHolder<Item, Item> NETHERITE_TREAD_STAIRS = block(NetherstormModBlocks.NETHERITE_TREAD_STAIRS);
	public static final DeferredHolder<Item, Item> NETHERITE_PLATE_RUSTED_STAIRS = block(NetherstormModBlocks.NETHERITE_PLATE_RUSTED_STAIRS);
	public static final DeferredHolder<Item, Item> NETHERITE_PLATE_BRICKS_RUSTED_STAIRS = block(NetherstormModBlocks.NETHERITE_PLATE_BRICKS_RUSTED_STAIRS);
	public static final DeferredHolder<Item, Item> NETHERITE_TREAD_RUSTED_STAIRS = block(NetherstormModBlocks.NETHERITE_TREAD_RUSTED_STAIRS);
	public static final DeferredHolder<Item, Item> CARVED_NETHERRACK_SLAB = block(NetherstormModBlocks.CARVED_NETHERRACK_SLAB);
	public static final DeferredHolder<Item, Item> POLISHED_NETHERRACK_SLAB = block(NetherstormModBlocks.POLISHED_NETHERRACK_SLAB);
	public static final DeferredHolder<Item, Item> NETHERRACK_BRICKS_SLAB = block(NetherstormModBlocks.NETHERRACK_BRICKS_SLAB);
	public static final DeferredHolder<Item, Item> NETHERITE_PLATE_SLAB = block(NetherstormModBlocks.NETHERITE_PLATE_SLAB);
	public static final DeferredHolder<Item, Item> NETHERITE_PLATE_BRICKS_SLAB = block(NetherstormModBlocks.NETHERITE_PLATE_BRICKS_SLAB);
	public static final DeferredHolder<Item, Item> NETHERITE_TREAD_SLAB = block(NetherstormModBlocks.NETHERITE_TREAD_SLAB);
	public static final DeferredHolder<Item, Item> NETHERITE_PLATE_RUSTED_SLAB = block(NetherstormModBlocks.NETHERITE_PLATE_RUSTED_SLAB);
	public static final DeferredHolder<Item, Item> NETHERITE_PLATE_BRICKS_RUSTED_SLAB = block(NetherstormModBlocks.NETHERITE_PLATE_BRICKS_RUSTED_SLAB);
	public static final DeferredHolder<Item, Item> NETHERITE_TREAD_RUSTED_SLAB = block(NetherstormModBlocks.NETHERITE_TREAD_RUSTED_SLAB);
	public static final DeferredHolder<Item, Item> POLISHED_NETHERRACK_WALLS = block(NetherstormModBlocks.POLISHED_NETHERRACK_WALLS);
	public static final DeferredHolder<Item, Item> POLISHED_NETHERRACK_BRICKS_WALL = block(NetherstormModBlocks.POLISHED_NETHERRACK_BRICKS_WALL);
	public static final DeferredHolder<Item, Item> NETHERITE_PLATE_WALL = block(NetherstormModBlocks.NETHERITE_PLATE_WALL);
	public static final DeferredHolder<Item, Item> NETHERITE_PLATE_BRICKS_WALL = block(NetherstormModBlocks.NETHERITE_PLATE_BRICKS_WALL);
	public static final DeferredHolder<Item, Item> NETHERITE_PLATE_RUSTED_WALL = block(NetherstormModBlocks.NETHERITE_PLATE_RUSTED_WALL);
	public static final DeferredHolder<Item, Item> NETHERITE_PLATE_BRICKS_RUSTED_WALL = block(NetherstormModBlocks.NETHERITE_PLATE_BRICKS_RUSTED_WALL);
	/**
	 * Each decorated pot design is its own block and therefore its own item. The items are
	 * otherwise identical BlockItems with default properties.
	 */
	public static final DeferredHolder<Item, Item> NETHER_POT = block(NetherstormModBlocks.NETHER_POT);
	public static final DeferredHolder<Item, Item> NETHER_POT_SKULL = block(NetherstormModBlocks.NETHER_POT_SKULL);
	public static final DeferredHolder<Item, Item> NETHER_POT_FLAME = block(NetherstormModBlocks.NETHER_POT_FLAME);
	public static final DeferredHolder<Item, Item> NETHER_POT_BURN = block(NetherstormModBlocks.NETHER_POT_BURN);
	public static final DeferredHolder<Item, Item> NETHER_POT_HERO = block(NetherstormModBlocks.NETHER_POT_HERO);
	public static final DeferredHolder<Item, Item> NETHER_POT_FUNGUS = block(NetherstormModBlocks.NETHER_POT_FUNGUS);
	public static final DeferredHolder<Item, Item> NETHER_POT_DEVASTATION = block(NetherstormModBlocks.NETHER_POT_DEVASTATION);
	public static final DeferredHolder<Item, Item> NETHER_POT_SAGA = block(NetherstormModBlocks.NETHER_POT_SAGA);
	public static final DeferredHolder<Item, Item> NETHER_POT_ROD = block(NetherstormModBlocks.NETHER_POT_ROD);
	public static final DeferredHolder<Item, Item> SKULL_BOTTON_STONEE = block(NetherstormModBlocks.SKULL_BOTTON_STONEE);
	public static final DeferredHolder<Item, Item> SKULL_BOTTON_NETHERBRICKS = block(NetherstormModBlocks.SKULL_BOTTON_NETHERBRICKS);
	public static final DeferredHolder<Item, Item> BLACKSTONE_SKULL_BUTTON = block(NetherstormModBlocks.BLACKSTONE_SKULL_BUTTON);
	/**
	 * Buttons and pressure plates need no special item type; the plain helper is enough.
	 */
	public static final DeferredHolder<Item, Item> NETHER_BRICKS_PRESSURE_PLATE = block(NetherstormModBlocks.NETHER_BRICKS_PRESSURE_PLATE);
	public static final DeferredHolder<Item, Item> NETHER_BRICKS_BUTTON = block(NetherstormModBlocks.NETHER_BRICKS_BUTTON);
	/**
	 * The five tool items each come from their own class with no constructor arguments, so nothing
	 * about tier or damage is set in this file.
	 */
	public static final DeferredHolder<Item, Item> ANCIENT_PICKAXE = REGISTRY.register("ancient_pickaxe", () -> new AncientPickaxeItem());
	public static final DeferredHolder<Item, Item> ANCIENT_SWORD = REGISTRY.register("ancient_sword", () -> new AncientSwordItem());
	public static final DeferredHolder<Item, Item> ANCIENT_AXE = REGISTRY.register("ancient_axe", () -> new AncientAxeItem());
	public static final DeferredHolder<Item, Item> ANCIENT_SHOVEL = REGISTRY.register("ancient_shovel", () -> new AncientShovelItem());
	public static final DeferredHolder<Item, Item> ANCIENT_HOE = REGISTRY.register("ancient_hoe", () -> new AncientHoeItem());
	/**
	 * Each armour slot is a nested class of AncientArmorItem and is registered under its own name.
	 * Replacing one piece means changing only its own line.
	 */
	public static final DeferredHolder<Item, Item> ANCIENT_ARMOR_HELMET = REGISTRY.register("ancient_armor_helmet", () -> new AncientArmorItem.Helmet());
	public static final DeferredHolder<Item, Item> ANCIENT_ARMOR_CHESTPLATE = REGISTRY.register("ancient_armor_chestplate", () -> new AncientArmorItem.Chestplate());
	public static final DeferredHolder<Item, Item> ANCIENT_ARMOR_LEGGINGS = REGISTRY.register("ancient_armor_leggings", () -> new AncientArmorItem.Leggings());
	public static final DeferredHolder<Item, Item> ANCIENT_ARMOR_BOOTS = REGISTRY.register("ancient_armor_boots", () -> new AncientArmorItem.Boots());
	/**
	 * Passes the entity type holder itself, not its value, so the type is looked up only when the
	 * egg needs it. This avoids needing the entity register to have fired during this class's
	 * static initialisation. The two ints are the egg's base and spot colours, handed to
	 * DeferredSpawnEggItem as they stand.
	 */
	public static final DeferredHolder<Item, Item> NETHER_DRAURG_AXE_SPAWN_EGG = REGISTRY.register("nether_draurg_axe_spawn_egg", () -> new DeferredSpawnEggItem(NetherstormModEntities.NETHER_DRAURG_AXE, -13421773, -12308957, new Item.Properties()));
	/**
	 * Differs from the axe egg only in the entity holder and the second colour. Several eggs here
	 * share the same first colour value.
	 */
	public static final DeferredHolder<Item, Item> NETHER_DRAURG_SWORD_SPAWN_EGG = REGISTRY.register("nether_draurg_sword_spawn_egg", () -> new DeferredSpawnEggItem(NetherstormModEntities.NETHER_DRAURG_SWORD, -13421773, -13886186, new Item.Properties()));
	public static final DeferredHolder<Item, Item> GREAT_NETHER_DRAURG_SPAWN_EGG = REGISTRY.register("great_nether_draurg_spawn_egg", () -> new DeferredSpawnEggItem(NetherstormModEntities.GREAT_NETHER_DRAURG, -13421773, -12308957, new Item.Properties()));
	public static final DeferredHolder<Item, Item> NETHER_DRAURG_BOW_SPAWN_EGG = REGISTRY.register("nether_draurg_bow_spawn_egg", () -> new DeferredSpawnEggItem(NetherstormModEntities.NETHER_DRAURG_BOW, -13421773, -12308957, new Item.Properties()));
	/**
	 * An ordinary block item that sits between the spawn eggs. Its position in the list changes
	 * nothing about how it is built.
	 */
	public static final DeferredHolder<Item, Item> NETHER_SARCOFAGUS = block(NetherstormModBlocks.NETHER_SARCOFAGUS);
	public static final DeferredHolder<Item, Item> WITHER_SPIDER_SPAWN_EGG = REGISTRY.register("wither_spider_spawn_egg", () -> new DeferredSpawnEggItem(NetherstormModEntities.WITHER_SPIDER, -13421773, -16777216, new Item.Properties()));
	public static final DeferredHolder<Item, Item> DOOM_SKULL_SPAWN_EGG = REGISTRY.register("doom_skull_spawn_egg", () -> new DeferredSpawnEggItem(NetherstormModEntities.DOOM_SKULL, 2365978, 14702876, new Item.Properties()));
	public static final DeferredHolder<Item, Item> WITHER_KNIGHT_SWORD_SPAWN_EGG = REGISTRY.register("wither_knight_sword_spawn_egg", () -> new DeferredSpawnEggItem(NetherstormModEntities.WITHER_KNIGHT_SWORD, 1512211, 6110530, new Item.Properties()));
	public static final DeferredHolder<Item, Item> WITHER_KNIGHT_HALBERD_SPAWN_EGG = REGISTRY.register("wither_knight_halberd_spawn_egg", () -> new DeferredSpawnEggItem(NetherstormModEntities.WITHER_KNIGHT_HALBERD, 1512211, 7688536, new Item.Properties()));
	public static final DeferredHolder<Item, Item> WITHER_KNIGHT_BOW_SPAWN_EGG = REGISTRY.register("wither_knight_bow_spawn_egg", () -> new DeferredSpawnEggItem(NetherstormModEntities.WITHER_KNIGHT_BOW, 1512211, 3813436, new Item.Properties()));
	/**
	 * Like every egg here, it gets a fresh default Item.Properties. Stack size and similar
	 * settings therefore stay at their defaults unless DeferredSpawnEggItem changes them.
	 */
	public static final DeferredHolder<Item, Item> OVERLORD_SPAWN_EGG = REGISTRY.register("overlord_spawn_egg", () -> new DeferredSpawnEggItem(NetherstormModEntities.OVERLORD, 1182989, 13650457, new Item.Properties()));
	public static final DeferredHolder<Item, Item> EYE_OF_DOOM_SPAWN_EGG = REGISTRY.register("eye_of_doom_spawn_egg", () -> new DeferredSpawnEggItem(NetherstormModEntities.EYE_OF_DOOM, 1641224, 16738816, new Item.Properties()));
	/**
	 * The candle groups are single blocks and use the plain helper.
	 */
	public static final DeferredHolder<Item, Item> NETHER_CANDLES = block(NetherstormModBlocks.NETHER_CANDLES);
	public static final DeferredHolder<Item, Item> SOUL_CANDLES = block(NetherstormModBlocks.SOUL_CANDLES);
	/**
	 * Doors go through doubleBlock, which wraps the block in a DoubleHighBlockItem, the item type
	 * vanilla uses for doors. The id is still taken from the block's path, as with the plain
	 * helper.
	 */
	public static final DeferredHolder<Item, Item> GOLD_DOOR = doubleBlock(NetherstormModBlocks.GOLD_DOOR);
	public static final DeferredHolder<Item, Item> GOLD_PLATE_BLOCK = block(NetherstormModBlocks.GOLD_PLATE_BLOCK);
	public static final DeferredHolder<Item, Item> GOLD_PLATE_BRICKS = block(NetherstormModBlocks.GOLD_PLATE_BRICKS);
	public static final DeferredHolder<Item, Item> GOLD_PLATE_PILLAR = block(NetherstormModBlocks.GOLD_PLATE_PILLAR);
	public static final DeferredHolder<Item, Item> GOLD_TREAD_BLOCK = block(NetherstormModBlocks.GOLD_TREAD_BLOCK);
	/**
	 * A trapdoor is a single block, so it takes the plain helper even though the door beside it
	 * uses doubleBlock.
	 */
	public static final DeferredHolder<Item, Item> GOLD_TRAPDOOR = block(NetherstormModBlocks.GOLD_TRAPDOOR);
	public static final DeferredHolder<Item, Item> GOLD_CHAIN_MID = block(NetherstormModBlocks.GOLD_CHAIN_MID);
	public static final DeferredHolder<Item, Item> GOLD_CHAIN = block(NetherstormModBlocks.GOLD_CHAIN);
	public static final DeferredHolder<Item, Item> IRON_CHAIN_MID = block(NetherstormModBlocks.IRON_CHAIN_MID);
	/**
	 * Both netherite doors follow the gold door and use doubleBlock, plain and rusted alike.
	 */
	public static final DeferredHolder<Item, Item> NETHERITE_DOOR = doubleBlock(NetherstormModBlocks.NETHERITE_DOOR);
	public static final DeferredHolder<Item, Item> RUSTED_NETHERITE_DOOR = doubleBlock(NetherstormModBlocks.RUSTED_NETHERITE_DOOR);
	public static final DeferredHolder<Item, Item> IRON_CHAIN_BIG = block(NetherstormModBlocks.IRON_CHAIN_BIG);
	public static final DeferredHolder<Item, Item> GOLD_CHAIN_BIG = block(NetherstormModBlocks.GOLD_CHAIN_BIG);
	public static final DeferredHolder<Item, Item> GOLD_PLATE_STAIRS = block(NetherstormModBlocks.GOLD_PLATE_STAIRS);
	public static final DeferredHolder<Item, Item> GOLD_PLATE_SLAB = block(NetherstormModBlocks.GOLD_PLATE_SLAB);
	public static final DeferredHolder<Item, Item> GOLD_PLATE_WALLS = block(NetherstormModBlocks.GOLD_PLATE_WALLS);
	public static final DeferredHolder<Item, Item> GOLD_PLATE_BRICKS_STAIRS = block(NetherstormModBlocks.GOLD_PLATE_BRICKS_STAIRS);
	public static final DeferredHolder<Item, Item> GOLD_PLATE_BRICKS_SLAB = block(NetherstormModBlocks.GOLD_PLATE_BRICKS_SLAB);
	public static final DeferredHolder<Item, Item> GOLD_PLATE_BRICKS_WALL = block(NetherstormModBlocks.GOLD_PLATE_BRICKS_WALL);
	public static final DeferredHolder<Item, Item> GOLD_TREAD_STAIRS = block(NetherstormModBlocks.GOLD_TREAD_STAIRS);
	public static final DeferredHolder<Item, Item> GOLD_TREAD_SLAB = block(NetherstormModBlocks.GOLD_TREAD_SLAB);
	public static final DeferredHolder<Item, Item> GOLD_BARS = block(NetherstormModBlocks.GOLD_BARS);
	public static final DeferredHolder<Item, Item> GOLD_GRATE = block(NetherstormModBlocks.GOLD_GRATE);
	/**
	 * The netherite trapdoors match the gold trapdoor and are plain BlockItems.
	 */
	public static final DeferredHolder<Item, Item> NETHERITE_TRAPDOOR = block(NetherstormModBlocks.NETHERITE_TRAPDOOR);
	public static final DeferredHolder<Item, Item> RUSTED_NETHERITE_TRAPDOOR = block(NetherstormModBlocks.RUSTED_NETHERITE_TRAPDOOR);
	/**
	 * The basalt family follows. Every stairs, slab and wall variant is its own block and
	 * therefore its own item line.
	 */
	public static final DeferredHolder<Item, Item> POLISHED_BASALT = block(NetherstormModBlocks.POLISHED_BASALT);
	public static final DeferredHolder<Item, Item> POLISHED_BASALT_STAIRS = block(NetherstormModBlocks.POLISHED_BASALT_STAIRS);
	public static final DeferredHolder<Item, Item> POLISHED_BASALT_WALL = block(NetherstormModBlocks.POLISHED_BASALT_WALL);
	public static final DeferredHolder<Item, Item> POLISHED_BASALT_SLAB = block(NetherstormModBlocks.POLISHED_BASALT_SLAB);
	public static final DeferredHolder<Item, Item> POLISHED_BASALT_BRICKS = block(NetherstormModBlocks.POLISHED_BASALT_BRICKS);
	public static final DeferredHolder<Item, Item> BASALT_BRICKS_STAIRS = block(NetherstormModBlocks.BASALT_BRICKS_STAIRS);
	public static final DeferredHolder<Item, Item> BASALT_BRICKS_SLAB = block(NetherstormModBlocks.BASALT_BRICKS_SLAB);
	public static final DeferredHolder<Item, Item> BASALT_BRICKS_WALL = block(NetherstormModBlocks.BASALT_BRICKS_WALL);
	public static final DeferredHolder<Item, Item> BASALT_PILLAR = block(NetherstormModBlocks.BASALT_PILLAR);
	public static final DeferredHolder<Item, Item> BASALT_STAIRS = block(NetherstormModBlocks.BASALT_STAIRS);
	public static final DeferredHolder<Item, Item> BASALT_SLAB = block(NetherstormModBlocks.BASALT_SLAB);
	public static final DeferredHolder<Item, Item> BASALT_WALL = block(NetherstormModBlocks.BASALT_WALL);
	public static final DeferredHolder<Item, Item> SMOOTH_BASALT_STAIRS = block(NetherstormModBlocks.SMOOTH_BASALT_STAIRS);
	public static final DeferredHolder<Item, Item> SMOOTH_BASALT_SLAB = block(NetherstormModBlocks.SMOOTH_BASALT_SLAB);
	public static final DeferredHolder<Item, Item> SMOOTH_BASALT_WALL = block(NetherstormModBlocks.SMOOTH_BASALT_WALL);
	/**
	 * Only the block's id path is reused, so whatever namespace these blocks carry, the resulting
	 * items are registered under netherstorm.
	 */
	public static final DeferredHolder<Item, Item> VANILLA_POLISHED_BASALT_STAIRS = block(NetherstormModBlocks.VANILLA_POLISHED_BASALT_STAIRS);
	public static final DeferredHolder<Item, Item> VANILLA_POLISHED_BASALT_SLAB = block(NetherstormModBlocks.VANILLA_POLISHED_BASALT_SLAB);
	public static final DeferredHolder<Item, Item> VANILLA_POLISHED_BASALT_WALL = block(NetherstormModBlocks.VANILLA_POLISHED_BASALT_WALL);
	public static final DeferredHolder<Item, Item> POLISHED_BASALT_TILES_STAIRS = block(NetherstormModBlocks.POLISHED_BASALT_TILES_STAIRS);
	public static final DeferredHolder<Item, Item> POLISHED_BASALT_TILES_SLAB = block(NetherstormModBlocks.POLISHED_BASALT_TILES_SLAB);
	public static final DeferredHolder<Item, Item> POLISHED_BASALT_TILES_WALL = block(NetherstormModBlocks.POLISHED_BASALT_TILES_WALL);
	public static final DeferredHolder<Item, Item> CRACKED_POLISHED_SMOOTH_BASALT_BRICKS = block(NetherstormModBlocks.CRACKED_POLISHED_SMOOTH_BASALT_BRICKS);
	public static final DeferredHolder<Item, Item> GOLD_LANTERN = block(NetherstormModBlocks.GOLD_LANTERN);
	public static final DeferredHolder<Item, Item> SOUL_GOLD_LANTERN = block(NetherstormModBlocks.SOUL_GOLD_LANTERN);
	public static final DeferredHolder<Item, Item> CHISELED_NETHERITE_PLATE = block(NetherstormModBlocks.CHISELED_NETHERITE_PLATE);
	public static final DeferredHolder<Item, Item> CHISELED_NETHERITE_PLATE_RUSTED = block(NetherstormModBlocks.CHISELED_NETHERITE_PLATE_RUSTED);
	public static final DeferredHolder<Item, Item> CHISELED_GOLD_PLATE = block(NetherstormModBlocks.CHISELED_GOLD_PLATE);
	public static final DeferredHolder<Item, Item> CARVED_SOUL_SANDSTONE = block(NetherstormModBlocks.CARVED_SOUL_SANDSTONE);
	public static final DeferredHolder<Item, Item> CHISELED_SOUL_SANDSTONE = block(NetherstormModBlocks.CHISELED_SOUL_SANDSTONE);
	public static final DeferredHolder<Item, Item> CUT_SOUL_SANDSTONE = block(NetherstormModBlocks.CUT_SOUL_SANDSTONE);
	public static final DeferredHolder<Item, Item> CUT_SOUL_SANDSTONE_BRICKS = block(NetherstormModBlocks.CUT_SOUL_SANDSTONE_BRICKS);
	public static final DeferredHolder<Item, Item> SMOOTH_SOUL_SANDSTONE = block(NetherstormModBlocks.SMOOTH_SOUL_SANDSTONE);
	public static final DeferredHolder<Item, Item> SOUL_SANDSTONE_PILLAR = block(NetherstormModBlocks.SOUL_SANDSTONE_PILLAR);
	public static final DeferredHolder<Item, Item> CUT_SOUL_SANDSTONE_BRICKS_STAIRS = block(NetherstormModBlocks.CUT_SOUL_SANDSTONE_BRICKS_STAIRS);
	public static final DeferredHolder<Item, Item> CUT_SOUL_SANDSTONE_BRICKS_SLAB = block(NetherstormModBlocks.CUT_SOUL_SANDSTONE_BRICKS_SLAB);
	public static final DeferredHolder<Item, Item> CUT_SOUL_SANDSTONE_BRICKS_WALL = block(NetherstormModBlocks.CUT_SOUL_SANDSTONE_BRICKS_WALL);
	public static final DeferredHolder<Item, Item> SMOOTH_SOUL_SANDSTONE_STAIRS = block(NetherstormModBlocks.SMOOTH_SOUL_SANDSTONE_STAIRS);
	public static final DeferredHolder<Item, Item> SMOOTH_SOUL_SANDSTONE_SLAB = block(NetherstormModBlocks.SMOOTH_SOUL_SANDSTONE_SLAB);
	public static final DeferredHolder<Item, Item> SMOOTH_SOUL_SANDSTONE_WALL = block(NetherstormModBlocks.SMOOTH_SOUL_SANDSTONE_WALL);
	/**
	 * The following natural and light blocks, including moss, veins, warts and geysers, are all
	 * plain BlockItems with default properties.
	 */
	public static final DeferredHolder<Item, Item> WARPLIGHT = block(NetherstormModBlocks.WARPLIGHT);
	public static final DeferredHolder<Item, Item> PIGLIN_BUTTON = block(NetherstormModBlocks.PIGLIN_BUTTON);
	public static final DeferredHolder<Item, Item> BLACKSTONE_COLUMN = block(NetherstormModBlocks.BLACKSTONE_COLUMN);
	public static final DeferredHolder<Item, Item> ASH_BLOCK = block(NetherstormModBlocks.ASH_BLOCK);
	public static final DeferredHolder<Item, Item> ASH_BASALT = block(NetherstormModBlocks.ASH_BASALT);
	public static final DeferredHolder<Item, Item> BASALT_GEYSER = block(NetherstormModBlocks.BASALT_GEYSER);
	public static final DeferredHolder<Item, Item> MEDIUM_BASALT_GEYSER = block(NetherstormModBlocks.MEDIUM_BASALT_GEYSER);
	public static final DeferredHolder<Item, Item> SMALL_BASALT_GEYSER = block(NetherstormModBlocks.SMALL_BASALT_GEYSER);
	public static final DeferredHolder<Item, Item> BASALT_IRON_ORE = block(NetherstormModBlocks.BASALT_IRON_ORE);
	public static final DeferredHolder<Item, Item> CRIMSON_MOSS = block(NetherstormModBlocks.CRIMSON_MOSS);
	public static final DeferredHolder<Item, Item> WARPED_MOSS = block(NetherstormModBlocks.WARPED_MOSS);
	public static final DeferredHolder<Item, Item> CRIMSON_VEIN = block(NetherstormModBlocks.CRIMSON_VEIN);
	public static final DeferredHolder<Item, Item> WARPED_VEIN = block(NetherstormModBlocks.WARPED_VEIN);
	public static final DeferredHolder<Item, Item> LONG_CRIMSON_HANGING_WART = block(NetherstormModBlocks.LONG_CRIMSON_HANGING_WART);
	public static final DeferredHolder<Item, Item> SHORT_CRIMSON_HANGING_WART = block(NetherstormModBlocks.SHORT_CRIMSON_HANGING_WART);
	public static final DeferredHolder<Item, Item> LONG_WARPED_HANGING_WART = block(NetherstormModBlocks.LONG_WARPED_HANGING_WART);
	public static final DeferredHolder<Item, Item> SHORT_WARPED_HANGING_WART = block(NetherstormModBlocks.SHORT_WARPED_HANGING_WART);
	/**
	 * The obsidian family repeats the pattern of one item per block, crying and plain variants
	 * alike.
	 */
	public static final DeferredHolder<Item, Item> POLISHED_OBSIDIAN = block(NetherstormModBlocks.POLISHED_OBSIDIAN);
	public static final DeferredHolder<Item, Item> POLISHED_CUT_OBSIDIAN_BRICKS = block(NetherstormModBlocks.POLISHED_CUT_OBSIDIAN_BRICKS);
	public static final DeferredHolder<Item, Item> POLISHED_CUT_OBSIDIAN_TILES = block(NetherstormModBlocks.POLISHED_CUT_OBSIDIAN_TILES);
	public static final DeferredHolder<Item, Item> CHISELED_POLISHED_OBSIDIAN = block(NetherstormModBlocks.CHISELED_POLISHED_OBSIDIAN);
	public static final DeferredHolder<Item, Item> POLISHED_OBSIDIAN_PILLAR = block(NetherstormModBlocks.POLISHED_OBSIDIAN_PILLAR);
	public static final DeferredHolder<Item, Item> CRYING_CHISELED_POLISHED_OBSIDIAN = block(NetherstormModBlocks.CRYING_CHISELED_POLISHED_OBSIDIAN);
	public static final DeferredHolder<Item, Item> CRYING_POLISHED_CUT_OBSIDIAN_BRICKS = block(NetherstormModBlocks.CRYING_POLISHED_CUT_OBSIDIAN_BRICKS);
	public static final DeferredHolder<Item, Item> CRYING_POLISHED_OBSIDIAN_PILLAR = block(NetherstormModBlocks.CRYING_POLISHED_OBSIDIAN_PILLAR);
	public static final DeferredHolder<Item, Item> OBSIDIAN_SAND = block(NetherstormModBlocks.OBSIDIAN_SAND);
	public static final DeferredHolder<Item, Item> POLISHED_OBSIDIAN_STAIRS = block(NetherstormModBlocks.POLISHED_OBSIDIAN_STAIRS);
	public static final DeferredHolder<Item, Item> POLISHED_OBSIDIAN_SLAB = block(NetherstormModBlocks.POLISHED_OBSIDIAN_SLAB);
	public static final DeferredHolder<Item, Item> POLISHED_OBSIDIAN_WALL = block(NetherstormModBlocks.POLISHED_OBSIDIAN_WALL);
	public static final DeferredHolder<Item, Item> POLISHED_CUT_OBSIDIAN_BRICKS_STAIRS = block(NetherstormModBlocks.POLISHED_CUT_OBSIDIAN_BRICKS_STAIRS);
	public static final DeferredHolder<Item, Item> POLISHED_CUT_OBSIDIAN_BRICKS_SLAB = block(NetherstormModBlocks.POLISHED_CUT_OBSIDIAN_BRICKS_SLAB);
	public static final DeferredHolder<Item, Item> POLISHED_CUT_OBSIDIAN_BRICKS_WALL = block(NetherstormModBlocks.POLISHED_CUT_OBSIDIAN_BRICKS_WALL);
	public static final DeferredHolder<Item, Item> POLISHED_CUT_OBSIDIAN_TILES_STAIRS = block(NetherstormModBlocks.POLISHED_CUT_OBSIDIAN_TILES_STAIRS);
	public static final DeferredHolder<Item, Item> POLISHED_CUT_OBSIDIAN_TILES_SLAB = block(NetherstormModBlocks.POLISHED_CUT_OBSIDIAN_TILES_SLAB);
	public static final DeferredHolder<Item, Item> POLISHED_CUT_OBSIDIAN_TILES_WALL = block(NetherstormModBlocks.POLISHED_CUT_OBSIDIAN_TILES_WALL);
	public static final DeferredHolder<Item, Item> CRYING_POLISHED_CUT_OBSIDIAN_BRICKS_STAIRS = block(NetherstormModBlocks.CRYING_POLISHED_CUT_OBSIDIAN_BRICKS_STAIRS);
	public static final DeferredHolder<Item, Item> CRYING_POLISHED_CUT_OBSIDIAN_BRICKS_SLAB = block(NetherstormModBlocks.CRYING_POLISHED_CUT_OBSIDIAN_BRICKS_SLAB);
	public static final DeferredHolder<Item, Item> CRYING_POLISHED_CUT_OBSIDIAN_BRICKS_WALL = block(NetherstormModBlocks.CRYING_POLISHED_CUT_OBSIDIAN_BRICKS_WALL);
	public static final DeferredHolder<Item, Item> CRYING_LANTERN = block(NetherstormModBlocks.CRYING_LANTERN);
	public static final DeferredHolder<Item, Item> CRIMSON_LANTERN = block(NetherstormModBlocks.CRIMSON_LANTERN);
	public static final DeferredHolder<Item, Item> WARPED_LANTERN = block(NetherstormModBlocks.WARPED_LANTERN);
	/**
	 * Still a plain BlockItem; nothing here distinguishes this block's item from a decorative one.
	 */
	public static final DeferredHolder<Item, Item> NETHERITE_LOCKED_END_PORTAL_FRAME = block(NetherstormModBlocks.NETHERITE_LOCKED_END_PORTAL_FRAME);
	/**
	 * Uses a constructor reference, so FireKeyItem needs a no-argument constructor.
	 */
	public static final DeferredHolder<Item, Item> FIRE_KEY = REGISTRY.register("fire_key", FireKeyItem::new);
	/**
	 * Each map passes three things to NetherStructureMapItem: a location under the netherstorm
	 * namespace, a vanilla map decoration type and a boolean. This map is the only one of the
	 * three that passes true, and the only one that uses the target-point marker.
	 */
	public static final DeferredHolder<Item, Item> CATACOMBS_ELEVATOR_MAP = REGISTRY.register("catacombs_elevator_map", () -> new NetherStructureMapItem(ResourceLocation.fromNamespaceAndPath("netherstorm", "catacombs_for_maps"), MapDecorationTypes.TARGET_POINT, true));
	/**
	 * Passes false and a red banner marker, with its own location under netherstorm.
	 */
	public static final DeferredHolder<Item, Item> NETHER_FORTRESS_MAP = REGISTRY.register("nether_fortress_map", () -> new NetherStructureMapItem(ResourceLocation.fromNamespaceAndPath("netherstorm", "fortresses_for_maps"), MapDecorationTypes.RED_BANNER, false));
	/**
	 * Same shape as the fortress map but with a black banner marker and its own location.
	 */
	public static final DeferredHolder<Item, Item> BASTION_MAP = REGISTRY.register("bastion_map", () -> new NetherStructureMapItem(ResourceLocation.fromNamespaceAndPath("netherstorm", "bastions_for_maps"), MapDecorationTypes.BLACK_BANNER, false));
	public static final DeferredHolder<Item, Item> CRIMSON_MOSS_BLOCK = block(NetherstormModBlocks.CRIMSON_MOSS_BLOCK);
	public static final DeferredHolder<Item, Item> WARPED_MOSS_BLOCK = block(NetherstormModBlocks.WARPED_MOSS_BLOCK);
	public static final DeferredHolder<Item, Item> ASH_SAND = block(NetherstormModBlocks.ASH_SAND);
	public static final DeferredHolder<Item, Item> CHARGED_SOUL_SAND = block(NetherstormModBlocks.CHARGED_SOUL_SAND);
	public static final DeferredHolder<Item, Item> GLOWSTONE_CLUSTER = block(NetherstormModBlocks.GLOWSTONE_CLUSTER);
	public static final DeferredHolder<Item, Item> QUARTZ_CLUSTER = block(NetherstormModBlocks.QUARTZ_CLUSTER);
	public static final DeferredHolder<Item, Item> HUNGRY_SOUL_SAND = block(NetherstormModBlocks.HUNGRY_SOUL_SAND);
	/**
	 * The torch helper needs both the standing and the wall holder. The item id is taken from the
	 * standing torch's path, and the wall torch block gets no item of its own, so it can only be
	 * placed through this item.
	 */
	public static final DeferredHolder<Item, Item> WITHER_TORCH = torch(NetherstormModBlocks.WITHER_TORCH, NetherstormModBlocks.WITHER_WALL_TORCH);
	/**
	 * Same pairing for the crying torch: the standing holder first, then the wall holder.
	 */
	public static final DeferredHolder<Item, Item> CRYING_TORCH = torch(NetherstormModBlocks.CRYING_TORCH, NetherstormModBlocks.CRYING_WALL_TORCH);
	/**
	 * Argument order matters here: the first holder must be the standing block and the second the
	 * wall block, because the helper passes them to StandingAndWallBlockItem in that order.
	 */
	public static final DeferredHolder<Item, Item> COSMIC_TORCH = torch(NetherstormModBlocks.COSMIC_TORCH, NetherstormModBlocks.COSMIC_WALL_TORCH);
	public static final DeferredHolder<Item, Item> CORPSE_SAND = block(NetherstormModBlocks.CORPSE_SAND);
	public static final DeferredHolder<Item, Item> CHARGED_CORPSE_SAND = block(NetherstormModBlocks.CHARGED_CORPSE_SAND);
	public static final DeferredHolder<Item, Item> WITHERED_SOOT = block(NetherstormModBlocks.WITHERED_SOOT);
	/**
	 * The campfire uses the plain helper like the other blocks in this group.
	 */
	public static final DeferredHolder<Item, Item> WITHER_CAMPFIRE = block(NetherstormModBlocks.WITHER_CAMPFIRE);
	public static final DeferredHolder<Item, Item> WITHER_LANTERN = block(NetherstormModBlocks.WITHER_LANTERN);
	public static final DeferredHolder<Item, Item> ENDER_EYE_LANTERN = block(NetherstormModBlocks.ENDER_EYE_LANTERN);
	public static final DeferredHolder<Item, Item> WITHER_CANDLES = block(NetherstormModBlocks.WITHER_CANDLES);
	public static final DeferredHolder<Item, Item> WITHER_SKULL_BLOCK_WITHER_LIGHTED = block(NetherstormModBlocks.WITHER_SKULL_BLOCK_WITHER_LIGHTED);
	public static final DeferredHolder<Item, Item> CARVED_WITHER_SKULL_BLOCK_WITHER_LIGHTED = block(NetherstormModBlocks.CARVED_WITHER_SKULL_BLOCK_WITHER_LIGHTED);
	public static final DeferredHolder<Item, Item> BLAZE_ROD_BLOCK = block(NetherstormModBlocks.BLAZE_ROD_BLOCK);
	public static final DeferredHolder<Item, Item> CHARGED_CHISELED_SOUL_SANDSTONE = block(NetherstormModBlocks.CHARGED_CHISELED_SOUL_SANDSTONE);
	public static final DeferredHolder<Item, Item> CHARGED_CARVED_SOUL_SANDSTONE = block(NetherstormModBlocks.CHARGED_CARVED_SOUL_SANDSTONE);
	public static final DeferredHolder<Item, Item> CHARGED_CUT_SOUL_SANDSTONE_BRICKS = block(NetherstormModBlocks.CHARGED_CUT_SOUL_SANDSTONE_BRICKS);
	public static final DeferredHolder<Item, Item> CHARGED_SOUL_SANDSTONE_PILLAR = block(NetherstormModBlocks.CHARGED_SOUL_SANDSTONE_PILLAR);
	/**
	 * A plain BlockItem; any trap behaviour belongs to the block class, not to this item.
	 */
	public static final DeferredHolder<Item, Item> OBSIDIAN_EXPLOSION_TRAP_BRICKS = block(NetherstormModBlocks.OBSIDIAN_EXPLOSION_TRAP_BRICKS);
	public static final DeferredHolder<Item, Item> WARPED_NETHER_BRICKS = block(NetherstormModBlocks.WARPED_NETHER_BRICKS);
	public static final DeferredHolder<Item, Item> WARPED_NETHER_BRICKS_STAIRS = block(NetherstormModBlocks.WARPED_NETHER_BRICKS_STAIRS);
	public static final DeferredHolder<Item, Item> WARPED_NETHER_BRICKS_SLAB = block(NetherstormModBlocks.WARPED_NETHER_BRICKS_SLAB);
	public static final DeferredHolder<Item, Item> WARPED_NETHER_BRICKS_WALL = block(NetherstormModBlocks.WARPED_NETHER_BRICKS_WALL);
	public static final DeferredHolder<Item, Item> CHISELED_WARPED_NETHER_BRICKS = block(NetherstormModBlocks.CHISELED_WARPED_NETHER_BRICKS);
	public static final DeferredHolder<Item, Item> CRACKED_WARPED_NETHER_BRICKS = block(NetherstormModBlocks.CRACKED_WARPED_NETHER_BRICKS);
	public static final DeferredHolder<Item, Item> WARPED_NETHER_BRICKS_PILLAR = block(NetherstormModBlocks.WARPED_NETHER_BRICKS_PILLAR);
	public static final DeferredHolder<Item, Item> WITHERED_NETHER_BRICKS = block(NetherstormModBlocks.WITHERED_NETHER_BRICKS);
	public static final DeferredHolder<Item, Item> WITHERED_NETHER_BRICKS_STAIRS = block(NetherstormModBlocks.WITHERED_NETHER_BRICKS_STAIRS);
	public static final DeferredHolder<Item, Item> WITHERED_NETHER_BRICKS_SLAB = block(NetherstormModBlocks.WITHERED_NETHER_BRICKS_SLAB);
	public static final DeferredHolder<Item, Item> WITHERED_NETHER_BRICKS_WALL = block(NetherstormModBlocks.WITHERED_NETHER_BRICKS_WALL);
	public static final DeferredHolder<Item, Item> CHISELED_WITHERED_NETHER_BRICKS = block(NetherstormModBlocks.CHISELED_WITHERED_NETHER_BRICKS);
	public static final DeferredHolder<Item, Item> CRACKED_WITHERED_NETHER_BRICKS = block(NetherstormModBlocks.CRACKED_WITHERED_NETHER_BRICKS);
	public static final DeferredHolder<Item, Item> WITHERED_NETHER_BRICKS_PILLAR = block(NetherstormModBlocks.WITHERED_NETHER_BRICKS_PILLAR);
	/**
	 * The warped and withered button and pressure plate variants that follow are each a separate
	 * block with a plain BlockItem.
	 */
	public static final DeferredHolder<Item, Item> WARPED_NETHER_BRICKS_BUTTON = block(NetherstormModBlocks.WARPED_NETHER_BRICKS_BUTTON);
	public static final DeferredHolder<Item, Item> WARPED_NETHER_BRICKS_PRESSURE_PLATE = block(NetherstormModBlocks.WARPED_NETHER_BRICKS_PRESSURE_PLATE);
	public static final DeferredHolder<Item, Item> WARPED_NETHER_BRICKS_EYE_BUTTON = block(NetherstormModBlocks.WARPED_NETHER_BRICKS_EYE_BUTTON);
	public static final DeferredHolder<Item, Item> WITHERED_NETHER_BRICKS_BUTTON = block(NetherstormModBlocks.WITHERED_NETHER_BRICKS_BUTTON);
	public static final DeferredHolder<Item, Item> WITHERED_NETHER_BRICKS_PRESSURE_PLATE = block(NetherstormModBlocks.WITHERED_NETHER_BRICKS_PRESSURE_PLATE);
	public static final DeferredHolder<Item, Item> WITHERED_NETHER_BRICKS_SKULL_BUTTON = block(NetherstormModBlocks.WITHERED_NETHER_BRICKS_SKULL_BUTTON);
	public static final DeferredHolder<Item, Item> RED_NETHER_BRICKS_BUTTON = block(NetherstormModBlocks.RED_NETHER_BRICKS_BUTTON);
	public static final DeferredHolder<Item, Item> RED_NETHER_BRICKS_SKULL_BUTTON = block(NetherstormModBlocks.RED_NETHER_BRICKS_SKULL_BUTTON);
	/**
	 * A plain Item with default properties, so it has no behaviour beyond being a stackable item.
	 */
	public static final DeferredHolder<Item, Item> WITHER_POWDER = REGISTRY.register("wither_powder", () -> new Item(new Item.Properties()));
	/**
	 * craftRemainder leaves an empty glass bottle in the crafting grid whenever a recipe consumes
	 * a tears bottle. Without it, recipes would use up the bottle along with its contents.
	 */
	public static final DeferredHolder<Item, Item> TEARS_BOTTLE = REGISTRY.register("tears_bottle", () -> new Item(new Item.Properties().craftRemainder(Items.GLASS_BOTTLE)));

	/**
	 * Registered the same way as the other constructor-reference items, just split across lines.
	 * As the last field, it is queued after every other item.
	 */
	public static final DeferredHolder<Item, Item> NETHERITE_MACE = REGISTRY.register(
		"netherite_mace", 
		NetheriteMaceItem::new
	);

	/**
	 * Builds one item per carpet block. The vertical flag only picks which block map to read.
	 * Because field initialisers run in order, this runs after REGISTRY is set and before every
	 * other item field. Each entry is registered through block(), so the item takes its block's id
	 * path as its name.
	 */
	private static Map<String, DeferredHolder<Item, Item>> registerLeatherCarpetItems(boolean vertical) {
		// A LinkedHashMap keeps insertion order, so iterating the result follows the block map's
		// forEach order. If the block map yields "red" then "blue", the items are registered and
		// stored in that same order.
		Map<String, DeferredHolder<Item, Item>> result = new LinkedHashMap<>();
		// Selects the source map with true for vertical carpets and false for flat ones. Nothing
		// is merged, so each call covers exactly one of the two maps.
		Map<String, DeferredHolder<Block, Block>> blocks = vertical ? NetherstormModBlocks.VERTICAL_LEATHER_CARPETS : NetherstormModBlocks.LEATHER_CARPETS;
		// Keys are copied unchanged from the block map. Each value is a new registration, so one
		// carpet block gives exactly one item.
		blocks.forEach((color, block) -> result.put(color, block(block)));
		// The map is returned as built and stored straight into the public static field.
		return result;
	}

	/**
	 * Returns a single item holder for a torch that can be placed on floors or walls. Callers must
	 * pass the standing block first and the wall block second.
	 */
	private static DeferredHolder<Item, Item> torch(DeferredHolder<Block, Block> torch, DeferredHolder<Block, Block> wallTorch) {
		// Direction.DOWN is the attachment direction that vanilla torches use. The standing form
		// is chosen when the torch attaches downward onto a floor, and the wall form when it
		// attaches to a side. Both get() calls stay inside the supplier because neither block
		// holder is bound until the block registry fires, which happens before items.
		return REGISTRY.register(torch.getId().getPath(), () -> new StandingAndWallBlockItem(torch.get(), wallTorch.get(), new Item.Properties(), Direction.DOWN));
	}

	/**
	 * getId() is known as soon as the block holder is created, so the name can be read during
	 * static initialisation. get() would fail at that point because the holder is not bound yet,
	 * so it is deferred into the supplier.
	 */
	private static DeferredHolder<Item, Item> block(DeferredHolder<Block, Block> block) {
		// Each call builds a new Item.Properties with default values, so no two items share a
		// properties object.
		return REGISTRY.register(block.getId().getPath(), () -> new BlockItem(block.get(), new Item.Properties()));
	}

	/**
	 * Same naming and deferral as block(), but wraps the block in a DoubleHighBlockItem. It is
	 * used only for the three door fields.
	 */
	private static DeferredHolder<Item, Item> doubleBlock(DeferredHolder<Block, Block> block) {
		// The supplier runs once, when the item registry is built, after the door block has been
		// bound.
		return REGISTRY.register(block.getId().getPath(), () -> new DoubleHighBlockItem(block.get(), new Item.Properties()));
	}
}
