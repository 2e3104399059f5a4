/*
 * Runs the catacomb terrain adapter at the start of each chunk's biome decoration step, before
 * vanilla features are placed. netherstorm$run first asks the adapter whether the chunk holds the
 * target structure and applies it only then, so other chunks pay only that lookup.
 */
package net.welnerio.netherstorm.mixin;

import com.mojang.logging.LogUtils;

import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.welnerio.netherstorm.world.NetherCatacombsTerrainAdapter;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ChunkGenerator.class)
public abstract class ChunkGeneratorSurfaceMixin {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final boolean DEBUG_LOG = false;

    private void netherstorm$run(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager) {
        if (!NetherCatacombsTerrainAdapter.hasTargetStructureInCurrentChunk(structureManager, chunk)) {
            return;
        }

        NetherCatacombsTerrainAdapter.apply(level, structureManager, chunk);
    }

    /**
     * require = 0 lets the mixin load even if applyBiomeDecoration cannot be matched, in which
     * case the adapter never runs and no error is raised.
     */
    @Inject(method = "applyBiomeDecoration", at = @At("HEAD"), require = 0)
    private void netherstorm_dev(WorldGenLevel level, ChunkAccess chunk,
                                 StructureManager structureManager, CallbackInfo ci) {
        netherstorm$run(level, chunk, structureManager);
    }
}
