/*
 * Runs after vanilla has placed a stronghold-like structure's blocks in one chunk, then edits only
 * the part of the structure that lies in that chunk. The tag test comes first, so other structures
 * cost only a registry lookup. Because frames are placed chunk by chunk, the check for an already
 * locked frame also looks into neighbouring chunks that exist, so a ring split across chunks ends
 * up with a single locked frame. Within one chunk, the first frame reached in y, then x, then z
 * order is the one that gets locked.
 */
package net.welnerio.netherstorm.mixin;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.SectionPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.StructureTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EndPortalFrameBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.welnerio.netherstorm.block.NetheriteLockedEndPortalFrameBlock;
import net.welnerio.netherstorm.init.NetherstormModBlocks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Locks the end portal of structures tagged {@code eye_of_ender_located} as their chunks are placed.
 *
 * <p>After each {@code placeInChunk} call, the part of the structure inside the chunk is scanned:
 * end portal blocks become cave air, and one frame per ring is swapped for the netherite locked
 * frame, keeping its facing.
 */
@Mixin(StructureStart.class)
public abstract class StrongholdPortalLockMixin {

    /**
     * TAIL means the structure's blocks for this chunk are already in the level when the scan
     * runs.
     */
    @Inject(method = "placeInChunk", at = @At("TAIL"))
    private void netherstorm$lockStrongholdPortal(
            WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
            RandomSource random, BoundingBox chunkBounds, ChunkPos chunkPos, CallbackInfo ci) {
        final StructureStart self = (StructureStart) (Object) this;
        // getStructure is resolved through the level's structure registry, so the tag lookup
        // follows the loaded data and not a fixed class.
        if (!netherstorm$isStronghold(level, self.getStructure())) return;

        final BoundingBox structureBounds = self.getBoundingBox();
        // Each axis is clamped to the overlap of the chunk box and the structure box. For example,
        // a chunk spanning x 0..15 and a structure spanning x 10..40 give x 10..15.
        final int minX = Math.max(chunkBounds.minX(), structureBounds.minX());
        final int maxX = Math.min(chunkBounds.maxX(), structureBounds.maxX());
        final int minY = Math.max(chunkBounds.minY(), structureBounds.minY());
        final int maxY = Math.min(chunkBounds.maxY(), structureBounds.maxY());
        final int minZ = Math.max(chunkBounds.minZ(), structureBounds.minZ());
        final int maxZ = Math.min(chunkBounds.maxZ(), structureBounds.maxZ());
        // A min above its max on any axis means the boxes do not overlap, so there is nothing to
        // scan.
        if (minX > maxX || minY > maxY || minZ > maxZ) return;

        // The default state is fetched once, and each swapped frame copies its own FACING into it.
        final BlockState locked = NetherstormModBlocks.NETHERITE_LOCKED_END_PORTAL_FRAME.get().defaultBlockState();
        final BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // One MutableBlockPos is reused, so the loop allocates nothing per block.
        for (int y = minY; y <= maxY; y++) {
            for (int x = minX; x <= maxX; x++) {
                for (int z = minZ; z <= maxZ; z++) {
                    pos.set(x, y, z);
                    final BlockState state = level.getBlockState(pos);
                    if (state.is(Blocks.END_PORTAL)) {
                        // UPDATE_CLIENTS sends the change to clients without neighbour block updates.
                        level.setBlock(pos, Blocks.CAVE_AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                    } else if (state.is(Blocks.END_PORTAL_FRAME) && !netherstorm$ringAlreadyLocked(level, pos)) {
                        // Only one frame per ring is swapped for the locked frame.
                        level.setBlock(pos, locked.setValue(NetheriteLockedEndPortalFrameBlock.FACING, state.getValue(EndPortalFrameBlock.FACING)), Block.UPDATE_CLIENTS);
                    }
                }
            }
        }
    }

    /**
     * Horizontal distance searched around a frame for a locked frame already placed in the same ring.
     */
    @Unique
    private static final int RING_REACH = 5;

    /**
     * Returns true if a locked frame lies within RING_REACH blocks on x and z and within one block
     * on y. That is up to 11 by 11 columns times 3 layers, or 363 reads.
     */
    @Unique
    private static boolean netherstorm$ringAlreadyLocked(WorldGenLevel level, BlockPos frame) {
        final Block lockedFrame = NetherstormModBlocks.NETHERITE_LOCKED_END_PORTAL_FRAME.get();
        final BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int x = frame.getX() - RING_REACH; x <= frame.getX() + RING_REACH; x++) {
            for (int z = frame.getZ() - RING_REACH; z <= frame.getZ() + RING_REACH; z++) {
                // Columns in chunks the level does not have are skipped. blockToSectionCoord turns
                // a block coordinate into a chunk coordinate, so x = -1 gives chunk -1 and x = 16
                // gives chunk 1.
                if (!level.hasChunk(SectionPos.blockToSectionCoord(x), SectionPos.blockToSectionCoord(z))) continue;
                for (int y = frame.getY() - 1; y <= frame.getY() + 1; y++) {
                    pos.set(x, y, z);
                    if (level.getBlockState(pos).is(lockedFrame)) return true;
                }
            }
        }
        return false;
    }

    @Unique
    private static boolean netherstorm$isStronghold(WorldGenLevel level, Structure structure) {
        // registryOrThrow throws if the level has no structure registry.
        final Registry<Structure> registry = level.registryAccess().registryOrThrow(Registries.STRUCTURE);
        final Optional<ResourceKey<Structure>> key = registry.getResourceKey(structure);
        // A structure that is not in the registry has no key, so it is never treated as a
        // stronghold.
        return key.isPresent() && registry.getHolderOrThrow(key.get()).is(StructureTags.EYE_OF_ENDER_LOCATED);
    }
}
