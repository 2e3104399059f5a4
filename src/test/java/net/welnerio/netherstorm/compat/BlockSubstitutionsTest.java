/*
 * Tests BlockSubstitutions, which turns another mod's ash layer state into the mod's own ash block
 * with the same layer count and names the item to place in its stead. Three foreign ash blocks
 * with their own layers and waterlogged properties are registered before the mod loads. The config
 * helper edits two exact default lines of the saved file, so if their default text changes, the
 * replace calls match nothing and the settings stay at their defaults.
 */
package net.welnerio.netherstorm.compat;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.welnerio.netherstorm.init.NetherstormModBlocks;
import net.welnerio.netherstorm.init.NetherstormModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The mod loaded once; the other mods' ash layers are registered under their ids, as those mods
// would register them. Each test writes the compatibility settings and reloads the config.
class BlockSubstitutionsTest {
	@TempDir
	static Path runDir;

	private static final Block OTHER_ASH = register("othermod:ash");
	private static final Block OTHER_ASH_PILE = register("othermod:ash_pile");
	private static final Block SUPPLEMENTARIES_ASH = register("supplementaries:ash");

	private static StandInLoader.Loaded loaded;
	/**
	 * Default config text saved once; each test builds its file from this, not from the previous
	 * test's file.
	 */
	private static String defaults;

	/** Ash layers of another mod: its own "layers" property, and a "waterlogged" one ours lacks. */
	private static final class OtherAshBlock extends Block {
		/**
		 * 1 to 8, the same range as the snow layer LAYERS property used on our ash.
		 */
		static final IntegerProperty LAYERS = IntegerProperty.create("layers", 1, 8);

		OtherAshBlock() {
			super(BlockBehaviour.Properties.of());
		}

		@Override
		protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
			builder.add(LAYERS, BlockStateProperties.WATERLOGGED);
		}
	}

	private static Block register(String id) {
		// Block and item share one id; registering a BlockItem links it to its block, so asItem()
		// on these blocks returns these items.
		Block block = Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.parse(id), new OtherAshBlock());
		Registry.register(BuiltInRegistries.ITEM, ResourceLocation.parse(id), new BlockItem(block, new Item.Properties()));
		return block;
	}

	@BeforeAll
	static void load() throws IOException {
		// Asked before the config is loaded: nothing is substituted, and nothing of it is kept.
		assertSame(SUPPLEMENTARIES_ASH.defaultBlockState(), BlockSubstitutions.substitute(SUPPLEMENTARIES_ASH.defaultBlockState()));
		loaded = StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
		// Read only after the load, which is what writes the default config file.
		defaults = Files.readString(runDir.resolve("config/netherstorm-common.toml"));
	}

	private static void config(boolean substitute, String extraEntries) throws IOException {
		// The extra entries go inside the TOML brackets as given, so callers pass strings that are
		// already quoted and separated by commas.
		Files.writeString(runDir.resolve("config/netherstorm-common.toml"), defaults
				.replace("substitute_duplicate_blocks = true", "substitute_duplicate_blocks = " + substitute)
				.replace("extra_block_substitutions = []", "extra_block_substitutions = [" + extraEntries + "]"));
		// Reloads the loaded mod's configs from runDir, so the new settings take effect before the
		// test's assertions.
		StandInLoader.loadConfigs(loaded.container(), runDir);
	}

	private static BlockState ash(Block block, int layers) {
		// Waterlogged true has no match on our ash, so a successful substitution drops it and
		// keeps only the layer count.
		return block.defaultBlockState().setValue(OtherAshBlock.LAYERS, layers).setValue(BlockStateProperties.WATERLOGGED, true);
	}

	@Test
	void configuredAndBuiltInDuplicatesBecomeOurAshWithTheirLayers() throws IOException {
		// The first entry puts spaces around '=' and is still accepted; the second has none.
		config(true, "\"othermod:ash = netherstorm:ash_block\", \"othermod:ash_pile netherstorm:ash_block\"");
		BlockState ourAsh = NetherstormModBlocks.ASH_BLOCK.get().defaultBlockState();
		Item ourAshItem = NetherstormModItems.ASH_BLOCK.get();

		// Worked case: othermod ash with 5 layers becomes our ash with LAYERS 5, compared by
		// identity because states are shared instances.
		assertSame(ourAsh.setValue(SnowLayerBlock.LAYERS, 5), BlockSubstitutions.substitute(ash(OTHER_ASH, 5)));
		// Placing the other mod's item yields our ash item instead.
		assertSame(ourAshItem, BlockSubstitutions.placementReplacement(OTHER_ASH.asItem()));
		// Supplementaries' ash is a built-in pair.
		assertSame(ourAsh.setValue(SnowLayerBlock.LAYERS, 2), BlockSubstitutions.substitute(ash(SUPPLEMENTARIES_ASH, 2)));

		// The entry without '=' is malformed, so its block stays; so do blocks of no pair.
		assertSame(ash(OTHER_ASH_PILE, 3), BlockSubstitutions.substitute(ash(OTHER_ASH_PILE, 3)));
		assertNull(BlockSubstitutions.placementReplacement(OTHER_ASH_PILE.asItem()));
		assertSame(Blocks.NETHERRACK.defaultBlockState(), BlockSubstitutions.substitute(Blocks.NETHERRACK.defaultBlockState()));
		assertNull(BlockSubstitutions.placementReplacement(Items.ARROW));
	}

	@Test
	void theSwitchTurnsOffEveryPair() throws IOException {
		config(false, "\"othermod:ash=netherstorm:ash_block\"");

		// With the switch off, a well-formed extra entry and the built-in pair both leave the
		// state as it is and give no placement item.
		assertSame(ash(OTHER_ASH, 5), BlockSubstitutions.substitute(ash(OTHER_ASH, 5)));
		assertSame(ash(SUPPLEMENTARIES_ASH, 2), BlockSubstitutions.substitute(ash(SUPPLEMENTARIES_ASH, 2)));
		assertNull(BlockSubstitutions.placementReplacement(OTHER_ASH.asItem()));
		assertNull(BlockSubstitutions.placementReplacement(SUPPLEMENTARIES_ASH.asItem()));
	}
}
