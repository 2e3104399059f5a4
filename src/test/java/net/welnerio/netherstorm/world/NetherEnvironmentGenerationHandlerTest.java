/*
 * Tests that a loaded nether chunk is decorated after a short delay once its neighbours are
 * loaded, and that a saved marker stops it from being decorated again. The test places a wart
 * block, loads chunk (0, 0) and its eight neighbours, and runs ticks until a hanging wart appears
 * below it. decoratedChunks reads the marker back through the level's data storage and the long
 * array it saves.
 */
package net.welnerio.netherstorm.world;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.welnerio.netherstorm.block.HangingWartBlock;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NetherEnvironmentGenerationHandlerTest {
	@TempDir
	static Path runDir;
	static StandInLoader.Loaded loaded;

	@BeforeAll
	static void loadMod() {
		loaded = StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
	}

	// The chunks the saved marker names, as the level would save them.
	private static long[] decoratedChunks(ServerLevel level) {
		// Both factory functions return null, so this finds only a marker the handler has already
		// stored; otherwise the result is null and the list is empty.
		SavedData marker = level.getDataStorage().computeIfAbsent(new SavedData.Factory<SavedData>(() -> null, (tag, registries) -> null),
				"netherstorm_environment_v11_tree_lights_and_bounded_veins");
		return marker == null ? new long[0] : marker.save(new CompoundTag(), level.registryAccess()).getLongArray("DecoratedChunks");
	}

	@Test
	void aLoadedNetherChunkIsDecoratedOnceWithItsNeighboursLoadedAndMarked() {
		ServerLevel nether = loaded.server().getLevel(Level.NETHER);
		BlockPos wart = new BlockPos(5, 80, 5);
		// The wart block gives the decoration an observable result: a hanging wart grows in the
		// block below it.
		nether.setBlock(wart, Blocks.NETHER_WART_BLOCK.defaultBlockState(), Block.UPDATE_CLIENTS);

		// Chunk (0, 0) loads first, then its neighbours; one queued chunk is worked every 5 ticks.
		nether.getChunk(0, 0);
		for (int x = -1; x <= 1; x++) {
			for (int z = -1; z <= 1; z++) {
				nether.getChunk(x, z);
			}
		}
		// After four ticks the chunk is still queued, and the block below the wart is still air.
		loaded.runTicks(4);
		assertTrue(nether.getBlockState(wart.below()).isAir());
		loaded.runTicks(1);

		assertTrue(nether.getBlockState(wart.below()).getBlock() instanceof HangingWartBlock);
		// Only chunk (0, 0) is marked at this point; ChunkPos.toLong packs its x and z into a
		// single long.
		assertArrayEquals(new long[] {new ChunkPos(0, 0).toLong()}, decoratedChunks(nether));

		// Loading the marked chunk again decorates nothing more.
		nether.setBlock(wart.below(), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
		// The load event is posted again for the marked chunk, and 100 ticks leave plenty of time
		// for a second decoration if one were queued.
		NeoForge.EVENT_BUS.post(new ChunkEvent.Load(nether.getChunk(0, 0), nether));
		loaded.runTicks(100);
		assertTrue(nether.getBlockState(wart.below()).isAir());
	}
}
