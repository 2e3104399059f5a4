/*
 * Builds the mod's block table: every public holder here comes from one DeferredRegister for the
 * block registry, pairing an id with a supplier that constructs the block only when that registry
 * is filled. Many entries simply hand a mod block class to its id, while the rest are put together
 * inline from vanilla block types, usually by copying a vanilla block's full properties and then
 * overriding its map colour. Three private helpers build standing and wall torch pairs from one
 * shared property recipe, and one loop registers two families of leather carpets keyed by colour.
 * Several suppliers look up holders declared above them, so the order of the fields matters.
 */
package net.welnerio.netherstorm.init;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.ColorRGBA;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.ColoredFallingBlock;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoulSandBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.welnerio.netherstorm.block.AncientSlagBlock;
import net.welnerio.netherstorm.block.AshBasaltBlock;
import net.welnerio.netherstorm.block.AshLayerBlock;
import net.welnerio.netherstorm.block.BasaltBricksSlabBlock;
import net.welnerio.netherstorm.block.BasaltBricksStairsBlock;
import net.welnerio.netherstorm.block.BasaltBricksWallBlock;
import net.welnerio.netherstorm.block.BasaltGeyserBlock;
import net.welnerio.netherstorm.block.BasaltPillarBlock;
import net.welnerio.netherstorm.block.BlackstoneColumnBlock;
import net.welnerio.netherstorm.block.BlackstoneSkullButtonBlock;
import net.welnerio.netherstorm.block.CarvedNetherrackSlabBlock;
import net.welnerio.netherstorm.block.CarvedNetherrackStairsBlock;
import net.welnerio.netherstorm.block.CarvedSkullBlockBlock;
import net.welnerio.netherstorm.block.CarvedSkullBlockLightedBlock;
import net.welnerio.netherstorm.block.CarvedSkullBlockSoulLightedBlock;
import net.welnerio.netherstorm.block.CarvedSoulSandstoneBlock;
import net.welnerio.netherstorm.block.CarvedWiherSkullBlockSoulLightedBlock;
import net.welnerio.netherstorm.block.CarvedWitherSkullBlockBlock;
import net.welnerio.netherstorm.block.CarvedWitherSkullBlockLightedBlock;
import net.welnerio.netherstorm.block.CarvedWitherSkullBlockWitherLightedBlock;
import net.welnerio.netherstorm.block.ChargedSoulSandBlock;
import net.welnerio.netherstorm.block.ChiseledGoldPlateBlock;
import net.welnerio.netherstorm.block.ChiseledNetheritePlateBlock;
import net.welnerio.netherstorm.block.ChiseledNetheritePlateRustedBlock;
import net.welnerio.netherstorm.block.ChiseledPolishedNetherrackBlock;
import net.welnerio.netherstorm.block.ChiseledRedNetherBricksBlock;
import net.welnerio.netherstorm.block.ChiseledSoulSandstoneBlock;
import net.welnerio.netherstorm.block.CrackedRedNetherBricksBlock;
import net.welnerio.netherstorm.block.CryingLanternBlock;
import net.welnerio.netherstorm.block.CryingObsidianDecorativeBlock;
import net.welnerio.netherstorm.block.CryingObsidianPillarBlock;
import net.welnerio.netherstorm.block.CurvedNetherrackBlock;
import net.welnerio.netherstorm.block.CutSoulSandstoneBlock;
import net.welnerio.netherstorm.block.CutSoulSandstoneBricksBlock;
import net.welnerio.netherstorm.block.CutSoulSandstoneBricksSlabBlock;
import net.welnerio.netherstorm.block.CutSoulSandstoneBricksStairsBlock;
import net.welnerio.netherstorm.block.CutSoulSandstoneBricksWallBlock;
import net.welnerio.netherstorm.block.FacingModelLanternBlock;
import net.welnerio.netherstorm.block.GlowstoneClusterBlock;
import net.welnerio.netherstorm.block.GoldBarsBlock;
import net.welnerio.netherstorm.block.GoldChainBigBlock;
import net.welnerio.netherstorm.block.GoldChainBlock;
import net.welnerio.netherstorm.block.GoldChainMidBlock;
import net.welnerio.netherstorm.block.GoldDoorBlock;
import net.welnerio.netherstorm.block.GoldGrateBlock;
import net.welnerio.netherstorm.block.GoldLanternBlock;
import net.welnerio.netherstorm.block.GoldPlateBlockBlock;
import net.welnerio.netherstorm.block.GoldPlateBricksBlock;
import net.welnerio.netherstorm.block.GoldPlateBricksSlabBlock;
import net.welnerio.netherstorm.block.GoldPlateBricksStairsBlock;
import net.welnerio.netherstorm.block.GoldPlateBricksWallBlock;
import net.welnerio.netherstorm.block.GoldPlatePillarBlock;
import net.welnerio.netherstorm.block.GoldPlateSlabBlock;
import net.welnerio.netherstorm.block.GoldPlateStairsBlock;
import net.welnerio.netherstorm.block.GoldPlateWallsBlock;
import net.welnerio.netherstorm.block.GoldTrapdoorBlock;
import net.welnerio.netherstorm.block.GoldTreadBlockBlock;
import net.welnerio.netherstorm.block.GoldTreadSlabBlock;
import net.welnerio.netherstorm.block.GoldTreadStairsBlock;
import net.welnerio.netherstorm.block.HangingWartBlock;
import net.welnerio.netherstorm.block.HungrySoulSandBlock;
import net.welnerio.netherstorm.block.IronChainBigBlock;
import net.welnerio.netherstorm.block.IronChainMidBlock;
import net.welnerio.netherstorm.block.LeatherCarpetBlock;
import net.welnerio.netherstorm.block.ModelLanternBlock;
import net.welnerio.netherstorm.block.NetherBricksButtonBlock;
import net.welnerio.netherstorm.block.NetherBricksPillarBlock;
import net.welnerio.netherstorm.block.NetherBricksPressurePlateBlock;
import net.welnerio.netherstorm.block.NetherCandlesBlock;
import net.welnerio.netherstorm.block.NetherMossLayerBlock;
import net.welnerio.netherstorm.block.NetherPotBlock;
import net.welnerio.netherstorm.block.NetherPotBurnBlock;
import net.welnerio.netherstorm.block.NetherPotDevastationBlock;
import net.welnerio.netherstorm.block.NetherPotFlameBlock;
import net.welnerio.netherstorm.block.NetherPotFungusBlock;
import net.welnerio.netherstorm.block.NetherPotHeroBlock;
import net.welnerio.netherstorm.block.NetherPotRodBlock;
import net.welnerio.netherstorm.block.NetherPotSagaBlock;
import net.welnerio.netherstorm.block.NetherPotSkullBlock;
import net.welnerio.netherstorm.block.NetherSarcofagusBlock;
import net.welnerio.netherstorm.block.NetherVeinBlock;
import net.welnerio.netherstorm.block.NetherWoodLanternBlock;
import net.welnerio.netherstorm.block.NetheriteBarsBlock;
import net.welnerio.netherstorm.block.NetheriteBarsRustedBlock;
import net.welnerio.netherstorm.block.NetheriteChainBigBlock;
import net.welnerio.netherstorm.block.NetheriteChainBigRustedBlock;
import net.welnerio.netherstorm.block.NetheriteChainBlock;
import net.welnerio.netherstorm.block.NetheriteChainMidBlock;
import net.welnerio.netherstorm.block.NetheriteChainMidRustedBlock;
import net.welnerio.netherstorm.block.NetheriteChainRustedBlock;
import net.welnerio.netherstorm.block.NetheriteDoorBlock;
import net.welnerio.netherstorm.block.NetheriteGrateBlock;
import net.welnerio.netherstorm.block.NetheriteGrateRustedBlock;
import net.welnerio.netherstorm.block.NetheriteLanternBlock;
import net.welnerio.netherstorm.block.NetheriteLanternRustedBlock;
import net.welnerio.netherstorm.block.NetheriteLockedEndPortalFrameBlock;
import net.welnerio.netherstorm.block.NetheritePlateBlock;
import net.welnerio.netherstorm.block.NetheritePlateBricksBlock;
import net.welnerio.netherstorm.block.NetheritePlateBricksRustedBlock;
import net.welnerio.netherstorm.block.NetheritePlateBricksRustedSlabBlock;
import net.welnerio.netherstorm.block.NetheritePlateBricksRustedStairsBlock;
import net.welnerio.netherstorm.block.NetheritePlateBricksRustedWallBlock;
import net.welnerio.netherstorm.block.NetheritePlateBricksSlabBlock;
import net.welnerio.netherstorm.block.NetheritePlateBricksStairsBlock;
import net.welnerio.netherstorm.block.NetheritePlateBricksWallBlock;
import net.welnerio.netherstorm.block.NetheritePlatePillarBlock;
import net.welnerio.netherstorm.block.NetheritePlatePillarRustedBlock;
import net.welnerio.netherstorm.block.NetheritePlateRustedBlock;
import net.welnerio.netherstorm.block.NetheritePlateRustedSlabBlock;
import net.welnerio.netherstorm.block.NetheritePlateRustedStairsBlock;
import net.welnerio.netherstorm.block.NetheritePlateRustedWallBlock;
import net.welnerio.netherstorm.block.NetheritePlateSlabBlock;
import net.welnerio.netherstorm.block.NetheritePlateStairsBlock;
import net.welnerio.netherstorm.block.NetheritePlateWallBlock;
import net.welnerio.netherstorm.block.NetheriteScrapBlockBlock;
import net.welnerio.netherstorm.block.NetheriteSoulLanternBlock;
import net.welnerio.netherstorm.block.NetheriteSoulLanternRustedBlock;
import net.welnerio.netherstorm.block.NetheriteTrapdoorBlock;
import net.welnerio.netherstorm.block.NetheriteTreadBlock;
import net.welnerio.netherstorm.block.NetheriteTreadRustedBlock;
import net.welnerio.netherstorm.block.NetheriteTreadRustedSlabBlock;
import net.welnerio.netherstorm.block.NetheriteTreadRustedStairsBlock;
import net.welnerio.netherstorm.block.NetheriteTreadSlabBlock;
import net.welnerio.netherstorm.block.NetheriteTreadStairsBlock;
import net.welnerio.netherstorm.block.NetherrackBricksSlabBlock;
import net.welnerio.netherstorm.block.NetherrackBricksStairsBlock;
import net.welnerio.netherstorm.block.ObsidianExplosionTrapBlock;
import net.welnerio.netherstorm.block.PiglinButtonBlock;
import net.welnerio.netherstorm.block.PolishedBasaltBlock;
import net.welnerio.netherstorm.block.PolishedBasaltBricksBlock;
import net.welnerio.netherstorm.block.PolishedBasaltSlabBlock;
import net.welnerio.netherstorm.block.PolishedBasaltStairsBlock;
import net.welnerio.netherstorm.block.PolishedBasaltWallBlock;
import net.welnerio.netherstorm.block.PolishedNetherrackBlock;
import net.welnerio.netherstorm.block.PolishedNetherrackBricksBlock;
import net.welnerio.netherstorm.block.PolishedNetherrackBricksWallBlock;
import net.welnerio.netherstorm.block.PolishedNetherrackPillarBlock;
import net.welnerio.netherstorm.block.PolishedNetherrackSlabBlock;
import net.welnerio.netherstorm.block.PolishedNetherrackStairsBlock;
import net.welnerio.netherstorm.block.PolishedNetherrackWallsBlock;
import net.welnerio.netherstorm.block.QuartzClusterBlock;
import net.welnerio.netherstorm.block.RedNetherBricksPillarBlock;
import net.welnerio.netherstorm.block.RustedNetheriteDoorBlock;
import net.welnerio.netherstorm.block.RustedNetheriteTrapdoorBlock;
import net.welnerio.netherstorm.block.SkullBlockBlock;
import net.welnerio.netherstorm.block.SkullBlockLightedBlock;
import net.welnerio.netherstorm.block.SkullBlockSoulLightedBlock;
import net.welnerio.netherstorm.block.SkullBottonNetherbricksBlock;
import net.welnerio.netherstorm.block.SkullBottonStoneeBlock;
import net.welnerio.netherstorm.block.SmoothSoulSandstoneBlock;
import net.welnerio.netherstorm.block.SmoothSoulSandstoneSlabBlock;
import net.welnerio.netherstorm.block.SmoothSoulSandstoneStairsBlock;
import net.welnerio.netherstorm.block.SmoothSoulSandstoneWallBlock;
import net.welnerio.netherstorm.block.SoulCandlesBlock;
import net.welnerio.netherstorm.block.SoulGoldLanternBlock;
import net.welnerio.netherstorm.block.SoulSandstoneBlock;
import net.welnerio.netherstorm.block.SoulSandstonePillarBlock;
import net.welnerio.netherstorm.block.VerticalLeatherCarpetBlock;
import net.welnerio.netherstorm.block.WarplightBlock;
import net.welnerio.netherstorm.block.WitherBoneBlockBlock;
import net.welnerio.netherstorm.block.WitherCampfireBlock;
import net.welnerio.netherstorm.block.WitherCandlesBlock;
import net.welnerio.netherstorm.block.WitherFireBlock;
import net.welnerio.netherstorm.block.WitherSkullBlockBlock;
import net.welnerio.netherstorm.block.WitherSkullBlockLightedBlock;
import net.welnerio.netherstorm.block.WitherSkullBlockSoulLightedBlock;
import net.welnerio.netherstorm.block.WitherSkullBlockWitherLightedBlock;

/**
 * Holds only static state and is never instantiated. Loading the class runs every register call
 * below in textual order, so the first use of any field queues all of them together.
 */
public class NetherstormModBlocks {
	/**
	 * Entries get ids in the netherstorm namespace, so "ancient_slag" becomes
	 * netherstorm:ancient_slag. A holder stays unbound until the block registry is built with this
	 * register attached to the mod event bus, and calling get() before then throws. Each id passed
	 * to register must be distinct within this register.
	 */
	public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(Registries.BLOCK, "netherstorm");
	/**
	 * The order of this list sets both the iteration order of the two carpet maps and the order in
	 * which their ids are queued. The empty first element is the uncoloured carpet:
	 * registerLeatherCarpets gives it an id with no colour suffix. The list must stay declared
	 * above LEATHER_CARPETS and VERTICAL_LEATHER_CARPETS, because those maps are built during
	 * class initialisation and would otherwise find it still null and fail. Entries must also stay
	 * distinct, since each one becomes both a map key and part of a registry id.
	 */
	public static final List<String> LEATHER_CARPET_COLORS = List.of(
			"", "white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "grey", "light_grey",
			"cyan", "purple", "blue", "brown", "green", "red", "black");
	/**
	 * Maps each colour from LEATHER_CARPET_COLORS to the holder of the flat carpet in that colour,
	 * in list order, with the uncoloured carpet under the empty key. The list has seventeen
	 * distinct colours, so the map holds seventeen entries.
	 */
	public static final Map<String, DeferredHolder<Block, Block>> LEATHER_CARPETS = registerLeatherCarpets(false);
	/**
	 * Uses the same keys as LEATHER_CARPETS but holds vertical carpets. Its seventeen ids are
	 * queued after all the flat ones because this initializer runs second.
	 */
	public static final Map<String, DeferredHolder<Block, Block>> VERTICAL_LEATHER_CARPETS = registerLeatherCarpets(true);
	/**
	 * A leather block with an axis property, so it can be placed lying on its side. It has a brown
	 * map colour and wool sounds, and strength(0.8f) sets both hardness and blast resistance to
	 * 0.8.
	 */
	public static final DeferredHolder<Block, Block> LEATHER_BLOCK = REGISTRY.register("leather_block", () -> new RotatedPillarBlock(
			BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BROWN).strength(0.8f).sound(SoundType.WOOL)));
	/**
	 * The no-argument constructor gives the plain block. charged_chiseled_polished_netherrack
	 * below passes true to the same class, so both forms share one implementation.
	 */
	public static final DeferredHolder<Block, Block> CHISELED_POLISHED_NETHERRACK = REGISTRY.register("chiseled_polished_netherrack",
			() -> new ChiseledPolishedNetherrackBlock());
	/**
	 * Registered as carved_netherrack but built from CurvedNetherrackBlock. Its charged twin
	 * passes true to the same class.
	 */
	public static final DeferredHolder<Block, Block> CARVED_NETHERRACK = REGISTRY.register("carved_netherrack",
			() -> new CurvedNetherrackBlock());
	/**
	 * A constructor reference fills the same Supplier role as the lambdas around it, and either
	 * form defers construction until registration.
	 */
	public static final DeferredHolder<Block, Block> POLISHED_NETHERRACK = REGISTRY.register("polished_netherrack",
			PolishedNetherrackBlock::new);
	public static final DeferredHolder<Block, Block> POLISHED_NETHERRACK_BRICKS = REGISTRY.register("polished_netherrack_bricks",
			() -> new PolishedNetherrackBricksBlock());
	public static final DeferredHolder<Block, Block> POLISHED_NETHERRACK_PILLAR = REGISTRY.register("polished_netherrack_pillar",
			() -> new PolishedNetherrackPillarBlock());
	/**
	 * First of four charged netherrack forms. Each reuses the class of its plain form with a true
	 * argument, while the plain ones above use the no-argument constructor.
	 */
	public static final DeferredHolder<Block, Block> CHARGED_CHISELED_POLISHED_NETHERRACK = REGISTRY.register("charged_chiseled_polished_netherrack",
			() -> new ChiseledPolishedNetherrackBlock(true));
	public static final DeferredHolder<Block, Block> CHARGED_CARVED_NETHERRACK = REGISTRY.register("charged_carved_netherrack",
			() -> new CurvedNetherrackBlock(true));
	public static final DeferredHolder<Block, Block> CHARGED_POLISHED_NETHERRACK_BRICKS = REGISTRY.register("charged_polished_netherrack_bricks",
			() -> new PolishedNetherrackBricksBlock(true));
	public static final DeferredHolder<Block, Block> CHARGED_POLISHED_NETHERRACK_PILLAR = REGISTRY.register("charged_polished_netherrack_pillar",
			() -> new PolishedNetherrackPillarBlock(true));
	/**
	 * From here on, many entries are constructor references to classes that set their own
	 * properties, so this file only ties each class to its id.
	 */
	public static final DeferredHolder<Block, Block> NETHER_BRICKS_PILLAR = REGISTRY.register("nether_bricks_pillar",
			NetherBricksPillarBlock::new);
	public static final DeferredHolder<Block, Block> CHISELED_RED_NETHER_BRICKS = REGISTRY.register("chiseled_red_nether_bricks",
			ChiseledRedNetherBricksBlock::new);
	public static final DeferredHolder<Block, Block> CRACKED_RED_NETHER_BRICKS = REGISTRY.register("cracked_red_nether_bricks",
			CrackedRedNetherBricksBlock::new);
	public static final DeferredHolder<Block, Block> RED_NETHER_BRICKS_PILLAR = REGISTRY.register("red_nether_bricks_pillar",
			RedNetherBricksPillarBlock::new);
	/**
	 * The netherite blocks come in plain and rusted pairs. Each rusted block has its own class and
	 * an id with a rusted part, and this file links the two only through their names.
	 */
	public static final DeferredHolder<Block, Block> NETHERITE_PLATE = REGISTRY.register("netherite_plate",
			NetheritePlateBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_PLATE_BRICKS = REGISTRY.register("netherite_plate_bricks",
			NetheritePlateBricksBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_PLATE_PILLAR = REGISTRY.register("netherite_plate_pillar",
			NetheritePlatePillarBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_TREAD = REGISTRY.register("netherite_tread",
			NetheriteTreadBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_PLATE_RUSTED = REGISTRY.register("netherite_plate_rusted",
			NetheritePlateRustedBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_PLATE_BRICKS_RUSTED = REGISTRY.register("netherite_plate_bricks_rusted",
			NetheritePlateBricksRustedBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_PLATE_PILLAR_RUSTED = REGISTRY.register("netherite_plate_pillar_rusted",
			NetheritePlatePillarRustedBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_TREAD_RUSTED = REGISTRY.register("netherite_tread_rusted",
			NetheriteTreadRustedBlock::new);
	/**
	 * Grates, chains in three sizes, lanterns, soul lanterns and bars each appear as a plain and a
	 * rusted id, every one with its own class.
	 */
	public static final DeferredHolder<Block, Block> NETHERITE_GRATE = REGISTRY.register("netherite_grate",
			NetheriteGrateBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_GRATE_RUSTED = REGISTRY.register("netherite_grate_rusted",
			NetheriteGrateRustedBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_CHAIN_BIG = REGISTRY.register("netherite_chain_big",
			NetheriteChainBigBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_CHAIN_BIG_RUSTED = REGISTRY.register("netherite_chain_big_rusted",
			NetheriteChainBigRustedBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_CHAIN_MID = REGISTRY.register("netherite_chain_mid",
			NetheriteChainMidBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_CHAIN_MID_RUSTED = REGISTRY.register("netherite_chain_mid_rusted",
			NetheriteChainMidRustedBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_CHAIN = REGISTRY.register("netherite_chain",
			NetheriteChainBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_CHAIN_RUSTED = REGISTRY.register("netherite_chain_rusted",
			NetheriteChainRustedBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_LANTERN = REGISTRY.register("netherite_lantern",
			NetheriteLanternBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_LANTERN_RUSTED = REGISTRY.register("netherite_lantern_rusted",
			NetheriteLanternRustedBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_SOUL_LANTERN = REGISTRY.register("netherite_soul_lantern",
			NetheriteSoulLanternBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_SOUL_LANTERN_RUSTED = REGISTRY.register("netherite_soul_lantern_rusted",
			NetheriteSoulLanternRustedBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_BARS = REGISTRY.register("netherite_bars",
			NetheriteBarsBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_BARS_RUSTED = REGISTRY.register("netherite_bars_rusted",
			NetheriteBarsRustedBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_SCRAP_BLOCK = REGISTRY.register("netherite_scrap_block",
			NetheriteScrapBlockBlock::new);
	public static final DeferredHolder<Block, Block> ANCIENT_SLAG = REGISTRY.register("ancient_slag",
			AncientSlagBlock::new);
	/**
	 * Skull blocks come in plain, carved, lighted and soul-lighted forms, each backed by its own
	 * class. The wither-lighted forms are registered much later, after wither_candles.
	 */
	public static final DeferredHolder<Block, Block> CARVED_SKULL_BLOCK = REGISTRY.register("carved_skull_block",
			CarvedSkullBlockBlock::new);
	public static final DeferredHolder<Block, Block> CARVED_WITHER_SKULL_BLOCK = REGISTRY.register("carved_wither_skull_block",
			CarvedWitherSkullBlockBlock::new);
	public static final DeferredHolder<Block, Block> SKULL_BLOCK = REGISTRY.register("skull_block",
			SkullBlockBlock::new);
	public static final DeferredHolder<Block, Block> SKULL_BLOCK_LIGHTED = REGISTRY.register("skull_block_lighted",
			SkullBlockLightedBlock::new);
	public static final DeferredHolder<Block, Block> SKULL_BLOCK_SOUL_LIGHTED = REGISTRY.register("skull_block_soul_lighted",
			SkullBlockSoulLightedBlock::new);
	public static final DeferredHolder<Block, Block> CARVED_SKULL_BLOCK_LIGHTED = REGISTRY.register("carved_skull_block_lighted",
			CarvedSkullBlockLightedBlock::new);
	public static final DeferredHolder<Block, Block> CARVED_SKULL_BLOCK_SOUL_LIGHTED = REGISTRY.register("carved_skull_block_soul_lighted",
			CarvedSkullBlockSoulLightedBlock::new);
	public static final DeferredHolder<Block, Block> WITHER_SKULL_BLOCK = REGISTRY.register("wither_skull_block",
			WitherSkullBlockBlock::new);
	public static final DeferredHolder<Block, Block> WITHER_SKULL_BLOCK_LIGHTED = REGISTRY.register("wither_skull_block_lighted",
			WitherSkullBlockLightedBlock::new);
	public static final DeferredHolder<Block, Block> WITHER_SKULL_BLOCK_SOUL_LIGHTED = REGISTRY.register("wither_skull_block_soul_lighted",
			WitherSkullBlockSoulLightedBlock::new);
	public static final DeferredHolder<Block, Block> CARVED_WITHER_SKULL_BLOCK_LIGHTED = REGISTRY.register("carved_wither_skull_block_lighted",
			CarvedWitherSkullBlockLightedBlock::new);
	public static final DeferredHolder<Block, Block> CARVED_WIHER_SKULL_BLOCK_SOUL_LIGHTED = REGISTRY.register("carved_wiher_skull_block_soul_lighted",
			CarvedWiherSkullBlockSoulLightedBlock::new);
	public static final DeferredHolder<Block, Block> WITHER_BONE_BLOCK = REGISTRY.register("wither_bone_block",
			WitherBoneBlockBlock::new);
	/**
	 * Stairs, slabs and walls are each registered as a batch. Every one has its own class, so its
	 * base block and properties are set there rather than here.
	 */
	public static final DeferredHolder<Block, Block> CARVED_NETHERRACK_STAIRS = REGISTRY.register("carved_netherrack_stairs",
			CarvedNetherrackStairsBlock::new);
	public static final DeferredHolder<Block, Block> POLISHED_NETHERRACK_STAIRS = REGISTRY.register("polished_netherrack_stairs",
			PolishedNetherrackStairsBlock::new);
	public static final DeferredHolder<Block, Block> NETHERRACK_BRICKS_STAIRS = REGISTRY.register("netherrack_bricks_stairs",
			NetherrackBricksStairsBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_PLATE_STAIRS = REGISTRY.register("netherite_plate_stairs",
			NetheritePlateStairsBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_PLATE_BRICKS_STAIRS = REGISTRY.register("netherite_plate_bricks_stairs",
			NetheritePlateBricksStairsBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_TREAD_STAIRS = REGISTRY.register("netherite_tread_stairs",
			NetheriteTreadStairsBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_PLATE_RUSTED_STAIRS = REGISTRY.register("netherite_plate_rusted_stairs",
			NetheritePlateRustedStairsBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_PLATE_BRICKS_RUSTED_STAIRS = REGISTRY.register("netherite_plate_bricks_rusted_stairs",
			NetheritePlateBricksRustedStairsBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_TREAD_RUSTED_STAIRS = REGISTRY.register("netherite_tread_rusted_stairs",
			NetheriteTreadRustedStairsBlock::new);
	public static final DeferredHolder<Block, Block> CARVED_NETHERRACK_SLAB = REGISTRY.register("carved_netherrack_slab",
			CarvedNetherrackSlabBlock::new);
	public static final DeferredHolder<Block, Block> POLISHED_NETHERRACK_SLAB = REGISTRY.register("polished_netherrack_slab",
			PolishedNetherrackSlabBlock::new);
	public static final DeferredHolder<Block, Block> NETHERRACK_BRICKS_SLAB = REGISTRY.register("netherrack_bricks_slab",
			NetherrackBricksSlabBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_PLATE_SLAB = REGISTRY.register("netherite_plate_slab",
			NetheritePlateSlabBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_PLATE_BRICKS_SLAB = REGISTRY.register("netherite_plate_bricks_slab",
			NetheritePlateBricksSlabBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_TREAD_SLAB = REGISTRY.register("netherite_tread_slab",
			NetheriteTreadSlabBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_PLATE_RUSTED_SLAB = REGISTRY.register("netherite_plate_rusted_slab",
			NetheritePlateRustedSlabBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_PLATE_BRICKS_RUSTED_SLAB = REGISTRY.register("netherite_plate_bricks_rusted_slab",
			NetheritePlateBricksRustedSlabBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_TREAD_RUSTED_SLAB = REGISTRY.register("netherite_tread_rusted_slab",
			NetheriteTreadRustedSlabBlock::new);
	/**
	 * Walls in this batch cover only the polished netherrack and netherite plate families, each
	 * with its own wall class.
	 */
	public static final DeferredHolder<Block, Block> POLISHED_NETHERRACK_WALLS = REGISTRY.register("polished_netherrack_walls",
			PolishedNetherrackWallsBlock::new);
	public static final DeferredHolder<Block, Block> POLISHED_NETHERRACK_BRICKS_WALL = REGISTRY.register("polished_netherrack_bricks_wall",
			PolishedNetherrackBricksWallBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_PLATE_WALL = REGISTRY.register("netherite_plate_wall",
			NetheritePlateWallBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_PLATE_BRICKS_WALL = REGISTRY.register("netherite_plate_bricks_wall",
			NetheritePlateBricksWallBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_PLATE_RUSTED_WALL = REGISTRY.register("netherite_plate_rusted_wall",
			NetheritePlateRustedWallBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_PLATE_BRICKS_RUSTED_WALL = REGISTRY.register("netherite_plate_bricks_rusted_wall",
			NetheritePlateBricksRustedWallBlock::new);
	/**
	 * Nine pot ids, each built from its own class, with the plain pot first and the decorated
	 * forms after it.
	 */
	public static final DeferredHolder<Block, Block> NETHER_POT = REGISTRY.register("nether_pot",
			NetherPotBlock::new);
	public static final DeferredHolder<Block, Block> NETHER_POT_SKULL = REGISTRY.register("nether_pot_skull",
			NetherPotSkullBlock::new);
	public static final DeferredHolder<Block, Block> NETHER_POT_FLAME = REGISTRY.register("nether_pot_flame",
			NetherPotFlameBlock::new);
	public static final DeferredHolder<Block, Block> NETHER_POT_BURN = REGISTRY.register("nether_pot_burn",
			NetherPotBurnBlock::new);
	public static final DeferredHolder<Block, Block> NETHER_POT_HERO = REGISTRY.register("nether_pot_hero",
			NetherPotHeroBlock::new);
	public static final DeferredHolder<Block, Block> NETHER_POT_FUNGUS = REGISTRY.register("nether_pot_fungus",
			NetherPotFungusBlock::new);
	public static final DeferredHolder<Block, Block> NETHER_POT_DEVASTATION = REGISTRY.register("nether_pot_devastation",
			NetherPotDevastationBlock::new);
	public static final DeferredHolder<Block, Block> NETHER_POT_SAGA = REGISTRY.register("nether_pot_saga",
			NetherPotSagaBlock::new);
	public static final DeferredHolder<Block, Block> NETHER_POT_ROD = REGISTRY.register("nether_pot_rod",
			NetherPotRodBlock::new);
	/**
	 * Three skull buttons. SkullBottonNetherbricksBlock is used again later for the warped eye
	 * button and the withered and red nether brick skull buttons, which are built the same way and
	 * differ only by id.
	 */
	public static final DeferredHolder<Block, Block> SKULL_BOTTON_STONEE = REGISTRY.register("skull_botton_stonee",
			SkullBottonStoneeBlock::new);
	public static final DeferredHolder<Block, Block> SKULL_BOTTON_NETHERBRICKS = REGISTRY.register("skull_botton_netherbricks",
			SkullBottonNetherbricksBlock::new);
	public static final DeferredHolder<Block, Block> BLACKSTONE_SKULL_BUTTON = REGISTRY.register("blackstone_skull_button",
			BlackstoneSkullButtonBlock::new);
	/**
	 * NetherBricksPressurePlateBlock and NetherBricksButtonBlock are used again for the warped and
	 * withered brick plates and buttons, and the button class also for red nether bricks. Those
	 * blocks are built exactly as these are and differ only by id.
	 */
	public static final DeferredHolder<Block, Block> NETHER_BRICKS_PRESSURE_PLATE = REGISTRY.register("nether_bricks_pressure_plate",
			NetherBricksPressurePlateBlock::new);
	public static final DeferredHolder<Block, Block> NETHER_BRICKS_BUTTON = REGISTRY.register("nether_bricks_button",
			NetherBricksButtonBlock::new);
	public static final DeferredHolder<Block, Block> NETHER_SARCOFAGUS = REGISTRY.register("nether_sarcofagus",
			NetherSarcofagusBlock::new);
	/**
	 * Nether and soul candles each have a class. wither_candles is registered much further down.
	 */
	public static final DeferredHolder<Block, Block> NETHER_CANDLES = REGISTRY.register("nether_candles",
			NetherCandlesBlock::new);
	public static final DeferredHolder<Block, Block> SOUL_CANDLES = REGISTRY.register("soul_candles",
			SoulCandlesBlock::new);
	/**
	 * Doors and trapdoors have one class per material, and the rusted netherite door and trapdoor
	 * have their own classes as well.
	 */
	public static final DeferredHolder<Block, Block> GOLD_DOOR = REGISTRY.register("gold_door",
			GoldDoorBlock::new);
	public static final DeferredHolder<Block, Block> GOLD_PLATE_BLOCK = REGISTRY.register("gold_plate_block",
			GoldPlateBlockBlock::new);
	public static final DeferredHolder<Block, Block> GOLD_PLATE_BRICKS = REGISTRY.register("gold_plate_bricks",
			GoldPlateBricksBlock::new);
	public static final DeferredHolder<Block, Block> GOLD_PLATE_PILLAR = REGISTRY.register("gold_plate_pillar",
			GoldPlatePillarBlock::new);
	public static final DeferredHolder<Block, Block> GOLD_TREAD_BLOCK = REGISTRY.register("gold_tread_block",
			GoldTreadBlockBlock::new);
	public static final DeferredHolder<Block, Block> GOLD_TRAPDOOR = REGISTRY.register("gold_trapdoor",
			GoldTrapdoorBlock::new);
	/**
	 * Chains come in gold, iron and netherite families. Gold has plain, mid and big sizes here,
	 * while iron has only mid and big.
	 */
	public static final DeferredHolder<Block, Block> GOLD_CHAIN_MID = REGISTRY.register("gold_chain_mid",
			GoldChainMidBlock::new);
	public static final DeferredHolder<Block, Block> GOLD_CHAIN = REGISTRY.register("gold_chain",
			GoldChainBlock::new);
	public static final DeferredHolder<Block, Block> IRON_CHAIN_MID = REGISTRY.register("iron_chain_mid",
			IronChainMidBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_DOOR = REGISTRY.register("netherite_door",
			NetheriteDoorBlock::new);
	public static final DeferredHolder<Block, Block> RUSTED_NETHERITE_DOOR = REGISTRY.register("rusted_netherite_door",
			RustedNetheriteDoorBlock::new);
	public static final DeferredHolder<Block, Block> IRON_CHAIN_BIG = REGISTRY.register("iron_chain_big",
			IronChainBigBlock::new);
	public static final DeferredHolder<Block, Block> GOLD_CHAIN_BIG = REGISTRY.register("gold_chain_big",
			GoldChainBigBlock::new);
	public static final DeferredHolder<Block, Block> GOLD_PLATE_STAIRS = REGISTRY.register("gold_plate_stairs",
			GoldPlateStairsBlock::new);
	public static final DeferredHolder<Block, Block> GOLD_PLATE_SLAB = REGISTRY.register("gold_plate_slab",
			GoldPlateSlabBlock::new);
	public static final DeferredHolder<Block, Block> GOLD_PLATE_WALLS = REGISTRY.register("gold_plate_walls",
			GoldPlateWallsBlock::new);
	public static final DeferredHolder<Block, Block> GOLD_PLATE_BRICKS_STAIRS = REGISTRY.register("gold_plate_bricks_stairs",
			GoldPlateBricksStairsBlock::new);
	public static final DeferredHolder<Block, Block> GOLD_PLATE_BRICKS_SLAB = REGISTRY.register("gold_plate_bricks_slab",
			GoldPlateBricksSlabBlock::new);
	public static final DeferredHolder<Block, Block> GOLD_PLATE_BRICKS_WALL = REGISTRY.register("gold_plate_bricks_wall",
			GoldPlateBricksWallBlock::new);
	public static final DeferredHolder<Block, Block> GOLD_TREAD_STAIRS = REGISTRY.register("gold_tread_stairs",
			GoldTreadStairsBlock::new);
	public static final DeferredHolder<Block, Block> GOLD_TREAD_SLAB = REGISTRY.register("gold_tread_slab",
			GoldTreadSlabBlock::new);
	public static final DeferredHolder<Block, Block> GOLD_BARS = REGISTRY.register("gold_bars",
			GoldBarsBlock::new);
	public static final DeferredHolder<Block, Block> GOLD_GRATE = REGISTRY.register("gold_grate",
			GoldGrateBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_TRAPDOOR = REGISTRY.register("netherite_trapdoor",
			NetheriteTrapdoorBlock::new);
	public static final DeferredHolder<Block, Block> RUSTED_NETHERITE_TRAPDOOR = REGISTRY.register("rusted_netherite_trapdoor",
			RustedNetheriteTrapdoorBlock::new);
	/**
	 * In the basalt family, the polished basalt pieces and basalt bricks use their own classes.
	 * The BASALT_, SMOOTH_BASALT_, VANILLA_POLISHED_BASALT_ and POLISHED_BASALT_TILES_ sets
	 * further down are put together inline from vanilla stair, slab and wall types.
	 */
	public static final DeferredHolder<Block, Block> POLISHED_BASALT = REGISTRY.register("polished_basalt",
			PolishedBasaltBlock::new);
	public static final DeferredHolder<Block, Block> POLISHED_BASALT_STAIRS = REGISTRY.register("polished_basalt_stairs",
			PolishedBasaltStairsBlock::new);
	public static final DeferredHolder<Block, Block> POLISHED_BASALT_WALL = REGISTRY.register("polished_basalt_wall",
			PolishedBasaltWallBlock::new);
	public static final DeferredHolder<Block, Block> POLISHED_BASALT_SLAB = REGISTRY.register("polished_basalt_slab",
			PolishedBasaltSlabBlock::new);
	public static final DeferredHolder<Block, Block> POLISHED_BASALT_BRICKS = REGISTRY.register("polished_basalt_bricks",
			PolishedBasaltBricksBlock::new);
	public static final DeferredHolder<Block, Block> BASALT_BRICKS_STAIRS = REGISTRY.register("basalt_bricks_stairs",
			BasaltBricksStairsBlock::new);
	public static final DeferredHolder<Block, Block> BASALT_BRICKS_SLAB = REGISTRY.register("basalt_bricks_slab",
			BasaltBricksSlabBlock::new);
	public static final DeferredHolder<Block, Block> BASALT_BRICKS_WALL = REGISTRY.register("basalt_bricks_wall",
			BasaltBricksWallBlock::new);
	/**
	 * Own pillar class, unlike the obsidian and leather pillars, which use the vanilla
	 * RotatedPillarBlock directly.
	 */
	public static final DeferredHolder<Block, Block> BASALT_PILLAR = REGISTRY.register("basalt_pillar",
			BasaltPillarBlock::new);
	/**
	 * StairBlock takes vanilla basalt's default state as the full block it is shaped from.
	 * ofFullCopy copies all of basalt's properties, so the stair matches its hardness, sound and
	 * map colour. Blocks.BASALT is read when the supplier runs, and vanilla blocks exist by then.
	 */
	public static final DeferredHolder<Block, Block> BASALT_STAIRS = REGISTRY.register("basalt_stairs",
			() -> new StairBlock(Blocks.BASALT.defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(Blocks.BASALT)));
	public static final DeferredHolder<Block, Block> BASALT_SLAB = REGISTRY.register("basalt_slab",
			() -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.BASALT)));
	/**
	 * forceSolidOn makes the wall count as solid even though its shape does not fill the block
	 * space. The same call is repeated for each of the four basalt wall sets below.
	 */
	public static final DeferredHolder<Block, Block> BASALT_WALL = REGISTRY.register("basalt_wall",
			() -> new WallBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.BASALT).forceSolidOn()));
	/**
	 * Same three-piece pattern as basalt, copying smooth basalt instead. Nothing here shares the
	 * pattern, so a change to it has to be repeated in each set.
	 */
	public static final DeferredHolder<Block, Block> SMOOTH_BASALT_STAIRS = REGISTRY.register("smooth_basalt_stairs",
			() -> new StairBlock(Blocks.SMOOTH_BASALT.defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(Blocks.SMOOTH_BASALT)));
	public static final DeferredHolder<Block, Block> SMOOTH_BASALT_SLAB = REGISTRY.register("smooth_basalt_slab",
			() -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.SMOOTH_BASALT)));
	public static final DeferredHolder<Block, Block> SMOOTH_BASALT_WALL = REGISTRY.register("smooth_basalt_wall",
			() -> new WallBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.SMOOTH_BASALT).forceSolidOn()));
	/**
	 * The vanilla_ prefix keeps these ids apart from polished_basalt_stairs, polished_basalt_slab
	 * and polished_basalt_wall registered above. Reusing those names would clash inside this one
	 * register.
	 */
	public static final DeferredHolder<Block, Block> VANILLA_POLISHED_BASALT_STAIRS = REGISTRY.register("vanilla_polished_basalt_stairs",
			() -> new StairBlock(Blocks.POLISHED_BASALT.defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(Blocks.POLISHED_BASALT)));
	public static final DeferredHolder<Block, Block> VANILLA_POLISHED_BASALT_SLAB = REGISTRY.register("vanilla_polished_basalt_slab",
			() -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.POLISHED_BASALT)));
	public static final DeferredHolder<Block, Block> VANILLA_POLISHED_BASALT_WALL = REGISTRY.register("vanilla_polished_basalt_wall",
			() -> new WallBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.POLISHED_BASALT).forceSolidOn()));
	/**
	 * The tiles set copies vanilla polished basalt for both the stair's base state and its
	 * properties, just as the vanilla_polished_basalt set does, so the two sets are built alike
	 * and differ only by id.
	 */
	public static final DeferredHolder<Block, Block> POLISHED_BASALT_TILES_STAIRS = REGISTRY.register("polished_basalt_tiles_stairs",
			() -> new StairBlock(Blocks.POLISHED_BASALT.defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(Blocks.POLISHED_BASALT)));
	public static final DeferredHolder<Block, Block> POLISHED_BASALT_TILES_SLAB = REGISTRY.register("polished_basalt_tiles_slab",
			() -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.POLISHED_BASALT)));
	public static final DeferredHolder<Block, Block> POLISHED_BASALT_TILES_WALL = REGISTRY.register("polished_basalt_tiles_wall",
			() -> new WallBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.POLISHED_BASALT).forceSolidOn()));
	/**
	 * Built from PolishedBasaltBricksBlock, the same class as polished_basalt_bricks, so the two
	 * are constructed identically and differ only by id.
	 */
	public static final DeferredHolder<Block, Block> CRACKED_POLISHED_SMOOTH_BASALT_BRICKS = REGISTRY.register("cracked_polished_smooth_basalt_bricks",
			PolishedBasaltBricksBlock::new);
	public static final DeferredHolder<Block, Block> GOLD_LANTERN = REGISTRY.register("gold_lantern",
			GoldLanternBlock::new);
	public static final DeferredHolder<Block, Block> SOUL_GOLD_LANTERN = REGISTRY.register("soul_gold_lantern",
			SoulGoldLanternBlock::new);
	public static final DeferredHolder<Block, Block> CHISELED_NETHERITE_PLATE = REGISTRY.register("chiseled_netherite_plate",
			ChiseledNetheritePlateBlock::new);
	public static final DeferredHolder<Block, Block> CHISELED_NETHERITE_PLATE_RUSTED = REGISTRY.register("chiseled_netherite_plate_rusted",
			ChiseledNetheritePlateRustedBlock::new);
	public static final DeferredHolder<Block, Block> CHISELED_GOLD_PLATE = REGISTRY.register("chiseled_gold_plate",
			ChiseledGoldPlateBlock::new);
	/**
	 * Each base soul sandstone piece has its own class. The charged chiseled, carved and cut-brick
	 * forms further down all use SoulSandstoneBlock(true) instead.
	 */
	public static final DeferredHolder<Block, Block> CARVED_SOUL_SANDSTONE = REGISTRY.register("carved_soul_sandstone",
			CarvedSoulSandstoneBlock::new);
	public static final DeferredHolder<Block, Block> CHISELED_SOUL_SANDSTONE = REGISTRY.register("chiseled_soul_sandstone",
			ChiseledSoulSandstoneBlock::new);
	public static final DeferredHolder<Block, Block> CUT_SOUL_SANDSTONE = REGISTRY.register("cut_soul_sandstone",
			CutSoulSandstoneBlock::new);
	public static final DeferredHolder<Block, Block> CUT_SOUL_SANDSTONE_BRICKS = REGISTRY.register("cut_soul_sandstone_bricks",
			CutSoulSandstoneBricksBlock::new);
	public static final DeferredHolder<Block, Block> SMOOTH_SOUL_SANDSTONE = REGISTRY.register("smooth_soul_sandstone",
			SmoothSoulSandstoneBlock::new);
	/**
	 * The no-argument constructor gives the uncharged pillar. charged_soul_sandstone_pillar passes
	 * true to this same class.
	 */
	public static final DeferredHolder<Block, Block> SOUL_SANDSTONE_PILLAR = REGISTRY.register("soul_sandstone_pillar",
			() -> new SoulSandstonePillarBlock());
	public static final DeferredHolder<Block, Block> CUT_SOUL_SANDSTONE_BRICKS_STAIRS = REGISTRY.register("cut_soul_sandstone_bricks_stairs",
			CutSoulSandstoneBricksStairsBlock::new);
	public static final DeferredHolder<Block, Block> CUT_SOUL_SANDSTONE_BRICKS_SLAB = REGISTRY.register("cut_soul_sandstone_bricks_slab",
			CutSoulSandstoneBricksSlabBlock::new);
	public static final DeferredHolder<Block, Block> CUT_SOUL_SANDSTONE_BRICKS_WALL = REGISTRY.register("cut_soul_sandstone_bricks_wall",
			CutSoulSandstoneBricksWallBlock::new);
	public static final DeferredHolder<Block, Block> SMOOTH_SOUL_SANDSTONE_STAIRS = REGISTRY.register("smooth_soul_sandstone_stairs",
			SmoothSoulSandstoneStairsBlock::new);
	public static final DeferredHolder<Block, Block> SMOOTH_SOUL_SANDSTONE_SLAB = REGISTRY.register("smooth_soul_sandstone_slab",
			SmoothSoulSandstoneSlabBlock::new);
	public static final DeferredHolder<Block, Block> SMOOTH_SOUL_SANDSTONE_WALL = REGISTRY.register("smooth_soul_sandstone_wall",
			SmoothSoulSandstoneWallBlock::new);
	public static final DeferredHolder<Block, Block> WARPLIGHT = REGISTRY.register("warplight",
			WarplightBlock::new);
	public static final DeferredHolder<Block, Block> PIGLIN_BUTTON = REGISTRY.register("piglin_button",
			PiglinButtonBlock::new);
	public static final DeferredHolder<Block, Block> BLACKSTONE_COLUMN = REGISTRY.register("blackstone_column",
			BlackstoneColumnBlock::new);
	/**
	 * Registered as ash_block but built from AshLayerBlock.
	 */
	public static final DeferredHolder<Block, Block> ASH_BLOCK = REGISTRY.register("ash_block",
			AshLayerBlock::new);
	public static final DeferredHolder<Block, Block> ASH_BASALT = REGISTRY.register("ash_basalt",
			AshBasaltBlock::new);
	/**
	 * BasaltGeyserBlock covers three sizes through one class: the no-argument constructor here,
	 * and the MEDIUM and SMALL tiers passed explicitly in the next two entries.
	 */
	public static final DeferredHolder<Block, Block> BASALT_GEYSER = REGISTRY.register("basalt_geyser",
			() -> new BasaltGeyserBlock());
	public static final DeferredHolder<Block, Block> MEDIUM_BASALT_GEYSER = REGISTRY.register("medium_basalt_geyser",
			() -> new BasaltGeyserBlock(BasaltGeyserBlock.Tier.MEDIUM));
	public static final DeferredHolder<Block, Block> SMALL_BASALT_GEYSER = REGISTRY.register("small_basalt_geyser",
			() -> new BasaltGeyserBlock(BasaltGeyserBlock.Tier.SMALL));
	/**
	 * Vanilla DropExperienceBlock: UniformInt.of(0, 2) draws 0, 1 or 2 experience with equal odds,
	 * both ends included. strength(2f, 4.2f) sets hardness 2 and blast resistance 4.2.
	 * requiresCorrectToolForDrops means that breaking it without a fitting tool yields no drops.
	 * Properties are built from scratch rather than copied from vanilla basalt, with basalt sounds
	 * and stone map colour.
	 */
	public static final DeferredHolder<Block, Block> BASALT_IRON_ORE = REGISTRY.register("basalt_iron_ore",
			() -> new DropExperienceBlock(UniformInt.of(0, 2), BlockBehaviour.Properties.of().mapColor(MapColor.STONE).strength(2f, 4.2f).sound(SoundType.BASALT).requiresCorrectToolForDrops()));
	/**
	 * Moss layers and veins take only a MapColor, so the crimson and warped forms share one class
	 * and differ only in the colour shown on maps.
	 */
	public static final DeferredHolder<Block, Block> CRIMSON_MOSS = REGISTRY.register("crimson_moss",
			() -> new NetherMossLayerBlock(MapColor.CRIMSON_NYLIUM));
	public static final DeferredHolder<Block, Block> WARPED_MOSS = REGISTRY.register("warped_moss",
			() -> new NetherMossLayerBlock(MapColor.WARPED_NYLIUM));
	public static final DeferredHolder<Block, Block> CRIMSON_VEIN = REGISTRY.register("crimson_vein",
			() -> new NetherVeinBlock(MapColor.CRIMSON_NYLIUM));
	public static final DeferredHolder<Block, Block> WARPED_VEIN = REGISTRY.register("warped_vein",
			() -> new NetherVeinBlock(MapColor.WARPED_NYLIUM));
	/**
	 * Long and short hanging warts are built with identical arguments. Here only the id tells them
	 * apart, while the vine sound and the vanilla wart block passed as the third argument follow
	 * crimson or warped.
	 */
	public static final DeferredHolder<Block, Block> LONG_CRIMSON_HANGING_WART = REGISTRY.register("long_crimson_hanging_wart",
			() -> new HangingWartBlock(MapColor.CRIMSON_NYLIUM, SoundType.WEEPING_VINES, Blocks.NETHER_WART_BLOCK));
	public static final DeferredHolder<Block, Block> SHORT_CRIMSON_HANGING_WART = REGISTRY.register("short_crimson_hanging_wart",
			() -> new HangingWartBlock(MapColor.CRIMSON_NYLIUM, SoundType.WEEPING_VINES, Blocks.NETHER_WART_BLOCK));
	public static final DeferredHolder<Block, Block> LONG_WARPED_HANGING_WART = REGISTRY.register("long_warped_hanging_wart",
			() -> new HangingWartBlock(MapColor.WARPED_NYLIUM, SoundType.TWISTING_VINES, Blocks.WARPED_WART_BLOCK));
	public static final DeferredHolder<Block, Block> SHORT_WARPED_HANGING_WART = REGISTRY.register("short_warped_hanging_wart",
			() -> new HangingWartBlock(MapColor.WARPED_NYLIUM, SoundType.TWISTING_VINES, Blocks.WARPED_WART_BLOCK));
	/**
	 * Four obsidian shapes are plain Block instances with all of obsidian's properties copied, so
	 * their hardness, blast resistance and tool needs match vanilla obsidian.
	 */
	public static final DeferredHolder<Block, Block> POLISHED_OBSIDIAN = REGISTRY.register("polished_obsidian",
			() -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.OBSIDIAN)));
	public static final DeferredHolder<Block, Block> POLISHED_CUT_OBSIDIAN_BRICKS = REGISTRY.register("polished_cut_obsidian_bricks",
			() -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.OBSIDIAN)));
	public static final DeferredHolder<Block, Block> POLISHED_CUT_OBSIDIAN_TILES = REGISTRY.register("polished_cut_obsidian_tiles",
			() -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.OBSIDIAN)));
	public static final DeferredHolder<Block, Block> CHISELED_POLISHED_OBSIDIAN = REGISTRY.register("chiseled_polished_obsidian",
			() -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.OBSIDIAN)));
	/**
	 * RotatedPillarBlock adds an axis, so the pillar lines up with the face it is placed against.
	 * Its properties are still copied from obsidian.
	 */
	public static final DeferredHolder<Block, Block> POLISHED_OBSIDIAN_PILLAR = REGISTRY.register("polished_obsidian_pillar",
			() -> new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OBSIDIAN)));
	/**
	 * The crying chiseled block and crying bricks share CryingObsidianDecorativeBlock and differ
	 * only by id. The crying pillar has a separate class.
	 */
	public static final DeferredHolder<Block, Block> CRYING_CHISELED_POLISHED_OBSIDIAN = REGISTRY.register("crying_chiseled_polished_obsidian",
			CryingObsidianDecorativeBlock::new);
	public static final DeferredHolder<Block, Block> CRYING_POLISHED_CUT_OBSIDIAN_BRICKS = REGISTRY.register("crying_polished_cut_obsidian_bricks",
			CryingObsidianDecorativeBlock::new);
	public static final DeferredHolder<Block, Block> CRYING_POLISHED_OBSIDIAN_PILLAR = REGISTRY.register("crying_polished_obsidian_pillar",
			CryingObsidianPillarBlock::new);
	/**
	 * ColoredFallingBlock falls like sand, and the packed integer in ColorRGBA is the dust colour
	 * the block reports. Properties are set from scratch rather than copied: strength 0.8, black
	 * map colour and sand sounds.
	 */
	public static final DeferredHolder<Block, Block> OBSIDIAN_SAND = REGISTRY.register("obsidian_sand",
			() -> new ColoredFallingBlock(new ColorRGBA(404232447), BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK).strength(0.8f).sound(SoundType.SAND)));
	/**
	 * The base state comes from POLISHED_OBSIDIAN.get() inside the supplier. The supplier runs
	 * during registration, after POLISHED_OBSIDIAN has been queued and registered ahead of it in
	 * the same register. Moving this field above POLISHED_OBSIDIAN, or calling get() outside the
	 * lambda at class load, would reach an unbound holder and fail. Properties still come from
	 * vanilla obsidian, not from the polished block.
	 */
	public static final DeferredHolder<Block, Block> POLISHED_OBSIDIAN_STAIRS = REGISTRY.register("polished_obsidian_stairs",
			() -> new StairBlock(POLISHED_OBSIDIAN.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(Blocks.OBSIDIAN)));
	public static final DeferredHolder<Block, Block> POLISHED_OBSIDIAN_SLAB = REGISTRY.register("polished_obsidian_slab",
			() -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OBSIDIAN)));
	/**
	 * Slab and wall copy vanilla obsidian directly and need no base state, so unlike the stairs
	 * they do not depend on the polished holders above.
	 */
	public static final DeferredHolder<Block, Block> POLISHED_OBSIDIAN_WALL = REGISTRY.register("polished_obsidian_wall",
			() -> new WallBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OBSIDIAN)));
	public static final DeferredHolder<Block, Block> POLISHED_CUT_OBSIDIAN_BRICKS_STAIRS = REGISTRY.register("polished_cut_obsidian_bricks_stairs",
			() -> new StairBlock(POLISHED_CUT_OBSIDIAN_BRICKS.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(Blocks.OBSIDIAN)));
	public static final DeferredHolder<Block, Block> POLISHED_CUT_OBSIDIAN_BRICKS_SLAB = REGISTRY.register("polished_cut_obsidian_bricks_slab",
			() -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OBSIDIAN)));
	public static final DeferredHolder<Block, Block> POLISHED_CUT_OBSIDIAN_BRICKS_WALL = REGISTRY.register("polished_cut_obsidian_bricks_wall",
			() -> new WallBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OBSIDIAN)));
	public static final DeferredHolder<Block, Block> POLISHED_CUT_OBSIDIAN_TILES_STAIRS = REGISTRY.register("polished_cut_obsidian_tiles_stairs",
			() -> new StairBlock(POLISHED_CUT_OBSIDIAN_TILES.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(Blocks.OBSIDIAN)));
	public static final DeferredHolder<Block, Block> POLISHED_CUT_OBSIDIAN_TILES_SLAB = REGISTRY.register("polished_cut_obsidian_tiles_slab",
			() -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OBSIDIAN)));
	public static final DeferredHolder<Block, Block> POLISHED_CUT_OBSIDIAN_TILES_WALL = REGISTRY.register("polished_cut_obsidian_tiles_wall",
			() -> new WallBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OBSIDIAN)));
	/**
	 * The base state comes from the mod's crying bricks holder, which is registered earlier, while
	 * properties such as hardness and light level are copied from vanilla crying obsidian rather
	 * than taken from the decorative class.
	 */
	public static final DeferredHolder<Block, Block> CRYING_POLISHED_CUT_OBSIDIAN_BRICKS_STAIRS = REGISTRY.register("crying_polished_cut_obsidian_bricks_stairs",
			() -> new StairBlock(CRYING_POLISHED_CUT_OBSIDIAN_BRICKS.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(Blocks.CRYING_OBSIDIAN)));
	public static final DeferredHolder<Block, Block> CRYING_POLISHED_CUT_OBSIDIAN_BRICKS_SLAB = REGISTRY.register("crying_polished_cut_obsidian_bricks_slab",
			() -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CRYING_OBSIDIAN)));
	public static final DeferredHolder<Block, Block> CRYING_POLISHED_CUT_OBSIDIAN_BRICKS_WALL = REGISTRY.register("crying_polished_cut_obsidian_bricks_wall",
			() -> new WallBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CRYING_OBSIDIAN)));
	public static final DeferredHolder<Block, Block> CRYING_LANTERN = REGISTRY.register("crying_lantern",
			CryingLanternBlock::new);
	/**
	 * Crimson and warped lanterns are both built from NetherWoodLanternBlock with no arguments, so
	 * only their ids tell them apart.
	 */
	public static final DeferredHolder<Block, Block> CRIMSON_LANTERN = REGISTRY.register("crimson_lantern",
			NetherWoodLanternBlock::new);
	public static final DeferredHolder<Block, Block> WARPED_LANTERN = REGISTRY.register("warped_lantern",
			NetherWoodLanternBlock::new);
	public static final DeferredHolder<Block, Block> NETHERITE_LOCKED_END_PORTAL_FRAME = REGISTRY.register("netherite_locked_end_portal_frame",
			NetheriteLockedEndPortalFrameBlock::new);
	/**
	 * Copies all of the vanilla moss block's properties, then mapColor replaces only the colour.
	 * The builder changes in call order, so the later setting wins.
	 */
	public static final DeferredHolder<Block, Block> CRIMSON_MOSS_BLOCK = REGISTRY.register("crimson_moss_block",
			() -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.MOSS_BLOCK).mapColor(MapColor.CRIMSON_NYLIUM)));
	public static final DeferredHolder<Block, Block> WARPED_MOSS_BLOCK = REGISTRY.register("warped_moss_block",
			() -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.MOSS_BLOCK).mapColor(MapColor.WARPED_NYLIUM)));
	/**
	 * Like obsidian_sand but softer: strength 0.5 instead of 0.8, a grey map colour and a
	 * different packed dust colour.
	 */
	public static final DeferredHolder<Block, Block> ASH_SAND = REGISTRY.register("ash_sand",
			() -> new ColoredFallingBlock(new ColorRGBA(2004318207), BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_GRAY).strength(0.5f).sound(SoundType.SAND)));
	/**
	 * Uses the no-argument ChargedSoulSandBlock. charged_corpse_sand below passes its own map
	 * colour and two particle types to the same class.
	 */
	public static final DeferredHolder<Block, Block> CHARGED_SOUL_SAND = REGISTRY.register("charged_soul_sand",
			ChargedSoulSandBlock::new);
	/**
	 * Glowstone and quartz clusters each have their own class.
	 */
	public static final DeferredHolder<Block, Block> GLOWSTONE_CLUSTER = REGISTRY.register("glowstone_cluster",
			GlowstoneClusterBlock::new);
	public static final DeferredHolder<Block, Block> QUARTZ_CLUSTER = REGISTRY.register("quartz_cluster",
			QuartzClusterBlock::new);
	public static final DeferredHolder<Block, Block> HUNGRY_SOUL_SAND = REGISTRY.register("hungry_soul_sand",
			HungrySoulSandBlock::new);
	/**
	 * Fire-like properties. replaceable lets a placement overwrite it, noCollission lets entities
	 * pass through, instabreak removes it in one hit, lightLevel returns 10 for every state, and
	 * PushReaction.DESTROY makes pistons break it instead of moving it.
	 */
	public static final DeferredHolder<Block, Block> WITHER_FIRE = REGISTRY.register("wither_fire",
			() -> new WitherFireBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_LIGHT_GRAY).replaceable().noCollission().instabreak().lightLevel(s -> 10).sound(SoundType.WOOL).pushReaction(PushReaction.DESTROY)));
	/**
	 * Keeps the vanilla SoulSandBlock class and all of soul sand's copied properties, changing
	 * only the map colour to black.
	 */
	public static final DeferredHolder<Block, Block> CORPSE_SAND = REGISTRY.register("corpse_sand",
			() -> new SoulSandBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.SOUL_SAND).mapColor(MapColor.COLOR_BLACK)));
	/**
	 * Reuses ChargedSoulSandBlock with a black map colour and the wither particle types. The
	 * particle fields are read when this supplier runs, not when this class loads.
	 */
	public static final DeferredHolder<Block, Block> CHARGED_CORPSE_SAND = REGISTRY.register("charged_corpse_sand",
			() -> new ChargedSoulSandBlock(MapColor.COLOR_BLACK, NetherstormModParticles.WITHER_SOUL, NetherstormModParticles.WITHER_FLAME));
	/**
	 * Plain block with all of soul soil's properties and a black map colour.
	 */
	public static final DeferredHolder<Block, Block> WITHERED_SOOT = REGISTRY.register("withered_soot",
			() -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.SOUL_SOIL).mapColor(MapColor.COLOR_BLACK)));
	/**
	 * Light depends on state: 10 while CampfireBlock.LIT is true and 0 when it is false, so an
	 * unlit campfire gives no light. getValue needs every state of WitherCampfireBlock to carry
	 * LIT, or the light function throws. noOcclusion stops it hiding the faces of neighbouring
	 * blocks, and ignitedByLava lets lava set it alight.
	 */
	public static final DeferredHolder<Block, Block> WITHER_CAMPFIRE = REGISTRY.register("wither_campfire",
			() -> new WitherCampfireBlock(BlockBehaviour.Properties.of().mapColor(MapColor.PODZOL).instrument(NoteBlockInstrument.BASS).strength(2.0F).sound(SoundType.WOOD).lightLevel(s -> s.getValue(CampfireBlock.LIT) ? 10 : 0).noOcclusion().ignitedByLava()));
	/**
	 * Torches are registered in standing and wall pairs through the helpers. The standing torch
	 * comes first because its wall form takes its holder for loot.
	 */
	public static final DeferredHolder<Block, Block> WITHER_TORCH = REGISTRY.register("wither_torch",
			() -> torch(NetherstormModParticles.WITHER_FLAME, 10));
	/**
	 * Passing the WITHER_TORCH holder rather than its block keeps the lookup lazy, and the wall
	 * torch drops whatever the standing torch's loot table gives.
	 */
	public static final DeferredHolder<Block, Block> WITHER_WALL_TORCH = REGISTRY.register("wither_wall_torch",
			() -> wallTorch(NetherstormModParticles.WITHER_FLAME, 10, WITHER_TORCH));
	/**
	 * Same pair pattern with crying flame particles and light 14, the brightest of the three torch
	 * pairs alongside the cosmic one.
	 */
	public static final DeferredHolder<Block, Block> CRYING_TORCH = REGISTRY.register("crying_torch",
			() -> torch(NetherstormModParticles.CRYING_FLAME, 14));
	public static final DeferredHolder<Block, Block> CRYING_WALL_TORCH = REGISTRY.register("crying_wall_torch",
			() -> wallTorch(NetherstormModParticles.CRYING_FLAME, 14, CRYING_TORCH));
	/**
	 * Cosmic pair: light 14 with its own flame particle, and the wall form takes loot from
	 * COSMIC_TORCH.
	 */
	public static final DeferredHolder<Block, Block> COSMIC_TORCH = REGISTRY.register("cosmic_torch",
			() -> torch(NetherstormModParticles.COSMIC_FLAME, 14));
	public static final DeferredHolder<Block, Block> COSMIC_WALL_TORCH = REGISTRY.register("cosmic_wall_torch",
			() -> wallTorch(NetherstormModParticles.COSMIC_FLAME, 14, COSMIC_TORCH));
	/**
	 * Copies all of the vanilla soul lantern's properties, including its light level, and takes
	 * its shape constant from ModelLanternBlock.
	 */
	public static final DeferredHolder<Block, Block> WITHER_LANTERN = REGISTRY.register("wither_lantern",
			() -> new FacingModelLanternBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.SOUL_LANTERN), ModelLanternBlock.WITHER_SHAPE));
	/**
	 * Same copy as wither_lantern, but lightLevel(s -> 14) replaces the copied light function, so
	 * every state gives 14.
	 */
	public static final DeferredHolder<Block, Block> ENDER_EYE_LANTERN = REGISTRY.register("ender_eye_lantern",
			() -> new FacingModelLanternBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.SOUL_LANTERN).lightLevel(s -> 14), ModelLanternBlock.ENDER_EYE_SHAPE));
	public static final DeferredHolder<Block, Block> WITHER_CANDLES = REGISTRY.register("wither_candles",
			WitherCandlesBlock::new);
	/**
	 * The wither-lighted skull forms are registered here, after wither_candles, rather than next
	 * to the other skull blocks.
	 */
	public static final DeferredHolder<Block, Block> WITHER_SKULL_BLOCK_WITHER_LIGHTED = REGISTRY.register("wither_skull_block_wither_lighted",
			WitherSkullBlockWitherLightedBlock::new);
	public static final DeferredHolder<Block, Block> CARVED_WITHER_SKULL_BLOCK_WITHER_LIGHTED = REGISTRY.register("carved_wither_skull_block_wither_lighted",
			CarvedWitherSkullBlockWitherLightedBlock::new);
	/**
	 * An axis-aware pillar with bone block properties and a yellow map colour.
	 */
	public static final DeferredHolder<Block, Block> BLAZE_ROD_BLOCK = REGISTRY.register("blaze_rod_block",
			() -> new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.BONE_BLOCK).mapColor(MapColor.COLOR_YELLOW)));
	/**
	 * The charged chiseled, carved and cut-brick forms are all SoulSandstoneBlock(true), so unlike
	 * their uncharged forms they share one class and differ only by id.
	 */
	public static final DeferredHolder<Block, Block> CHARGED_CHISELED_SOUL_SANDSTONE = REGISTRY.register("charged_chiseled_soul_sandstone",
			() -> new SoulSandstoneBlock(true));
	public static final DeferredHolder<Block, Block> CHARGED_CARVED_SOUL_SANDSTONE = REGISTRY.register("charged_carved_soul_sandstone",
			() -> new SoulSandstoneBlock(true));
	public static final DeferredHolder<Block, Block> CHARGED_CUT_SOUL_SANDSTONE_BRICKS = REGISTRY.register("charged_cut_soul_sandstone_bricks",
			() -> new SoulSandstoneBlock(true));
	public static final DeferredHolder<Block, Block> CHARGED_SOUL_SANDSTONE_PILLAR = REGISTRY.register("charged_soul_sandstone_pillar",
			() -> new SoulSandstonePillarBlock(true));
/**
 * Copies all of obsidian's properties. The trap's behaviour lives in ObsidianExplosionTrapBlock.
 */
public static final DeferredHolder<Block, Block> OBSIDIAN_EXPLOSION_TRAP_BRICKS = REGISTRY.register("obsidian_explosion_trap_bricks",
		() -> new ObsidianExplosionTrapBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OBSIDIAN)));
	/**
	 * Warped, and later withered, nether bricks are plain blocks that copy vanilla red nether
	 * bricks with a new map colour. Their stairs, slabs and walls copy from this mod block rather
	 * than from vanilla.
	 */
	public static final DeferredHolder<Block, Block> WARPED_NETHER_BRICKS = REGISTRY.register("warped_nether_bricks",
			() -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.RED_NETHER_BRICKS).mapColor(MapColor.WARPED_WART_BLOCK)));
	/**
	 * Both the base state and the properties come from WARPED_NETHER_BRICKS.get(), so the
	 * overridden map colour carries into the stair. The holder resolves only because
	 * WARPED_NETHER_BRICKS is queued above it.
	 */
	public static final DeferredHolder<Block, Block> WARPED_NETHER_BRICKS_STAIRS = REGISTRY.register("warped_nether_bricks_stairs",
			() -> new StairBlock(WARPED_NETHER_BRICKS.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(WARPED_NETHER_BRICKS.get())));
	public static final DeferredHolder<Block, Block> WARPED_NETHER_BRICKS_SLAB = REGISTRY.register("warped_nether_bricks_slab",
			() -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(WARPED_NETHER_BRICKS.get())));
	public static final DeferredHolder<Block, Block> WARPED_NETHER_BRICKS_WALL = REGISTRY.register("warped_nether_bricks_wall",
			() -> new WallBlock(BlockBehaviour.Properties.ofFullCopy(WARPED_NETHER_BRICKS.get())));
	/**
	 * The chiseled, cracked and pillar forms reuse the red nether brick classes unchanged, so
	 * whatever properties those classes set also apply to the warped forms.
	 */
	public static final DeferredHolder<Block, Block> CHISELED_WARPED_NETHER_BRICKS = REGISTRY.register("chiseled_warped_nether_bricks",
			ChiseledRedNetherBricksBlock::new);
	public static final DeferredHolder<Block, Block> CRACKED_WARPED_NETHER_BRICKS = REGISTRY.register("cracked_warped_nether_bricks",
			CrackedRedNetherBricksBlock::new);
	public static final DeferredHolder<Block, Block> WARPED_NETHER_BRICKS_PILLAR = REGISTRY.register("warped_nether_bricks_pillar",
			RedNetherBricksPillarBlock::new);
	/**
	 * Same pattern as the warped bricks, with a black map colour. The stairs, slab and wall below
	 * copy from this block.
	 */
	public static final DeferredHolder<Block, Block> WITHERED_NETHER_BRICKS = REGISTRY.register("withered_nether_bricks",
			() -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.RED_NETHER_BRICKS).mapColor(MapColor.COLOR_BLACK)));
	public static final DeferredHolder<Block, Block> WITHERED_NETHER_BRICKS_STAIRS = REGISTRY.register("withered_nether_bricks_stairs",
			() -> new StairBlock(WITHERED_NETHER_BRICKS.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(WITHERED_NETHER_BRICKS.get())));
	public static final DeferredHolder<Block, Block> WITHERED_NETHER_BRICKS_SLAB = REGISTRY.register("withered_nether_bricks_slab",
			() -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(WITHERED_NETHER_BRICKS.get())));
	public static final DeferredHolder<Block, Block> WITHERED_NETHER_BRICKS_WALL = REGISTRY.register("withered_nether_bricks_wall",
			() -> new WallBlock(BlockBehaviour.Properties.ofFullCopy(WITHERED_NETHER_BRICKS.get())));
	/**
	 * Again reuses the red nether brick chiseled, cracked and pillar classes with no arguments.
	 */
	public static final DeferredHolder<Block, Block> CHISELED_WITHERED_NETHER_BRICKS = REGISTRY.register("chiseled_withered_nether_bricks",
			ChiseledRedNetherBricksBlock::new);
	public static final DeferredHolder<Block, Block> CRACKED_WITHERED_NETHER_BRICKS = REGISTRY.register("cracked_withered_nether_bricks",
			CrackedRedNetherBricksBlock::new);
	public static final DeferredHolder<Block, Block> WITHERED_NETHER_BRICKS_PILLAR = REGISTRY.register("withered_nether_bricks_pillar",
			RedNetherBricksPillarBlock::new);
	/**
	 * The warped and withered buttons and pressure plates, and the red brick button, reuse the
	 * nether brick classes with no arguments.
	 */
	public static final DeferredHolder<Block, Block> WARPED_NETHER_BRICKS_BUTTON = REGISTRY.register("warped_nether_bricks_button",
			NetherBricksButtonBlock::new);
	public static final DeferredHolder<Block, Block> WARPED_NETHER_BRICKS_PRESSURE_PLATE = REGISTRY.register("warped_nether_bricks_pressure_plate",
			NetherBricksPressurePlateBlock::new);
	public static final DeferredHolder<Block, Block> WARPED_NETHER_BRICKS_EYE_BUTTON = REGISTRY.register("warped_nether_bricks_eye_button",
			SkullBottonNetherbricksBlock::new);
	public static final DeferredHolder<Block, Block> WITHERED_NETHER_BRICKS_BUTTON = REGISTRY.register("withered_nether_bricks_button",
			NetherBricksButtonBlock::new);
	public static final DeferredHolder<Block, Block> WITHERED_NETHER_BRICKS_PRESSURE_PLATE = REGISTRY.register("withered_nether_bricks_pressure_plate",
			NetherBricksPressurePlateBlock::new);
	public static final DeferredHolder<Block, Block> WITHERED_NETHER_BRICKS_SKULL_BUTTON = REGISTRY.register("withered_nether_bricks_skull_button",
			SkullBottonNetherbricksBlock::new);
	public static final DeferredHolder<Block, Block> RED_NETHER_BRICKS_BUTTON = REGISTRY.register("red_nether_bricks_button",
			NetherBricksButtonBlock::new);
	public static final DeferredHolder<Block, Block> RED_NETHER_BRICKS_SKULL_BUTTON = REGISTRY.register("red_nether_bricks_skull_button",
			SkullBottonNetherbricksBlock::new);

	/**
	 * Builds a standing TorchBlock that emits the given particle and gives a constant light level.
	 * Used for the wither, crying and cosmic torches.
	 */
	private static Block torch(SimpleParticleType flame, int light) {
		return new TorchBlock(flame, torchProperties(light));
	}

	/**
	 * Builds the wall form of a torch pair with the same flame and light. lootFrom(torch) makes
	 * breaking it use the standing torch's loot table instead of one of its own.
	 */
	private static Block wallTorch(SimpleParticleType flame, int light, DeferredHolder<Block, Block> torch) {
		return new WallTorchBlock(flame, torchProperties(light).lootFrom(torch));
	}

	/**
	 * Shared by both helpers so a standing torch and its wall form stay alike: no collision,
	 * instant breaking, wood sounds, and destruction when pushed by a piston. The light function
	 * ignores the state, so light 14 gives 14 in every state. Properties.of() makes a new builder
	 * on each call, so the lootFrom that wallTorch adds never reaches a standing torch.
	 */
	private static BlockBehaviour.Properties torchProperties(int light) {
		return BlockBehaviour.Properties.of()
				.noCollission()
				.instabreak()
				.lightLevel(s -> light)
				.sound(SoundType.WOOD)
				.pushReaction(PushReaction.DESTROY);
	}

	/**
	 * Registers one carpet per colour in LEATHER_CARPET_COLORS and returns the holders keyed by
	 * colour. It is called twice during class initialisation, first with false and then with true,
	 * so the flat ids are queued before the vertical ones.
	 */
	private static Map<String, DeferredHolder<Block, Block>> registerLeatherCarpets(boolean vertical) {
		// LinkedHashMap keeps insertion order, so iterating the result follows
		// LEATHER_CARPET_COLORS.
		Map<String, DeferredHolder<Block, Block>> result = new LinkedHashMap<>();
		for (String color : LEATHER_CARPET_COLORS) {
			// The empty colour gets no suffix: "" gives "", while "white" gives "_white".
			String suffix = color.isEmpty() ? "" : "_" + color;
			// Example: vertical true with "light_blue" gives "vertical_leather_carpet_light_blue",
			// and vertical false with "" gives "leather_carpet".
			String id = (vertical ? "vertical_leather_carpet" : "leather_carpet") + suffix;
			// The supplier captures vertical, which is effectively final, and chooses the class
			// only when the registry runs it, so every supplier from one call builds the same
			// carpet type. The map key is the raw colour string, not the id.
			result.put(color, REGISTRY.register(id, () -> vertical ? new VerticalLeatherCarpetBlock() : new LeatherCarpetBlock()));
		}
		// Returns the map with its seventeen entries in list order.
		return result;
	}
}
