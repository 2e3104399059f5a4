/*
 * Runs each mod decoration feature through its data-driven placement and its registered feature on
 * a hand-built nether chunk, and checks what it places. It also checks that with the feature's
 * config keys off it places nothing. config() rewrites the common config's [world_decoration]
 * section and reloads it. decorate() reads the placed-feature and configured-feature JSON, applies
 * each placement modifier to the chunk's lowest corner, then calls the feature at every resulting
 * position. decorateOnThenOff ties these together on fresh levels. The tests share one loaded mod
 * and one config file, and each run resets the config to an empty section before decorating.
 */
package net.welnerio.netherstorm.world.feature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.welnerio.netherstorm.init.NetherstormModBlocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each decoration runs as the game runs its placed feature in a chunk: the placement from
 * data/netherstorm/worldgen/placed_feature, then the registered feature its configured feature
 * names, on a stand-in nether chunk (0, 0) built for it; and with its config key off it places nothing.
 */
class DecorationFeaturesTest {
	/**
	 * Every level builds and decorates only chunk (0, 0), block range x/z 0..15.
	 */
	private static final ChunkPos CHUNK = new ChunkPos(0, 0);

	@TempDir
	static Path runDir;
	static StandInLoader.Loaded loaded;

	@BeforeAll
	static void loadMod() {
		loaded = StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
	}

	private static void config(String worldDecoration) throws IOException {
		// Created first because the config directory may not exist yet under the temporary run
		// directory.
		Files.createDirectories(runDir.resolve("config"));
		// The whole file is replaced by this one section, so only the keys passed in are set; an
		// empty string sets none.
		Files.writeString(runDir.resolve("config/netherstorm-common.toml"), "[world_decoration]\n" + worldDecoration);
		StandInLoader.loadConfigs(loaded.container(), runDir);
	}

	@SuppressWarnings("unchecked")
	private static boolean decorate(String name, ServerLevel level) {
		// scanDirectory maps each resource id to its parsed JSON object; the placed feature is
		// looked up as netherstorm:name.
		Map<String, Object> placed = (Map<String, Object>) SimpleJsonResourceReloadListener.scanDirectory("worldgen/placed_feature")
				.get(ResourceLocation.fromNamespaceAndPath("netherstorm", name));
		Map<String, Object> configured = (Map<String, Object>) SimpleJsonResourceReloadListener.scanDirectory("worldgen/configured_feature")
				.get(ResourceLocation.parse((String) placed.get("feature")));
		Feature<NoneFeatureConfiguration> feature = (Feature<NoneFeatureConfiguration>) BuiltInRegistries.FEATURE.get(ResourceLocation.parse((String) configured.get("type")));
		// Seed 42 is used for every run, so the on and off runs draw the same random numbers.
		RandomSource random = RandomSource.create(42L);
		// The decoration step starts a chunk's features at its lowest corner.
		Stream<BlockPos> positions = Stream.of(new BlockPos(CHUNK.getMinBlockX(), level.getMinBuildHeight(), CHUNK.getMinBlockZ()));
		for (Object entry : (List<Object>) placed.get("placement")) {
			Map<String, Object> json = (Map<String, Object>) entry;
			// Each placement entry is decoded by the codec of the modifier type its "type" field
			// names.
			PlacementModifier modifier = BuiltInRegistries.PLACEMENT_MODIFIER_TYPE.get(ResourceLocation.parse((String) json.get("type"))).codec().decode(json);
			// Each modifier replaces every position with its outputs, in the order the JSON lists
			// them; the stream stays lazy until the toList call below.
			positions = positions.flatMap(pos -> modifier.getPositions(new PlacementContext(level), random, pos));
		}
		boolean any = false;
		for (BlockPos pos : positions.toList()) {
			// Using |= means every position is still tried, and one successful placement is enough
			// to make the result true.
			any |= feature.place(new FeaturePlaceContext<>(level, random, pos, NoneFeatureConfiguration.INSTANCE));
		}
		return any;
	}

	// A nether level whose chunk (0, 0) lies in the biome and holds what the builder sets.
	private static ServerLevel chunk(ResourceKey<Biome> biome, Consumer<ServerLevel> build) {
		ServerLevel level = new ServerLevel(Level.NETHER);
		Holder<Biome> holder = new Holder.Reference<>(biome, new Biome(2.0F));
		// Biomes are stored per 4 x 4 x 4 cell, so setting them at cell corners covers x/z 0..15,
		// y 0..127.
		for (BlockPos cell : BlockPos.betweenClosed(new BlockPos(0, 0, 0), new BlockPos(15, 127, 15))) {
			if (cell.getX() % 4 == 0 && cell.getY() % 4 == 0 && cell.getZ() % 4 == 0)
				level.setBiome(cell, holder);
		}
		build.accept(level);
		return level;
	}

	private static void fill(ServerLevel level, BlockPos from, BlockPos to, BlockState state) {
		for (BlockPos pos : BlockPos.betweenClosed(from, to)) {
			level.setBlock(pos, state, Block.UPDATE_CLIENTS);
		}
	}

	private static int count(ServerLevel level, Block block) {
		int found = 0;
		// The range goes one block beyond the chunk on x and z, so blocks a feature places across
		// the chunk edge are still counted.
		for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-1, 0, -1), new BlockPos(16, 127, 16))) {
			if (level.getBlockState(pos).is(block))
				found++;
		}
		return found;
	}

	// Runs the feature on a fresh chunk with its key on, then on another with the keys off, which must stay as built.
	private static ServerLevel decorateOnThenOff(String name, ResourceKey<Biome> biome, Consumer<ServerLevel> build, String keysOff) throws IOException {
		// The empty section leaves every key unset, and the feature is expected to place
		// something.
		config("");
		ServerLevel decorated = chunk(biome, build);
		assertTrue(decorate(name, decorated), name);

		config(keysOff);
		ServerLevel untouched = chunk(biome, build);
		// The reference level is built the same way but never decorated; every block, including
		// the one-block margin, must match it.
		ServerLevel reference = chunk(biome, build);
		assertFalse(decorate(name, untouched), name);
		for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-1, 0, -1), new BlockPos(16, 127, 16))) {
			assertEquals(reference.getBlockState(pos), untouched.getBlockState(pos), name + " " + pos);
		}
		return decorated;
	}

	@Test
	void crimsonForestGetsMossPatchesAndVeinsAroundTheNylium() throws IOException {
		// A nylium floor at y 40 over netherrack, with a pit x/z 6..8 down to y 36 whose walls face the air.
		ServerLevel level = decorateOnThenOff("crimson_forest_decoration", Biomes.CRIMSON_FOREST, built -> {
			fill(built, new BlockPos(0, 30, 0), new BlockPos(15, 39, 15), Blocks.NETHERRACK.defaultBlockState());
			fill(built, new BlockPos(0, 40, 0), new BlockPos(15, 40, 15), Blocks.CRIMSON_NYLIUM.defaultBlockState());
			fill(built, new BlockPos(6, 36, 6), new BlockPos(8, 40, 8), Blocks.AIR.defaultBlockState());
		}, "crimson_moss = false\ncrimson_veins = false\n");

		assertTrue(count(level, NetherstormModBlocks.CRIMSON_MOSS_BLOCK.get()) + count(level, NetherstormModBlocks.CRIMSON_MOSS.get()) > 0);
		// Veins hang in the pit, on its nylium rim and its netherrack walls.
		int veins = 0;
		// Only the pit x/z 6..8, y 36..40 is searched, and the count must equal the count over the
		// whole area, so no vein lies outside the pit.
		for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(6, 36, 6), new BlockPos(8, 40, 8))) {
			if (level.getBlockState(pos).is(NetherstormModBlocks.CRIMSON_VEIN.get()))
				veins++;
		}
		assertTrue(veins > 0);
		assertEquals(veins, count(level, NetherstormModBlocks.CRIMSON_VEIN.get()));
	}

	@Test
	void hangingWartsGrowUnderWartBlocks() throws IOException {
		ServerLevel level = decorateOnThenOff("hanging_wart_decoration", Biomes.CRIMSON_FOREST, built -> {
			built.setBlock(new BlockPos(5, 80, 5), Blocks.NETHER_WART_BLOCK.defaultBlockState(), Block.UPDATE_CLIENTS);
			built.setBlock(new BlockPos(10, 80, 10), Blocks.WARPED_WART_BLOCK.defaultBlockState(), Block.UPDATE_CLIENTS);
		}, "hanging_warts = false\n");

		// y 79 is the block just below the wart blocks at y 80; either the long or the short form
		// is accepted.
		BlockState crimson = level.getBlockState(new BlockPos(5, 79, 5));
		BlockState warped = level.getBlockState(new BlockPos(10, 79, 10));
		assertTrue(crimson.is(NetherstormModBlocks.LONG_CRIMSON_HANGING_WART.get()) || crimson.is(NetherstormModBlocks.SHORT_CRIMSON_HANGING_WART.get()), crimson.toString());
		assertTrue(warped.is(NetherstormModBlocks.LONG_WARPED_HANGING_WART.get()) || warped.is(NetherstormModBlocks.SHORT_WARPED_HANGING_WART.get()), warped.toString());
	}

	@Test
	void basaltDeltaSurfaceTurnsToAshBasaltWithGeysersByTheLava() throws IOException {
		// A basalt floor at y 40 with a lava channel along x 8.
		ServerLevel level = decorateOnThenOff("basalt_delta_decoration", Biomes.BASALT_DELTAS, built -> {
			fill(built, new BlockPos(0, 35, 0), new BlockPos(15, 40, 15), Blocks.BASALT.defaultBlockState());
			// The lava line replaces the basalt floor at x 8 along the whole z range, in the same
			// surface layer.
			fill(built, new BlockPos(8, 40, 0), new BlockPos(8, 40, 15), Blocks.LAVA.defaultBlockState());
		}, "basalt_delta_ash = false\n");

		assertTrue(count(level, NetherstormModBlocks.ASH_BASALT.get()) > 100);
		assertTrue(count(level, NetherstormModBlocks.BASALT_GEYSER.get()) > 0);
		// The whole surface is reworked; the basalt under it stays.
		assertEquals(0, countAt(level, Blocks.BASALT, 40));
		// 256 is the full 16 x 16 layer, so the layer just under the surface is untouched.
		assertEquals(256, countAt(level, Blocks.BASALT, 39));
	}

	private static int countAt(ServerLevel level, Block block, int y) {
		int found = 0;
		// Counts only inside the chunk, one horizontal layer at the given y.
		for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(0, y, 0), new BlockPos(15, y, 15))) {
			if (level.getBlockState(pos).is(block))
				found++;
		}
		return found;
	}

	@Test
	void soulSandValleyGetsChargedAndHungrySoulSandPatches() throws IOException {
		ServerLevel level = decorateOnThenOff("soul_sand_valley_decoration", Biomes.SOUL_SAND_VALLEY,
				built -> fill(built, new BlockPos(0, 38, 0), new BlockPos(15, 40, 15), Blocks.SOUL_SAND.defaultBlockState()),
				"soul_sand_valley_decoration = false\n");

		// Both new soul sand kinds appear in the top layer at y 40.
		assertTrue(countAt(level, NetherstormModBlocks.CHARGED_SOUL_SAND.get(), 40) > 0);
		assertTrue(countAt(level, NetherstormModBlocks.HUNGRY_SOUL_SAND.get(), 40) > 0);
		// Only the exposed top layer changes.
		assertEquals(256, countAt(level, Blocks.SOUL_SAND, 39));
	}

	@Test
	void glowstoneAndQuartzClustersGrowOnFreeFaces() throws IOException {
		// A netherrack floor at y 40 and ceiling at y 50 with a glowstone blob hanging from it.
		Consumer<ServerLevel> cave = built -> {
			fill(built, new BlockPos(0, 36, 0), new BlockPos(15, 40, 15), Blocks.NETHERRACK.defaultBlockState());
			fill(built, new BlockPos(0, 50, 0), new BlockPos(15, 54, 15), Blocks.NETHERRACK.defaultBlockState());
			fill(built, new BlockPos(4, 46, 4), new BlockPos(11, 49, 11), Blocks.GLOWSTONE.defaultBlockState());
		};
		// Both features run on the same cave builder, each with only its own key turned off.
		ServerLevel glowstone = decorateOnThenOff("glowstone_clusters", Biomes.NETHER_WASTES, cave, "glowstone_clusters = false\n");
		ServerLevel quartz = decorateOnThenOff("quartz_clusters", Biomes.NETHER_WASTES, cave, "quartz_clusters = false\n");

		assertTrue(count(glowstone, NetherstormModBlocks.GLOWSTONE_CLUSTER.get()) > 0);
		// The glowstone feature places no quartz clusters.
		assertEquals(0, count(glowstone, NetherstormModBlocks.QUARTZ_CLUSTER.get()));
		assertTrue(count(quartz, NetherstormModBlocks.QUARTZ_CLUSTER.get()) > 0);
		// Quartz grows only out of the netherrack: on the floor's top and the ceiling's bottom.
		for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(0, 41, 0), new BlockPos(15, 49, 15))) {
			if (quartz.getBlockState(pos).is(NetherstormModBlocks.QUARTZ_CLUSTER.get()))
				assertTrue(pos.getY() == 41 || pos.getY() == 49 && quartz.getBlockState(pos.above()).is(Blocks.NETHERRACK), pos.toString());
		}
	}
}
