/*
 * Builds the mod's common NeoForge config spec in a single static initializer, grouped into
 * sections for the fire rework, mob health, Goety focus and servant settings, block substitution
 * and Nether decorations. Each setting is a public static handle that other code reads through
 * get(), and the handles only return file values once the spec is loaded. Small helpers define
 * repeated entries with fixed ranges and record decoration toggles in a name-keyed map, so they
 * can be looked up by string. Two validators check "id=value" list entries before they are
 * accepted.
 */
package net.welnerio.netherstorm.config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class NetherstormConfig {
	/**
	 * Assigned last, after every define and pop, so it covers all the handles declared below.
	 */
	public static final ModConfigSpec COMMON_SPEC;

	public static final ModConfigSpec.BooleanValue FIRE_REWORK_ENABLED;
	/**
	 * Holds raw strings in the form "namespace:item=number", each checked by isValidArmorEntry.
	 */
	public static final ModConfigSpec.ConfigValue<java.util.List<? extends String>> ARMOR_FIRE_CUSHION;

	public static final ModConfigSpec.DoubleValue NETHER_DRAUGR_HEALTH;
	public static final ModConfigSpec.DoubleValue NETHER_DRAUGR_AXE_HEALTH;
	public static final ModConfigSpec.DoubleValue NETHER_DRAUGR_SWORD_HEALTH;
	public static final ModConfigSpec.DoubleValue GREAT_NETHER_DRAUGR_HEALTH;
	public static final ModConfigSpec.DoubleValue NETHER_DRAUGR_BOW_HEALTH;
	public static final ModConfigSpec.DoubleValue WITHER_SPIDER_HEALTH;
	public static final ModConfigSpec.DoubleValue WITHER_SPIDER_HEAD_HEALTH;
	public static final ModConfigSpec.DoubleValue DOOM_SKULL_HEALTH;
	public static final ModConfigSpec.DoubleValue WITHER_KNIGHT_SWORD_HEALTH;
	public static final ModConfigSpec.DoubleValue WITHER_KNIGHT_HALBERD_HEALTH;
	public static final ModConfigSpec.DoubleValue WITHER_KNIGHT_BOW_HEALTH;
	public static final ModConfigSpec.DoubleValue OVERLORD_HEALTH;

	public static final ModConfigSpec.IntValue NETHER_DRAUGR_FOCUS_SOUL_COST;
	public static final ModConfigSpec.IntValue NETHER_DRAUGR_FOCUS_CAST_DURATION;
	public static final ModConfigSpec.IntValue NETHER_DRAUGR_FOCUS_COOLDOWN;
	public static final ModConfigSpec.IntValue NETHER_DRAUGR_FOCUS_SUMMON_DOWN;
	public static final ModConfigSpec.IntValue NETHER_DRAUGR_SERVANT_LIMIT;
	public static final ModConfigSpec.IntValue DOOM_SKULL_FOCUS_SOUL_COST;
	public static final ModConfigSpec.IntValue DOOM_SKULL_FOCUS_CAST_DURATION;
	public static final ModConfigSpec.IntValue DOOM_SKULL_FOCUS_COOLDOWN;
	public static final ModConfigSpec.IntValue DOOM_SKULL_FOCUS_SUMMON_DOWN;
	public static final ModConfigSpec.IntValue DOOM_SKULL_SERVANT_LIMIT;
	public static final ModConfigSpec.DoubleValue GREATER_DOOM_SKULL_HEALTH_MULTIPLIER;
	public static final ModConfigSpec.DoubleValue GREATER_DOOM_SKULL_DAMAGE_MULTIPLIER;
	public static final ModConfigSpec.DoubleValue GREATER_DOOM_SKULL_FIRE_CHANCE;

	public static final ModConfigSpec.BooleanValue SUBSTITUTE_DUPLICATE_BLOCKS;
	public static final ModConfigSpec.ConfigValue<java.util.List<? extends String>> EXTRA_BLOCK_SUBSTITUTIONS;

	public static final ModConfigSpec.BooleanValue CRIMSON_MOSS;
	public static final ModConfigSpec.BooleanValue WARPED_MOSS;
	public static final ModConfigSpec.BooleanValue CRIMSON_VEINS;
	public static final ModConfigSpec.BooleanValue WARPED_VEINS;
	public static final ModConfigSpec.BooleanValue HANGING_WARTS;
	public static final ModConfigSpec.BooleanValue WARPED_FOREST_WARPLIGHT;
	public static final ModConfigSpec.BooleanValue BASALT_DELTA_ASH;
	public static final ModConfigSpec.BooleanValue SOUL_SAND_VALLEY_DECORATION;
	public static final ModConfigSpec.BooleanValue GLOWSTONE_CLUSTERS;
	public static final ModConfigSpec.BooleanValue QUARTZ_CLUSTERS;
	public static final ModConfigSpec.BooleanValue BASALT_IRON_ORE;

	/**
	 * Filled only by decoration() while the static initializer runs, then only read. Its keys are
	 * config names such as "crimson_moss".
	 */
	private static final Map<String, ModConfigSpec.BooleanValue> DECORATIONS = new HashMap<>();

	static {
		// Each push opens a TOML section and must be matched by a pop before the next section
		// starts, otherwise later keys would nest inside the previous section.
		ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

		builder.push("fire_rework");
		FIRE_REWORK_ENABLED = builder.comment(
				"Master switch for Netherstorm's Fire Cushion and Fire Resistance rework.",
				"Restart the game after changing this option."
		).define("enabled", true);
		// An empty list is accepted. Each element must pass isValidArmorEntry, whose last-'='
		// split suits item ids followed by a number.
		ARMOR_FIRE_CUSHION = builder.comment(
				"Fire Cushion supplied by each equipped armor piece.",
				"Syntax: \"namespace:item=cushion\". Items not listed here supply 0.",
				"Examples: \"minecraft:netherite_chestplate=2\", \"othermod:fire_helmet=3\".",
				"Netherstorm's own scale: 3 fire-forged, 2 netherite-grade, 1 lesser sets."
		).defineListAllowEmpty(
				"armor_cushion_values",
				List.of(
						"minecraft:netherite_helmet=2", "minecraft:netherite_chestplate=2",
						"minecraft:netherite_leggings=2", "minecraft:netherite_boots=2",
						"netherstorm:ancient_armor_helmet=1", "netherstorm:ancient_armor_chestplate=1",
						"netherstorm:ancient_armor_leggings=1", "netherstorm:ancient_armor_boots=1",
						"cataclysm:ignitium_helmet=3", "cataclysm:ignitium_chestplate=3",
						"cataclysm:ignitium_elytra_chestplate=3", "cataclysm:ignitium_leggings=3",
						"cataclysm:ignitium_boots=3",
						"cataclysm:cursium_helmet=2", "cataclysm:cursium_chestplate=2",
						"cataclysm:cursium_leggings=2", "cataclysm:cursium_boots=2",
						"cataclysm:bone_reptile_helmet=1", "cataclysm:bone_reptile_chestplate=1",
						"goety:cursed_paladin_helmet=2", "goety:cursed_paladin_chestplate=2",
						"goety:cursed_paladin_leggings=2", "goety:cursed_paladin_boots=2",
						"goety:dark_helmet=2", "goety:dark_chestplate=2",
						"goety:dark_leggings=2", "goety:dark_boots=2",
						"goety:malefic_helm=2",
						"goety:black_iron_helmet=1", "goety:black_iron_chestplate=1",
						"goety:black_iron_leggings=1", "goety:black_iron_boots=1",
						"goety:cursed_knight_helmet=1", "goety:cursed_knight_chestplate=1",
						"goety:cursed_knight_leggings=1", "goety:cursed_knight_boots=1"
				),
				NetherstormConfig::isValidArmorEntry
		);
		builder.pop();

		builder.push("mob_health");
		builder.comment(
				"Maximum health values for Netherstorm mobs.",
				"The Eye of Doom is intentionally not configurable here.",
				"Restart the world/server after changing these values."
		);
		// Every health entry is bounded from 1.0 to 1024.0 by health().
		NETHER_DRAUGR_HEALTH = health(builder, "nether_draugr", 30.0D);
		NETHER_DRAUGR_AXE_HEALTH = health(builder, "nether_draugr_axe", 40.0D);
		NETHER_DRAUGR_SWORD_HEALTH = health(builder, "nether_draugr_sword", 40.0D);
		GREAT_NETHER_DRAUGR_HEALTH = health(builder, "great_nether_draugr", 40.0D);
		NETHER_DRAUGR_BOW_HEALTH = health(builder, "nether_draugr_bow", 28.0D);
		WITHER_SPIDER_HEALTH = health(builder, "wither_spider", 60.0D);
		WITHER_SPIDER_HEAD_HEALTH = health(builder, "wither_spider_head", 10.0D);
		DOOM_SKULL_HEALTH = health(builder, "doom_skull", 15.0D);
		WITHER_KNIGHT_SWORD_HEALTH = health(builder, "wither_knight_sword", 40.0D);
		WITHER_KNIGHT_HALBERD_HEALTH = health(builder, "wither_knight_halberd", 40.0D);
		WITHER_KNIGHT_BOW_HEALTH = health(builder, "wither_knight_bow", 40.0D);
		OVERLORD_HEALTH = health(builder, "overlord", 70.0D);
		builder.pop();

		builder.push("goety_compatibility");
		builder.comment(
				"Settings for Netherstorm focus spells and Goety-compatible servants.",
				"These settings are harmless when Goety is not installed."
		);
		// Costs, cast durations, cooldowns and summon values may be 0, and the last three go up to
		// 72000. Servant limits must lie between 1 and 256.
		NETHER_DRAUGR_FOCUS_SOUL_COST = builder.defineInRange("nether_draugr_focus_soul_cost", 24, 0, 100000);
		NETHER_DRAUGR_FOCUS_CAST_DURATION = builder.defineInRange("nether_draugr_focus_cast_duration", 60, 0, 72000);
		NETHER_DRAUGR_FOCUS_COOLDOWN = builder.defineInRange("nether_draugr_focus_cooldown", 200, 0, 72000);
		NETHER_DRAUGR_FOCUS_SUMMON_DOWN = builder.defineInRange("nether_draugr_focus_summon_down", 100, 0, 72000);
		NETHER_DRAUGR_SERVANT_LIMIT = builder.defineInRange("nether_draugr_servant_limit", 12, 1, 256);

		DOOM_SKULL_FOCUS_SOUL_COST = builder.defineInRange("doom_skull_focus_soul_cost", 18, 0, 100000);
		DOOM_SKULL_FOCUS_CAST_DURATION = builder.defineInRange("doom_skull_focus_cast_duration", 50, 0, 72000);
		DOOM_SKULL_FOCUS_COOLDOWN = builder.defineInRange("doom_skull_focus_cooldown", 160, 0, 72000);
		DOOM_SKULL_FOCUS_SUMMON_DOWN = builder.defineInRange("doom_skull_focus_summon_down", 80, 0, 72000);
		DOOM_SKULL_SERVANT_LIMIT = builder.defineInRange("doom_skull_servant_limit", 16, 1, 256);

		// Both multipliers have a floor of 1.0, and the fire chance is a fraction from 0.0 to 1.0.
		GREATER_DOOM_SKULL_HEALTH_MULTIPLIER = builder.defineInRange("greater_doom_skull_health_multiplier", 2.0D, 1.0D, 100.0D);
		GREATER_DOOM_SKULL_DAMAGE_MULTIPLIER = builder.defineInRange("greater_doom_skull_damage_multiplier", 1.75D, 1.0D, 100.0D);
		GREATER_DOOM_SKULL_FIRE_CHANCE = builder.defineInRange("greater_doom_skull_terrain_fire_chance", 0.18D, 0.0D, 1.0D);
		builder.pop();

		builder.push("compatibility");
		builder.comment(
				"Netherstorm shares several blocks with other Nether mods.",
				"When this is on, whatever places the other mod's copy - its items, its",
				"structures, commands - places the Netherstorm block instead. The other",
				"mod's block stays registered, so its recipes, tags and old worlds keep working.",
				"Restart the game after changing these settings."
		);
		SUBSTITUTE_DUPLICATE_BLOCKS = builder.comment(
				"Master switch for the block unification, built-in pairs included."
		).define("substitute_duplicate_blocks", true);
		// Defaults to an empty list, and each entry must pass isValidSubstitutionEntry.
		EXTRA_BLOCK_SUBSTITUTIONS = builder.comment(
				"Extra blocks to unify, beyond the pairs Netherstorm already knows",
				"(Supplementaries and Cataclysm).",
				"Syntax: \"othermod:their_block=netherstorm:our_block\".",
				"Example: \"jadens_nether_expansion:netherite_plate=netherstorm:netherite_plate\".",
				"Block ids are shown by F3 while looking at a block, or by JEI."
		).defineListAllowEmpty("extra_block_substitutions", List.of(), NetherstormConfig::isValidSubstitutionEntry);
		builder.pop();

		builder.push("world_decoration");
		builder.comment(
				"The decorations Netherstorm adds to the vanilla Nether biomes.",
				"Turning one off stops it from generating in new chunks; chunks that",
				"already generated keep what they have.",
				"Restart the game after changing these settings."
		);
		// Every toggle defaults to true and is registered in DECORATIONS under the same key.
		CRIMSON_MOSS = decoration(builder, "crimson_moss", "Moss patches on the floor of the Crimson Forest.");
		WARPED_MOSS = decoration(builder, "warped_moss", "Moss patches on the floor of the Warped Forest.");
		CRIMSON_VEINS = decoration(builder, "crimson_veins", "Veins climbing the walls of the Crimson Forest.");
		WARPED_VEINS = decoration(builder, "warped_veins", "Veins climbing the walls of the Warped Forest.");
		HANGING_WARTS = decoration(builder, "hanging_warts", "Warts hanging from the undersides of huge fungi.");

		WARPED_FOREST_WARPLIGHT = decoration(builder, "warped_forest_warplight",
				"Replace the shroomlights of the Warped Forest with Warplight.");
		BASALT_DELTA_ASH = decoration(builder, "basalt_delta_ash", "Ash lying over the Basalt Deltas.");
		SOUL_SAND_VALLEY_DECORATION = decoration(builder, "soul_sand_valley_decoration",
				"Netherstorm's additions to the Soul Sand Valley.");
		GLOWSTONE_CLUSTERS = decoration(builder, "glowstone_clusters", "Glowstone clusters on cave ceilings.");
		QUARTZ_CLUSTERS = decoration(builder, "quartz_clusters", "Quartz clusters growing on netherrack.");
		BASALT_IRON_ORE = decoration(builder, "basalt_iron_ore", "Iron ore inside the Basalt Deltas.");
		builder.pop();

		// Can only build once every section has been popped. All the final handles are assigned
		// above this line.
		COMMON_SPEC = builder.build();
	}

	private NetherstormConfig() {
	}

	/**
	 * Reads the live value on each call, with no fallback for a config that has not loaded yet.
	 */
	public static boolean enabled() {
		return FIRE_REWORK_ENABLED.get();
	}

	/**
	 * The key is the bare name, and the comment carries the full id and default. For
	 * "nether_draugr" with 30.0 the comment reads "Maximum health for netherstorm:nether_draugr.
	 * Default: 30.0." and the range is 1.0 to 1024.0.
	 */
	private static ModConfigSpec.DoubleValue health(ModConfigSpec.Builder builder, String name, double defaultValue) {
		return builder.comment("Maximum health for netherstorm:" + name + ". Default: " + defaultValue + ".")
				.defineInRange(name, defaultValue, 1.0D, 1024.0D);
	}

	/**
	 * The map key equals the config key, so decorationEnabled("warped_moss") reads WARPED_MOSS. A
	 * repeated name would replace the earlier map entry, although the spec would still hold both
	 * values.
	 */
	private static ModConfigSpec.BooleanValue decoration(ModConfigSpec.Builder builder, String name, String comment) {
		ModConfigSpec.BooleanValue value = builder.comment(comment).define(name, true);
		DECORATIONS.put(name, value);
		return value;
	}

	/**
	 * Unknown names, and every name before the config loads, count as enabled.
	 */
	public static boolean decorationEnabled(String name) {
		// A name that was never registered, such as a typo, returns true rather than failing.
		ModConfigSpec.BooleanValue value = DECORATIONS.get(name);
		if (value == null) {
			return true;
		}
		// get() throws IllegalStateException before the config file is loaded. Treating that case
		// as enabled lets early callers see every decoration as on.
		try {
			return value.get();
		} catch (IllegalStateException unloaded) {
			return true;
		}
	}

	/**
	 * Splits at the first '='. The check separator <= 0 rejects both a missing '=' (-1) and an
	 * empty left side, and the next condition rejects an empty right side. Both trimmed sides must
	 * parse as ids, so "othermod:a = netherstorm:b" passes, "=netherstorm:b" fails, and "a=b=c"
	 * fails because '=' cannot appear in an id. A side with no colon parses as a minecraft id.
	 */
	private static boolean isValidSubstitutionEntry(Object value) {
		if (!(value instanceof String entry)) {
			return false;
		}
		int separator = entry.indexOf('=');
		if (separator <= 0 || separator == entry.length() - 1) {
			return false;
		}
		return ResourceLocation.tryParse(entry.substring(0, separator).trim()) != null
				&& ResourceLocation.tryParse(entry.substring(separator + 1).trim()) != null;
	}

	/**
	 * Splits at the last '=' so the number is whatever follows it. The left side must parse as an
	 * id, and the right side must parse as a float of at least 0. "minecraft:netherite_helmet=2"
	 * passes, "x:y=-1" fails the comparison, and "x:y=abc" fails through NumberFormatException.
	 */
	private static boolean isValidArmorEntry(Object value) {
		if (!(value instanceof String entry)) {
			return false;
		}
		int separator = entry.lastIndexOf('=');
		if (separator <= 0 || separator == entry.length() - 1) {
			return false;
		}
		if (ResourceLocation.tryParse(entry.substring(0, separator).trim()) == null) {
			return false;
		}
		try {
			return Float.parseFloat(entry.substring(separator + 1).trim()) >= 0.0F;
		} catch (NumberFormatException ignored) {
			return false;
		}
	}
}
