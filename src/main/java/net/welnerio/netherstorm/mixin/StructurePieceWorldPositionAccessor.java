/*
 * Exposes StructurePiece's protected getWorldPos so mixins can turn piece-local coordinates, with
 * the piece's orientation applied, into world positions.
 */
package net.welnerio.netherstorm.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.StructurePiece;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(StructurePiece.class)
public interface StructurePieceWorldPositionAccessor {
	@Invoker("getWorldPos")
	BlockPos.MutableBlockPos netherstorm$getWorldPos(int x, int y, int z);
}
