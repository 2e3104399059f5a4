package net.welnerio.netherstorm.world.processor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.welnerio.netherstorm.init.NetherstormModStructureProcessors;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The fortress processors as a processor list runs them over a piece's blocks, on stand-in terrain. */
class NetherFortressProcessorsTest {
	// The piece: a 3x3x3 nether brick cube placed with its corner at (0, 40, 0), a chest on top.
	private static final BlockPos ORIGIN = new BlockPos(0, 40, 0);

	@TempDir
	static Path runDir;

	@BeforeAll
	static void loadMod() {
		// Runs once before any test, so the processor types fetched through get() below are
		// registered; JUnit fills the static run directory first.
		StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
	}

	/**
	 * With worldPositions false the blocks sit at template positions 0..2; with true they are
	 * moved by ORIGIN to x/z 0..2, y 40..42. The chest ends up at (1, 42, 1) and is the only block
	 * with NBT.
	 */
	private static List<StructureBlockInfo> piece(boolean worldPositions) {
		List<StructureBlockInfo> blocks = new ArrayList<>();
		for (BlockPos local : BlockPos.betweenClosed(BlockPos.ZERO, new BlockPos(2, 2, 2))) {
			// betweenClosed hands out one reused mutable position, so each kept position has to be
			// a copy.
			BlockPos pos = worldPositions ? local.offset(ORIGIN) : local.immutable();
			boolean chest = local.equals(new BlockPos(1, 2, 1));
			blocks.add(new StructureBlockInfo(pos, chest ? Blocks.CHEST.defaultBlockState() : Blocks.NETHER_BRICKS.defaultBlockState(), chest ? new CompoundTag() : null));
		}
		return blocks;
	}

	private static void fill(ServerLevel level, BlockPos from, BlockPos to, BlockState state) {
		for (BlockPos pos : BlockPos.betweenClosed(from, to)) {
			level.setBlock(pos, state, Block.UPDATE_CLIENTS);
		}
	}

	// What the level holds once the processed blocks are placed in order.
	private static Map<BlockPos, StructureBlockInfo> placed(List<StructureBlockInfo> result) {
		Map<BlockPos, StructureBlockInfo> byPos = new HashMap<>();
		for (StructureBlockInfo info : result) {
			byPos.put(info.pos(), info);
		}
		return byPos;
	}

	@Test
	void foundationColumnsReachDownToSolidGroundBelowY32() {
		// Netherrack ground up to y 29, and a netherrack lump at y 35 under one column.
		ServerLevel level = new ServerLevel(Level.NETHER);
		// The ground spans two columns past each side of the footprint; its top at y 29 is where
		// the columns must stop.
		fill(level, new BlockPos(-2, 20, -2), new BlockPos(4, 29, 4), Blocks.NETHERRACK.defaultBlockState());
		// This lump sits directly under the middle column at (1, y, 1).
		level.setBlock(new BlockPos(1, 35, 1), Blocks.NETHERRACK.defaultBlockState(), Block.UPDATE_CLIENTS);
		StructureProcessor foundation = NetherstormModStructureProcessors.NETHER_FORTRESS_FOUNDATION.get().codec().decode(Map.of());

		// The template-space list goes in as the originals and the world-space list as the
		// processed blocks.
		List<StructureBlockInfo> result = foundation.finalizeProcessing(level, ORIGIN, BlockPos.ZERO, piece(false), piece(true), new StructurePlaceSettings());

		// Nine columns from y 39 to y 30: through the lump above y 32, stopping on the ground below it.
		assertEquals(27 + 9 * 10, result.size());
		Map<BlockPos, StructureBlockInfo> placed = placed(result);
		// Ten blocks per column, from just below the y 40 floor down to y 30, through the lump at
		// y 35.
		for (int y = 30; y <= 39; y++) {
			BlockState column = placed.get(new BlockPos(1, y, 1)).state();
			assertTrue(column.is(Blocks.NETHER_BRICKS) || column.is(Blocks.CRACKED_NETHER_BRICKS), y + " " + column);
		}
		// y 29 is ground already, so no column block is added there.
		assertNull(placed.get(new BlockPos(1, 29, 1)));
		// x 3 lies outside the 3x3 footprint, so no column hangs there.
		assertNull(placed.get(new BlockPos(3, 39, 1)));
	}

	@Test
	void airBubbleCarvesNaturalTerrainAroundThePieceAndPointsItsChestAtTheFortressTable() {
		// The piece sits buried in netherrack, with a brick block left near it.
		ServerLevel level = new ServerLevel(Level.NETHER);
		// The netherrack reaches well beyond 7 blocks from every face, so both carved and far
		// ground can be checked.
		fill(level, new BlockPos(-14, 28, -14), new BlockPos(16, 60, 16), Blocks.NETHERRACK.defaultBlockState());
		// This brick is 3 blocks from the piece's x 2 face, so it is inside the carving range and
		// only its kind can keep it.
		level.setBlock(new BlockPos(5, 41, 1), Blocks.NETHER_BRICKS.defaultBlockState(), Block.UPDATE_CLIENTS);
		StructureProcessor airBubble = NetherstormModStructureProcessors.NETHER_FORTRESS_AIR_BUBBLE.get().codec().decode(Map.of());

		Map<BlockPos, StructureBlockInfo> placed = placed(airBubble.finalizeProcessing(level, ORIGIN, BlockPos.ZERO, piece(false), piece(true), new StructurePlaceSettings()));

		// Terrain within 7 of the piece's surface is carved, down to y 35 at the core.
		for (BlockPos carved : List.of(new BlockPos(1, 41, 4), new BlockPos(-3, 44, 1), new BlockPos(1, 36, 1), new BlockPos(1, 48, 1))) {
			// The points lie 2 past the z 2 face, 3 past the x 0 face, 4 below the floor and 6
			// above the top layer.
			assertTrue(placed.get(carved).state().isAir(), carved.toString());
		}
		// The piece, man-made blocks, deep ground and far ground stay.
		assertTrue(placed.get(new BlockPos(0, 40, 0)).state().is(Blocks.NETHER_BRICKS));
		// A position missing from the result means the processor left the level's block there. (1,
		// 32, 1) is 8 below the floor, and (1, 41, 14) is 12 past the z 2 face.
		for (BlockPos kept : List.of(new BlockPos(5, 41, 1), new BlockPos(1, 32, 1), new BlockPos(1, 41, 14))) {
			assertFalse(placed.containsKey(kept), kept.toString());
		}

		// The chest started with an empty tag, so the loot table can only have come from the
		// processor.
		StructureBlockInfo chest = placed.get(new BlockPos(1, 42, 1));
		assertEquals("netherstorm:chests/nether_fortress", chest.nbt().getString("LootTable"));
	}
}
