// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names, registered under their ids.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public class Blocks {
	public static final Block AIR = register("air", new AirBlock(BlockBehaviour.Properties.of().replaceable().noCollission().air()));
	public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.STONE)
			.requiresCorrectToolForDrops().strength(1.5F, 6.0F)));
	public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, BlockBehaviour.Properties.of().mapColor(MapColor.FIRE)
			.replaceable().noCollission().randomTicks().strength(100.0F).lightLevel(state -> 15).pushReaction(PushReaction.DESTROY)));
	public static final Block GOLD_BLOCK = register("gold_block", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.GOLD)
			.requiresCorrectToolForDrops().strength(3.0F, 6.0F).sound(SoundType.METAL)));
	/**
	 * A plain Block in this stub; Minecraft's netherrack is a NetherrackBlock, onto which bone
	 * meal can spread nearby nylium.
	 */
	public static final Block NETHERRACK = register("netherrack", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.NETHER)
			.requiresCorrectToolForDrops().strength(0.4F).sound(SoundType.NETHERRACK)));
	public static final Block SOUL_SAND = register("soul_sand", new SoulSandBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BROWN)
			.strength(0.5F).sound(SoundType.SOUL_SAND)));
	public static final Block BASALT = register("basalt", new RotatedPillarBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK)
			.requiresCorrectToolForDrops().strength(1.25F, 4.2F).sound(SoundType.BASALT)));
	public static final Block POLISHED_BASALT = register("polished_basalt", new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(BASALT)));
	public static final Block NETHER_BRICKS = register("nether_bricks", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.NETHER)
			.requiresCorrectToolForDrops().strength(2.0F, 6.0F).sound(SoundType.NETHER_BRICKS)));
	public static final Block CHAIN = register("chain", new ChainBlock(BlockBehaviour.Properties.of().forceSolidOn().requiresCorrectToolForDrops()
			.strength(5.0F, 6.0F).sound(SoundType.CHAIN).noOcclusion()));
	public static final Block NETHER_WART_BLOCK = register("nether_wart_block", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_RED)
			.strength(1.0F).sound(SoundType.WART_BLOCK)));
	public static final Block RED_NETHER_BRICKS = register("red_nether_bricks", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.NETHER)
			.requiresCorrectToolForDrops().strength(2.0F, 6.0F).sound(SoundType.NETHER_BRICKS)));
	public static final Block BONE_BLOCK = register("bone_block", new RotatedPillarBlock(BlockBehaviour.Properties.of().mapColor(MapColor.SAND)
			.instrument(NoteBlockInstrument.XYLOPHONE).requiresCorrectToolForDrops().strength(2.0F).sound(SoundType.BONE_BLOCK)));
	public static final Block LANTERN = register("lantern", new LanternBlock(BlockBehaviour.Properties.of().mapColor(MapColor.METAL).forceSolidOn()
			.requiresCorrectToolForDrops().strength(3.5F).sound(SoundType.LANTERN).lightLevel(state -> 15).noOcclusion()
			.pushReaction(PushReaction.DESTROY)));
	public static final Block SOUL_LANTERN = register("soul_lantern", new LanternBlock(BlockBehaviour.Properties.ofFullCopy(LANTERN)
			.lightLevel(state -> 10)));
	public static final Block CAMPFIRE = register("campfire", new CampfireBlock(true, 1, BlockBehaviour.Properties.of().mapColor(MapColor.PODZOL)
			.instrument(NoteBlockInstrument.BASS).strength(2.0F).sound(SoundType.WOOD).lightLevel(state -> state.getValue(CampfireBlock.LIT) ? 15 : 0)
			.noOcclusion().ignitedByLava()));
	public static final Block SOUL_CAMPFIRE = register("soul_campfire", new CampfireBlock(false, 2, BlockBehaviour.Properties.ofFullCopy(CAMPFIRE)
			.lightLevel(state -> state.getValue(CampfireBlock.LIT) ? 10 : 0)));
	public static final Block WARPED_WART_BLOCK = register("warped_wart_block", new Block(BlockBehaviour.Properties.of()
			.mapColor(MapColor.WARPED_WART_BLOCK).strength(1.0F).sound(SoundType.WART_BLOCK)));
	public static final Block SHROOMLIGHT = register("shroomlight", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_RED)
			.strength(1.0F).sound(SoundType.SHROOMLIGHT).lightLevel(state -> 15)));
	public static final Block NETHERITE_BLOCK = register("netherite_block", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK)
			.requiresCorrectToolForDrops().strength(50.0F, 1200.0F).sound(SoundType.NETHERITE_BLOCK)));
	public static final Block OBSIDIAN = register("obsidian", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK)
			.requiresCorrectToolForDrops().strength(50.0F, 1200.0F)));
	/**
	 * A plain Block here; Minecraft's CryingObsidianBlock also drips particles in animateTick.
	 */
	public static final Block CRYING_OBSIDIAN = register("crying_obsidian", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK)
			.requiresCorrectToolForDrops().strength(50.0F, 1200.0F).lightLevel(state -> 10)));
	public static final Block BLACKSTONE = register("blackstone", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK)
			.requiresCorrectToolForDrops().strength(1.5F, 6.0F)));
	public static final Block POLISHED_BLACKSTONE = register("polished_blackstone", new Block(BlockBehaviour.Properties.ofFullCopy(BLACKSTONE)
			.strength(2.0F, 6.0F)));
	public static final Block MOSS_CARPET = register("moss_carpet", new CarpetBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_GREEN)
			.strength(0.1F).sound(SoundType.MOSS_CARPET).pushReaction(PushReaction.DESTROY)));
	public static final Block NETHER_PORTAL = register("nether_portal", new NetherPortalBlock(BlockBehaviour.Properties.of().noCollission()
			.strength(-1.0F).sound(SoundType.GLASS).lightLevel(state -> 11).pushReaction(PushReaction.BLOCK)));

	public static final Block LIGHT = register("light", new LightBlock(BlockBehaviour.Properties.of().replaceable().strength(-1.0F, 3600000.8F).noCollission()
			.lightLevel(state -> state.getValue(LightBlock.LEVEL))));

	public static final Block FIRE = register("fire", new FireBlock(BlockBehaviour.Properties.of().mapColor(MapColor.FIRE).replaceable().noCollission().strength(0.0F)
			.lightLevel(state -> 15)));
	public static final Block STRUCTURE_BLOCK = register("structure_block", new StructureBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_LIGHT_GRAY)
			.requiresCorrectToolForDrops().strength(-1.0F, 3600000.0F)));
	public static final Block SMOOTH_BASALT = register("smooth_basalt", new Block(BlockBehaviour.Properties.ofFullCopy(BASALT)));
	public static final Block SOUL_SOIL = register("soul_soil", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BROWN).strength(0.5F)
			.sound(SoundType.SOUL_SOIL)));
	public static final Block MOSS_BLOCK = register("moss_block", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_GREEN).strength(0.1F)
			.sound(SoundType.MOSS).pushReaction(PushReaction.DESTROY)));
	public static final Block BEDROCK = register("bedrock", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.STONE).strength(-1.0F, 3600000.0F)));
	/**
	 * A plain Block here, so it never falls; Minecraft's gravel is a falling block.
	 */
	public static final Block GRAVEL = register("gravel", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.STONE).strength(0.6F)));
	public static final Block GLOWSTONE = register("glowstone", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.SAND).strength(0.3F).lightLevel(state -> 15)));
	/**
	 * A plain Block here; Minecraft's MagmaBlock hurts entities standing on it and makes bubble
	 * columns drag down.
	 */
	public static final Block MAGMA_BLOCK = register("magma_block", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.NETHER).requiresCorrectToolForDrops()
			.strength(0.5F).lightLevel(state -> 3)));
	/**
	 * A plain Block here, so no experience drops; Minecraft's quartz and gold ores drop experience
	 * when mined.
	 */
	public static final Block NETHER_QUARTZ_ORE = register("nether_quartz_ore", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.NETHER)
			.requiresCorrectToolForDrops().strength(3.0F, 3.0F)));
	public static final Block NETHER_GOLD_ORE = register("nether_gold_ore", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.NETHER)
			.requiresCorrectToolForDrops().strength(3.0F, 3.0F)));
	public static final Block ANCIENT_DEBRIS = register("ancient_debris", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK)
			.requiresCorrectToolForDrops().strength(30.0F, 1200.0F)));
	public static final Block CRACKED_NETHER_BRICKS = register("cracked_nether_bricks", new Block(BlockBehaviour.Properties.ofFullCopy(NETHER_BRICKS)));
	/**
	 * Both nylium blocks are plain Blocks here; Minecraft's NyliumBlock turns back into netherrack
	 * when covered and takes bone meal.
	 */
	public static final Block CRIMSON_NYLIUM = register("crimson_nylium", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.CRIMSON_NYLIUM)
			.requiresCorrectToolForDrops().strength(0.4F)));
	public static final Block WARPED_NYLIUM = register("warped_nylium", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.WARPED_NYLIUM)
			.requiresCorrectToolForDrops().strength(0.4F)));
	public static final Block CRIMSON_STEM = register("crimson_stem", new RotatedPillarBlock(BlockBehaviour.Properties.of().mapColor(MapColor.CRIMSON_STEM).strength(2.0F)));
	public static final Block CRIMSON_HYPHAE = register("crimson_hyphae", new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(CRIMSON_STEM)));
	public static final Block WARPED_STEM = register("warped_stem", new RotatedPillarBlock(BlockBehaviour.Properties.of().mapColor(MapColor.WARPED_STEM).strength(2.0F)));
	public static final Block WARPED_HYPHAE = register("warped_hyphae", new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(WARPED_STEM)));
	/**
	 * A plain Block here; Minecraft's SoulFireBlock only survives on soul-fire base blocks and
	 * hurts entities.
	 */
	public static final Block SOUL_FIRE = register("soul_fire", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_LIGHT_BLUE).replaceable().noCollission()
			.instabreak().lightLevel(state -> 10)));
	/**
	 * A plain Block here; Minecraft's StructureVoidBlock has an invisible render shape and an
	 * outline-only shape.
	 */
	public static final Block STRUCTURE_VOID = register("structure_void", new Block(BlockBehaviour.Properties.of().replaceable().noCollission()));
	public static final Block JIGSAW = register("jigsaw", new JigsawBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_LIGHT_GRAY).strength(-1.0F, 3600000.0F)));
	/**
	 * Chest, trapped chest and barrel are plain Blocks here, with no block entity or inventory,
	 * unlike Minecraft's ChestBlock, TrappedChestBlock and BarrelBlock.
	 */
	public static final Block CHEST = register("chest", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.WOOD).strength(2.5F)));
	public static final Block TRAPPED_CHEST = register("trapped_chest", new Block(BlockBehaviour.Properties.ofFullCopy(CHEST)));
	public static final Block BARREL = register("barrel", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.WOOD).strength(2.5F)));
	public static final Block CAVE_AIR = register("cave_air", new AirBlock(BlockBehaviour.Properties.of().replaceable().noCollission().air()));
	public static final Block BUBBLE_COLUMN = register("bubble_column", new BubbleColumnBlock(BlockBehaviour.Properties.of().mapColor(MapColor.WATER)
			.replaceable().noCollission().pushReaction(PushReaction.DESTROY)));
	/**
	 * A plain Block here; Minecraft's EndPortalBlock has a block entity and teleports entities
	 * that touch it.
	 */
	public static final Block END_PORTAL = register("end_portal", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK).noCollission()
			.lightLevel(state -> 15).strength(-1.0F, 3600000.0F)));
	public static final Block END_PORTAL_FRAME = register("end_portal_frame", new EndPortalFrameBlock(BlockBehaviour.Properties.of()
			.mapColor(MapColor.COLOR_GREEN).lightLevel(state -> 1).strength(-1.0F, 3600000.0F)));

	private static Block register(String id, Block block) {
		return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(id), block);
	}
}
