/*
 * Computes, from the world seed, where a catacombs structure sits and where its paired mines
 * start, so either side can be found without the other. Catacombs chunks come from a random-spread
 * grid. Each one gets a seed-derived rotation and start height, and chaining connector offsets
 * through the root, entrance and super templates yields the mines start chunk.
 * findCatacombsChunkForMines inverts that mapping by trying every rotation. A per-thread forced
 * rotation lets callers make start code use a chosen rotation instead of a random one.
 */
package net.welnerio.netherstorm.world;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public final class PairedCatacombsLayout {
    public static final int SPACING = 60;
    public static final int SEPARATION = 20;
    public static final int SALT = 627_816_666;

    private static final BlockPos ROOT_MINES_CONNECTOR = new BlockPos(21, 3, 0);
    private static final int CATACOMBS_ROOT_SIZE_X = 48;
    private static final int CATACOMBS_ROOT_SIZE_Z = 43;

    private static final BlockPos ENTRANCE_INCOMING_CONNECTOR = new BlockPos(8, 3, 45);
    private static final BlockPos ENTRANCE_OUTGOING_CONNECTOR = new BlockPos(8, 2, 0);
    private static final BlockPos SUPER_INCOMING_CONNECTOR = new BlockPos(8, 2, 47);
    private static final BlockPos SUPER_CENTER = new BlockPos(8, 0, 23);

    private static final Rotation[] ROTATIONS = {
            Rotation.NONE,
            Rotation.CLOCKWISE_90,
            Rotation.CLOCKWISE_180,
            Rotation.COUNTERCLOCKWISE_90
    };

    /**
     * Grid with one candidate chunk per 60×60-chunk cell, placed linearly within the first 40
     * chunks of the cell (spacing minus separation).
     */
    private static final RandomSpreadStructurePlacement CATACOMBS_PLACEMENT = new RandomSpreadStructurePlacement(
            SPACING,
            SEPARATION,
            RandomSpreadType.LINEAR,
            SALT
    );

    /**
     * Per thread, so concurrent generation threads never see each other's forced value; null means
     * nothing is forced.
     */
    private static final ThreadLocal<Rotation> FORCED_START_ROTATION = new ThreadLocal<>();

    private PairedCatacombsLayout() {
    }

    public static Rotation rotationFor(long seed, ChunkPos catacombsChunk) {
        // The XOR constant differs from the one in startY, so rotation and height come out
        // unrelated; the low two bits index one of the four rotations.
        long mixed = mix64(seed ^ catacombsChunk.toLong() ^ 0x6A09_E667_F3BC_C909L);
        return ROTATIONS[(int) (mixed & 3L)];
    }

    public static int startY(long seed, ChunkPos catacombsChunk) {
        // Bit 7 of the mixed value is 0 or 1, so the start Y is always 12 or 13.
        return 12 + (int) ((mix64(seed ^ catacombsChunk.toLong() ^ 0xBB67_AE85_84CA_A73BL) >>> 7) & 1L);
    }

    /**
     * Centres the rotated footprint of the root template on the chunk's middle (min block + 7.5).
     * For example, with NONE the corners are (0,0) and (47,42), so the local midpoints are 23.5
     * and 21. For chunk (0,0), originX = round(7.5 − 23.5) = −16 and originZ = round(−13.5) = −13.
     */
    public static BlockPos catacombsRootOrigin(ChunkPos catacombsChunk, int y, Rotation rotation) {
        BlockPos firstCorner = transform(BlockPos.ZERO, rotation);
        BlockPos oppositeCorner = transform(new BlockPos(CATACOMBS_ROOT_SIZE_X - 1, 0, CATACOMBS_ROOT_SIZE_Z - 1), rotation);
        int localMinX = Math.min(firstCorner.getX(), oppositeCorner.getX());
        int localMaxX = Math.max(firstCorner.getX(), oppositeCorner.getX());
        int localMinZ = Math.min(firstCorner.getZ(), oppositeCorner.getZ());
        int localMaxZ = Math.max(firstCorner.getZ(), oppositeCorner.getZ());
        double targetCenterX = catacombsChunk.getMinBlockX() + 7.5D;
        double targetCenterZ = catacombsChunk.getMinBlockZ() + 7.5D;
        // Math.round rounds halves upward, so −13.5 becomes −13, not −14.
        int originX = (int) Math.round(targetCenterX - (localMinX + localMaxX) * 0.5D);
        int originZ = (int) Math.round(targetCenterZ - (localMinZ + localMaxZ) * 0.5D);
        return new BlockPos(originX, y, originZ);
    }

    /**
     * Steps one block past the root's mines connector in the rotated north direction and aligns
     * the entrance's incoming connector there. It then steps one block past the entrance's
     * outgoing connector and aligns the super piece's incoming connector, returning the super
     * piece origin.
     */
    public static BlockPos minesSuperOrigin(ChunkPos catacombsChunk, int y, Rotation rotation) {
        BlockPos rootOrigin = catacombsRootOrigin(catacombsChunk, y, rotation);
        Direction minesDirection = rotation.rotate(Direction.NORTH);
        BlockPos rootConnector = rootOrigin.offset(transform(ROOT_MINES_CONNECTOR, rotation));
        BlockPos entranceOrigin = rootConnector.relative(minesDirection).subtract(transform(ENTRANCE_INCOMING_CONNECTOR, rotation));
        BlockPos entranceOutgoing = entranceOrigin.offset(transform(ENTRANCE_OUTGOING_CONNECTOR, rotation));
        return entranceOutgoing.relative(minesDirection).subtract(transform(SUPER_INCOMING_CONNECTOR, rotation));
    }

    public static ChunkPos minesStartChunk(ChunkPos catacombsChunk, Rotation rotation) {
        // Y only needs to be some value because the chunk depends on x and z alone; the super
        // piece centre decides which chunk holds the mines start.
        BlockPos center = minesSuperOrigin(catacombsChunk, 8, rotation).offset(transform(SUPER_CENTER, rotation));
        return new ChunkPos(center);
    }

    public static boolean isCatacombsCandidate(long seed, ChunkPos chunk) {
        // Returns the single candidate of the grid cell that contains the chunk, so equality means
        // this chunk is that candidate.
        ChunkPos candidate = CATACOMBS_PLACEMENT.getPotentialStructureChunk(seed, chunk.x, chunk.z);
        return candidate.equals(chunk);
    }

    /**
     * Every offset is a whole-block shift of the chunk's min corner, so the per-rotation chunk
     * delta measured from chunk (0,0) applies to any chunk. The first rotation in ROTATIONS order
     * whose source chunk passes all three checks wins.
     */
    public static Optional<ChunkPos> findCatacombsChunkForMines(long seed, ChunkPos minesChunk) {
        for (Rotation rotation : ROTATIONS) {
            ChunkPos delta = minesChunkDelta(rotation);
            ChunkPos source = new ChunkPos(minesChunk.x - delta.x, minesChunk.z - delta.z);
            if (isCatacombsCandidate(seed, source)
                    && rotationFor(seed, source) == rotation
                    && minesStartChunk(source, rotation).equals(minesChunk)) {
                return Optional.of(source);
            }
        }
        return Optional.empty();
    }

    /**
     * Sets the value only while the action runs, and restores the previous value even if the
     * action throws, so nested calls unwind correctly. The entry is removed when no previous value
     * was set.
     */
    public static <T> T withForcedStartRotation(Rotation rotation, Supplier<T> action) {
        Rotation previous = FORCED_START_ROTATION.get();
        FORCED_START_ROTATION.set(rotation);
        try {
            return action.get();
        } finally {
            if (previous == null) {
                FORCED_START_ROTATION.remove();
            } else {
                FORCED_START_ROTATION.set(previous);
            }
        }
    }

    /**
     * Rotation.getRandom draws from the random source even when a rotation is forced, so the
     * source advances the same way in both cases.
     */
    public static Rotation getForcedOrRandomRotation(RandomSource random) {
        return getForcedRotationOr(Rotation.getRandom(random));
    }

    public static Rotation getForcedRotationOr(Rotation random) {
        Rotation forced = FORCED_START_ROTATION.get();
        return forced == null ? random : forced;
    }

    // Chunk offset of the mines start relative to a catacombs chunk at the origin.
    private static ChunkPos minesChunkDelta(Rotation rotation) {
        ChunkPos origin = new ChunkPos(0, 0);
        return minesStartChunk(origin, rotation);
    }

    /**
     * Rotates about the template origin with no mirror, turning a local template offset into a
     * rotated offset.
     */
    private static BlockPos transform(BlockPos local, Rotation rotation) {
        return StructureTemplate.transform(local, Mirror.NONE, rotation, BlockPos.ZERO);
    }

    // 64-bit bit-mixing finalizer used to derive deterministic values from the seed.
    private static long mix64(long value) {
        // Spreads every input bit across the output, so neighbouring chunk keys still yield
        // unrelated rotations and heights.
        value = (value ^ (value >>> 30)) * -4_658_895_280_553_007_687L;
        value = (value ^ (value >>> 27)) * -7_723_592_293_110_705_685L;
        return value ^ (value >>> 31);
    }
}
