/*
 * Tests PiglinCampPiece by loading camp templates built in code into a StructureTemplateManager,
 * running postProcess on a ServerLevel chunk by chunk, and checking the blocks and piglins that
 * result. One test checks terrain shaping under, above and around the footprint, plus the guard
 * count and gear. The other checks that a camp kept from building in one chunk by another
 * structure stays unbuilt in a different chunk after its save data is reloaded into a new piece.
 * The mod loader is started once, before any test runs.
 */
package net.welnerio.netherstorm.world.structure;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PiglinCampPieceTest {
	private static final ResourceLocation CAMP = ResourceLocation.fromNamespaceAndPath("netherstorm", "piglin_camps_1");

	@TempDir
	static Path runDir;

	@BeforeAll
	static void loadMod() {
		// Runs once as the dedicated server side, with the JUnit temporary directory as the run
		// directory; the static @TempDir field is filled before @BeforeAll methods run.
		StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
	}

	// A width x 3 x 5 camp template as its structure file holds it: a nether brick floor layer, air above.
	private static CompoundTag campTemplate(int width) {
		// Palette index 0 is nether bricks and index 1 is air, so each block entry picks its state
		// by index; width 5 gives 75 entries, 25 of them on the floor layer.
		CompoundTag file = new CompoundTag();
		file.put("size", ints(width, 3, 5));
		ListTag palette = new ListTag();
		for (String name : List.of("minecraft:nether_bricks", "minecraft:air")) {
			CompoundTag state = new CompoundTag();
			state.put("Name", StringTag.valueOf(name));
			palette.add(state);
		}
		file.put("palette", palette);
		ListTag blocks = new ListTag();
		// betweenClosed includes both corners, so width - 1, 2 and 4 give exactly the size written
		// above.
		for (BlockPos pos : BlockPos.betweenClosed(BlockPos.ZERO, new BlockPos(width - 1, 2, 4))) {
			CompoundTag block = new CompoundTag();
			block.put("pos", ints(pos.getX(), pos.getY(), pos.getZ()));
			block.putInt("state", pos.getY() == 0 ? 0 : 1);
			blocks.add(block);
		}
		file.put("blocks", blocks);
		return file;
	}

	/**
	 * Structure files store size and pos as lists of ints in x, y, z order, which this builds.
	 */
	private static ListTag ints(int... values) {
		ListTag list = new ListTag();
		for (int value : values) {
			list.add(IntTag.valueOf(value));
		}
		return list;
	}

	/**
	 * Corners are inclusive; UPDATE_CLIENTS sets each block without neighbour updates, so placed
	 * blocks stay as set.
	 */
	private static void fill(ServerLevel level, BlockPos from, BlockPos to, BlockState state) {
		for (BlockPos pos : BlockPos.betweenClosed(from, to)) {
			level.setBlock(pos, state, Block.UPDATE_CLIENTS);
		}
	}

	@Test
	void campShapesTheGroundUnderAndAroundItsFootprintAndPostsGuards() {
		// Ground up to y 50 and a netherrack overhang at y 61..64 above the camp site, air between.
		ServerLevel level = new ServerLevel(Level.NETHER);
		// The ground spans x/z -8..24, wide enough to cover the footprint and a slope margin on
		// every side.
		fill(level, new BlockPos(-8, 40, -8), new BlockPos(24, 50, 24), Blocks.NETHERRACK.defaultBlockState());
		fill(level, new BlockPos(4, 61, 4), new BlockPos(12, 64, 12), Blocks.NETHERRACK.defaultBlockState());
		StructureTemplateManager templates = new StructureTemplateManager();
		// Palette names resolve through the block registry lookup when the tag is loaded under the
		// CAMP id.
		templates.getOrCreate(CAMP).load(RegistryAccess.game().lookupOrThrow(Registries.BLOCK), campTemplate(5));

		// Centred on (8, 60, 8): the footprint is x/z 6..10 with its floor at y 60, all in chunk (0, 0).
		PiglinCampPiece piece = new PiglinCampPiece(templates, CAMP, new BlockPos(8, 60, 8), Rotation.NONE);
		// Seed 3 makes the guard count repeatable; the box covers all of chunk (0, 0) from y 0 to
		// 255.
		piece.postProcess(level, level.structureManager(), null, RandomSource.create(3L), new BoundingBox(0, 0, 0, 15, 255, 15), new ChunkPos(0, 0),
				new BlockPos(8, 60, 8));

		// Under the footprint: cleared above the floor, netherrack filled down to the ground.
		for (int y = 51; y <= 60; y++) {
			assertTrue(level.getBlockState(new BlockPos(8, y, 8)).is(Blocks.NETHERRACK), "y " + y);
		}
		for (int y = 61; y <= 64; y++) {
			assertTrue(level.getBlockState(new BlockPos(8, y, 8)).isAir(), "y " + y);
		}
		// Five columns out the ground rises 4 or 5 blocks, filled down to the old ground; past the slope margin nothing changes.
		for (int y = 51; y <= 64; y++) {
			// x 15 is five columns past the footprint edge at x 10.
			assertTrue(level.getBlockState(new BlockPos(15, y, 8)).is(Blocks.NETHERRACK), "y " + y);
		}
		assertTrue(level.getBlockState(new BlockPos(15, 66, 8)).isAir());
		// (0, 0) is six columns out from x 6, past the slope margin, so the old ground top at y 50
		// stays unchanged.
		assertTrue(level.getBlockState(new BlockPos(0, 51, 0)).isAir());

		// 8 to 10 armed piglin guards stand on the camp floor.
		List<Piglin> guards = level.getEntitiesOfClass(Piglin.class, new AABB(new BlockPos(6, 61, 6)).expandTowards(4, 1, 4), piglin -> true);
		assertTrue(guards.size() >= 8 && guards.size() <= 10, "guards: " + guards.size());
		for (Piglin guard : guards) {
			// Every guard found must hold a crossbow or a golden sword in its main hand.
			assertTrue(guard.getMainHandItem().is(Items.CROSSBOW) || guard.getMainHandItem().is(Items.GOLDEN_SWORD));
		}
	}

	@Test
	void campBlockedWhereOneChunkSeesAnotherStructureStaysBlockedInItsOtherChunksAfterReload() {
		ServerLevel level = new ServerLevel(Level.NETHER);
		StructureTemplateManager templates = new StructureTemplateManager();
		// A 40 wide template, centred at x 24, spans 24 - 20 = 4 to 43.
		ResourceLocation wideCamp = ResourceLocation.fromNamespaceAndPath("netherstorm", "piglin_camps_2");
		templates.getOrCreate(CAMP).load(RegistryAccess.game().lookupOrThrow(Registries.BLOCK), campTemplate(5));
		templates.getOrCreate(wideCamp).load(RegistryAccess.game().lookupOrThrow(Registries.BLOCK), campTemplate(40));

		// The wide camp spans x 4..43 (chunks 0 to 2); another structure reaches only chunks 2 and 3.
		PiglinCampPiece camp = new PiglinCampPiece(templates, wideCamp, new BlockPos(24, 60, 8), Rotation.NONE);
		// Centred at x 44, this 5 wide piece spans x 42..46, inside chunk 2.
		PiglinCampPiece other = new PiglinCampPiece(templates, CAMP, new BlockPos(44, 60, 8), Rotation.NONE);
		// Registering the start at chunk (2, 0) lets the structure manager report the other piece
		// while chunk 2 is processed.
		level.structureManager().addStart(new StructureStart(null, new ChunkPos(2, 0), List.of(other)));

		camp.postProcess(level, level.structureManager(), null, RandomSource.create(3L), new BoundingBox(32, 0, 0, 47, 255, 15), new ChunkPos(2, 0),
				new BlockPos(24, 60, 8));
		CompoundTag saved = new CompoundTag();
		// Saving after chunk 2 is processed means the blocked decision must travel through the tag
		// to the reloaded piece.
		camp.addAdditionalSaveData(new StructurePieceSerializationContext(), saved);
		PiglinCampPiece reloaded = new PiglinCampPiece(templates, saved);
		// The reloaded piece processes chunk 0, x 0..15, which lies inside the camp's x 4..43
		// span.
		reloaded.postProcess(level, level.structureManager(), null, RandomSource.create(3L), new BoundingBox(0, 0, 0, 15, 255, 15), new ChunkPos(0, 0),
				new BlockPos(24, 60, 8));

		// Chunk 0, too far to see the other structure itself, builds no part of the camp either.
		assertTrue(level.getBlockState(new BlockPos(36, 60, 8)).isAir());
		// (8, 60, 8) lies inside the footprint in chunk 0, where the floor would be if the camp
		// were built.
		assertTrue(level.getBlockState(new BlockPos(8, 60, 8)).isAir());
	}
}
