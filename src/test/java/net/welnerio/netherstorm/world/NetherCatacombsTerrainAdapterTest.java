/*
 * Tests the terrain adapter that seals lava around catacombs pieces in a chunk as it generates.
 * applyToFloodedChunk builds a private registry holding one structure under the given id, and a
 * structure manager that reads that registry for structures and the game's registries for
 * everything else. It then fills chunk (0, 0) with lava, adds one piece and runs
 * NetherCatacombsTerrainAdapter.apply. Running the same setup under the catacombs id and under
 * minecraft:fortress shows that the adapter chooses pieces by their structure's id.
 */
package net.welnerio.netherstorm.world;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NetherCatacombsTerrainAdapterTest {
	@TempDir
	static Path runDir;

	@BeforeAll
	static void loadMod() {
		StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
	}

	// A structure as the data-driven structure registry holds it; only its id matters here.
	private static Structure structure() {
		return new Structure(new Structure.StructureSettings()) {
			@Override
			public Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
				// Never generates by itself; the start is attached to the structure manager by
				// hand.
				return Optional.empty();
			}

			@Override
			public StructureType<?> type() {
				return null;
			}
		};
	}

	// Chunk (0, 0) flooded with lava from y 5 to 40, with one catacombs piece at x/z 0..3, y 24..30.
	private static ProtoChunk applyToFloodedChunk(String structureId) {
		// A fresh registry, so the structure registered below is the only one the manager can
		// resolve.
		MappedRegistry<Structure> structures = new MappedRegistry<>(Registries.STRUCTURE, null);
		Structure structure = structures.register(ResourceLocation.parse(structureId), structure()).value();
		RegistryAccess registries = new RegistryAccess() {
			@Override
			@SuppressWarnings("unchecked")
			public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
				// Only the structure registry key is answered from the private registry; any other
				// lookup falls through to the game's registries.
				return Registries.STRUCTURE.equals(key) ? Optional.of((Registry<E>) structures) : RegistryAccess.game().registry(key);
			}
		};
		StructureManager structureManager = new StructureManager(registries);
		// One piece with box x/z 0..3, y 24..30; the expected netherrack and lava positions are
		// measured from this box.
		PoolElementStructurePiece piece = new PoolElementStructurePiece(new SinglePoolElement(ResourceLocation.parse("netherstorm:catacombs_cross_1")),
				new BlockPos(0, 24, 0), 0, Rotation.NONE, new BoundingBox(0, 24, 0, 3, 30, 3));
		structureManager.addStart(new StructureStart(structure, new ChunkPos(0, 0), List.of(piece)));

		// A chunk with minimum build height 0 and height 256, so y 5..40 lies inside it.
		ProtoChunk chunk = new ProtoChunk(new ChunkPos(0, 0), 0, 256);
		for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(0, 5, 0), new BlockPos(15, 40, 15))) {
			chunk.setBlockState(pos, Blocks.LAVA.defaultBlockState(), false);
		}
		NetherCatacombsTerrainAdapter.apply(new ServerLevel(Level.NETHER), structureManager, chunk);
		return chunk;
	}

	@Test
	void lavaNextToACatacombsPieceIsSealedWithNetherrack() {
		ProtoChunk chunk = applyToFloodedChunk("netherstorm:nether_catacombs");

		// x 4 is one block past the piece's maximum x of 3, at a height within the piece, so this
		// lava is sealed.
		assertEquals(Blocks.NETHERRACK, chunk.getBlockState(new BlockPos(4, 26, 1)).getBlock());
		// y 20 is 4 below the piece bottom at 24, within the 16-block reach below the piece.
		assertEquals(Blocks.NETHERRACK, chunk.getBlockState(new BlockPos(2, 20, 2)).getBlock());
		// The piece's own blocks, lava far from it and lava deeper than 16 below it stay.
		assertEquals(Blocks.LAVA, chunk.getBlockState(new BlockPos(2, 26, 2)).getBlock());
		// (15, 26, 15) is 12 blocks from the piece on both x and z, so it keeps its lava.
		assertEquals(Blocks.LAVA, chunk.getBlockState(new BlockPos(15, 26, 15)).getBlock());
		// y 6 is 18 below the piece bottom, past the 16-block reach.
		assertEquals(Blocks.LAVA, chunk.getBlockState(new BlockPos(2, 6, 2)).getBlock());
	}

	@Test
	void otherStructuresLeaveTheLava() {
		ProtoChunk chunk = applyToFloodedChunk("minecraft:fortress");

		// This is the block the catacombs case turns into netherrack; under another structure id
		// it stays lava.
		assertEquals(Blocks.LAVA, chunk.getBlockState(new BlockPos(4, 26, 1)).getBlock());
	}
}
