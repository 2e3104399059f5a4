/*
 * Runs after the vanilla stronghold portal room places its blocks and rewrites part of the result.
 * It clears any lit portal blocks from the 3x3 portal area and swaps one end portal frame for the
 * locked frame, copying its facing. Piece-local coordinates become world positions through the
 * accessor. Each write is limited to the chunk currently being generated.
 */
package net.welnerio.netherstorm.mixin;

import net.minecraft.core.BlockPos;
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
import net.minecraft.world.level.levelgen.structure.structures.StrongholdPieces;
import net.welnerio.netherstorm.block.NetheriteLockedEndPortalFrameBlock;
import net.welnerio.netherstorm.init.NetherstormModBlocks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(StrongholdPieces.PortalRoom.class)
public abstract class StrongholdPortalRoomMixin {

	/**
	 * TAIL injection means the vanilla frames and any portal are already placed, so these writes
	 * overwrite them.
	 */
	@Inject(method = "postProcess", at = @At("TAIL"))
	private void netherstorm$lockCentralPortalFrame(WorldGenLevel level, StructureManager structureManager, ChunkGenerator chunkGenerator,
			RandomSource random, BoundingBox chunkBounds, ChunkPos chunkPos, BlockPos pivot, CallbackInfo ci) {
		// The accessor mixin applies to StructurePiece, which PortalRoom extends, so this cast
		// succeeds at runtime.
		StructurePieceWorldPositionAccessor piece = (StructurePieceWorldPositionAccessor) this;

		// Remove any pre-activated portal blocks inside the 3x3 portal area
		for (int x = 4; x <= 6; x++) {
			// Local x 4–6 and z 9–11 at y 3 cover the nine portal cells.
			for (int z = 9; z <= 11; z++) {
				BlockPos portalPos = piece.netherstorm$getWorldPos(x, 3, z);
				// postProcess is called once per chunk with that chunk's bounds, so cells outside
				// it are handled by the call for their own chunk.
				if (chunkBounds.isInside(portalPos) && level.getBlockState(portalPos).is(Blocks.END_PORTAL)) {
					level.setBlock(portalPos, Blocks.CAVE_AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
				}
			}
		}

		// Swap the middle frame on the near side for the locked variant, keeping its facing
		BlockPos lockedPos = piece.netherstorm$getWorldPos(5, 3, 8);
		// The frame lies in another chunk, whose own postProcess call performs the swap.
		if (!chunkBounds.isInside(lockedPos))
			return;
		BlockState original = level.getBlockState(lockedPos);
		// Only an existing frame is replaced, and its FACING value is needed for the locked block.
		if (original.is(Blocks.END_PORTAL_FRAME)) {
			// UPDATE_CLIENTS sends the change to clients without block updates, so neighbours aren't
			// triggered during generation.
			level.setBlock(lockedPos, NetherstormModBlocks.NETHERITE_LOCKED_END_PORTAL_FRAME.get().defaultBlockState().setValue(NetheriteLockedEndPortalFrameBlock.FACING, original.getValue(EndPortalFrameBlock.FACING)), Block.UPDATE_CLIENTS);
		}
	}
}
