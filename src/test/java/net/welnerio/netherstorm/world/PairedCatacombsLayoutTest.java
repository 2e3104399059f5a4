/*
 * Tests PairedCatacombsLayout, which derives a mines start chunk, a rotation and a start height
 * from each catacombs start. catacombsChunk uses vanilla random-spread placement, with the
 * layout's spacing, separation and salt, to find the catacombs chunk in the spread cell that holds
 * chunk (0, 0). The tests check that the paired-mines placement matches only the derived chunk,
 * and that rotation, height and mines origin depend only on seed and chunk. A third test checks
 * that the catacombs root footprint is centred on its chunk in every rotation.
 */
package net.welnerio.netherstorm.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.welnerio.netherstorm.init.NetherstormModStructurePlacements;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PairedCatacombsLayoutTest {
	/**
	 * One fixed world seed, so every test sees the same catacombs chunk.
	 */
	private static final long SEED = 8_675_309L;

	@TempDir
	static Path runDir;

	@BeforeAll
	static void loadMod() {
		StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
	}

	// The catacombs start of the spread cell holding chunk (0, 0), as the catacombs structure set places it.
	private static ChunkPos catacombsChunk() {
		// getPotentialStructureChunk returns the single candidate chunk of the spread cell
		// containing chunk (0, 0).
		ChunkPos chunk = new RandomSpreadStructurePlacement(PairedCatacombsLayout.SPACING, PairedCatacombsLayout.SEPARATION,
				RandomSpreadType.LINEAR, PairedCatacombsLayout.SALT).getPotentialStructureChunk(SEED, 0, 0);
		// The layout must agree that this chunk is a catacombs candidate; the other tests rely on
		// that.
		assertTrue(PairedCatacombsLayout.isCatacombsCandidate(SEED, chunk));
		return chunk;
	}

	@Test
	void minesStartOnlyInTheChunkDerivedFromTheCatacombs() {
		ChunkPos catacombs = catacombsChunk();
		// The mines chunk is derived from the catacombs chunk and its seed-derived rotation.
		ChunkPos mines = PairedCatacombsLayout.minesStartChunk(catacombs, PairedCatacombsLayout.rotationFor(SEED, catacombs));
		// The placement the structure set JSON {"type": "netherstorm:paired_mines"} decodes to.
		StructurePlacement placement = NetherstormModStructurePlacements.PAIRED_MINES.get().codec().decode(Map.of());
		// Built with the same seed, so the placement derives the same catacombs chunk as the test.
		ChunkGeneratorStructureState state = new ChunkGeneratorStructureState(SEED);

		assertTrue(placement.isStructureChunk(state, mines.x, mines.z));
		assertEquals(Optional.of(catacombs), PairedCatacombsLayout.findCatacombsChunkForMines(SEED, mines));
		// The chunks one step east and one step north of the mines chunk do not match.
		assertFalse(placement.isStructureChunk(state, mines.x + 1, mines.z));
		assertFalse(placement.isStructureChunk(state, mines.x, mines.z - 1));
		// With the seed changed by one, the catacombs chunk and rotation are derived again, and
		// this chunk no longer matches.
		assertFalse(placement.isStructureChunk(new ChunkGeneratorStructureState(SEED + 1), mines.x, mines.z));
	}

	@Test
	void rotationAndHeightFollowSeedAndChunkOnly() {
		ChunkPos catacombs = catacombsChunk();
		Rotation rotation = PairedCatacombsLayout.rotationFor(SEED, catacombs);
		int y = PairedCatacombsLayout.startY(SEED, catacombs);
		// An equal but separate ChunkPos, which shows the results depend on the coordinates alone.
		ChunkPos same = new ChunkPos(catacombs.x, catacombs.z);

		assertEquals(rotation, PairedCatacombsLayout.rotationFor(SEED, same));
		assertEquals(y, PairedCatacombsLayout.startY(SEED, same));
		assertEquals(PairedCatacombsLayout.minesSuperOrigin(catacombs, y, rotation), PairedCatacombsLayout.minesSuperOrigin(same, y, rotation));
		// Other seeds give every rotation and both heights (12 and 13).
		Set<Rotation> rotations = EnumSet.noneOf(Rotation.class);
		Set<Integer> heights = new HashSet<>();
		// Sixty-four seeds on the same chunk are enough to reach all four rotations and both start
		// heights.
		for (long seed = 0; seed < 64; seed++) {
			rotations.add(PairedCatacombsLayout.rotationFor(seed, catacombs));
			heights.add(PairedCatacombsLayout.startY(seed, catacombs));
		}
		assertEquals(EnumSet.allOf(Rotation.class), rotations);
		assertEquals(Set.of(12, 13), heights);
	}

	@Test
	void rootFootprintIsCentredOnTheChunkInEveryRotation() {
		// For chunk (-3, 5), min block x is -48 and min block z is 80; the expected unrotated
		// origin is (-64, 12, 67).
		ChunkPos chunk = new ChunkPos(-3, 5);
		// Unrotated, the 48 x 43 root spans X 0..47 and Z 0..42 from its origin.
		assertEquals(new BlockPos(chunk.getMinBlockX() - 16, 12, 67), PairedCatacombsLayout.catacombsRootOrigin(chunk, 12, Rotation.NONE));
		for (Rotation rotation : Rotation.values()) {
			BlockPos origin = PairedCatacombsLayout.catacombsRootOrigin(chunk, 12, rotation);
			// The footprint corners (0,0,0) and (47,0,42) are rotated around the template origin
			// and then offset by the root origin.
			BlockPos a = origin.offset(StructureTemplate.transform(BlockPos.ZERO, Mirror.NONE, rotation, BlockPos.ZERO));
			BlockPos b = origin.offset(StructureTemplate.transform(new BlockPos(47, 0, 42), Mirror.NONE, rotation, BlockPos.ZERO));
			// Unrotated, the corners fall at x -64 and -17, whose midpoint -40.5 equals -48 + 7.5;
			// the 0.5 tolerance allows for the odd 43-block depth.
			assertEquals(chunk.getMinBlockX() + 7.5D, (a.getX() + b.getX()) / 2.0D, 0.5D, rotation.name());
			// Unrotated, z runs from 67 to 109 with midpoint 88, which is within 0.5 of 80 + 7.5 =
			// 87.5.
			assertEquals(chunk.getMinBlockZ() + 7.5D, (a.getZ() + b.getZ()) / 2.0D, 0.5D, rotation.name());
		}
	}
}
