/*
 * Builds two creative tabs for the netherstorm namespace and adds some mod items to two vanilla
 * tabs. The blocks tab lists vanilla basalt and smooth basalt plus every mod block item that is
 * not hidden. The items tab lists every mod item that is not a block item. Both tabs sort their
 * stacks through creativeOrder, which looks up each item's registry id in a position map built
 * from the CREATIVE_ORDER list. The position map is filled in the static block, and the tab
 * lambdas read it only when they run, not while the class initializes.
 */
package net.welnerio.netherstorm.init;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registered on the mod event bus so that buildTabContentsVanilla receives the tab-contents event
 * for every tab, including vanilla ones.
 */
@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class NetherstormModTabs {
	/**
	 * Matched against the registry path only, with no namespace, so an entry here hides that item
	 * from the blocks tab.
	 */
	private static final Set<String> HIDDEN_FROM_TAB = Set.of("obsidian_explosion_trap_bricks");

	/**
	 * Both tabs are created under the netherstorm namespace, and the tab builders below run only
	 * when this register supplies its entries.
	 */
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "netherstorm");
	/**
	 * The blocks tab is placed after the vanilla spawn eggs tab and uses the chiseled polished
	 * netherrack block as its icon.
	 */
	public static final DeferredHolder<CreativeModeTab, CreativeModeTab> NETHERSTORM = REGISTRY.register("netherstorm",
			() -> CreativeModeTab.builder().title(Component.translatable("item_group.netherstorm.blocks")).withTabsBefore(CreativeModeTabs.SPAWN_EGGS).icon(() -> new ItemStack(NetherstormModBlocks.CHISELED_POLISHED_NETHERRACK.get())).displayItems((parameters, tabData) -> {
				// The list is rebuilt each time the tab asks for its contents, so later registry
				// entries are picked up without any cached state.
				List<ItemStack> blocks = new ArrayList<>();

				// These two vanilla blocks are not mod items, so they are added by hand; their
				// places come from the "minecraft:" entries in CREATIVE_ORDER.
				blocks.add(new ItemStack(Blocks.BASALT));
				blocks.add(new ItemStack(Blocks.SMOOTH_BASALT));

				// Registry entries come in registration order, which is the order that ties keep
				// after the stable sort below.
				NetherstormModItems.REGISTRY.getEntries().forEach(e -> {
					ItemStack stack = new ItemStack(e.get());

					// Only block items go in this tab, and HIDDEN_FROM_TAB is checked only here
					// because the items tab already drops every block item.
					if ((stack.getItem() instanceof BlockItem) && !HIDDEN_FROM_TAB.contains(e.getId().getPath()))
						blocks.add(stack);
				});

				// List.sort is stable, so stacks with equal positions, such as several unlisted
				// items that all get CREATIVE_ORDER.size(), keep the order they were added in.
				blocks.sort(Comparator.comparingInt(NetherstormModTabs::creativeOrder));

				// Stacks are handed over in sorted order, because the tab shows them in the order
				// accepted.
				blocks.forEach(tabData::accept);
			}).build());

	/**
	 * The items tab is chained after the blocks tab through its key, so it appears right next to
	 * it, and the crucible sword is its icon.
	 */
	public static final DeferredHolder<CreativeModeTab, CreativeModeTab> NETHERSTORM_ITEMS = REGISTRY.register("netherstorm_items",
			() -> CreativeModeTab.builder().title(Component.translatable("item_group.netherstorm.items")).icon(() -> new ItemStack(NetherstormModItems.CRUCIBLE_SWORD.get())).withTabsBefore(NETHERSTORM.getKey()).displayItems((parameters, tabData) -> {
				List<ItemStack> items = new ArrayList<>();

				NetherstormModItems.REGISTRY.getEntries().forEach(e -> {
					ItemStack stack = new ItemStack(e.get());

					// This is the exact opposite of the block tab's type test, so each mod item
					// lands in one of the two tabs unless it is a hidden block item.
					if (!(stack.getItem() instanceof BlockItem))
						items.add(stack);
				});

				// Uses the same ordering as the blocks tab; item ids simply sit later in
				// CREATIVE_ORDER than the block ids.
				items.sort(Comparator.comparingInt(NetherstormModTabs::creativeOrder));

				// Accepted in sorted order, so the tab shows the items in that order.
				items.forEach(tabData::accept);
			}).build());

	/**
	 * The position of an id in this list is its sort key, so reordering lines here reorders the
	 * tabs. Bare ids are read as netherstorm ids, while ids that contain a colon, such as
	 * "minecraft:basalt", are used as they stand. The list serves both tabs.
	 */
	private static final List<String> CREATIVE_ORDER = List.of(
			//Вычурный кирпич nether
			"polished_netherrack",
			"polished_netherrack_stairs",
			"polished_netherrack_slab",
			"polished_netherrack_walls",
			"polished_netherrack_bricks",
			"netherrack_bricks_stairs",
			"netherrack_bricks_slab",
			"polished_netherrack_bricks_wall",
			"carved_netherrack",
			"carved_netherrack_stairs",
			"carved_netherrack_slab",
			"chiseled_polished_netherrack",
			"polished_netherrack_pillar",
			"charged_carved_netherrack",
			"charged_chiseled_polished_netherrack",
			"charged_polished_netherrack_bricks",
			"charged_polished_netherrack_pillar",
			//Nether bricks
			"nether_bricks_pillar",
			"nether_bricks_button",
			"nether_bricks_pressure_plate",
			//Красный кирпич nether
			"chiseled_red_nether_bricks",
			"cracked_red_nether_bricks",
			"red_nether_bricks_pillar",
			"red_nether_bricks_button",
			"red_nether_bricks_skull_button",
			//Искажённый кирпич nether
			"warped_nether_bricks",
			"warped_nether_bricks_stairs",
			"warped_nether_bricks_slab",
			"warped_nether_bricks_wall",
			"chiseled_warped_nether_bricks",
			"cracked_warped_nether_bricks",
			"warped_nether_bricks_pillar",
			"warped_nether_bricks_button",
			"warped_nether_bricks_pressure_plate",
			"warped_nether_bricks_eye_button",
			//Иссушённый кирпич nether
			"withered_nether_bricks",
			"withered_nether_bricks_stairs",
			"withered_nether_bricks_slab",
			"withered_nether_bricks_wall",
			"chiseled_withered_nether_bricks",
			"cracked_withered_nether_bricks",
			"withered_nether_bricks_pillar",
			"withered_nether_bricks_button",
			"withered_nether_bricks_pressure_plate",
			"withered_nether_bricks_skull_button",
			//Чернокаменный
			"blackstone_column",
			"blackstone_skull_button",
			"piglin_button",
			//Basalt
			"minecraft:basalt",
			"basalt_stairs",
			"basalt_slab",
			"basalt_wall",
			"minecraft:smooth_basalt",
			"smooth_basalt_stairs",
			"smooth_basalt_slab",
			"smooth_basalt_wall",
			"polished_basalt",
			"polished_basalt_stairs",
			"polished_basalt_slab",
			"polished_basalt_wall",
			"polished_basalt_bricks",
			"basalt_bricks_stairs",
			"basalt_bricks_slab",
			"basalt_bricks_wall",
			"cracked_polished_smooth_basalt_bricks",
			"minecraft:polished_basalt",
			"vanilla_polished_basalt_stairs",
			"vanilla_polished_basalt_slab",
			"vanilla_polished_basalt_wall",
			"basalt_pillar",
			"polished_basalt_tiles_stairs",
			"polished_basalt_tiles_slab",
			"polished_basalt_tiles_wall",
			//Базальт прочие
			"basalt_iron_ore",
			"ash_basalt",
			"ash_block",
			"ash_sand",
			"basalt_geyser",
			"medium_basalt_geyser",
			"small_basalt_geyser",
			"charged_soul_sand",
			"hungry_soul_sand",
			"corpse_sand",
			"charged_corpse_sand",
			"withered_soot",
			//Измученный песчаник
			"cut_soul_sandstone",
			"carved_soul_sandstone",
			"chiseled_soul_sandstone",
			"cut_soul_sandstone_bricks",
			"cut_soul_sandstone_bricks_stairs",
			"cut_soul_sandstone_bricks_slab",
			"cut_soul_sandstone_bricks_wall",
			"smooth_soul_sandstone",
			"smooth_soul_sandstone_stairs",
			"smooth_soul_sandstone_slab",
			"smooth_soul_sandstone_wall",
			"soul_sandstone_pillar",
			"charged_carved_soul_sandstone",
			"charged_chiseled_soul_sandstone",
			"charged_cut_soul_sandstone_bricks",
			"charged_soul_sandstone_pillar",
			//Обсидиан резной
			"polished_obsidian",
			"polished_obsidian_stairs",
			"polished_obsidian_slab",
			"polished_obsidian_wall",
			"polished_cut_obsidian_bricks",
			"polished_cut_obsidian_bricks_stairs",
			"polished_cut_obsidian_bricks_slab",
			"polished_cut_obsidian_bricks_wall",
			"polished_cut_obsidian_tiles",
			"polished_cut_obsidian_tiles_stairs",
			"polished_cut_obsidian_tiles_slab",
			"polished_cut_obsidian_tiles_wall",
			"chiseled_polished_obsidian",
			"polished_obsidian_pillar",
			"crying_polished_cut_obsidian_bricks",
			"crying_polished_cut_obsidian_bricks_stairs",
			"crying_polished_cut_obsidian_bricks_slab",
			"crying_polished_cut_obsidian_bricks_wall",
			"crying_chiseled_polished_obsidian",
			"crying_polished_obsidian_pillar",
			"obsidian_sand",
			//Плачущий обсидиан припасы
			"crying_torch",
			"crying_lantern",
			//Незеритовый портал
			"netherite_locked_end_portal_frame",
			//Незеритовый лом
			"netherite_scrap_block",
			"ancient_slag",
			//Незеритовые блоки
			"netherite_plate",
			"netherite_plate_stairs",
			"netherite_plate_slab",
			"netherite_plate_wall",
			"netherite_plate_bricks",
			"netherite_plate_bricks_stairs",
			"netherite_plate_bricks_slab",
			"netherite_plate_bricks_wall",
			"chiseled_netherite_plate",
			"netherite_plate_pillar",
			"netherite_tread",
			"netherite_tread_stairs",
			"netherite_tread_slab",
			"netherite_grate",
			"netherite_bars",
			"netherite_chain",
			"netherite_chain_mid",
			"netherite_chain_big",
			"netherite_lantern",
			"netherite_soul_lantern",
			"netherite_door",
			"netherite_trapdoor",
			//Незеритовые блоки ржавые
			"netherite_plate_rusted",
			"netherite_plate_rusted_stairs",
			"netherite_plate_rusted_slab",
			"netherite_plate_rusted_wall",
			"netherite_plate_bricks_rusted",
			"netherite_plate_bricks_rusted_stairs",
			"netherite_plate_bricks_rusted_slab",
			"netherite_plate_bricks_rusted_wall",
			"chiseled_netherite_plate_rusted",
			"netherite_plate_pillar_rusted",
			"netherite_tread_rusted",
			"netherite_tread_rusted_stairs",
			"netherite_tread_rusted_slab",
			"netherite_grate_rusted",
			"netherite_bars_rusted",
			"netherite_chain_rusted",
			"netherite_chain_mid_rusted",
			"netherite_chain_big_rusted",
			"netherite_lantern_rusted",
			"netherite_soul_lantern_rusted",
			"rusted_netherite_door",
			"rusted_netherite_trapdoor",
			//Золотые блоки
			"gold_plate_block",
			"gold_plate_stairs",
			"gold_plate_slab",
			"gold_plate_walls",
			"gold_plate_bricks",
			"gold_plate_bricks_stairs",
			"gold_plate_bricks_slab",
			"gold_plate_bricks_wall",
			"chiseled_gold_plate",
			"gold_plate_pillar",
			"gold_tread_block",
			"gold_tread_stairs",
			"gold_tread_slab",
			"gold_grate",
			"gold_bars",
			"gold_chain",
			"gold_chain_mid",
			"gold_chain_big",
			"gold_lantern",
			"soul_gold_lantern",
			"gold_door",
			"gold_trapdoor",
			//Железные цепи
			"iron_chain_mid",
			"iron_chain_big",
			//Dry nature
			"wither_bone_block",
			"blaze_rod_block",
			//Головы
			"skull_block",
			"skull_block_lighted",
			"skull_block_soul_lighted",
			"carved_skull_block",
			"carved_skull_block_lighted",
			"carved_skull_block_soul_lighted",
			"wither_skull_block",
			"wither_skull_block_lighted",
			"wither_skull_block_soul_lighted",
			"wither_skull_block_wither_lighted",
			"carved_wither_skull_block",
			"carved_wither_skull_block_lighted",
			"carved_wiher_skull_block_soul_lighted",
			"carved_wither_skull_block_wither_lighted",
			"skull_botton_stonee",
			"skull_botton_netherbricks",
			//Свечи
			"nether_candles",
			"soul_candles",
			"wither_candles",
			//Иссушение
			"wither_torch",
			"wither_lantern",
			"wither_campfire",
			//Звёздное небо
			"cosmic_torch",
			"ender_eye_lantern",
			//Горшки
			"nether_sarcofagus",
			"nether_pot",
			"nether_pot_skull",
			"nether_pot_flame",
			"nether_pot_burn",
			"nether_pot_hero",
			"nether_pot_fungus",
			"nether_pot_devastation",
			"nether_pot_saga",
			"nether_pot_rod",
			//Багровый мох
			"crimson_moss_block",
			"crimson_moss",
			"crimson_vein",
			"long_crimson_hanging_wart",
			"short_crimson_hanging_wart",
			"crimson_lantern",
			//Искажённая лужайка
			"warped_moss_block",
			"warped_moss",
			"warped_vein",
			"long_warped_hanging_wart",
			"short_warped_hanging_wart",
			"warped_lantern",
			//Самоцветы
			"warplight",
			"glowstone_cluster",
			"quartz_cluster",
			//Кожа и прочная тряпка
			"leather_block",
			"leather_carpet",
			"vertical_leather_carpet",
			//Оружие
			"crucible_sword",
			"netherite_mace",
			//Древности
			"ancient_sword",
			"ancient_axe",
			"ancient_pickaxe",
			"ancient_shovel",
			"ancient_hoe",
			"ancient_armor_helmet",
			"ancient_armor_chestplate",
			"ancient_armor_leggings",
			"ancient_armor_boots",
			//Баллиста
			"netherite_ballista",
			"netherite_ballista_smithing_template",
			//Припасы
			"wither_powder",
			"tears_bottle",
			"fire_key",
			//карты
			"nether_fortress_map",
			"bastion_map",
			"catacombs_elevator_map",
			//Яйца
			"nether_draurg_sword_spawn_egg",
			"nether_draurg_axe_spawn_egg",
			"nether_draurg_bow_spawn_egg",
			"great_nether_draurg_spawn_egg",
			"wither_knight_sword_spawn_egg",
			"wither_knight_halberd_spawn_egg",
			"wither_knight_bow_spawn_egg",
			"doom_skull_spawn_egg",
			"wither_spider_spawn_egg",
			"eye_of_doom_spawn_egg",
			"overlord_spawn_egg"
	);

	/**
	 * Maps a full "namespace:path" string to its position in CREATIVE_ORDER; it is filled once in
	 * the static block below and only read after that.
	 */
	private static final Map<String, Integer> CREATIVE_INDEX = new HashMap<>();

	static {
		// If an id appeared twice, the later put would overwrite the earlier one and the larger
		// index would win.
		for (int i = 0; i < CREATIVE_ORDER.size(); i++) {
			String id = CREATIVE_ORDER.get(i);
			// Bare ids get the netherstorm prefix so keys match ResourceLocation.toString(); for
			// example, "polished_netherrack" at position 0 becomes
			// "netherstorm:polished_netherrack" with value 0.
			CREATIVE_INDEX.put(id.contains(":") ? id : "netherstorm:" + id, i);
		}
	}

	/**
	 * Returns the sort key for a stack: its exact position if its id is listed, the position of a
	 * leather carpet entry for prefixed carpet variants, and otherwise CREATIVE_ORDER.size(),
	 * which places it after every listed item.
	 */
	private static int creativeOrder(ItemStack stack) {
		// The registry key is the item's full id, so vanilla and mod items are looked up the same
		// way.
		ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());

		// Looked up by full string, so "minecraft:basalt" and "netherstorm:basalt_stairs" can
		// never collide.
		Integer index = CREATIVE_INDEX.get(id.toString());

		// An exact match takes priority over the prefix fallbacks below.
		if (index != null)
			return index;

		// For unlisted netherstorm items, an id whose path starts with one of the two carpet names
		// takes that carpet's position, so the variants group with it and keep their registry
		// order through the stable sort. Both keys exist in CREATIVE_ORDER, so unboxing the
		// looked-up value does not hit null.
		if (id.getNamespace().equals("netherstorm")) {
			if (id.getPath().startsWith("vertical_leather_carpet"))
				return CREATIVE_INDEX.get("netherstorm:vertical_leather_carpet");

			if (id.getPath().startsWith("leather_carpet"))
				return CREATIVE_INDEX.get("netherstorm:leather_carpet");
		}

		// One past the last valid index, so every unlisted item sorts after all listed ones while
		// staying grouped in registry order.
		return CREATIVE_ORDER.size();
	}

	/**
	 * Runs once for each creative tab, vanilla and modded, and adds entries only when the tab key
	 * matches one of the two branches.
	 */
	@SubscribeEvent
	public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
		// Ancient tools and the three maps are added to the vanilla tools tab in the order written
		// here, not in CREATIVE_ORDER order, in addition to being in the items tab.
		if (tabData.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
			tabData.accept(NetherstormModItems.ANCIENT_SWORD.get());
			tabData.accept(NetherstormModItems.ANCIENT_AXE.get());
			tabData.accept(NetherstormModItems.ANCIENT_PICKAXE.get());
			tabData.accept(NetherstormModItems.ANCIENT_SHOVEL.get());
			tabData.accept(NetherstormModItems.ANCIENT_HOE.get());
			tabData.accept(NetherstormModItems.CATACOMBS_ELEVATOR_MAP.get());
			tabData.accept(NetherstormModItems.NETHER_FORTRESS_MAP.get());
			tabData.accept(NetherstormModItems.BASTION_MAP.get());
		} else if (tabData.getTabKey() == CreativeModeTabs.SPAWN_EGGS) {
			tabData.accept(NetherstormModItems.NETHER_DRAURG_SWORD_SPAWN_EGG.get());
			tabData.accept(NetherstormModItems.NETHER_DRAURG_AXE_SPAWN_EGG.get());
			tabData.accept(NetherstormModItems.NETHER_DRAURG_BOW_SPAWN_EGG.get());
			tabData.accept(NetherstormModItems.GREAT_NETHER_DRAURG_SPAWN_EGG.get());
			tabData.accept(NetherstormModItems.DOOM_SKULL_SPAWN_EGG.get());
			tabData.accept(NetherstormModItems.WITHER_KNIGHT_SWORD_SPAWN_EGG.get());
			tabData.accept(NetherstormModItems.WITHER_KNIGHT_HALBERD_SPAWN_EGG.get());
			tabData.accept(NetherstormModItems.WITHER_KNIGHT_BOW_SPAWN_EGG.get());
			tabData.accept(NetherstormModItems.WITHER_SPIDER_SPAWN_EGG.get());
			tabData.accept(NetherstormModItems.OVERLORD_SPAWN_EGG.get());
			tabData.accept(NetherstormModItems.EYE_OF_DOOM_SPAWN_EGG.get());
		}
	}
}
