/*
 * Decorates Nether chunks some time after they load. Load events queue chunk keys that are not yet
 * recorded, and every fifth Nether tick one key is taken off the queue and processed once its 3x3
 * chunk neighbourhood is loaded. Two saved sets of chunk keys track progress. A chunk in neither
 * set gets the full decoration pass and is added to both sets. A chunk only in the first set gets
 * just the shroomlight-to-Warplight repair. The full pass scans the chunk's blocks within a
 * bounded Y range, prunes stray veins and refreshes wart connections, then runs config-gated
 * placers chosen per block by biome; several placers keep their writes inside the chunk. The queue
 * and its duplicate-guard set are held per level in weak maps and dropped when the level unloads.
 */
package net.welnerio.netherstorm.world;

import it.unimi.dsi.fastutil.longs.LongArrayFIFOQueue;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.welnerio.netherstorm.block.BasaltGeyserBlock;
import net.welnerio.netherstorm.block.HangingWartBlock;
import net.welnerio.netherstorm.config.NetherstormConfig;
import net.welnerio.netherstorm.init.NetherstormModBlocks;

public final class NetherEnvironmentGenerationHandler {
    /**
     * Saved-data key for the set of fully decorated chunks; under a different key, computeIfAbsent
     * would start from an empty set and every chunk would be decorated again.
     */
    private static final String DATA_NAME = "netherstorm_environment_v11_tree_lights_and_bounded_veins";
    /**
     * Saved-data key for the set of chunks that have had the Warplight repair; a chunk in the
     * first set but not this one only gets the repair pass.
     */
    private static final String WARPLIGHT_REPAIR_DATA_NAME = "netherstorm_warplight_repair_v2";
    /**
     * Cached once; placeVeinOnRandomSupportedFace indexes into this fixed order to rotate its
     * starting face.
     */
    private static final Direction[] DIRECTIONS = Direction.values();
    /**
     * Pending chunk keys per level in arrival order, with weak keys so an unreferenced level does
     * not keep its queue alive.
     */
    private static final Map<ServerLevel, LongArrayFIFOQueue> DECORATION_QUEUES = new WeakHashMap<>();
    /**
     * Mirror of each queue used to reject duplicates: a key is added here just before it is
     * enqueued and removed when it is dequeued, so each chunk sits in the queue at most once.
     */
    private static final Map<ServerLevel, LongSet> QUEUED_CHUNKS = new WeakHashMap<>();

    private NetherEnvironmentGenerationHandler() {
    }

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        // Only server-side, fully built LevelChunk instances in the Nether are considered.
        if (!(event.getLevel() instanceof ServerLevel level) || !(event.getChunk() instanceof LevelChunk chunk) || !level.dimension().equals(Level.NETHER)) {
            return;
        }

        long key = chunk.getPos().toLong();
        // Loads the set from level storage or creates an empty one; both sets share the same
        // factory and differ only by name.
        DecorationData data = level.getDataStorage().computeIfAbsent(new SavedData.Factory<>(DecorationData::new, DecorationData::load), DATA_NAME);
        DecorationData warplightData = level.getDataStorage().computeIfAbsent(new SavedData.Factory<>(DecorationData::new, DecorationData::load), WARPLIGHT_REPAIR_DATA_NAME);

        // Skips only when both passes are already recorded; missing either one means the chunk
        // still needs work.
        if (data.isDecorated(key) && warplightData.isDecorated(key)) {
            return;
        }

        LongSet queued = QUEUED_CHUNKS.computeIfAbsent(level, ignored -> new LongOpenHashSet());
        // add returns false for a key already waiting, so reloading a queued chunk does not
        // enqueue it a second time.
        if (queued.add(key)) {
            DECORATION_QUEUES.computeIfAbsent(level, ignored -> new LongArrayFIFOQueue()).enqueue(key);
        }
    }

    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        // Throttles work to at most one chunk every 5 game ticks, for example 4 chunks per second
        // at 20 ticks per second.
        if (!level.dimension().equals(Level.NETHER) || level.getGameTime() % 5L != 0L) {
            return;
        }

        LongArrayFIFOQueue queue = DECORATION_QUEUES.get(level);
        if (queue == null || queue.isEmpty()) {
            return;
        }

        // The key leaves both the queue and the guard set before any checks, so a chunk rejected
        // below can be queued again, either by requeueDecoration or by its next load event.
        long key = queue.dequeueLong();
        LongSet queued = QUEUED_CHUNKS.get(level);
        if (queued != null) {
            queued.remove(key);
        }

        int chunkX = ChunkPos.getX(key);
        int chunkZ = ChunkPos.getZ(key);
        // getChunkNow does not load chunks; a chunk unloaded since it was queued is dropped here
        // and, being unmarked, is queued again when it next loads.
        LevelChunk chunk = level.getChunkSource().getChunkNow(chunkX, chunkZ);

        if (chunk == null) {
            return;
        }

        // Defer this chunk until its 3x3 decoration neighbourhood is loaded.
        if (!isDecorationNeighborhoodLoaded(level, chunkX, chunkZ)) {
            // Goes to the back of the queue so other pending chunks get their turn; the add
            // succeeds because the key was just removed from the guard set.
            requeueDecoration(level, key);
            return;
        }

        DecorationData data = level.getDataStorage().computeIfAbsent(new SavedData.Factory<>(DecorationData::new, DecorationData::load), DATA_NAME);
        DecorationData warplightData = level.getDataStorage().computeIfAbsent(new SavedData.Factory<>(DecorationData::new, DecorationData::load), WARPLIGHT_REPAIR_DATA_NAME);

        // The full pass already converts warped-tree shroomlights when Warplight is enabled, so it
        // also marks the repair set and the repair branch never runs later for this chunk.
        if (!data.isDecorated(key)) {
            decorateChunk(level, chunk.getPos());
            data.markDecorated(key);
            warplightData.markDecorated(key);
        } else if (!warplightData.isDecorated(key)) {
            // Repair pass for chunks that are decorated but have not had the Warplight repair yet.
            repairWarpedTreeLights(level, chunk.getPos());
            warplightData.markDecorated(key);
        }
    }

    /**
     * Checks the centre chunk and its eight neighbours and returns false at the first one that is
     * not loaded. Block reads from edge positions, such as isExposed and decorateSoulValley's
     * neighbour lookups, land in these adjacent chunks.
     */
    private static boolean isDecorationNeighborhoodLoaded(ServerLevel level, int centerChunkX, int centerChunkZ) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (level.getChunkSource().getChunkNow(centerChunkX + dx, centerChunkZ + dz) == null) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Same guard as onChunkLoad, so a key is never queued twice for one level.
     */
    private static void requeueDecoration(ServerLevel level, long key) {
        LongSet queued = QUEUED_CHUNKS.computeIfAbsent(level, ignored -> new LongOpenHashSet());
        if (queued.add(key)) {
            DECORATION_QUEUES.computeIfAbsent(level, ignored -> new LongArrayFIFOQueue()).enqueue(key);
        }
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        if (event.getLevel() instanceof ServerLevel level) {
            DECORATION_QUEUES.remove(level);
            QUEUED_CHUNKS.remove(level);
        }
    }

    /**
     * True if either the moss or the vein toggle for the side is on; decorateFungusBiome then
     * checks each toggle separately.
     */
    private static boolean fungusDecoration(boolean warped) {
        return NetherstormConfig.decorationEnabled(warped ? "warped_moss" : "crimson_moss")
                || NetherstormConfig.decorationEnabled(warped ? "warped_veins" : "crimson_veins");
    }

    private static void decorateChunk(ServerLevel level, ChunkPos chunkPos) {
        // Seed mixes the world seed with the chunk key times a fixed odd constant, so a given
        // world and chunk always produce the same random sequence.
        RandomSource random = RandomSource.create(level.getSeed() ^ (chunkPos.toLong() * 0x9E3779B97F4A7C15L));
        int minX = chunkPos.getMinBlockX();
        int minZ = chunkPos.getMinBlockZ();
        // With a build range of 0 to 256, these bounds give Y from 1 to 126, which skips the
        // bottom and top layers.
        int minY = Math.max(level.getMinBuildHeight() + 1, 1);
        int maxY = Math.min(level.getMaxBuildHeight() - 2, 126);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        // Config toggles are read once per chunk instead of once per block.
        boolean warplight = NetherstormConfig.decorationEnabled("warped_forest_warplight");
        boolean hangingWarts = NetherstormConfig.decorationEnabled("hanging_warts");
        boolean glowstone = NetherstormConfig.decorationEnabled("glowstone_clusters");
        boolean soulValleyDecoration = NetherstormConfig.decorationEnabled("soul_sand_valley_decoration");
        boolean basaltAsh = NetherstormConfig.decorationEnabled("basalt_delta_ash");

        for (int x = minX; x < minX + 16; x++) {
            for (int z = minZ; z < minZ + 16; z++) {
                for (int y = minY; y <= maxY; y++) {
                    pos.set(x, y, z);
                    // state is updated after each edit below, so later steps see the block as it
                    // now stands rather than as it was read.
                    BlockState state = level.getBlockState(pos);
                    
                    // Remove veins that are not near their matching nylium
                    if (state.is(NetherstormModBlocks.WARPED_VEIN.get()) && !NetherVegetationHelper.isNearNylium(level, pos, Blocks.WARPED_NYLIUM)) {
                        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                        // Treated as air from here on, so later placers see the cleared cell.
                        state = Blocks.AIR.defaultBlockState();
                    } else if (state.is(NetherstormModBlocks.CRIMSON_VEIN.get()) && !NetherVegetationHelper.isNearNylium(level, pos, Blocks.CRIMSON_NYLIUM)) {
                        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                        state = Blocks.AIR.defaultBlockState();
                    }
                    
                    // Refresh the connection state of existing hanging warts
                    if (state.getBlock() instanceof HangingWartBlock) {
                        // Connection state is recomputed from the surroundings and written only
                        // when it changed, which avoids redundant block updates.
                        BlockState connectedState = HangingWartBlock.withConnections(level, pos, state);
                        if (!connectedState.equals(state)) {
                            level.setBlock(pos, connectedState, Block.UPDATE_CLIENTS);
                            state = connectedState;
                        }
                    }

                    // Biome is looked up per block because biomes can change within a chunk and
                    // with height.
                    Holder<Biome> biome = level.getBiome(pos);
                    boolean warped = biome.is(Biomes.WARPED_FOREST);
                    boolean crimson = biome.is(Biomes.CRIMSON_FOREST);
                    boolean soulValley = biome.is(Biomes.SOUL_SAND_VALLEY);
                    boolean basaltDeltas = biome.is(Biomes.BASALT_DELTAS);

                    // Apply Warplight only to shroomlights that belong to a warped tree.
                    if (warplight && state.is(Blocks.SHROOMLIGHT) && NetherVegetationHelper.belongsToWarpedTree(level, pos)) {
                        level.setBlock(pos, NetherstormModBlocks.WARPLIGHT.get().defaultBlockState(), Block.UPDATE_ALL);
                        // Re-read so later steps see the state the level actually stored.
                        state = level.getBlockState(pos);
                    }

                    if (glowstone && state.is(Blocks.GLOWSTONE)) {
                        decorateGlowstone(level, pos, random);
                    }

                    if (hangingWarts) {
                        decorateHangingWart(level, pos, state, random);
                    }

                    // Since && binds tighter than ||, this reads as (warped and warped toggles) or
                    // (crimson and crimson toggles).
                    if (warped && fungusDecoration(true) || crimson && fungusDecoration(false)) {
                        decorateFungusBiome(level, pos, state, warped, random);
                    }

                    if (soulValley && soulValleyDecoration) {
                        decorateSoulValley(level, pos, state, random);
                    }

                    if (basaltDeltas && basaltAsh) {
                        decorateBasaltDeltas(level, pos, state, random);
                    }
                }
            }
        }
    }

    /**
     * Uses the same Y bounds as decorateChunk but does only the shroomlight conversion, with no
     * config check.
     */
    private static void repairWarpedTreeLights(ServerLevel level, ChunkPos chunkPos) {
        int minY = Math.max(level.getMinBuildHeight() + 1, 1);
        int maxY = Math.min(level.getMaxBuildHeight() - 2, 126);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        for (int x = chunkPos.getMinBlockX(); x <= chunkPos.getMaxBlockX(); x++) {
            for (int z = chunkPos.getMinBlockZ(); z <= chunkPos.getMaxBlockZ(); z++) {
                for (int y = minY; y <= maxY; y++) {
                    pos.set(x, y, z);

                    if (level.getBlockState(pos).is(Blocks.SHROOMLIGHT) && NetherVegetationHelper.belongsToWarpedTree(level, pos)) {
                        level.setBlock(pos, NetherstormModBlocks.WARPLIGHT.get().defaultBlockState(), Block.UPDATE_ALL);
                    }
                }
            }
        }
    }

    /**
     * Only nether wart or warped wart blocks qualify; if the cell below is air, it gets a long or
     * a short hanging wart with equal chance, and its connections are set before placement.
     */
    private static void decorateHangingWart(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
        final Block longGrowth;
        final Block shortGrowth;
        if (state.is(Blocks.NETHER_WART_BLOCK)) {
            longGrowth = NetherstormModBlocks.LONG_CRIMSON_HANGING_WART.get();
            shortGrowth = NetherstormModBlocks.SHORT_CRIMSON_HANGING_WART.get();
        } else if (state.is(Blocks.WARPED_WART_BLOCK)) {
            longGrowth = NetherstormModBlocks.LONG_WARPED_HANGING_WART.get();
            shortGrowth = NetherstormModBlocks.SHORT_WARPED_HANGING_WART.get();
        } else {
            return;
        }

        if (level.getBlockState(pos.below()).isAir()) {
            BlockPos growthPos = pos.below();
            BlockState growthState = HangingWartBlock.withConnections(level, growthPos, (random.nextBoolean() ? longGrowth : shortGrowth).defaultBlockState());
            level.setBlock(growthPos, growthState, Block.UPDATE_ALL);
        }
    }

    /**
     * Veins cover every open face of exposed netherrack near matching nylium, and every face of
     * nylium except the top. Moss spreads from a substrate block that has air above, with a 1 in
     * 30 chance per block.
     */
    private static void decorateFungusBiome(ServerLevel level, BlockPos pos, BlockState state, boolean warped, RandomSource random) {
        Block moss = warped ? NetherstormModBlocks.WARPED_MOSS_BLOCK.get() : NetherstormModBlocks.CRIMSON_MOSS_BLOCK.get();
        Block mossCarpet = warped ? NetherstormModBlocks.WARPED_MOSS.get() : NetherstormModBlocks.CRIMSON_MOSS.get();
        Block vein = warped ? NetherstormModBlocks.WARPED_VEIN.get() : NetherstormModBlocks.CRIMSON_VEIN.get();
        Block nylium = warped ? Blocks.WARPED_NYLIUM : Blocks.CRIMSON_NYLIUM;

        if (NetherstormConfig.decorationEnabled(warped ? "warped_veins" : "crimson_veins")) {
            if (state.is(Blocks.NETHERRACK) && isExposed(level, pos) && NetherVegetationHelper.isNearNylium(level, pos, nylium)) {
                coverExposedNetherrackWithVeins(level, pos, state, vein);
            } else if (state.is(nylium)) {
                coverNyliumSidesAndBottomWithVeins(level, pos, state, vein);
            }
        }

        if (NetherstormConfig.decorationEnabled(warped ? "warped_moss" : "crimson_moss") && isMossSubstrate(state, warped) && level.getBlockState(pos.above()).isAir() && random.nextInt(30) == 0) {
            spreadMossPatch(level, pos, moss, mossCarpet, warped, random);
        }
    }

    /**
     * The origin always becomes moss, with carpet above it if that cell is air. Then 56 attempts
     * each pick horizontal offsets from -6 to 6, as the difference of two nextInt(7) values, which
     * favours small offsets.
     */
    private static void spreadMossPatch(ServerLevel level, BlockPos origin, Block moss, Block mossCarpet, boolean warped, RandomSource random) {
        level.setBlock(origin, moss.defaultBlockState(), Block.UPDATE_ALL);

        BlockPos originSurface = origin.above();
        if (level.getBlockState(originSurface).isAir()) {
            level.setBlock(originSurface, mossCarpet.defaultBlockState(), Block.UPDATE_ALL);
        }

        for (int attempt = 0; attempt < 56; attempt++) {
            int dx = random.nextInt(7) - random.nextInt(7);
            int dz = random.nextInt(7) - random.nextInt(7);
            // A random starting level makes each attempt scan the five Y offsets from -2 to 2 in a
            // rotated order.
            int firstYOffset = random.nextInt(5);

            for (int yAttempt = 0; yAttempt < 5; yAttempt++) {
                // Example: with firstYOffset 3, yAttempt 0 to 4 gives (3,4,0,1,2) minus 2, which
                // is offsets 1, 2, -2, -1, 0.
                int yOffset = ((firstYOffset + yAttempt) % 5) - 2;
                BlockPos target = origin.offset(dx, yOffset, dz);

                // Targets outside the origin's chunk are skipped; dx and dz are fixed for the
                // attempt, so every Y level of that attempt is skipped as well.
                if (!isInSameChunk(origin, target)) {
                    continue;
                }

                BlockState targetState = level.getBlockState(target);
                BlockPos surface = target.above();
                if (isMossSubstrate(targetState, warped) && level.getBlockState(surface).isAir()) {
                    // 58% chance to convert the substrate; otherwise it stays netherrack or
                    // nylium, but may still receive carpet.
                    if (random.nextFloat() < 0.58F) {
                        level.setBlock(target, moss.defaultBlockState(), Block.UPDATE_ALL);
                    }

                    // 62% chance of carpet, checked again for air; the first qualifying Y level
                    // ends this attempt's scan whether or not anything was placed.
                    if (level.getBlockState(surface).isAir() && random.nextFloat() < 0.62F) {
                        level.setBlock(surface, mossCarpet.defaultBlockState(), Block.UPDATE_ALL);
                    }

                    break;
                }
            }
        }
    }

    private static boolean isMossSubstrate(BlockState state, boolean warped) {
        return state.is(Blocks.NETHERRACK) || state.is(warped ? Blocks.WARPED_NYLIUM : Blocks.CRIMSON_NYLIUM);
    }

    /**
     * A support must be solid enough to be non-air, must not be bedrock, and must hold no fluid.
     */
    private static boolean isValidVeinSupport(BlockState state) {
        return !state.isAir() && !state.is(Blocks.BEDROCK) && state.getFluidState().isEmpty();
    }

    private static void coverExposedNetherrackWithVeins(ServerLevel level, BlockPos supportPos, BlockState supportState, Block vein) {
        for (Direction direction : DIRECTIONS) {
            placeVeinOnSupportedFace(level, supportPos, supportState, vein, direction);
        }
    }

    private static void coverNyliumSidesAndBottomWithVeins(ServerLevel level, BlockPos supportPos, BlockState supportState, Block vein) {
        for (Direction direction : DIRECTIONS) {
            if (direction != Direction.UP) {
                placeVeinOnSupportedFace(level, supportPos, supportState, vein, direction);
            }
        }
    }

    /**
     * 20 attempts around the origin, with X and Z offsets from -3 to 3 and Y offsets from -2 to 2.
     * Each attempt skips positions outside the chunk, existing veins and invalid supports, and
     * otherwise places at most one vein face.
     */
    private static void spreadVeinPatch(ServerLevel level, BlockPos origin, Block vein, RandomSource random) {
        for (int attempt = 0; attempt < 20; attempt++) {
            BlockPos supportPos = origin.offset(random.nextInt(4) - random.nextInt(4), random.nextInt(3) - random.nextInt(3), random.nextInt(4) - random.nextInt(4));

            if (!isInSameChunk(origin, supportPos)) {
                continue;
            }

            BlockState supportState = level.getBlockState(supportPos);

            if (supportState.is(vein) || !isValidVeinSupport(supportState)) {
                continue;
            }

            placeVeinOnRandomSupportedFace(level, supportPos, supportState, vein, random);
        }
    }

    private static void placeVeinOnRandomSupportedFace(ServerLevel level, BlockPos supportPos, BlockState supportState, Block vein, RandomSource random) {
        // Starts at a random index and wraps; with six directions and a start of 4, the order is
        // 4, 5, 0, 1, 2, 3, stopping at the first face that is written.
        int firstDirection = random.nextInt(DIRECTIONS.length);

        for (int offset = 0; offset < DIRECTIONS.length; offset++) {
            Direction direction = DIRECTIONS[(firstDirection + offset) % DIRECTIONS.length];

            if (placeVeinOnSupportedFace(level, supportPos, supportState, vein, direction)) {
                return;
            }
        }
    }

    /**
     * Writes into the neighbour cell in the given direction, making it a vein attached to the
     * support. Returns true only when a block was written, which lets
     * placeVeinOnRandomSupportedFace try other faces.
     */
    private static boolean placeVeinOnSupportedFace(ServerLevel level, BlockPos supportPos, BlockState supportState, Block vein, Direction direction) {
        // The vein in the target cell attaches on its side that faces back toward the support, the
        // opposite of the step direction.
        Direction attachedFace = direction.getOpposite();
        BlockPos target = supportPos.relative(direction);

        if (!isInSameChunk(supportPos, target)) {
            return false;
        }

        BlockState targetState = level.getBlockState(target);
        // Only air or an existing vein of the same kind can take a face; any other block blocks
        // placement.
        if (!targetState.isAir() && !targetState.is(vein)) {
            return false;
        }

        // MultifaceBlock.canAttachTo decides whether the support can carry a vein on that face.
        if (!MultifaceBlock.canAttachTo(level, attachedFace, supportPos, supportState)) {
            return false;
        }

        BooleanProperty faceProperty = MultifaceBlock.getFaceProperty(attachedFace);

        if (targetState.isAir()) {
            level.setBlock(target, vein.defaultBlockState().setValue(faceProperty, true), Block.UPDATE_CLIENTS);
            return true;
        }

        // An existing vein gains the face only if that face is not already set; otherwise false is
        // returned so callers move on.
        if (targetState.is(vein) && !targetState.getValue(faceProperty)) {
            level.setBlock(target, targetState.setValue(faceProperty, true), Block.UPDATE_CLIENTS);
            return true;
        }

        return false;
    }

    /**
     * Each of the six air neighbours inside the chunk independently has a 1 in 8 chance to get a
     * cluster facing away from the glowstone.
     */
    private static void decorateGlowstone(ServerLevel level, BlockPos glowstonePos, RandomSource random) {
        for (Direction direction : DIRECTIONS) {
            BlockPos target = glowstonePos.relative(direction);

            if (isInSameChunk(glowstonePos, target) && level.getBlockState(target).isAir() && random.nextInt(8) == 0) {
                level.setBlock(target, NetherstormModBlocks.GLOWSTONE_CLUSTER.get().defaultBlockState().setValue(DirectionalBlock.FACING, direction), Block.UPDATE_ALL);
            }
        }
    }

    /**
     * Each soul sand or soul soil neighbour of a bone block independently becomes a skull block
     * with a 1 in 3 chance.
     */
    private static void decorateSoulValley(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
        if (state.is(Blocks.BONE_BLOCK)) {
            for (Direction direction : DIRECTIONS) {
                BlockPos nearby = pos.relative(direction);
                BlockState nearbyState = level.getBlockState(nearby);
                if ((nearbyState.is(Blocks.SOUL_SAND) || nearbyState.is(Blocks.SOUL_SOIL)) && random.nextInt(3) == 0) {
                    level.setBlock(nearby, NetherstormModBlocks.SKULL_BLOCK.get().defaultBlockState(), Block.UPDATE_ALL);
                }
            }
        }
    }

    /**
     * Needs basalt, ash basalt or blackstone with air directly above it.
     */
    private static void decorateBasaltDeltas(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
        boolean basaltSurface = state.is(Blocks.BASALT) || state.is(NetherstormModBlocks.ASH_BASALT.get());
        boolean blackstoneSurface = state.is(Blocks.BLACKSTONE);

        if (!basaltSurface && !blackstoneSurface) {
            return;
        }

        if (!level.getBlockState(pos.above()).isAir()) {
            return;
        }

        if (state.is(Blocks.BASALT)) {
            // Plain basalt becomes ash basalt with the same pillar axis, so the column orientation
            // is kept.
            BlockState ashBasalt = NetherstormModBlocks.ASH_BASALT.get().defaultBlockState().setValue(RotatedPillarBlock.AXIS, state.getValue(RotatedPillarBlock.AXIS));
            level.setBlock(pos, ashBasalt, Block.UPDATE_CLIENTS);
        }

        // A radius of 1 checks the 3x3x3 box around the position, only the cells inside the same
        // chunk.
        boolean lavaNearby = hasNearbyLava(level, pos, 1);
        // A geyser is far more likely next to lava: 1 in 10 instead of 1 in 150, and only on
        // basalt-type surfaces.
        int geyserChance = lavaNearby ? 10 : 150;
        if (basaltSurface && random.nextInt(geyserChance) == 0) {
            placeGeyserStack(level, pos, lavaNearby, random);
        }
    }

    /**
     * The base block is always replaced, with activity set by lava proximity. Height is 1 to 3,
     * and each higher piece needs air and a placed piece below it; for example, nextInt returning
     * 1 gives height 2, so a base and a medium piece.
     */
    private static void placeGeyserStack(ServerLevel level, BlockPos basePos, boolean active, RandomSource random) {
        level.setBlock(basePos, NetherstormModBlocks.BASALT_GEYSER.get().defaultBlockState().setValue(BasaltGeyserBlock.ACTIVE, active), Block.UPDATE_ALL);

        int height = 1 + random.nextInt(3);
        BlockPos mediumPos = basePos.above();
        if (height >= 2 && level.getBlockState(mediumPos).isAir()) {
            level.setBlock(mediumPos, NetherstormModBlocks.MEDIUM_BASALT_GEYSER.get().defaultBlockState().setValue(BasaltGeyserBlock.ACTIVE, active), Block.UPDATE_ALL);

            BlockPos smallPos = mediumPos.above();
            if (height >= 3 && level.getBlockState(smallPos).isAir()) {
                level.setBlock(smallPos, NetherstormModBlocks.SMALL_BASALT_GEYSER.get().defaultBlockState().setValue(BasaltGeyserBlock.ACTIVE, active), Block.UPDATE_ALL);
            }
        }
    }

    /**
     * The box spans radius horizontally but always one block above and below, whatever the radius.
     */
    private static boolean hasNearbyLava(ServerLevel level, BlockPos pos, int radius) {
        for (BlockPos check : BlockPos.betweenClosed(pos.offset(-radius, -1, -radius), pos.offset(radius, 1, radius))) {
            if (isInSameChunk(pos, check) && level.getFluidState(check).is(FluidTags.LAVA)) {
                return true;
            }
        }

        return false;
    }

    /**
     * True if any of the six neighbours is air; neighbours of edge blocks are in adjacent chunks.
     */
    private static boolean isExposed(ServerLevel level, BlockPos pos) {
        for (Direction direction : DIRECTIONS) {
            if (level.getBlockState(pos.relative(direction)).isAir()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares chunk coordinates using an arithmetic shift by 4 (16 blocks per chunk), which
     * rounds toward negative infinity: X of -1 and -16 both give chunk -1, and -17 gives -2.
     */
    private static boolean isInSameChunk(BlockPos first, BlockPos second) {
        return first.getX() >> 4 == second.getX() >> 4 && first.getZ() >> 4 == second.getZ() >> 4;
    }

    /**
     * Persistent set of chunk keys; each saved-data name has its own instance.
     */
    private static final class DecorationData extends SavedData {
        private final LongSet decoratedChunks = new LongOpenHashSet();

        private static DecorationData load(CompoundTag tag, HolderLookup.Provider registries) {
            DecorationData data = new DecorationData();
            // getLongArray returns an empty array when the tag is absent, so new data starts with
            // no chunks.
            for (long chunk : tag.getLongArray("DecoratedChunks")) {
                data.decoratedChunks.add(chunk);
            }

            return data;
        }

        /**
         * Marks the data dirty only when the key is new, so unchanged sets are not saved again;
         * the return value reports whether it was added.
         */
        private boolean markDecorated(long chunk) {
            if (!this.decoratedChunks.add(chunk)) {
                return false;
            }

            this.setDirty();
            return true;
        }

        private boolean isDecorated(long chunk) {
            return this.decoratedChunks.contains(chunk);
        }

        @Override
        public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
            // The whole set is written as a single long array under the same tag name that load
            // reads.
            tag.putLongArray("DecoratedChunks", this.decoratedChunks.toLongArray());
            return tag;
        }
    }
}
