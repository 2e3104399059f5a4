/*
 * Tests that a piglin joining the nether inside a catacombs piece is turned away and replaced a
 * tick later by a wither skeleton holding an ancient weapon. Setup registers a structure under
 * netherstorm:nether_catacombs in the game's structure registry and adds one start with one piece
 * to the nether's structure manager, so the handler can find the piece by block position.
 * piglinJoins reports whether a join was cancelled, and skeletonsAt looks only inside the single
 * block at a position. Both tests share the one nether level and its start, so anything a test
 * adds to the level must be removed again.
 */
package net.welnerio.netherstorm.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.welnerio.netherstorm.init.NetherstormModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NetherCatacombsStructureSpawnHandlerTest {
	@TempDir
	static Path runDir;
	static StandInLoader.Loaded loaded;
	static ServerLevel nether;

	@BeforeAll
	@SuppressWarnings("unchecked")
	static void loadModWithCatacombs() {
		loaded = StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
		nether = loaded.server().getLevel(Level.NETHER);
		// The catacombs structure as the data packs register it, with one generated start: a corridor piece at x/z 0..15, y 10..20.
		Structure catacombs = new Structure(new Structure.StructureSettings()) {
			@Override
			public Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
				// No start is ever generated from this structure; its only start is added by hand
				// below.
				return Optional.empty();
			}

			@Override
			public StructureType<?> type() {
				return null;
			}
		};
		((MappedRegistry<Structure>) RegistryAccess.game().<Structure>registryOrThrow(Registries.STRUCTURE))
				.register(ResourceLocation.fromNamespaceAndPath("netherstorm", "nether_catacombs"), catacombs);
		// One piece covering x 0..15, y 10..20, z 0..15; the handler tests positions against this
		// bounding box.
		PoolElementStructurePiece piece = new PoolElementStructurePiece(new SinglePoolElement(ResourceLocation.parse("netherstorm:catacombs_cross_1")),
				new BlockPos(0, 10, 0), 0, Rotation.NONE, new BoundingBox(0, 10, 0, 15, 20, 15));
		// Placed in chunk (0, 0), the chunk that holds every inside position used by the tests.
		nether.structureManager().addStart(new StructureStart(catacombs, new ChunkPos(0, 0), List.of(piece)));
	}

	// A piglin spawning at the position; true when its join was cancelled.
	private static boolean piglinJoins(BlockPos pos) {
		Piglin piglin = EntityType.PIGLIN.create(nether);
		piglin.moveTo(pos, 0.0F, 0.0F);
		// addFreshEntity returns false when the join event is cancelled, so the result is negated.
		return !nether.addFreshEntity(piglin);
	}

	private static List<WitherSkeleton> skeletonsAt(BlockPos pos) {
		// new AABB(pos) spans only the block at pos, so a skeleton counts only if it stands in
		// that exact block.
		return nether.getEntitiesOfClass(WitherSkeleton.class, new AABB(pos), skeleton -> true);
	}

	@Test
	void aPiglinJoiningInsideACatacombsPieceBecomesAnArmedWitherSkeletonNextTick() {
		BlockPos inside = new BlockPos(4, 12, 4);
		// (4, 12, 4) lies inside the piece box, so the piglin is refused, and no skeleton exists
		// yet during the same tick.
		assertTrue(piglinJoins(inside));
		assertTrue(skeletonsAt(inside).isEmpty());

		// One server tick lets the deferred replacement spawn where the piglin would have been.
		loaded.runTicks(1);

		List<WitherSkeleton> skeletons = skeletonsAt(inside);
		assertEquals(1, skeletons.size());
		WitherSkeleton skeleton = skeletons.get(0);
		// The weapon may be either the ancient sword or the ancient axe, so both are accepted.
		assertTrue(skeleton.getMainHandItem().is(NetherstormModItems.ANCIENT_SWORD.get()) || skeleton.getMainHandItem().is(NetherstormModItems.ANCIENT_AXE.get()));
	}

	@Test
	void outsideThePiecesOrNearAPlayerNoSkeletonComes() {
		BlockPos outside = new BlockPos(40, 12, 40);
		// (40, 12, 40) is outside the box on both x and z, so the piglin joins normally.
		assertFalse(piglinJoins(outside));

		// Inside, but within 24 blocks of a player: the piglin is still kept out, and nothing replaces it.
		BlockPos nearPlayer = new BlockPos(12, 12, 12);
		ServerPlayer player = new ServerPlayer(loaded.server(), nether, new GameProfile(UUID.randomUUID(), "explorer"));
		// The player stands 18 blocks from the spawn point along z only, which is inside the
		// 24-block range.
		player.moveTo(new BlockPos(12, 12, 30), 0.0F, 0.0F);
		nether.addFreshEntity(player);
		assertTrue(piglinJoins(nearPlayer));

		loaded.runTicks(1);
		// Discarded so the player does not stay near the piece in the shared level and affect the
		// other test.
		player.discard();

		assertTrue(skeletonsAt(outside).isEmpty());
		assertTrue(skeletonsAt(nearPlayer).isEmpty());
	}
}
