// Stand-in for Minecraft's BlockTags: the block tags this mod names, with their vanilla contents.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
	public static final TagKey<Block> BASE_STONE_OVERWORLD = create("base_stone_overworld", "stone", "granite", "diorite", "andesite", "tuff", "deepslate");
	public static final TagKey<Block> BASE_STONE_NETHER = create("base_stone_nether", "netherrack", "basalt", "blackstone");
	public static final TagKey<Block> NYLIUM = create("nylium", "crimson_nylium", "warped_nylium");
	public static final TagKey<Block> WART_BLOCKS = create("wart_blocks", "nether_wart_block", "warped_wart_block");
	public static final TagKey<Block> FIRE = create("fire", "fire", "soul_fire");
	public static final TagKey<Block> NETHER_CARVER_REPLACEABLES = create("nether_carver_replaceables", "#base_stone_overworld",
			"#base_stone_nether", "#nylium", "#wart_blocks", "soul_sand", "soul_soil", "dirt", "grass_block", "gravel");
	public static final TagKey<Block> REPLACEABLE = create("replaceable", "air", "cave_air", "void_air", "water", "lava", "short_grass",
			"tall_grass", "fern", "large_fern", "dead_bush", "seagrass", "tall_seagrass", "fire", "soul_fire", "snow", "vine",
			"glow_lichen", "light", "structure_void", "bubble_column", "warped_roots", "crimson_roots", "nether_sprouts", "hanging_roots");
	public static final TagKey<Block> WITHER_IMMUNE = create("wither_immune", "barrier", "bedrock", "end_portal", "end_portal_frame",
			"end_gateway", "command_block", "repeating_command_block", "chain_command_block", "structure_block", "jigsaw",
			"moving_piston", "light", "reinforced_deepslate");
	public static final TagKey<Block> INCORRECT_FOR_DIAMOND_TOOL = create("incorrect_for_diamond_tool");
	public static final TagKey<Block> INCORRECT_FOR_NETHERITE_TOOL = create("incorrect_for_netherite_tool");

	private BlockTags() {
	}

	/**
	 * Minecraft's BlockTags only makes the key and takes a tag's contents from data packs; this
	 * create also registers the listed entries with TagLoader as the tag's base contents, a
	 * leading # naming a nested tag.
	 */
	private static TagKey<Block> create(String name, String... blocks) {
		return TagLoader.vanilla(TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace(name)), blocks);
	}
}
