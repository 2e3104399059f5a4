/*
 * Carves a pocket of air into the world around a placed fortress template and appends that air to
 * the block list the template will place. finalizeProcessing first gathers source positions and
 * piece-block positions. It then puts a radius-7 sphere around each source on the outer shell and
 * widens it with up to three noise-driven erosion passes. After that it turns natural terrain and
 * lava inside the pocket to air and clears fire left on top, and a final flood fill removes small
 * terrain islands the carving cut loose. The upper Y cap and the current piece box are read from
 * NetherFortressFoundationContext, so that context has to describe the piece being placed when
 * this runs.
 */
package net.welnerio.netherstorm.world.processor;

import com.mojang.serialization.MapCodec;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.welnerio.netherstorm.init.NetherstormModBlocks;
import net.welnerio.netherstorm.init.NetherstormModStructureProcessors;
import net.welnerio.netherstorm.world.NetherFortressFoundationContext;

/**
 * Carves a spherical air pocket around the surface blocks of each fortress piece and roughens its edge with
 * coherent noise. Only natural Nether terrain and floating lava are removed; the piece's own blocks are never
 * carved.
 */
public final class NetherFortressAirBubbleProcessor extends StructureProcessor {
    /**
     * The processor takes no configuration, so the codec is a unit that builds a fresh instance on
     * decode.
     */
    public static final MapCodec<NetherFortressAirBubbleProcessor> CODEC = MapCodec.unit(NetherFortressAirBubbleProcessor::new);

    private static final int RADIUS = 7;
    /**
     * The sphere test compares against the squared distance, so it needs no square root: offset
     * (7,0,0) gives 49 and is kept, while (5,5,0) gives 50 and is skipped.
     */
    private static final int RADIUS_SQUARED = RADIUS * RADIUS;
    /**
     * Sphere positions are never added below this Y. The erosion fringe, the loose-fragment search
     * and the lava cleanup use the lower limit of 33 instead, so smoothing can reach two blocks
     * deeper than the sphere.
     */
    private static final int MIN_BUBBLE_CARVE_Y = 35;
    private static final int MIN_SMOOTHING_CARVE_Y = 33;
    private static final int MIN_FLOATING_LAVA_CLEANUP_Y = MIN_SMOOTHING_CARVE_Y;
    private static final int EROSION_PASSES = 3;
    private static final int MAX_DETACHED_FRAGMENT = 64;
    /**
     * This is the furthest a bubble position can sit from its source: 7 for the sphere plus one
     * block per erosion pass, 7 + 3 = 10.
     */
    public static final int CHUNK_PROCESSING_PADDING = RADIUS + EROSION_PASSES;
    /**
     * This is the side length in blocks of one noise lattice cell, so coherentNoise interpolates
     * between corner values every 4 blocks.
     */
    private static final int NOISE_CELL_SIZE = 4;
    /**
     * This table is written into every template chest and trapped chest; barrels get the barrel
     * table only when they held the vanilla bridge table.
     */
    private static final String FORTRESS_LOOT_TABLE = "netherstorm:chests/nether_fortress";
    private static final String FORTRESS_BARREL_LOOT_TABLE = "netherstorm:chests/nether_fortress_barrel";
    private static final String VANILLA_BRIDGE_LOOT_TABLE = "minecraft:chests/nether_bridge";

    @Override
    public List<StructureTemplate.StructureBlockInfo> finalizeProcessing(ServerLevelAccessor level, BlockPos templateOrigin, BlockPos pivot, List<StructureTemplate.StructureBlockInfo> originalBlocks, List<StructureTemplate.StructureBlockInfo> processedBlocks, StructurePlaceSettings settings) {
        // These are the world positions of every template block except structure void, so air
        // cells of the template seed the bubble too.
        LongSet bubbleSources = new LongOpenHashSet();
        // These are real piece blocks (not air, structure void or structure block); the sphere,
        // erosion, fire cleanup and fragment search all leave these positions alone.
        LongSet occupied = new LongOpenHashSet();

        for (StructureTemplate.StructureBlockInfo info : originalBlocks) {
            if (isBubbleSource(info.state())) {
                // The template-local position is transformed by the settings and shifted by the
                // origin, giving the world position that every later set uses.
                BlockPos worldPos = StructureTemplate.calculateRelativePosition(settings, info.pos()).offset(templateOrigin);
                bubbleSources.add(worldPos.asLong());
            }
        }

        for (StructureTemplate.StructureBlockInfo info : processedBlocks) {
            if (isPieceBlock(info.state())) {
                occupied.add(info.pos().asLong());
            }
        }

        // With nothing to carve around, returning here also skips the loot-table rewrite below.
        if (bubbleSources.isEmpty()) {
            return processedBlocks;
        }

        BoundingBox placementBounds = settings.getBoundingBox();
        // When present, this is an upper Y limit that neither the sphere nor the erosion may
        // cross; when empty, only the build height caps them.
        OptionalInt main3Top = NetherFortressFoundationContext.getCurrentMain3TopY();
        LongSet bubble = new LongOpenHashSet();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        // Only sources with at least one face neighbour outside the source set centre a sphere,
        // which skips fully enclosed interior blocks.
        for (long packed : bubbleSources) {
            BlockPos surface = BlockPos.of(packed);
            if (!isSurfaceBlock(surface, bubbleSources)) {
                continue;
            }

            for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    for (int dz = -RADIUS; dz <= RADIUS; dz++) {
                        if (dx * dx + dy * dy + dz * dz > RADIUS_SQUARED) {
                            continue;
                        }

                        cursor.set(surface.getX() + dx, surface.getY() + dy, surface.getZ() + dz);
                        // A sphere position is kept only if it lies in the vertical window, inside
                        // the horizontal bounds, off every piece block and outside the current
                        // piece box. Because bubble is a set, overlapping spheres add each
                        // position once.
                        if (cursor.getY() >= MIN_BUBBLE_CARVE_Y
                                && cursor.getY() < level.getMaxBuildHeight()
                                && (!main3Top.isPresent() || cursor.getY() <= main3Top.getAsInt())
                                && isInsideHorizontalBounds(cursor, placementBounds)
                                && !occupied.contains(cursor.asLong())
                                && !NetherFortressFoundationContext.isInsideCurrentFortressPieceBox(cursor)) {
                            bubble.add(cursor.asLong());
                        }
                    }
                }
            }
        }

        LongSet smoothing = new LongOpenHashSet();
        // This grows bubble in place and records the added fringe in smoothing, which the carve
        // loop needs in order to apply the lower Y limit to those positions.
        addSmoothedErosion(level, bubble, smoothing, occupied, placementBounds, main3Top);

        List<StructureTemplate.StructureBlockInfo> result = new ArrayList<>(processedBlocks.size() + bubble.size());
        LongSet carvedTerrain = new LongOpenHashSet();
        // Keep the piece's own blocks, switching container loot tables to the fortress ones.
        for (StructureTemplate.StructureBlockInfo info : processedBlocks) {
            result.add(withFortressLoot(info));
        }

        for (long packed : bubble) {
            BlockPos pos = BlockPos.of(packed);
            if (NetherFortressFoundationContext.isInsideCurrentFortressPieceBox(pos)) {
                continue;
            }

            // Fringe positions from erosion may go down to Y 33, while sphere positions go only to
            // Y 35.
            int minimumY = smoothing.contains(packed) ? MIN_SMOOTHING_CARVE_Y : MIN_BUBBLE_CARVE_Y;
            BlockState existing = level.getBlockState(pos);
            // Only natural terrain or lava is replaced, and other existing blocks stay. Only
            // positions actually replaced go into carvedTerrain, which drives the fire and
            // fragment passes.
            if (pos.getY() >= minimumY
                    && (isNaturalNetherTerrain(level, pos, existing) || isRemovableFloatingLava(pos, existing))) {
                result.add(new StructureTemplate.StructureBlockInfo(pos, Blocks.AIR.defaultBlockState(), null));
                carvedTerrain.add(packed);
            }
        }

        // Clear fire that was resting on carved terrain.
        for (long packed : carvedTerrain) {
            BlockPos above = BlockPos.of(packed).above();
            BlockState aboveState = level.getBlockState(above);
            // Positions where the piece itself places a block are skipped even if they currently
            // hold fire.
            if (!occupied.contains(above.asLong())
                    && (aboveState.is(Blocks.FIRE) || aboveState.is(Blocks.SOUL_FIRE))) {
                result.add(new StructureTemplate.StructureBlockInfo(above, Blocks.AIR.defaultBlockState(), null));
            }
        }

        // This runs last so that it sees the final carvedTerrain set; its air entries are appended
        // after the bubble's.
        removeDetachedFragments(level, bubble, carvedTerrain, occupied, placementBounds, result);

        return result;
    }

    /**
     * Starts a flood fill from each loose-terrain face neighbour of a carved block and turns every
     * returned fragment to air, also clearing fire resting on it. Blocks visited by an earlier
     * fill, whether that fill returned a fragment or null, are in checked and are not used as
     * starts again.
     */
    private static void removeDetachedFragments(ServerLevelAccessor level, LongSet bubble, LongSet carvedTerrain, LongSet occupied, BoundingBox placementBounds, List<StructureTemplate.StructureBlockInfo> result) {
        LongSet checked = new LongOpenHashSet();

        for (long packed : carvedTerrain) {
            BlockPos carved = BlockPos.of(packed);
            for (Direction direction : Direction.values()) {
                BlockPos start = carved.relative(direction);
                if (checked.contains(start.asLong()) || !isLooseTerrainCandidate(level, start, bubble, occupied, placementBounds)) {
                    continue;
                }

                LongSet fragment = collectDetachedFragment(level, start, bubble, occupied, placementBounds, checked);
                if (fragment == null) {
                    continue;
                }

                for (long fragmentPacked : fragment) {
                    BlockPos pos = BlockPos.of(fragmentPacked);
                    result.add(new StructureTemplate.StructureBlockInfo(pos, Blocks.AIR.defaultBlockState(), null));

                    BlockPos above = pos.above();
                    BlockState aboveState = level.getBlockState(above);
                    if (!occupied.contains(above.asLong())
                            && (aboveState.is(Blocks.FIRE) || aboveState.is(Blocks.SOUL_FIRE))) {
                        result.add(new StructureTemplate.StructureBlockInfo(above, Blocks.AIR.defaultBlockState(), null));
                    }
                }
            }
        }
    }

    /**
     * A start must be natural terrain at Y 33 or above, below the build height and inside the
     * horizontal bounds, and it must be neither in the bubble nor a piece block.
     */
    private static boolean isLooseTerrainCandidate(ServerLevelAccessor level, BlockPos pos, LongSet bubble, LongSet occupied, BoundingBox placementBounds) {
        long packed = pos.asLong();
        return pos.getY() >= MIN_SMOOTHING_CARVE_Y
                && pos.getY() < level.getMaxBuildHeight()
                && isInsideHorizontalBounds(pos, placementBounds)
                && !bubble.contains(packed)
                && !occupied.contains(packed)
                && isNaturalNetherTerrain(level, pos, level.getBlockState(pos));
    }

    /**
     * A breadth-first search over face neighbours. It returns the connected natural terrain around
     * start, or null when the mass counts as anchored: it reaches below Y 33, the build height or
     * the horizontal bounds, touches bedrock, or grows past 64 blocks. Bubble positions, piece
     * blocks and non-terrain blocks stop the search in that direction, so a fragment is terrain
     * enclosed by those. Every block added is marked in checked, even if null is returned later.
     */
    private static LongSet collectDetachedFragment(ServerLevelAccessor level, BlockPos start, LongSet bubble, LongSet occupied, BoundingBox placementBounds, LongSet checked) {
        LongSet fragment = new LongOpenHashSet();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        fragment.add(start.asLong());
        checked.add(start.asLong());
        queue.add(start);

        while (!queue.isEmpty()) {
            BlockPos pos = queue.poll();
            for (Direction direction : Direction.values()) {
                BlockPos next = pos.relative(direction);
                long packed = next.asLong();
                if (fragment.contains(packed) || bubble.contains(packed) || occupied.contains(packed)) {
                    continue;
                }
                // The mass continues outside the region this processor carves, so it is treated as
                // attached and left in place.
                if (next.getY() < MIN_SMOOTHING_CARVE_Y
                        || next.getY() >= level.getMaxBuildHeight()
                        || !isInsideHorizontalBounds(next, placementBounds)) {
                    return null;
                }

                BlockState state = level.getBlockState(next);
                if (state.is(Blocks.BEDROCK)) {
                    return null;
                }
                if (!isNaturalNetherTerrain(level, next, state)) {
                    continue;
                }

                fragment.add(packed);
                checked.add(packed);
                // The largest fragment removed holds 64 blocks; the 65th addition aborts the
                // search.
                if (fragment.size() > MAX_DETACHED_FRAGMENT) {
                    return null;
                }
                queue.add(next);
            }
        }

        return fragment;
    }

    /**
     * Chests and trapped chests get the fortress loot table, and Items and LootTableSeed are
     * cleared so only the LootTable entry remains to fill them. The nbt is copied so the
     * template's tag is not altered, and a chest without nbt gets a fresh tag.
     */
    private static StructureTemplate.StructureBlockInfo withFortressLoot(StructureTemplate.StructureBlockInfo info) {
        if (info.state().is(Blocks.BARREL)) {
            return withBarrelLoot(info);
        }
        if (!info.state().is(Blocks.CHEST) && !info.state().is(Blocks.TRAPPED_CHEST)) {
            return info;
        }

        CompoundTag tag = info.nbt() == null ? new CompoundTag() : info.nbt().copy();
        tag.remove("Items");
        tag.remove("LootTableSeed");
        tag.putString("LootTable", FORTRESS_LOOT_TABLE);
        return new StructureTemplate.StructureBlockInfo(info.pos(), info.state(), tag);
    }

    private static StructureTemplate.StructureBlockInfo withBarrelLoot(StructureTemplate.StructureBlockInfo info) {
        // Barrels keep their data unless their LootTable is exactly the vanilla bridge table; a
        // barrel without nbt is returned unchanged.
        if (info.nbt() == null || !VANILLA_BRIDGE_LOOT_TABLE.equals(info.nbt().getString("LootTable"))) {
            return info;
        }
        CompoundTag tag = info.nbt().copy();
        tag.remove("Items");
        tag.remove("LootTableSeed");
        tag.putString("LootTable", FORTRESS_BARREL_LOOT_TABLE);
        return new StructureTemplate.StructureBlockInfo(info.pos(), info.state(), tag);
    }

    /**
     * Each pass looks only at face neighbours of the positions added in the previous pass (the
     * whole sphere on the first). A candidate is added if enough of its faces already touch the
     * bubble or if the noise falls below that pass's chance. Additions are collected before being
     * merged, so candidate order within a pass does not change the result, and the loop stops
     * early when a pass adds nothing.
     */
    private static void addSmoothedErosion(ServerLevelAccessor level, LongSet bubble, LongSet smoothing, LongSet occupied, BoundingBox placementBounds, OptionalInt main3Top) {
        LongSet frontier = new LongOpenHashSet(bubble);
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        for (int pass = 0; pass < EROSION_PASSES && !frontier.isEmpty(); pass++) {
            LongSet candidates = new LongOpenHashSet();
            for (long packed : frontier) {
                BlockPos edge = BlockPos.of(packed);
                for (Direction direction : Direction.values()) {
                    cursor.set(edge.getX() + direction.getStepX(), edge.getY() + direction.getStepY(), edge.getZ() + direction.getStepZ());
                    long candidate = cursor.asLong();
                    if (!bubble.contains(candidate)
                            && !occupied.contains(candidate)
                            && isValidErosionPosition(level, cursor, placementBounds, main3Top)) {
                        candidates.add(candidate);
                    }
                }
            }

            LongSet additions = new LongOpenHashSet();
            for (long packed : candidates) {
                BlockPos candidate = BlockPos.of(packed);
                int neighbours = countFaceNeighbours(candidate, bubble);
                // Pass 0 needs 2 bubble faces or noise below 0.44, pass 1 needs 3 or below 0.19,
                // and pass 2 needs 4 or below 0.07. For example, a candidate with 1 bubble face
                // and noise 0.30 joins on pass 0 but is skipped on pass 1.
                int smoothingThreshold = pass == 0 ? 2 : pass == 1 ? 3 : 4;
                double erosionChance = pass == 0 ? 0.44D : pass == 1 ? 0.19D : 0.07D;
                if (neighbours >= smoothingThreshold || coherentNoise(candidate) < erosionChance) {
                    additions.add(packed);
                }
            }

            bubble.addAll(additions);
            smoothing.addAll(additions);
            frontier = additions;
        }
    }

    /**
     * This is the same vertical window and bounds as the sphere, except the floor is Y 33; the
     * bubble and occupied checks are done by the caller.
     */
    private static boolean isValidErosionPosition(ServerLevelAccessor level, BlockPos pos, BoundingBox placementBounds, OptionalInt main3Top) {
        return pos.getY() >= MIN_SMOOTHING_CARVE_Y
                && pos.getY() < level.getMaxBuildHeight()
                && (!main3Top.isPresent() || pos.getY() <= main3Top.getAsInt())
                && isInsideHorizontalBounds(pos, placementBounds)
                && !NetherFortressFoundationContext.isInsideCurrentFortressPieceBox(pos);
    }

    private static int countFaceNeighbours(BlockPos pos, LongSet bubble) {
        int neighbours = 0;
        for (Direction direction : Direction.values()) {
            if (bubble.contains(pos.relative(direction).asLong())) {
                neighbours++;
            }
        }
        return neighbours;
    }

    /**
     * Stateless 3D trilinear value noise keeps smoothing independent from Minecraft chunk boundaries.
     */
    private static double coherentNoise(BlockPos pos) {
        // floorDiv and floorMod keep cells aligned for negative coordinates: x = -1 falls in cell
        // -1 at offset 3, giving tx = smooth(0.75) = 0.84375.
        int cellX = Math.floorDiv(pos.getX(), NOISE_CELL_SIZE);
        int cellY = Math.floorDiv(pos.getY(), NOISE_CELL_SIZE);
        int cellZ = Math.floorDiv(pos.getZ(), NOISE_CELL_SIZE);
        double tx = smooth(Math.floorMod(pos.getX(), NOISE_CELL_SIZE) / (double) NOISE_CELL_SIZE);
        double ty = smooth(Math.floorMod(pos.getY(), NOISE_CELL_SIZE) / (double) NOISE_CELL_SIZE);
        double tz = smooth(Math.floorMod(pos.getZ(), NOISE_CELL_SIZE) / (double) NOISE_CELL_SIZE);

        // These are the values at the cell's eight corners; neighbouring cells share corners, so
        // the result has no jumps across cell edges.
        double n000 = latticeNoise(cellX, cellY, cellZ);
        double n100 = latticeNoise(cellX + 1, cellY, cellZ);
        double n010 = latticeNoise(cellX, cellY + 1, cellZ);
        double n110 = latticeNoise(cellX + 1, cellY + 1, cellZ);
        double n001 = latticeNoise(cellX, cellY, cellZ + 1);
        double n101 = latticeNoise(cellX + 1, cellY, cellZ + 1);
        double n011 = latticeNoise(cellX, cellY + 1, cellZ + 1);
        double n111 = latticeNoise(cellX + 1, cellY + 1, cellZ + 1);

        // Interpolates along x first, then y, and finally between the two z faces.
        double bottom = lerp(lerp(n000, n100, tx), lerp(n010, n110, tx), ty);
        double top = lerp(lerp(n001, n101, tx), lerp(n011, n111, tx), ty);
        return lerp(bottom, top, tz);
    }

    /**
     * A deterministic hash of the three lattice coordinates with no state and no seed, so a given
     * corner gets the same value in every world and on every call.
     */
    private static double latticeNoise(int x, int y, int z) {
        long value = (long) x * 7_146_057_691_288_625_177L
                ^ (long) y * -7_046_029_254_386_353_131L
                ^ (long) z * -7_723_592_293_110_705_685L;
        value = (value ^ (value >>> 30)) * -4_658_895_280_553_007_687L;
        value = (value ^ (value >>> 27)) * -7_723_592_293_110_705_685L;
        value ^= value >>> 31;
        // Keeps the 53 high bits left after the unsigned shift and scales them to a double, which
        // is compared with the erosion chances.
        return (value >>> 11) * 1.1102230246251565E-16D;
    }

    /**
     * This is smoothstep, 3t² − 2t³: it maps 0 to 0 and 0.5 to 0.5 with zero slope at the ends,
     * which softens cell edges in the interpolated noise.
     */
    private static double smooth(double value) {
        return value * value * (3.0D - 2.0D * value);
    }

    private static double lerp(double start, double end, double delta) {
        return start + (end - start) * delta;
    }

    /**
     * The caller passes bubbleSources here, so true means the block touches a non-source position
     * on some face.
     */
    private static boolean isSurfaceBlock(BlockPos pos, LongSet occupied) {
        for (Direction direction : Direction.values()) {
            if (!occupied.contains(pos.relative(direction).asLong())) {
                return true;
            }
        }

        return false;
    }

    private static boolean isPieceBlock(BlockState state) {
        return !state.isAir()
                && !state.is(Blocks.STRUCTURE_VOID)
                && !state.is(Blocks.STRUCTURE_BLOCK);
    }

    /**
     * Everything except structure void counts, including air, so open cells of a template still
     * centre spheres.
     */
    private static boolean isBubbleSource(BlockState state) {
        return !state.is(Blocks.STRUCTURE_VOID);
    }

    /**
     * The block must be solid, full-cube and fluid-free, so waterlogged states and partial blocks
     * never count as terrain even when the block is in the list.
     */
    private static boolean isNaturalNetherTerrain(ServerLevelAccessor level, BlockPos pos, BlockState state) {
        return !state.isAir()
                && state.getFluidState().isEmpty()
                && state.isCollisionShapeFullBlock(level, pos)
                && (state.is(BlockTags.NETHER_CARVER_REPLACEABLES)
                || state.is(BlockTags.BASE_STONE_NETHER)
                || state.is(Blocks.SOUL_SAND)
                || state.is(Blocks.SOUL_SOIL)
                || state.is(Blocks.GRAVEL)
                || state.is(Blocks.MAGMA_BLOCK)
                || state.is(Blocks.BASALT)
                || state.is(Blocks.BLACKSTONE)
                || state.is(Blocks.NETHER_QUARTZ_ORE)
                || state.is(Blocks.NETHER_GOLD_ORE)
                || state.is(NetherstormModBlocks.BASALT_IRON_ORE.get()));
    }

    /**
     * Any lava fluid state at Y 33 or above counts, whether source or flowing.
     */
    private static boolean isRemovableFloatingLava(BlockPos pos, BlockState state) {
        return pos.getY() >= MIN_FLOATING_LAVA_CLEANUP_Y && state.getFluidState().is(FluidTags.LAVA);
    }

    /**
     * Only X and Z are tested, and a null box accepts every position; the && terms group together
     * before the ||.
     */
    private static boolean isInsideHorizontalBounds(BlockPos pos, BoundingBox bounds) {
        return bounds == null
                || pos.getX() >= bounds.minX()
                && pos.getX() <= bounds.maxX()
                && pos.getZ() >= bounds.minZ()
                && pos.getZ() <= bounds.maxZ();
    }

    @Override
    protected StructureProcessorType<?> getType() {
        return NetherstormModStructureProcessors.NETHER_FORTRESS_AIR_BUBBLE.get();
    }
}
