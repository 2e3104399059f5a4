/*
 * Replaces the generation-point search for three Netherstorm jigsaw structures, picked out by
 * their start pool key; every other jigsaw structure passes through the hook untouched and keeps
 * the vanilla search. The fortress is placed at its chunk's minimum corner with a sampled Y, but
 * only when an Amplified Nether mod is detected or the surrounding biomes are all nether wastes.
 * Catacombs and mines form a pair anchored on one catacombs chunk, which supplies their rotation,
 * Y and origins. The pair is dropped when a nether_complexes fortress that passes the same biome
 * test lies within 20 chunks of that anchor.
 */
package net.welnerio.netherstorm.mixin;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.WorldGenerationContext;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.heightproviders.HeightProvider;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.pools.DimensionPadding;
import net.minecraft.world.level.levelgen.structure.pools.JigsawPlacement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.pools.alias.PoolAliasBinding;
import net.minecraft.world.level.levelgen.structure.pools.alias.PoolAliasLookup;
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;
import net.minecraft.world.level.levelgen.structure.templatesystem.LiquidSettings;
import net.welnerio.netherstorm.world.PairedCatacombsLayout;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(JigsawStructure.class)
public abstract class JigsawStructureGenerationMixin {
    private static final ResourceLocation NETHERSTORM_FORTRESS_START_POOL = ResourceLocation.fromNamespaceAndPath(
            "netherstorm",
            "nether_fortress/start");

    private static final ResourceLocation NETHERSTORM_CATACOMBS_START_POOL = ResourceLocation.fromNamespaceAndPath(
            "netherstorm",
            "nether_catacombs");
    private static final ResourceLocation NETHERSTORM_CATACOMBS_MINES_START_POOL = ResourceLocation.fromNamespaceAndPath(
            "netherstorm",
            "nether_catacombs_mines");
    private static final ResourceKey<StructureSet> NETHER_COMPLEXES_SET = ResourceKey.create(
            Registries.STRUCTURE_SET,
            ResourceLocation.fromNamespaceAndPath("minecraft", "nether_complexes"));
    private static final ResourceKey<Structure> NETHER_FORTRESS_STRUCTURE = ResourceKey.create(
            Registries.STRUCTURE,
            ResourceLocation.fromNamespaceAndPath("minecraft", "fortress"));
    /**
     * Circular radius, in chunks, around the catacombs anchor chunk; a selected fortress inside it
     * suppresses the pair.
     */
    private static final int CATACOMBS_FORTRESS_EXCLUSION_CHUNKS = 20;

    /**
     * Block radius of the disc around the fortress start whose biomes must all be nether wastes.
     */
    private static final int NETHERSTORM_FORTRESS_BIOME_RADIUS = 96;
    /**
     * Maximum distance from the start passed to addPieces for fortress pieces; 124 and 116 play
     * this role for catacombs and mines.
     */
    private static final int NETHERSTORM_FORTRESS_MAX_DISTANCE = 128;
    /**
     * Jigsaw depth limit passed to addPieces for the fortress; 7 is used for both catacombs and
     * mines.
     */
    private static final int NETHERSTORM_FORTRESS_DEPTH = 12;
    private static final int NETHERSTORM_CATACOMBS_MAX_DISTANCE = 124;
    private static final int NETHERSTORM_MINES_MAX_DISTANCE = 116;
    private static final int NETHERSTORM_CATACOMBS_DEPTH = 7;
    /**
     * Mod ids are checked in order, and the first one reported as loaded ends the search.
     */
    private static final String[] AMPLIFIED_NETHER_MOD_IDS = {
            "amplified_nether",
            "amplifiednether"
    };

    /**
     * These shadow the structure's own settings and are forwarded unchanged to
     * JigsawPlacement.addPieces, so the replaced search keeps them.
     */
    @Shadow @Final private Holder<StructureTemplatePool> startPool;
    @Shadow @Final private Optional<ResourceLocation> startJigsawName;
    @Shadow @Final private HeightProvider startHeight;
    @Shadow @Final private boolean useExpansionHack;
    @Shadow @Final private Optional<Heightmap.Types> projectStartToHeightmap;
    @Shadow @Final private List<PoolAliasBinding> poolAliases;
    @Shadow @Final private DimensionPadding dimensionPadding;
    @Shadow @Final private LiquidSettings liquidSettings;

    @Inject(method = "findGenerationPoint", at = @At("HEAD"), cancellable = true)
    private void netherstorm$generateExtendedFortressOnlyInsideNetherWastes(
            Structure.GenerationContext context,
            CallbackInfoReturnable<Optional<Structure.GenerationStub>> cir) {
        // All three flags test the same startPool key, so at most one of them is true.
        boolean catacombs = isNetherstormCatacombs();
        boolean mines = isNetherstormCatacombsMines();
        if (!catacombs && !mines) {
            if (!isNetherstormFortress()) {
                // Returning without setting a value leaves the callback uncancelled, so vanilla
                // findGenerationPoint runs for unrelated structures.
                return;
            }

            ChunkPos chunkPos = context.chunkPos();
            // The start uses the chunk's minimum block corner with no random offset, and the biome
            // test below is centred on that same point.
            int startX = chunkPos.getMinBlockX();
            int startZ = chunkPos.getMinBlockZ();

            // The mod check runs first, so with an Amplified Nether mod present no biomes are
            // sampled at all; an empty result cancels the structure for this chunk.
            if (!isAmplifiedNetherLoadedReflectively() && !hasOnlyNetherWastes(context, startX, startZ)) {
                cir.setReturnValue(Optional.empty());
                return;
            }

            // Y comes from the structure's own height provider and draws from the context random.
            int startY = this.startHeight.sample(context.random(), new WorldGenerationContext(
                    context.chunkGenerator(),
                    context.heightAccessor()));
            BlockPos start = new BlockPos(startX, startY, startZ);

            // Pool aliases are resolved from the start position and the world seed, so the same
            // chunk resolves them the same way every time.
            cir.setReturnValue(JigsawPlacement.addPieces(
                    context,
                    this.startPool,
                    this.startJigsawName,
                    NETHERSTORM_FORTRESS_DEPTH,
                    start,
                    this.useExpansionHack,
                    this.projectStartToHeightmap,
                    NETHERSTORM_FORTRESS_MAX_DISTANCE,
                    PoolAliasLookup.create(this.poolAliases, start, context.seed()),
                    this.dimensionPadding,
                    this.liquidSettings));
            return;
        }

        // Mines are placed relative to the catacombs chunk they are paired with.
        Optional<ChunkPos> sourceChunk = catacombs
                ? Optional.of(context.chunkPos())
                : PairedCatacombsLayout.findCatacombsChunkForMines(context.seed(), context.chunkPos());
        // An empty source means no catacombs chunk pairs with this mines chunk. Both halves test
        // the same anchor chunk, so for one seed they reach the same verdict.
        if (sourceChunk.isEmpty()
                || hasSelectedFortressWithinChunkRadius(
                        context,
                        sourceChunk.get(),
                        CATACOMBS_FORTRESS_EXCLUSION_CHUNKS)) {
            cir.setReturnValue(Optional.empty());
            return;
        }

        ChunkPos pairSource = sourceChunk.get();
        // Rotation and Y depend only on the seed and the anchor chunk, so catacombs and mines
        // generated in different chunks still agree on them; only the origin differs by kind.
        Rotation rotation = PairedCatacombsLayout.rotationFor(context.seed(), pairSource);
        int startY = PairedCatacombsLayout.startY(context.seed(), pairSource);
        BlockPos start = catacombs
                ? PairedCatacombsLayout.catacombsRootOrigin(pairSource, startY, rotation)
                : PairedCatacombsLayout.minesSuperOrigin(pairSource, startY, rotation);

        // addPieces is passed as a supplier and runs inside withForcedStartRotation with the
        // rotation chosen above; the distance limit is 124 for catacombs and 116 for mines.
        cir.setReturnValue(PairedCatacombsLayout.withForcedStartRotation(rotation, () -> JigsawPlacement.addPieces(
                context,
                this.startPool,
                this.startJigsawName,
                NETHERSTORM_CATACOMBS_DEPTH,
                start,
                this.useExpansionHack,
                this.projectStartToHeightmap,
                catacombs ? NETHERSTORM_CATACOMBS_MAX_DISTANCE : NETHERSTORM_MINES_MAX_DISTANCE,
                PoolAliasLookup.create(this.poolAliases, start, context.seed()),
                this.dimensionPadding,
                this.liquidSettings)));
    }

    // Checks through the loader's ModList, looked up by reflection, whether an Amplified Nether mod is present.
    private static boolean isAmplifiedNetherLoadedReflectively() {
        try {
            // Loading by name with initialize set to false avoids a compile-time link to the
            // loader class; a missing class throws and ends up as false.
            Class<?> modListClass = Class.forName(
                    "net.neoforged.fml.ModList",
                    false,
                    JigsawStructureGenerationMixin.class.getClassLoader());
            Method getMethod = modListClass.getMethod("get");
            // get is static, so it is invoked with a null receiver.
            Object modList = getMethod.invoke(null);
            Method isLoadedMethod = modListClass.getMethod("isLoaded", String.class);
            for (String modId : AMPLIFIED_NETHER_MOD_IDS) {
                Object loaded = isLoadedMethod.invoke(modList, modId);
                if (Boolean.TRUE.equals(loaded)) {
                    return true;
                }
            }
            return false;
        } catch (ReflectiveOperationException | LinkageError ignored) {
            return false;
        }
    }

    /**
     * Only the key's location is compared; a holder without a registry key yields false. The two
     * checks below follow the same rule.
     */
    private boolean isNetherstormFortress() {
        return this.startPool.unwrapKey()
                .map(key -> NETHERSTORM_FORTRESS_START_POOL.equals(key.location()))
                .orElse(false);
    }

    private boolean isNetherstormCatacombs() {
        return this.startPool.unwrapKey()
                .map(key -> NETHERSTORM_CATACOMBS_START_POOL.equals(key.location()))
                .orElse(false);
    }

    private boolean isNetherstormCatacombsMines() {
        return this.startPool.unwrapKey()
                .map(key -> NETHERSTORM_CATACOMBS_MINES_START_POOL.equals(key.location()))
                .orElse(false);
    }

    /**
     * Answers whether, under the nether_complexes placement, a fortress would be chosen for any
     * chunk within the circle and would pass the fortress biome test. A missing set or a placement
     * that is not random spread means no exclusion.
     */
    private static boolean hasSelectedFortressWithinChunkRadius(
            Structure.GenerationContext context,
            ChunkPos checkedChunk,
            int radiusChunks) {
        Registry<StructureSet> structureSets = context.registryAccess().registryOrThrow(Registries.STRUCTURE_SET);
        Optional<Holder.Reference<StructureSet>> netherComplexes = structureSets.getHolder(NETHER_COMPLEXES_SET);
        if (netherComplexes.isEmpty() || !(netherComplexes.get().value().placement() instanceof RandomSpreadStructurePlacement placement)) {
            return false;
        }

        List<StructureSet.StructureSelectionEntry> entries = netherComplexes.get().value().structures();
        int centerX = checkedChunk.x;
        int centerZ = checkedChunk.z;
        // The circle test works on chunk offsets: with radius 20, dx 12 and dz 16 give 400 and are
        // kept, while dx 13 and dz 16 give 425 and are skipped.
        int radiusSquared = radiusChunks * radiusChunks;
        Set<Long> checkedCandidates = new HashSet<>();

        for (int chunkX = centerX - radiusChunks; chunkX <= centerX + radiusChunks; chunkX++) {
            int dx = chunkX - centerX;
            for (int chunkZ = centerZ - radiusChunks; chunkZ <= centerZ + radiusChunks; chunkZ++) {
                int dz = chunkZ - centerZ;
                if (dx * dx + dz * dz > radiusSquared) {
                    continue;
                }

                // Each chunk maps to the candidate chunk of its spread region. Only the chunk that
                // is its own candidate goes on, and the set also ensures each candidate is tested
                // once.
                ChunkPos candidate = placement.getPotentialStructureChunk(context.seed(), chunkX, chunkZ);
                if (candidate.x != chunkX
                        || candidate.z != chunkZ
                        || !checkedCandidates.add(candidate.toLong())
                        || !selectsFortressFirst(entries, context.seed(), candidate)) {
                    continue;
                }

                int fortressX = candidate.getMinBlockX();
                int fortressZ = candidate.getMinBlockZ();
                // Uses the same amplified-mod or all-nether-wastes rule as fortress generation,
                // centred on the candidate's minimum corner.
                if (isAmplifiedNetherLoadedReflectively() || hasOnlyNetherWastes(context, fortressX, fortressZ)) {
                    return true;
                }
            }
        }

        return false;
    }

    // Replays the weighted structure choice of the nether complexes set for the candidate chunk.
    private static boolean selectsFortressFirst(
            List<StructureSet.StructureSelectionEntry> entries,
            long seed,
            ChunkPos candidate) {
        int totalWeight = entries.stream()
                .mapToInt(StructureSet.StructureSelectionEntry::weight)
                .sum();
        // A total of zero or less returns false before nextInt, which rejects a non-positive
        // bound.
        if (totalWeight <= 0) {
            return false;
        }

        WorldgenRandom random = new WorldgenRandom(new LegacyRandomSource(0L));
        // The random is seeded from the world seed and the candidate chunk, so the pick is the
        // same for a given chunk every time.
        random.setLargeFeatureSeed(seed, candidate.x, candidate.z);

        // The walk subtracts weights until the ticket goes negative. With weights 2 and 3 the
        // total is 5: ticket 1 becomes -1 at the first entry, while ticket 3 becomes 1, then -2,
        // and picks the second.
        int ticket = random.nextInt(totalWeight);
        for (StructureSet.StructureSelectionEntry entry : entries) {
            ticket -= entry.weight();
            if (ticket < 0) {
                return entry.structure().is(NETHER_FORTRESS_STRUCTURE);
            }
        }
        return false;
    }

    /**
     * Samples noise biomes at the centre of each 4-block quart cell within a 96-block disc, with Y
     * limited to blocks 0 through 127. It fails on the first biome that is not nether wastes.
     */
    private static boolean hasOnlyNetherWastes(
            Structure.GenerationContext context,
            int centerX,
            int centerZ) {
        int radiusSquared = NETHERSTORM_FORTRESS_BIOME_RADIUS * NETHERSTORM_FORTRESS_BIOME_RADIUS;
        // With centre 0, block -96 is quart -24 and block 96 is quart 24, so 49 quart columns span
        // each axis before the disc test trims the corners.
        int minQuartX = QuartPos.fromBlock(centerX - NETHERSTORM_FORTRESS_BIOME_RADIUS);
        int maxQuartX = QuartPos.fromBlock(centerX + NETHERSTORM_FORTRESS_BIOME_RADIUS);
        int minQuartZ = QuartPos.fromBlock(centerZ - NETHERSTORM_FORTRESS_BIOME_RADIUS);
        int maxQuartZ = QuartPos.fromBlock(centerZ + NETHERSTORM_FORTRESS_BIOME_RADIUS);
        int minQuartY = QuartPos.fromBlock(Math.max(context.heightAccessor().getMinBuildHeight(), 0));
        // Y is clamped to blocks 0 through 127 where the level allows; with build limits 0 and
        // 256, that is quarts 0 to 31.
        int maxQuartY = QuartPos.fromBlock(Math.min(context.heightAccessor().getMaxBuildHeight() - 1, 127));

        for (int quartX = minQuartX; quartX <= maxQuartX; quartX++) {
            // Adding 2 moves from the quart's corner to its middle block, so quart -24 is tested
            // at block -94.
            int blockX = QuartPos.toBlock(quartX) + 2;
            int dx = blockX - centerX;
            for (int quartZ = minQuartZ; quartZ <= maxQuartZ; quartZ++) {
                int blockZ = QuartPos.toBlock(quartZ) + 2;
                int dz = blockZ - centerZ;
                if (dx * dx + dz * dz > radiusSquared) {
                    continue;
                }

                for (int quartY = minQuartY; quartY <= maxQuartY; quartY++) {
                    Holder<Biome> biome = context.biomeSource().getNoiseBiome(
                            quartX,
                            quartY,
                            quartZ,
                            context.randomState().sampler());
                    if (!biome.is(Biomes.NETHER_WASTES)) {
                        return false;
                    }
                }
            }
        }

        return true;
    }
}
