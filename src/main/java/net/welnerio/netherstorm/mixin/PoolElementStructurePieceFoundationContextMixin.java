/*
 * Wraps every call to PoolElementStructurePiece.postProcess so NetherFortressFoundationContext
 * knows which piece is being placed. The HEAD hook calls enterPiece before the piece writes any
 * blocks, and the RETURN hook calls leavePiece with the same piece when the method returns
 * normally. Code run during postProcess can therefore read the current piece from that context.
 */
package net.welnerio.netherstorm.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.welnerio.netherstorm.world.NetherFortressFoundationContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PoolElementStructurePiece.class)
public abstract class PoolElementStructurePieceFoundationContextMixin {

    /**
     * Runs before any of postProcess's own code, so the piece is registered before its blocks are
     * placed.
     */
    @Inject(method = "postProcess", at = @At("HEAD"))
    private void netherstorm$enterFortressPiece(
            WorldGenLevel level,
            StructureManager structureManager,
            ChunkGenerator chunkGenerator,
            RandomSource random,
            BoundingBox chunkBounds,
            ChunkPos chunkPos,
            BlockPos pivot,
            CallbackInfo ci
    ) {
        // The double cast through Object is how a mixin refers to the target instance, because the
        // mixin class is not a subtype of PoolElementStructurePiece when compiled.
        NetherFortressFoundationContext.enterPiece((PoolElementStructurePiece) (Object) this);
    }

    /**
     * The RETURN point matches each return in postProcess, so leavePiece follows enterPiece on
     * every normal exit path.
     */
    @Inject(method = "postProcess", at = @At("RETURN"))
    private void netherstorm$leaveFortressPiece(
            WorldGenLevel level,
            StructureManager structureManager,
            ChunkGenerator chunkGenerator,
            RandomSource random,
            BoundingBox chunkBounds,
            ChunkPos chunkPos,
            BlockPos pivot,
            CallbackInfo ci
    ) {
        NetherFortressFoundationContext.leavePiece((PoolElementStructurePiece) (Object) this);
    }
}
