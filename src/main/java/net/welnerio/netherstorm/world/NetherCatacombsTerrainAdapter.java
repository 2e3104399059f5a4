/*
 * Shapes Nether terrain around the pieces of two netherstorm structures during chunk generation,
 * and writes only into the chunk passed to apply. apply visits each valid start of those
 * structures that the structure manager reports for the chunk and first collects every piece box.
 * For each piece it may then turn nearby lava into netherrack, raise a hill under elevator-top
 * entrance pieces, or wrap the piece in a sloped netherrack shell that falls away from its top.
 * All three shaping passes share one running block count, so work in a chunk stops once
 * MAX_BLOCKS_PER_CHUNK blocks have been placed. The shapes come from a seedless Perlin noise keyed
 * only on coordinates, so a given block position gets the same noise in every chunk and every
 * world.
 */
package net.welnerio.netherstorm.world;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class NetherCatacombsTerrainAdapter {
    /**
     * Registry ids a structure must have before apply or the two has-checks consider its starts;
     * they are tested against the key the structure registry returns.
     */
    private static final Set<ResourceLocation> TARGET_STRUCTURES = Set.of(
            ResourceLocation.fromNamespaceAndPath("netherstorm", "nether_catacombs"),
            ResourceLocation.fromNamespaceAndPath("netherstorm", "nether_catacombs_mines")
    );

    /**
     * Piece ids, matched as substrings of a piece's element text; a matching piece gets an
     * entrance hill instead of lava sealing or the full shell.
     */
    private static final Set<ResourceLocation> HALF_ENCAPSULATED_PIECES = Set.of(
            ResourceLocation.fromNamespaceAndPath("netherstorm", "mines_upper_elevator_final"),
            ResourceLocation.fromNamespaceAndPath("netherstorm", "mines_upper_elevator_final_2"),
            ResourceLocation.fromNamespaceAndPath("netherstorm", "mines_upper_elevator_final_3")
    );

    /**
     * Used only by intersectsChunkWithPadding, where it is added to WALL_NOISE_MAX, so a piece
     * counts as near the chunk when its box comes within 3 + 8 = 11 blocks of it.
     */
    private static final int HORIZONTAL_PADDING = 3;
    private static final int LOWER_PADDING = 8;
    private static final int UPPER_PADDING = 0;
    private static final int SLOPE_RADIUS = 8;
    private static final int TOP_NOISE_MAX = 4;
    /**
     * Besides that padding, WALL_NOISE_MAX + 6 = 14 caps how thick a shell column can be in
     * encapsulatePiece.
     */
    private static final int WALL_NOISE_MAX = 8;

    /**
     * Per-chunk caps: apply returns once more than 32 valid starts have been seen, and every
     * shaping loop stops when the shared placed count reaches 120,000.
     */
    private static final int MAX_STRUCTURES_PER_CHUNK = 32;
    private static final int MAX_BLOCKS_PER_CHUNK = 120_000;
    /**
     * Fire appears only where the 0-to-1 noise dips to this value or lower, so it lands on a few
     * fixed spots rather than at random.
     */
    private static final double SURFACE_FIRE_CHANCE = 0.0025;
    /**
     * Largest upward bump, in blocks, that blob noise adds to a shell top: rounded noise times 3
     * gives 0 to 3.
     */
    private static final int TOP_BLOB_NOISE_MAX = 3;
    private static final double DOWNWARD_VERTICAL_DISTANCE_WEIGHT = 12.0;
    /**
     * A shell top may rise at most 3 blocks above the piece's real top Y.
     */
    private static final int HIGHER_PIECE_Y_MARGIN = 3;

    /**
     * The two scales set the noise frequency of the side bulges in getIrregularBoxDistance, and a
     * smaller scale gives broader bulges; the push values are the most blocks a box side (14) or a
     * shell top (8, in getIrregularVerticalPush) can move.
     */
    private static final double IRREGULAR_BOX_SCALE_SMALL = 0.035;
    private static final double IRREGULAR_BOX_SCALE_LARGE = 0.018;
    private static final double IRREGULAR_BOX_HORIZONTAL_PUSH = 14.0;
    private static final double IRREGULAR_BOX_VERTICAL_PUSH = 8.0;

    /**
     * Corner erosion applies within 18 blocks of a box corner, peaks at 10 blocks and falls off as
     * (1 - d/18)^2.75; the smoothing averages distances over a disc of radius 5 and weights the
     * center sample double.
     */
    private static final double CORNER_EROSION_RADIUS = 18.0;
    private static final double CORNER_EROSION_STRENGTH = 10.0;
    private static final double CORNER_EROSION_POWER = 2.75;
    private static final int CORNER_SMOOTHING_RADIUS = 5;
    private static final double CORNER_SMOOTHING_CENTER_WEIGHT = 2.0;

    /**
     * Every shell block and every sealed lava cell becomes this state; entrance hills use it too
     * unless the ground below calls for another block.
     */
    private static final BlockState FILL_STATE = Blocks.NETHERRACK.defaultBlockState();

    /**
     * Lava sealing reaches 7 blocks past the piece box, lowers its top by 1.3 blocks per block of
     * distance and starts 16 blocks below the box bottom.
     */
    private static final int LAVA_SHELL_REACH = 7;
    private static final double LAVA_SHELL_SLOPE = 1.3;
    private static final int LAVA_SHELL_DEPTH = 16;

    /**
     * Entrance hills top out 38 blocks above the piece's bottom, reach 12 blocks out, drop 1.5
     * blocks per block of distance and search at most 40 blocks down for ground.
     */
    private static final int ENTRANCE_SHELL_TOP = 38;
    private static final int ENTRANCE_HILL_REACH = 12;
    private static final double ENTRANCE_HILL_SLOPE = 1.5;
    private static final int ENTRANCE_HILL_DEPTH = 40;

    /**
     * Used only on the amplified path: columns farther than 64 blocks from the box are skipped,
     * the outer 16 blocks of the reference area fade the shell out, and shell bottoms may extend
     * up to 48 blocks down to reach ground.
     */
    private static final int AMPLIFIED_MAX_REACH = 64;
    private static final int AMPLIFIED_EDGE_FADE = 16;
    private static final int AMPLIFIED_GROUNDING_DEPTH = 48;

    /**
     * Half-width, in chunks, of the area around a start's origin chunk that referencedArea keeps.
     */
    private static final int STRUCTURE_REFERENCE_CHUNK_RADIUS = 8;

    /**
     * Entry point for one chunk. Starts are counted before any shaping, so the 33rd valid start
     * ends the call even if the earlier ones placed nothing. All piece boxes of a start are
     * gathered first because every shaping pass must skip cells inside any piece of that start,
     * not only the piece being shaped. placedBlocks carries over between pieces and starts; each
     * shaping method receives it, stops by itself when the total reaches the cap, and apply then
     * returns.
     */
    public static void apply(WorldGenLevel level,
                             StructureManager structureManager,
                             ChunkAccess chunk) {
        if (level == null || structureManager == null || chunk == null) {
            return;
        }

        ChunkPos centerChunkPos = chunk.getPos();
        boolean amplified = AmplifiedNetherCompat.isLoaded();
        int processedStructures = 0;
        int placedBlocks = 0;

        // Only starts of the two target structures that the manager reports for this chunk are
        // visited; null or invalid ones are skipped and not counted.
        for (StructureStart start : structureManager.startsForStructure(
                centerChunkPos,
                structure -> isTargetStructure(structureManager, structure)
        )) {
            if (start == null || !start.isValid()) {
                continue;
            }

            processedStructures++;

            if (processedStructures > MAX_STRUCTURES_PER_CHUNK) {
                return;
            }

            // The reference area is built only on the amplified path, and a null value is what
            // tells encapsulatePiece to take the normal path.
            BoundingBox referenceArea = amplified ? referencedArea(start) : null;
            List<BoundingBox> allPieceBoxes = new ArrayList<>();

            for (StructurePiece piece : start.getPieces()) {
                BoundingBox pieceBox = piece.getBoundingBox();

                if (pieceBox != null) {
                    allPieceBoxes.add(pieceBox);
                }
            }

            for (StructurePiece piece : start.getPieces()) {
                BoundingBox pieceBox = piece.getBoundingBox();

                if (pieceBox == null) {
                    continue;
                }

                // Lava sealing runs before the catacombs and low-mines filters below, so those
                // pieces still get their nearby lava turned into netherrack even though they get
                // no shell.
                boolean halfEncapsulation = isHalfEncapsulatedPiece(piece);

                if (!halfEncapsulation && intersectsChunkWithin(pieceBox, centerChunkPos, LAVA_SHELL_REACH)) {
                    placedBlocks += blendIntoLava(chunk, pieceBox, placedBlocks, allPieceBoxes);

                    if (placedBlocks >= MAX_BLOCKS_PER_CHUNK) {
                        return;
                    }
                }

                // Pieces whose text names catacombs but not mines, and mines pieces whose box tops
                // out below Y 32, end here with no hill and no shell.
                if (isCatacombsPiece(piece) || isMinesPieceBelowY32(piece, pieceBox)) {
                    continue;
                }

                // Elevator-top pieces get only the entrance hill and never reach encapsulatePiece.
                if (halfEncapsulation) {
                    if (intersectsChunkWithin(pieceBox, centerChunkPos, ENTRANCE_HILL_REACH)) {
                        placedBlocks += shapeEntranceHill(chunk, pieceBox, placedBlocks, allPieceBoxes);

                        if (placedBlocks >= MAX_BLOCKS_PER_CHUNK) {
                            return;
                        }
                    }

                    continue;
                }

                // The amplified path considers pieces up to 64 blocks away, matching how far its
                // shell can reach; otherwise the piece must come within 11 blocks of the chunk.
                boolean shouldRun = amplified
                        ? intersectsChunkWithin(pieceBox, centerChunkPos, AMPLIFIED_MAX_REACH)
                        : intersectsChunkWithPadding(pieceBox, centerChunkPos);

                if (!shouldRun) {
                    continue;
                }

                placedBlocks += encapsulatePiece(chunk, pieceBox, halfEncapsulation, placedBlocks, allPieceBoxes, referenceArea);

                if (placedBlocks >= MAX_BLOCKS_PER_CHUNK) {
                    return;
                }
            }
        }
    }

    /**
     * Matches on the piece's toString text, lowercased with the root locale so the test does not
     * depend on the system language; text that contains both words counts as a mines piece, not a
     * catacombs one.
     */
    private static boolean isCatacombsPiece(Object piece) {
        if (piece == null) {
            return false;
        }

        String pieceText = piece.toString().toLowerCase(Locale.ROOT);
        return pieceText.contains("catacombs") && !pieceText.contains("mines");
    }

    /**
     * True only for a piece whose box top is below Y 32 and whose text contains mines: a box with
     * maxY 31 qualifies, one with maxY 32 does not.
     */
    private static boolean isMinesPieceBelowY32(Object piece, BoundingBox pieceBox) {
        if (piece == null || pieceBox == null) {
            return false;
        }

        if (pieceBox.maxY() >= 32) {
            return false;
        }

        String pieceText = piece.toString().toLowerCase(Locale.ROOT);
        return pieceText.contains("mines");
    }

    /**
     * Horizontal distance from a column to the piece box after the box sides facing the column are
     * pushed outward by noise; columns over the box footprint get 0. The noise seed mixes the box
     * center with the side direction, so each of the eight outward directions of each box has its
     * own bulge pattern. Example: box X 0..10, column x = -5 with z inside the Z range, push noise
     * 0.5: squared 0.25 times 14 is 3.5, rounded to 4, so minX becomes -4 and the result is 1
     * instead of 5.
     */
    private static double getIrregularBoxDistance(BoundingBox pieceBox, int x, int z) {
        double directionX = 0.0;
        double directionZ = 0.0;

        int centerX = (pieceBox.minX() + pieceBox.maxX()) / 2;
        int centerZ = (pieceBox.minZ() + pieceBox.maxZ()) / 2;

        if (x < pieceBox.minX()) {
            directionX = -1.0;
        } else if (x > pieceBox.maxX()) {
            directionX = 1.0;
        }

        if (z < pieceBox.minZ()) {
            directionZ = -1.0;
        } else if (z > pieceBox.maxZ()) {
            directionZ = 1.0;
        }

        if (directionX == 0.0 && directionZ == 0.0) {
            return 0.0;
        }

        double sideSeedX = centerX * 0.173 + directionX * 91.0 + directionZ * 37.0;
        double sideSeedZ = centerZ * 0.173 + directionX * 53.0 + directionZ * 119.0;

        double largeNoise = normalizedNoise(
                (x + sideSeedX) * IRREGULAR_BOX_SCALE_LARGE,
                (z + sideSeedZ) * IRREGULAR_BOX_SCALE_LARGE
        );

        double smallNoise = normalizedNoise(
                (x - sideSeedZ) * IRREGULAR_BOX_SCALE_SMALL,
                (z + sideSeedX) * IRREGULAR_BOX_SCALE_SMALL
        );

        // Large features carry 0.75 of the weight; squaring pulls mid values down (0.5 becomes
        // 0.25), so the full 14-block push shows up only at noise peaks.
        double push = largeNoise * 0.75 + smallNoise * 0.25;
        push = push * push;
        double horizontalPush = push * IRREGULAR_BOX_HORIZONTAL_PUSH;

        int inflatedMinX = pieceBox.minX();
        int inflatedMaxX = pieceBox.maxX();
        int inflatedMinZ = pieceBox.minZ();
        int inflatedMaxZ = pieceBox.maxZ();

        // Only the side or sides facing the column move: a column straight off one face sees just
        // that face bulge, while a diagonal column sees both neighbouring faces move.
        if (directionX < 0.0) {
            inflatedMinX -= (int) Math.round(horizontalPush);
        } else if (directionX > 0.0) {
            inflatedMaxX += (int) Math.round(horizontalPush);
        }

        if (directionZ < 0.0) {
            inflatedMinZ -= (int) Math.round(horizontalPush);
        } else if (directionZ > 0.0) {
            inflatedMaxZ += (int) Math.round(horizontalPush);
        }

        int dx = 0;

        if (x < inflatedMinX) {
            dx = inflatedMinX - x;
        } else if (x > inflatedMaxX) {
            dx = x - inflatedMaxX;
        }

        int dz = 0;

        if (z < inflatedMinZ) {
            dz = inflatedMinZ - z;
        } else if (z > inflatedMaxZ) {
            dz = z - inflatedMaxZ;
        }

        return Math.sqrt((double) dx * dx + (double) dz * dz);
    }

    /**
     * Extra height of 0 to 8 blocks added to a shell top. The noise is offset by the box center so
     * that neighbouring pieces get different patterns, and squaring favours small values: noise
     * 0.6 gives 0.36 × 8 = 2.88, rounded to 3.
     */
    private static int getIrregularVerticalPush(BoundingBox pieceBox, int x, int z) {
        int centerX = (pieceBox.minX() + pieceBox.maxX()) / 2;
        int centerZ = (pieceBox.minZ() + pieceBox.maxZ()) / 2;

        double largeNoise = normalizedNoise(
                (x + centerX * 0.37) * 0.022,
                (z - centerZ * 0.37) * 0.022
        );

        double smallNoise = normalizedNoise(
                (x - centerZ * 0.19) * 0.055,
                (z + centerX * 0.19) * 0.055
        );

        double value = largeNoise * 0.7 + smallNoise * 0.3;
        value = value * value;

        return (int) Math.round(value * IRREGULAR_BOX_VERTICAL_PUSH);
    }

    /**
     * Looks the structure up in the structure registry, reached through the manager's registry
     * access, and tests the returned id against TARGET_STRUCTURES.
     */
    private static boolean isTargetStructure(StructureManager structureManager, Structure structure) {
        if (structureManager == null || structure == null) {
            return false;
        }

        ResourceLocation id = structureManager.registryAccess()
                .registryOrThrow(Registries.STRUCTURE)
                .getKey(structure);

        return TARGET_STRUCTURES.contains(id);
    }

    /**
     * Box-versus-chunk overlap test on X and Z with the box grown by 11 blocks on every side; Y is
     * ignored.
     */
    private static boolean intersectsChunkWithPadding(BoundingBox pieceBox, ChunkPos chunkPos) {
        int chunkMinX = chunkPos.getMinBlockX();
        int chunkMaxX = chunkPos.getMaxBlockX();
        int chunkMinZ = chunkPos.getMinBlockZ();
        int chunkMaxZ = chunkPos.getMaxBlockZ();

        if (pieceBox.maxX() + HORIZONTAL_PADDING + WALL_NOISE_MAX < chunkMinX) {
            return false;
        }

        if (pieceBox.minX() - HORIZONTAL_PADDING - WALL_NOISE_MAX > chunkMaxX) {
            return false;
        }

        if (pieceBox.maxZ() + HORIZONTAL_PADDING + WALL_NOISE_MAX < chunkMinZ) {
            return false;
        }

        if (pieceBox.minZ() - HORIZONTAL_PADDING - WALL_NOISE_MAX > chunkMaxZ) {
            return false;
        }

        return true;
    }

    /**
     * Same overlap test with a reach chosen by the caller; touching counts, so a box whose maxX +
     * reach equals the chunk's minimum X passes.
     */
    private static boolean intersectsChunkWithin(BoundingBox pieceBox, ChunkPos chunkPos, int reach) {
        return pieceBox.maxX() + reach >= chunkPos.getMinBlockX()
                && pieceBox.minX() - reach <= chunkPos.getMaxBlockX()
                && pieceBox.maxZ() + reach >= chunkPos.getMinBlockZ()
                && pieceBox.minZ() - reach <= chunkPos.getMaxBlockZ();
    }

    /**
     * Clips the start's overall box to the chunks within 8 of its origin chunk and snaps the
     * result to whole chunks, keeping the full Y range. Math.floorDiv puts negative coordinates in
     * the right chunk. Example: origin chunk x 10 and box minX -40: floorDiv gives chunk -3, the
     * limit is 10 - 8 = 2, so the area starts at chunk 2, which is block X 32.
     */
    private static BoundingBox referencedArea(StructureStart start) {
        BoundingBox box = start.getBoundingBox();
        ChunkPos origin = start.getChunkPos();

        int minChunkX = Math.max(Math.floorDiv(box.minX(), 16), origin.x - STRUCTURE_REFERENCE_CHUNK_RADIUS);
        int maxChunkX = Math.min(Math.floorDiv(box.maxX(), 16), origin.x + STRUCTURE_REFERENCE_CHUNK_RADIUS);
        int minChunkZ = Math.max(Math.floorDiv(box.minZ(), 16), origin.z - STRUCTURE_REFERENCE_CHUNK_RADIUS);
        int maxChunkZ = Math.min(Math.floorDiv(box.maxZ(), 16), origin.z + STRUCTURE_REFERENCE_CHUNK_RADIUS);

        return new BoundingBox(
                minChunkX * 16,
                box.minY(),
                minChunkZ * 16,
                maxChunkX * 16 + 15,
                box.maxY(),
                maxChunkZ * 16 + 15
        );
    }

    /**
     * Fade factor based on the distance to the nearest side of the area: 0 outside it, 1/16 on its
     * edge, and 1/16 more for each block inward, capped at 1, which is reached 15 blocks in.
     */
    private static double referenceEdgeFade(BoundingBox area, int x, int z) {
        int edgeDistance = Math.min(
                Math.min(x - area.minX(), area.maxX() - x),
                Math.min(z - area.minZ(), area.maxZ() - z)
        );

        if (edgeDistance < 0) {
            return 0.0;
        }

        return Math.min(1.0, (edgeDistance + 1) / (double) AMPLIFIED_EDGE_FADE);
    }

    /**
     * Lowers a shell bottom so it rests on what lies beneath. It scans down from just under
     * bottomY, at most 48 blocks and never below the build floor, and returns the Y just above the
     * first non-air block. Example: bottomY 70 with the first solid block at 60 gives 61. If only
     * air is found, bottomY comes back unchanged.
     */
    private static int groundedBottomY(ChunkAccess chunk, int x, int z, int bottomY, int minBuildY,
                                       BlockPos.MutableBlockPos mutablePos) {
        int limit = Math.max(minBuildY, bottomY - AMPLIFIED_GROUNDING_DEPTH);

        for (int y = bottomY - 1; y >= limit; y--) {
            mutablePos.set(x, y, z);

            if (!chunk.getBlockState(mutablePos).isAir()) {
                return y + 1;
            }
        }

        return bottomY;
    }

    /**
     * Finds the highest Y inside the piece box that holds a block isRealStructureBlock accepts,
     * scanning only the box columns that lie in this chunk. It scans top-down, one layer at a
     * time, so it can return at the first hit. If the box misses this chunk's columns or holds no
     * such block, the box top, clipped to the build limit, is returned.
     */
    private static int findRealPieceMaxY(
            ChunkAccess chunk,
            BoundingBox pieceBox,
            BlockPos.MutableBlockPos mutablePos
    ) {
        int minY = chunk.getMinBuildHeight();
        int maxY = chunk.getMaxBuildHeight() - 1;

        int scanMinX = Math.max(pieceBox.minX(), chunk.getPos().getMinBlockX());
        int scanMaxX = Math.min(pieceBox.maxX(), chunk.getPos().getMaxBlockX());
        int scanMinZ = Math.max(pieceBox.minZ(), chunk.getPos().getMinBlockZ());
        int scanMaxZ = Math.min(pieceBox.maxZ(), chunk.getPos().getMaxBlockZ());

        int scanMinY = Math.max(pieceBox.minY(), minY);
        int scanMaxY = Math.min(pieceBox.maxY(), maxY);

        for (int y = scanMaxY; y >= scanMinY; y--) {
            for (int x = scanMinX; x <= scanMaxX; x++) {
                for (int z = scanMinZ; z <= scanMaxZ; z++) {
                    mutablePos.set(x, y, z);
                    BlockState state = chunk.getBlockState(mutablePos);

                    if (isRealStructureBlock(state)) {
                        return y;
                    }
                }
            }
        }

        return Math.min(pieceBox.maxY(), maxY);
    }

    /**
     * Height taken off a shell top near box corners: 65% of the corner erosion, rounded, so an
     * erosion of 4.77 gives 3.
     */
    private static int getCornerVerticalErosion(BoundingBox pieceBox, int x, int z) {
        double erosion = getCornerErosion(pieceBox, x, z);

        return (int) Math.round(erosion * 0.65);
    }

    /**
     * Extra distance added near box corners so that the shell rounds them off. It applies only to
     * columns beyond the box on both X and Z, so dx and dz are each at least 1 and the ratio below
     * never divides by zero. axisBalance is 1 on the corner's diagonal and shrinks toward either
     * face. Example: dx = dz = 3 gives a diagonal of about 4.24 and a strength of (1 -
     * 4.24/18)^2.75 ≈ 0.48, so the erosion is about 10 × 0.48 × 1 = 4.8.
     */
    private static double getCornerErosion(BoundingBox pieceBox, int x, int z) {
        boolean outsideX = x < pieceBox.minX() || x > pieceBox.maxX();
        boolean outsideZ = z < pieceBox.minZ() || z > pieceBox.maxZ();

        if (!outsideX || !outsideZ) {
            return 0.0;
        }

        int cornerX;
        int cornerZ;

        if (x < pieceBox.minX()) {
            cornerX = pieceBox.minX();
        } else {
            cornerX = pieceBox.maxX();
        }

        if (z < pieceBox.minZ()) {
            cornerZ = pieceBox.minZ();
        } else {
            cornerZ = pieceBox.maxZ();
        }

        double dx = Math.abs(x - cornerX);
        double dz = Math.abs(z - cornerZ);

        // A square reach test comes first and the round one after it, so only columns within 18
        // blocks of the corner in straight-line distance are eroded.
        if (dx > CORNER_EROSION_RADIUS || dz > CORNER_EROSION_RADIUS) {
            return 0.0;
        }

        double diagonalDistance = Math.sqrt(dx * dx + dz * dz);

        if (diagonalDistance > CORNER_EROSION_RADIUS) {
            return 0.0;
        }

        double axisBalance = Math.min(dx, dz) / Math.max(dx, dz);
        double cornerStrength = 1.0 - (diagonalDistance / CORNER_EROSION_RADIUS);
        cornerStrength = Math.pow(cornerStrength, CORNER_EROSION_POWER);

        double erosion = CORNER_EROSION_STRENGTH * cornerStrength * axisBalance;

        if (erosion < 0.0) {
            erosion = 0.0;
        }

        return erosion;
    }

    /**
     * Weighted mean of the irregular distance plus corner erosion over a disc of radius 5 around
     * the column, which softens the steps that rounded pushes and corner cuts leave. Of the 11 ×
     * 11 offsets, the 81 within radius 5 count, each weighted 1 / (1 + offset length), and the
     * center's weight is doubled to 2. Both encapsulatePiece and shapeEntranceHill take their
     * distance from here.
     */
    private static double getSmoothedCornerErodedDistance(BoundingBox pieceBox, int x, int z) {
        double totalDistance = 0.0;
        double totalWeight = 0.0;

        for (int offsetX = -CORNER_SMOOTHING_RADIUS; offsetX <= CORNER_SMOOTHING_RADIUS; offsetX++) {
            for (int offsetZ = -CORNER_SMOOTHING_RADIUS; offsetZ <= CORNER_SMOOTHING_RADIUS; offsetZ++) {
                int sampleX = x + offsetX;
                int sampleZ = z + offsetZ;

                double sampleDistance = getIrregularBoxDistance(pieceBox, sampleX, sampleZ);
                sampleDistance += getCornerErosion(pieceBox, sampleX, sampleZ);

                double sampleLength = Math.sqrt(offsetX * offsetX + offsetZ * offsetZ);

                if (sampleLength > CORNER_SMOOTHING_RADIUS) {
                    continue;
                }

                double weight = 1.0 / (1.0 + sampleLength);

                if (offsetX == 0 && offsetZ == 0) {
                    weight *= CORNER_SMOOTHING_CENTER_WEIGHT;
                }

                totalDistance += sampleDistance * weight;
                totalWeight += weight;
            }
        }

        if (totalWeight <= 0.0) {
            return getIrregularBoxDistance(pieceBox, x, z) + getCornerErosion(pieceBox, x, z);
        }

        return totalDistance / totalWeight;
    }

    /**
     * Decides what counts as part of the piece when its real top is found. Air, fluids,
     * replaceable blocks and the listed Nether terrain blocks, netherrack among them, are
     * rejected, so netherrack already placed around a neighbouring piece or by the lava pass is
     * not taken for the structure.
     */
    private static boolean isRealStructureBlock(BlockState state) {
        if (state.isAir()) {
            return false;
        }

        if (!state.getFluidState().isEmpty()) {
            return false;
        }

        if (state.canBeReplaced()) {
            return false;
        }

        if (state.is(Blocks.NETHERRACK)) {
            return false;
        }

        if (state.is(Blocks.LAVA)) {
            return false;
        }

        if (state.is(Blocks.FIRE) || state.is(Blocks.SOUL_FIRE)) {
            return false;
        }

        if (state.is(Blocks.MAGMA_BLOCK)) {
            return false;
        }

        if (state.is(Blocks.BASALT) || state.is(Blocks.SMOOTH_BASALT)) {
            return false;
        }

        if (state.is(Blocks.BLACKSTONE)) {
            return false;
        }

        if (state.is(Blocks.SOUL_SAND) || state.is(Blocks.SOUL_SOIL)) {
            return false;
        }

        if (state.is(Blocks.GRAVEL)) {
            return false;
        }

        if (state.is(BlockTags.BASE_STONE_NETHER)) {
            return false;
        }

        return true;
    }

    /**
     * Builds a sloped netherrack shell around one piece within this chunk. Each column gets a top
     * from a curve that sits near the piece's real top at the box and falls by maxSlopeHeight at
     * the slope radius; noise, corner erosion and nearby terrain then bend that top. Below the top
     * goes a layer up to 14 blocks thick, or deeper on the amplified path, where the layer is
     * grounded. Cells inside any piece box, or ones canReplace rejects, are left alone. Returns
     * the count it placed and stops early when the shared total reaches the cap.
     */
    private static int encapsulatePiece(ChunkAccess chunk,
                                        BoundingBox pieceBox,
                                        boolean halfEncapsulation,
                                        int alreadyPlaced,
                                        List<BoundingBox> allPieceBoxes,
                                        BoundingBox referenceArea) {
        // A reference area is passed only on the amplified path, so a non-null value selects that
        // path for this call.
        boolean amplified = referenceArea != null;

        ChunkPos chunkPos = chunk.getPos();

        int chunkMinX = chunkPos.getMinBlockX();
        int chunkMaxX = chunkPos.getMaxBlockX();
        int chunkMinZ = chunkPos.getMinBlockZ();
        int chunkMaxZ = chunkPos.getMaxBlockZ();

        int minBuildY = chunk.getMinBuildHeight();
        int maxBuildY = chunk.getMaxBuildHeight() - 1;

        int pieceHeight = pieceBox.maxY() - pieceBox.minY();
        int adaptiveHorizontalPadding = 0;
        int adaptiveSlopeRadius;

        // Pieces with a height (max Y minus min Y) of up to 10, 18 and 32 get slope radii of 28,
        // 32 and 36; taller pieces get 40.
        if (pieceHeight <= 10) {
            adaptiveSlopeRadius = 28;
        } else if (pieceHeight <= 18) {
            adaptiveSlopeRadius = 32;
        } else if (pieceHeight <= 32) {
            adaptiveSlopeRadius = 36;
        } else {
            adaptiveSlopeRadius = 40;
        }

        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

        // The amplified path takes the box top as it is; otherwise the top comes from scanning the
        // chunk, so empty space at the top of a box does not lift the shell.
        int realPieceMaxY = amplified
                ? Math.min(pieceBox.maxY(), maxBuildY)
                : findRealPieceMaxY(chunk, pieceBox, mutablePos);

        int lowestAllowedY = Math.max(pieceBox.minY() - LOWER_PADDING, minBuildY);
        int highestAllowedY = Math.min(realPieceMaxY + UPPER_PADDING, maxBuildY);

        // The columns to visit are the box grown by the slope radius and clipped to this chunk; a
        // box too far away leaves an empty range, and the method places nothing.
        int minX = Math.max(pieceBox.minX() - adaptiveHorizontalPadding - adaptiveSlopeRadius, chunkMinX);
        int maxX = Math.min(pieceBox.maxX() + adaptiveHorizontalPadding + adaptiveSlopeRadius, chunkMaxX);
        int minZ = Math.max(pieceBox.minZ() - adaptiveHorizontalPadding - adaptiveSlopeRadius, chunkMinZ);
        int maxZ = Math.min(pieceBox.maxZ() + adaptiveHorizontalPadding + adaptiveSlopeRadius, chunkMaxZ);

        if (minX > maxX || minZ > maxZ) {
            return 0;
        }

        int placed = 0;

        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                int dx = 0;
                if (x < pieceBox.minX()) {
                    dx = pieceBox.minX() - x;
                } else if (x > pieceBox.maxX()) {
                    dx = x - pieceBox.maxX();
                }

                int dz = 0;
                if (z < pieceBox.minZ()) {
                    dz = pieceBox.minZ() - z;
                } else if (z > pieceBox.maxZ()) {
                    dz = z - pieceBox.maxZ();
                }

                double edgeFade = 1.0;

                // On the amplified path, columns more than 64 blocks from the box or outside the
                // reference area are skipped, and edgeFade drops below 1 in the area's outer 15
                // blocks.
                if (amplified) {
                    if (horizontalDistanceToBox(pieceBox, x, z) > AMPLIFIED_MAX_REACH) {
                        continue;
                    }

                    edgeFade = referenceEdgeFade(referenceArea, x, z);

                    if (edgeFade <= 0.0) {
                        continue;
                    }
                }

                double dist = getSmoothedCornerErodedDistance(pieceBox, x, z);

                // The smoothed distance is first checked against the bound without noise; the
                // padding is 0 here, so the bound is the slope radius.
                if (dist > adaptiveHorizontalPadding + adaptiveSlopeRadius) {
                    continue;
                }

                // Edge noise spans roughly -1.5 to 1.5 blocks and is applied only outside the box,
                // so columns over the footprint keep a distance of 0.
                double edgeNoise =
                        (normalizedNoise(x * 0.075, z * 0.075) - 0.5) * 2.0
                                + (normalizedNoise(x * 0.16, z * 0.16) - 0.5) * 1.0;

                double noisyDist;
                if (dist <= 0.0) {
                    noisyDist = 0.0;
                } else {
                    noisyDist = dist + edgeNoise;
                    if (noisyDist < 0.0) {
                        noisyDist = 0.0;
                    }
                }

                double slopeDistance = noisyDist;

                if (slopeDistance > adaptiveSlopeRadius) {
                    continue;
                }

                // t is the 0-to-1 position across the slope, and an edgeFade below 1 pulls t
                // toward 1, which flattens the shell near the reference area edge (t 0.25 with
                // fade 0.5 becomes 0.625). curve = (1 - t)^2.5 is 1 at the box and 0 at the
                // radius. Example: radius 32 and distance 8 give t 0.25 and a curve of 0.75^2.5 ≈
                // 0.49.
                double t = slopeDistance / (double) adaptiveSlopeRadius;
                if (t < 0.0) {
                    t = 0.0;
                }
                if (t > 1.0) {
                    t = 1.0;
                }

                t = 1.0 - (1.0 - t) * edgeFade;
                double curve = Math.pow(1.0 - t, 2.5);

                double heightFactor;

                if (pieceHeight <= 10) {
                    heightFactor = 0.65;
                } else if (pieceHeight <= 18) {
                    heightFactor = 0.75;
                } else if (pieceHeight <= 32) {
                    heightFactor = 0.85;
                } else {
                    heightFactor = 0.95;
                }

                double verticalDropCapacity;

                if (pieceHeight <= 10) {
                    verticalDropCapacity = 36.0;
                } else if (pieceHeight <= 18) {
                    verticalDropCapacity = 40.0;
                } else if (pieceHeight <= 32) {
                    verticalDropCapacity = 44.0;
                } else {
                    verticalDropCapacity = 52.0;
                }

                // For every piece up to 54 blocks tall the drop capacity (36 to 52) beats height ×
                // factor, so the slope falls by the full capacity; only pieces of height 55 or
                // more use height × 0.95. Example: height 12 gives max(40, 9) = 40.
                double maxSlopeHeight = Math.max(verticalDropCapacity, pieceHeight * heightFactor);

                double heightNoise =
                        (normalizedNoise(x * 0.04, z * 0.04) - 0.5) * 2.0
                                + (normalizedNoise(x * 0.12, z * 0.12) - 0.5) * 1.0;

                // Height noise is scaled by curve, so it fades out along with the slope.
                // Continuing the example with the noise at its midpoint, 40 × 0.49 ≈ 19.5 gives a
                // lift of 19 blocks.
                double rawSlopeHeight = maxSlopeHeight * curve;
                rawSlopeHeight += heightNoise * curve;

                int slopeLift = (int) Math.floor(rawSlopeHeight);

                if (slopeLift < 0) {
                    slopeLift = 0;
                }

                // Tops are measured from a base that sits maxSlopeHeight below the real top, so a
                // lift equal to maxSlopeHeight brings a column back up to the piece top; a lift of
                // 19 against a height of 40 puts the top 21 blocks below it.
                int baseSlopeY = realPieceMaxY - (int) maxSlopeHeight;

                double blobNoise =
                        normalizedNoise(x * 0.018, z * 0.018) * 0.65
                                + normalizedNoise(x * 0.035, z * 0.035) * 0.35;

                // The 0-to-3 blob bump is scaled down linearly once curve drops below 0.25, for
                // example to half at curve 0.125, so the outer rim stays smooth.
                int topBlobOffset = (int) Math.round(blobNoise * TOP_BLOB_NOISE_MAX);

                if (curve < 0.25) {
                    topBlobOffset = (int) Math.round(topBlobOffset * (curve / 0.25));
                }

                int slopeTopY = baseSlopeY + slopeLift + topBlobOffset;
                slopeTopY -= getCornerVerticalErosion(pieceBox, x, z);
                slopeTopY += getIrregularVerticalPush(pieceBox, x, z);

                // Off the amplified path a top never sinks more than 44 blocks below the real top;
                // on both paths it is capped 3 blocks above it.
                int minAllowedSlopeTopY = amplified
                        ? minBuildY
                        : Math.max(realPieceMaxY - 44, minBuildY);

                if (slopeTopY < minAllowedSlopeTopY) {
                    slopeTopY = minAllowedSlopeTopY;
                }

                if (slopeTopY > realPieceMaxY + HIGHER_PIECE_Y_MARGIN) {
                    slopeTopY = realPieceMaxY + HIGHER_PIECE_Y_MARGIN;
                }

                // If natural Nether terrain lies within 48 blocks above this top, the top is
                // pulled toward a point 6 blocks higher, whatever height the terrain was found at,
                // and more strongly near the box: the strength is (1 - t)^2 × 0.65. Example: top
                // 60 and t 0.25 give a strength of about 0.37, so 60 × 0.63 + 66 × 0.37 ≈ 62. This
                // pull never lowers a top and never lifts one past the real piece top.
                int attachY = findNearbyAttachY(chunk, x, z, slopeTopY, maxBuildY, mutablePos);

                if (attachY > slopeTopY) {
                    int maxPerceivedRise = 6;
                    int cappedAttachY = slopeTopY + maxPerceivedRise;

                    if (attachY > cappedAttachY) {
                        attachY = cappedAttachY;
                    }

                    double attachStrength = 1.0 - t;
                    attachStrength = attachStrength * attachStrength * 0.65;

                    int raisedY = (int) Math.round(
                            slopeTopY * (1.0 - attachStrength)
                                    + cappedAttachY * attachStrength
                    );

                    int maxAllowedUpwardSlopeTopY = Math.min(realPieceMaxY, maxBuildY);

                    if (raisedY > maxAllowedUpwardSlopeTopY) {
                        raisedY = maxAllowedUpwardSlopeTopY;
                    }

                    if (raisedY > slopeTopY) {
                        slopeTopY = raisedY;
                    }
                }

                // With halfEncapsulation set, the top is rebuilt from a steeper cubic curve and
                // kept at least 16 blocks under the real top.
                if (halfEncapsulation) {
                    double extraFastCurve = Math.pow(curve, 3.0);
                    int extraFastLift = (int) Math.floor(maxSlopeHeight * extraFastCurve);

                    if (extraFastLift < 0) {
                        extraFastLift = 0;
                    }

                    slopeTopY = baseSlopeY + extraFastLift;

                    int maxHalfSlopeY = realPieceMaxY - 16;

                    if (slopeTopY > maxHalfSlopeY) {
                        slopeTopY = maxHalfSlopeY;
                    }

                    if (slopeTopY < minAllowedSlopeTopY) {
                        slopeTopY = minAllowedSlopeTopY;
                    }
                }

                // Thickness comes from the slope lift, not from the final top, so outer columns
                // whose lift floors to 0 get no shell, and no column is thicker than 14 blocks
                // before grounding.
                int dynamicSlopeDepth = slopeLift;

                if (dynamicSlopeDepth < 1) {
                    continue;
                }

                if (dynamicSlopeDepth > WALL_NOISE_MAX + 6) {
                    dynamicSlopeDepth = WALL_NOISE_MAX + 6;
                }

                // On the amplified path the bottom is extended down to the first non-air block
                // below it, closing the gap to lower terrain.
                int slopeBottomY = Math.max(slopeTopY - dynamicSlopeDepth, minBuildY);

                if (amplified) {
                    slopeBottomY = groundedBottomY(chunk, x, z, slopeBottomY, minBuildY, mutablePos);
                }

                if (slopeBottomY > slopeTopY) {
                    continue;
                }

                int highestPlacedY = Integer.MIN_VALUE;

                // The cap is checked before each block so the shared total never passes
                // MAX_BLOCKS_PER_CHUNK. Cells inside any piece box of the start are skipped, which
                // leaves the inside of every piece untouched.
                for (int y = slopeBottomY; y <= slopeTopY; y++) {
                    if (alreadyPlaced + placed >= MAX_BLOCKS_PER_CHUNK) {
                        return placed;
                    }

                    if (isInsideAnyOriginalPiece(allPieceBoxes, x, y, z)) {
                        continue;
                    }

                    mutablePos.set(x, y, z);

                    BlockState currentState = chunk.getBlockState(mutablePos);

                    if (!canReplace(currentState)) {
                        continue;
                    }

                    chunk.setBlockState(mutablePos, FILL_STATE, false);
                    placed++;

                    if (y > highestPlacedY) {
                        highestPlacedY = y;
                    }
                }

                // Fire is tried on the highest block this column placed; Integer.MIN_VALUE means
                // none was placed, and tryPlaceSurfaceFire then returns at once.
                tryPlaceSurfaceFire(chunk, x, highestPlacedY, z, mutablePos);
            }
        }

        return placed;
    }

    /**
     * Raises a mound around an entrance piece by filling each column from the ground up to a hill
     * top. The top starts 38 blocks above the piece's bottom and falls 1.5 blocks per block of
     * smoothed distance. Ground is the first block below that top that is solid, holds no fluid
     * and is not replaceable. The mound takes its surface and body blocks from the ground type and
     * skips cells inside the other pieces, but not cells inside this piece's own box.
     */
    private static int shapeEntranceHill(ChunkAccess chunk,
                                         BoundingBox pieceBox,
                                         int alreadyPlaced,
                                         List<BoundingBox> allPieceBoxes) {
        ChunkPos chunkPos = chunk.getPos();

        int minX = Math.max(pieceBox.minX() - ENTRANCE_HILL_REACH, chunkPos.getMinBlockX());
        int maxX = Math.min(pieceBox.maxX() + ENTRANCE_HILL_REACH, chunkPos.getMaxBlockX());
        int minZ = Math.max(pieceBox.minZ() - ENTRANCE_HILL_REACH, chunkPos.getMinBlockZ());
        int maxZ = Math.min(pieceBox.maxZ() + ENTRANCE_HILL_REACH, chunkPos.getMaxBlockZ());

        int hillTopY = Math.min(pieceBox.minY() + ENTRANCE_SHELL_TOP, chunk.getMaxBuildHeight() - 1);

        int minBuildY = chunk.getMinBuildHeight();
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        int placed = 0;

        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                double distance = getSmoothedCornerErodedDistance(pieceBox, x, z);

                if (distance > ENTRANCE_HILL_REACH) {
                    continue;
                }

                // Noise adds up to ±1.5 blocks and is phased in over the first 3 blocks of
                // distance, so columns over the box get none. Example: distance 4 with the noise
                // at its midpoint gives a drop of 6, so the top sits 32 blocks above the piece's
                // bottom.
                double drop = Math.max(0.0, distance) * ENTRANCE_HILL_SLOPE
                        + (normalizedNoise(x * 0.13, z * 0.13) - 0.5) * 3.0
                        * Math.min(1.0, Math.max(0.0, distance) / 3.0);

                int topY = hillTopY - (int) Math.round(Math.max(0.0, drop));

                int groundY = Integer.MIN_VALUE;
                BlockState ground = null;

                // The search stops 40 blocks below the top; a column with no ground in that range,
                // or with ground already at the top, is left as it is.
                for (int y = topY; y >= Math.max(minBuildY, topY - ENTRANCE_HILL_DEPTH); y--) {
                    mutablePos.set(x, y, z);
                    BlockState state = chunk.getBlockState(mutablePos);

                    if (state.isAir() || !state.getFluidState().isEmpty() || state.canBeReplaced()) {
                        continue;
                    }

                    groundY = y;
                    ground = state;
                    break;
                }

                if (ground == null || groundY >= topY) {
                    continue;
                }

                BlockState surface = entranceHillSurface(ground);
                BlockState body = entranceHillBody(ground);

                for (int y = groundY + 1; y <= topY; y++) {
                    if (alreadyPlaced + placed >= MAX_BLOCKS_PER_CHUNK) {
                        return placed;
                    }

                    if (isInsideOtherPiece(allPieceBoxes, pieceBox, x, y, z)) {
                        continue;
                    }

                    mutablePos.set(x, y, z);

                    if (!canReplace(chunk.getBlockState(mutablePos))) {
                        continue;
                    }

                    // Only the top cell gets the surface block; every cell below it gets the body
                    // block.
                    chunk.setBlockState(mutablePos, y == topY ? surface : body, false);
                    placed++;
                }
            }
        }

        return placed;
    }

    /**
     * Like isInsideAnyOriginalPiece, but ignores the given piece's own box, which it matches by
     * identity rather than by equality.
     */
    private static boolean isInsideOtherPiece(List<BoundingBox> allPieceBoxes,
                                              BoundingBox pieceBox,
                                              int x,
                                              int y,
                                              int z) {
        for (BoundingBox box : allPieceBoxes) {
            if (box == pieceBox) {
                continue;
            }

            if (isInsideOriginalPiece(box, x, y, z)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Nylium, soul sand, soul soil, basalt, blackstone and gravel are copied in their default
     * state as the surface; any other ground, netherrack included, gives netherrack.
     */
    private static BlockState entranceHillSurface(BlockState ground) {
        if (ground.is(Blocks.CRIMSON_NYLIUM)
                || ground.is(Blocks.WARPED_NYLIUM)
                || ground.is(Blocks.SOUL_SAND)
                || ground.is(Blocks.SOUL_SOIL)
                || ground.is(Blocks.BASALT)
                || ground.is(Blocks.BLACKSTONE)
                || ground.is(Blocks.GRAVEL)) {
            return ground.getBlock().defaultBlockState();
        }

        return FILL_STATE;
    }

    /**
     * Soul sand and soul soil both give a soul soil body, basalt and blackstone give themselves,
     * and everything else, nylium included, gives netherrack.
     */
    private static BlockState entranceHillBody(BlockState ground) {
        if (ground.is(Blocks.SOUL_SAND) || ground.is(Blocks.SOUL_SOIL)) {
            return Blocks.SOUL_SOIL.defaultBlockState();
        }

        if (ground.is(Blocks.BASALT)) {
            return Blocks.BASALT.defaultBlockState();
        }

        if (ground.is(Blocks.BLACKSTONE)) {
            return Blocks.BLACKSTONE.defaultBlockState();
        }

        return FILL_STATE;
    }

    /**
     * Turns lava near a piece into netherrack. For each column within a noisy 7-block reach, lava
     * cells from 16 blocks below the box up to a top that falls 1.3 blocks per block of distance
     * are replaced, skipping cells inside any piece box. Returns the count it placed and stops
     * when the shared total reaches the cap.
     */
    private static int blendIntoLava(ChunkAccess chunk,
                                     BoundingBox pieceBox,
                                     int alreadyPlaced,
                                     List<BoundingBox> allPieceBoxes) {
        ChunkPos chunkPos = chunk.getPos();

        int minX = Math.max(pieceBox.minX() - LAVA_SHELL_REACH, chunkPos.getMinBlockX());
        int maxX = Math.min(pieceBox.maxX() + LAVA_SHELL_REACH, chunkPos.getMaxBlockX());
        int minZ = Math.max(pieceBox.minZ() - LAVA_SHELL_REACH, chunkPos.getMinBlockZ());
        int maxZ = Math.min(pieceBox.maxZ() + LAVA_SHELL_REACH, chunkPos.getMaxBlockZ());

        int bottomY = Math.max(chunk.getMinBuildHeight(), pieceBox.minY() - LAVA_SHELL_DEPTH);

        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        int placed = 0;

        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                double distance = horizontalDistanceToBox(pieceBox, x, z);

                // Noise of up to about ±2.25 blocks shifts the reach only outside the box; columns
                // over the box always qualify.
                if (distance > 0.0) {
                    distance += (normalizedNoise(x * 0.11, z * 0.11) - 0.5) * 3.0
                            + (normalizedNoise(x * 0.27, z * 0.27) - 0.5) * 1.5;
                }

                if (distance > LAVA_SHELL_REACH) {
                    continue;
                }

                // cover puts the top 1 to 3 blocks above the box. Example: distance 3 and cover 2
                // give a top of maxY + 2 - floor(3.9) = maxY - 1.
                int cover = 1 + (int) Math.round(normalizedNoise(x * 0.19 + 31.0, z * 0.19 - 17.0) * 2.0);
                int topY = Math.min(pieceBox.maxY() + cover - (int) Math.floor(Math.max(0.0, distance) * LAVA_SHELL_SLOPE),
                        chunk.getMaxBuildHeight() - 1);

                for (int y = bottomY; y <= topY; y++) {
                    if (alreadyPlaced + placed >= MAX_BLOCKS_PER_CHUNK) {
                        return placed;
                    }

                    if (isInsideAnyOriginalPiece(allPieceBoxes, x, y, z)) {
                        continue;
                    }

                    mutablePos.set(x, y, z);

                    // Only cells whose fluid is lava are replaced; every other block, air
                    // included, is kept.
                    if (!chunk.getBlockState(mutablePos).getFluidState().is(FluidTags.LAVA)) {
                        continue;
                    }

                    chunk.setBlockState(mutablePos, FILL_STATE, false);
                    placed++;
                }
            }
        }

        return placed;
    }

    /**
     * True when the cell lies inside any piece box of the start, edges included.
     */
    private static boolean isInsideAnyOriginalPiece(List<BoundingBox> allPieceBoxes,
                                                    int x,
                                                    int y,
                                                    int z) {
        for (BoundingBox box : allPieceBoxes) {
            if (isInsideOriginalPiece(box, x, y, z)) {
                return true;
            }
        }

        return false;
    }

    private static boolean isSuppressedByHigherNearbyPiece(ChunkAccess chunk,
                                                           BoundingBox currentPieceBox,
                                                           int currentRealPieceMaxY,
                                                           List<BoundingBox> allPieceBoxes,
                                                           int x,
                                                           int z,
                                                           double currentHorizontalDistance) {
        for (BoundingBox otherBox : allPieceBoxes) {
            if (otherBox == currentPieceBox) {
                continue;
            }

            int otherTopY = findRealPieceMaxY(
                    chunk,
                    otherBox,
                    new BlockPos.MutableBlockPos()
            );

            if (otherTopY <= currentRealPieceMaxY + HIGHER_PIECE_Y_MARGIN) {
                continue;
            }

            double otherHorizontalDistance = horizontalDistanceToBox(otherBox, x, z);
            double downwardDelta = otherTopY - currentRealPieceMaxY;

            double currentWeightedDistance = Math.sqrt(
                    currentHorizontalDistance * currentHorizontalDistance
                            + (downwardDelta * DOWNWARD_VERTICAL_DISTANCE_WEIGHT)
                            * (downwardDelta * DOWNWARD_VERTICAL_DISTANCE_WEIGHT)
            );

            if (otherHorizontalDistance < currentWeightedDistance) {
                return true;
            }
        }

        return false;
    }

    /**
     * Straight-line distance on X and Z from a column to the box footprint, 0 inside it. Example:
     * box X 0..10 and Z 0..10 with the column at (13, 14) gives sqrt(9 + 16) = 5.
     */
    private static double horizontalDistanceToBox(BoundingBox box, int x, int z) {
        int dx = 0;

        if (x < box.minX()) {
            dx = box.minX() - x;
        } else if (x > box.maxX()) {
            dx = x - box.maxX();
        }

        int dz = 0;

        if (z < box.minZ()) {
            dz = box.minZ() - z;
        } else if (z > box.maxZ()) {
            dz = z - box.maxZ();
        }

        return Math.sqrt((double) dx * dx + (double) dz * dz);
    }

    /**
     * Scans from 48 blocks above the current top (or from the build limit) down to one block above
     * it and returns the first natural terrain block it meets, which is the highest one; returns
     * the current top when there is none.
     */
    private static int findNearbyAttachY(ChunkAccess chunk,
                                         int x,
                                         int z,
                                         int currentSlopeTopY,
                                         int maxBuildY,
                                         BlockPos.MutableBlockPos mutablePos) {
        int searchTop = Math.min(currentSlopeTopY + 48, maxBuildY);

        for (int y = searchTop; y > currentSlopeTopY; y--) {
            mutablePos.set(x, y, z);
            BlockState state = chunk.getBlockState(mutablePos);

            if (isInsideNaturalNetherTerrain(state)) {
                return y;
            }
        }

        return currentSlopeTopY;
    }

    /**
     * Blocks the shell may lean up against: netherrack, basalt, smooth basalt, blackstone, soul
     * sand, soul soil, gravel, magma and the base Nether stone tag; air, fluids and replaceable
     * blocks never count.
     */
    private static boolean isInsideNaturalNetherTerrain(BlockState state) {
        if (state.isAir()) {
            return false;
        }

        if (!state.getFluidState().isEmpty()) {
            return false;
        }

        if (state.canBeReplaced()) {
            return false;
        }

        if (state.is(Blocks.NETHERRACK)) {
            return true;
        }

        if (state.is(Blocks.BASALT) || state.is(Blocks.SMOOTH_BASALT)) {
            return true;
        }

        if (state.is(Blocks.BLACKSTONE)) {
            return true;
        }

        if (state.is(Blocks.SOUL_SAND) || state.is(Blocks.SOUL_SOIL)) {
            return true;
        }

        if (state.is(Blocks.GRAVEL)) {
            return true;
        }

        if (state.is(Blocks.MAGMA_BLOCK)) {
            return true;
        }

        if (state.is(BlockTags.BASE_STONE_NETHER)) {
            return true;
        }

        return false;
    }

    /**
     * Puts fire on top of a shell column when the noise there is at or under SURFACE_FIRE_CHANCE,
     * the top block is netherrack, and the block above is fluid-free air below the build limit.
     */
    private static void tryPlaceSurfaceFire(ChunkAccess chunk,
                                            int x,
                                            int y,
                                            int z,
                                            BlockPos.MutableBlockPos mutablePos) {
        if (y == Integer.MIN_VALUE) {
            return;
        }

        if (y + 1 >= chunk.getMaxBuildHeight()) {
            return;
        }

        double fireNoise = normalizedNoise(x * 0.31, z * 0.31);

        if (fireNoise > SURFACE_FIRE_CHANCE) {
            return;
        }

        mutablePos.set(x, y, z);
        BlockState belowState = chunk.getBlockState(mutablePos);

        if (!belowState.is(Blocks.NETHERRACK)) {
            return;
        }

        mutablePos.set(x, y + 1, z);
        BlockState aboveState = chunk.getBlockState(mutablePos);

        if (!aboveState.isAir()) {
            return;
        }

        if (!aboveState.getFluidState().isEmpty()) {
            return;
        }

        chunk.setBlockState(mutablePos, Blocks.FIRE.defaultBlockState(), false);
    }

    /**
     * Inclusive containment test on all three axes.
     */
    private static boolean isInsideOriginalPiece(BoundingBox box,
                                                 int x,
                                                 int y,
                                                 int z) {
        return x >= box.minX()
                && x <= box.maxX()
                && y >= box.minY()
                && y <= box.maxY()
                && z >= box.minZ()
                && z <= box.maxZ();
    }

    /**
     * Blocks the fill passes may overwrite: air, anything that holds a fluid, replaceable blocks
     * and the listed Nether terrain blocks. Any other block stays, so shells and hills build
     * around what is already there instead of cutting into it.
     */
    private static boolean canReplace(BlockState state) {
        if (state.isAir()) {
            return true;
        }

        if (!state.getFluidState().isEmpty()) {
            return true;
        }

        if (state.canBeReplaced()) {
            return true;
        }

        if (state.is(Blocks.NETHERRACK)) {
            return true;
        }

        if (state.is(Blocks.LAVA)) {
            return true;
        }

        if (state.is(Blocks.FIRE) || state.is(Blocks.SOUL_FIRE)) {
            return true;
        }

        if (state.is(Blocks.MAGMA_BLOCK)) {
            return true;
        }

        if (state.is(Blocks.BASALT) || state.is(Blocks.SMOOTH_BASALT)) {
            return true;
        }

        if (state.is(Blocks.BLACKSTONE)) {
            return true;
        }

        if (state.is(Blocks.SOUL_SAND) || state.is(Blocks.SOUL_SOIL)) {
            return true;
        }

        if (state.is(Blocks.GRAVEL)) {
            return true;
        }

        if (state.is(BlockTags.BASE_STONE_NETHER)) {
            return true;
        }

        return false;
    }

    /**
     * For jigsaw pool pieces the element's text is searched, for other pieces their own text; a
     * case-insensitive match on either the full namespaced id or just its path marks the piece.
     */
    private static boolean isHalfEncapsulatedPiece(Object piece) {
        if (piece == null) {
            return false;
        }

        String identity;

        if (piece instanceof PoolElementStructurePiece poolPiece && poolPiece.getElement() != null) {
            identity = poolPiece.getElement().toString();
        } else {
            identity = piece.toString();
        }

        String normalized = identity.toLowerCase(Locale.ROOT);

        for (ResourceLocation target : HALF_ENCAPSULATED_PIECES) {
            if (normalized.contains(target.toString().toLowerCase(Locale.ROOT))
                    || normalized.contains(target.getPath().toLowerCase(Locale.ROOT))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Maps the Perlin output from about -1..1 onto 0..1 and clamps anything outside; at lattice
     * points the Perlin value is 0, so the result there is 0.5.
     */
    private static double normalizedNoise(double x, double z) {
        double value = perlin2D(x, z);
        value = (value + 1.0) * 0.5;

        if (value < 0.0) {
            value = 0.0;
        }

        if (value > 1.0) {
            value = 1.0;
        }

        return value;
    }

    /**
     * Quintic easing 6t^5 - 15t^4 + 10t^3: it gives 0 at 0 and 1 at 1, with flat slopes at both
     * ends, so the noise shows no creases along lattice lines.
     */
    private static double fade(double t) {
        return t * t * t * (t * (t * 6.0 - 15.0) + 10.0);
    }

    private static double lerp(double a, double b, double t) {
        return a + t * (b - a);
    }

    /**
     * Dot product of the corner offset with a diagonal gradient chosen from the low two bits of
     * the hash, giving forms such as x + y or y - x.
     */
    private static double grad(int hash, double x, double y) {
        int h = hash & 3;

        double u = h < 2 ? x : y;
        double v = h < 2 ? y : x;

        return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
    }

    /**
     * Mixes the lattice coordinates by multiplying and shifting; int overflow wraps under Java's
     * rules, so each lattice point always gets the same value, and no world seed enters.
     */
    private static int hash(int x, int y) {
        int h = x * 374761393 + y * 668265263;
        h = (h ^ (h >> 13)) * 1274126177;
        return h;
    }

    /**
     * Two-dimensional gradient noise: finds the lattice cell around (x, y), takes each corner's
     * gradient dotted with its offset, and blends the four results with faded weights, first along
     * x and then along y.
     */
    private static double perlin2D(double x, double y) {
        int x0 = (int) Math.floor(x);
        int x1 = x0 + 1;
        int y0 = (int) Math.floor(y);
        int y1 = y0 + 1;

        double sx = fade(x - x0);
        double sy = fade(y - y0);

        double n0 = grad(hash(x0, y0), x - x0, y - y0);
        double n1 = grad(hash(x1, y0), x - x1, y - y0);
        double ix0 = lerp(n0, n1, sx);

        n0 = grad(hash(x0, y1), x - x0, y - y1);
        n1 = grad(hash(x1, y1), x - x1, y - y1);
        double ix1 = lerp(n0, n1, sx);

        return lerp(ix0, ix1, sy);
    }

    /**
     * Looks for a valid target start reported in any chunk of the 9 × 9 square centred on this one
     * (radius 4) and returns true at the first one found.
     */
    public static boolean hasTargetStructureNear(StructureManager structureManager, ChunkAccess chunk) {
        if (structureManager == null || chunk == null) {
            return false;
        }

        ChunkPos centerChunkPos = chunk.getPos();
        int radiusChunks = 4;

        for (int chunkX = centerChunkPos.x - radiusChunks; chunkX <= centerChunkPos.x + radiusChunks; chunkX++) {
            for (int chunkZ = centerChunkPos.z - radiusChunks; chunkZ <= centerChunkPos.z + radiusChunks; chunkZ++) {
                ChunkPos checkChunkPos = new ChunkPos(chunkX, chunkZ);

                for (StructureStart start : structureManager.startsForStructure(
                        checkChunkPos,
                        structure -> isTargetStructure(structureManager, structure)
                )) {
                    if (start != null && start.isValid()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Same check, limited to what is reported for this chunk itself.
     */
    public static boolean hasTargetStructureInCurrentChunk(StructureManager structureManager, ChunkAccess chunk) {
        if (structureManager == null || chunk == null) {
            return false;
        }

        ChunkPos chunkPos = chunk.getPos();

        for (StructureStart start : structureManager.startsForStructure(
                chunkPos,
                structure -> isTargetStructure(structureManager, structure)
        )) {
            if (start != null && start.isValid()) {
                return true;
            }
        }

        return false;
    }

}
