/*
 * Detects structure starts that contain netherstorm fortress pool pieces and changes how their
 * chunks are placed. placeInChunk is bracketed by enter and leave calls on
 * NetherFortressFoundationContext, with the list of fortress piece boxes. The start's bounding box
 * and the per-piece intersection test are both widened horizontally by 10 blocks, so chunks beside
 * the pieces also process them. Both the fortress test and the box list are computed lazily from
 * getPieces and cached on the instance.
 */
package net.welnerio.netherstorm.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.welnerio.netherstorm.world.NetherFortressFoundationContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(StructureStart.class)
public abstract class StructureStartFoundationContextMixin {

    /**
     * Null means not yet computed. After the first call it holds the cached result for this start.
     */
    @Unique
    private Boolean netherstorm$isCustomFortress;

    /**
     * Null until first requested. After that it holds an unmodifiable list built by List.copyOf.
     */
    @Unique
    private List<BoundingBox> netherstorm$fortressPieceBoxes;

    @Inject(method = "placeInChunk", at = @At("HEAD"))
    private void netherstorm$enterFortressStartContext(CallbackInfo ci) {
        // Non-fortress starts touch no context, so enter and leave happen together or not at all.
        if (!netherstorm$isCustomFortressStart()) {
            return;
        }

        // The cached box list is passed on every call, so it is built only once per start.
        NetherFortressFoundationContext.enterStructureStart(netherstorm$getFortressPieceBoxes());
    }

    @Inject(method = "placeInChunk", at = @At("RETURN"))
    private void netherstorm$leaveFortressStartContext(CallbackInfo ci) {
        if (!netherstorm$isCustomFortressStart()) {
            return;
        }

        NetherFortressFoundationContext.leaveStructureStart();
    }

    @Unique
    private List<BoundingBox> netherstorm$getFortressPieceBoxes() {
        if (netherstorm$fortressPieceBoxes != null) {
            return netherstorm$fortressPieceBoxes;
        }

        List<BoundingBox> boxes = new ArrayList<>();
        for (StructurePiece piece : ((StructureStart)(Object)this).getPieces()) {
            // A piece counts as a fortress piece when its element's toString, lowercased, contains
            // the netherstorm nether_fortress_ prefix. This is the same test used in
            // isCustomFortressStart.
            if (piece instanceof PoolElementStructurePiece poolPiece
                    && poolPiece.getElement() != null
                    && poolPiece.getElement().toString().toLowerCase(Locale.ROOT).contains("netherstorm:nether_fortress_")) {
                BoundingBox box = poolPiece.getBoundingBox();
                // A new BoundingBox is built, so the cached list never shares the piece's own box
                // instance.
                boxes.add(new BoundingBox(box.minX(), box.minY(), box.minZ(), box.maxX(), box.maxY(), box.maxZ()));
            }
        }

        netherstorm$fortressPieceBoxes = List.copyOf(boxes);
        return netherstorm$fortressPieceBoxes;
    }

    // For custom fortress starts, the start's bounding box is widened by a horizontal carving
    // margin of 10 blocks on each side.
    @Inject(method = "getBoundingBox", at = @At("RETURN"), cancellable = true)
    private void netherstorm$includeFortressCarvingEnvelope(CallbackInfoReturnable<BoundingBox> cir) {
        if (!netherstorm$isCustomFortressStart()) {
            return;
        }

        // This widens whatever box the original method returned. Y is kept, so the margin is only
        // horizontal.
        BoundingBox box = cir.getReturnValue();
        // With padding 10, a box spanning x 100..150 becomes x 90..160, and z is widened the same
        // way.
        int padding = 10;

        cir.setReturnValue(new BoundingBox(
                box.minX() - padding, box.minY(), box.minZ() - padding,
                box.maxX() + padding, box.maxY(), box.maxZ() + padding
        ));
    }

    /**
     * When a piece box of a custom fortress start does not intersect the current chunk, the piece box
     * is expanded horizontally by the carving padding and tested again. That way, neighbouring chunks
     * outside the piece box but inside the padding zone also process the piece.
     */
    @WrapOperation(
            method = "placeInChunk",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/levelgen/structure/BoundingBox;intersects(Lnet/minecraft/world/level/levelgen/structure/BoundingBox;)Z"
            ),
            expect = 1,
            require = 0
    )
    private boolean netherstorm$processFortressBubbleInNeighbourChunks(
            BoundingBox pieceBox,
            BoundingBox chunkBox,
            Operation<Boolean> original
    ) {
        // The vanilla test runs first. Padding is only tried when it says the boxes are apart.
        boolean intersects = original.call(pieceBox, chunkBox);

        if (!intersects && this.netherstorm$isCustomFortressStart()) {
            int padding = 10;
            BoundingBox carvingBox = new BoundingBox(
                    pieceBox.minX() - padding, pieceBox.minY(), pieceBox.minZ() - padding,
                    pieceBox.maxX() + padding, pieceBox.maxY(), pieceBox.maxZ() + padding
            );
            // For example, a piece at x 80..95 misses a chunk at x 96..111. Padded to 70..105, it
            // intersects, so that chunk processes the piece too.
            return carvingBox.intersects(chunkBox);
        }

        // For other starts, and for boxes that already intersect, the original result is returned
        // unchanged.
        return intersects;
    }

    /**
     * The scan stops at the first matching piece. The answer is cached, which assumes the start's
     * piece list does not change afterward.
     */
    private boolean netherstorm$isCustomFortressStart() {
        if (netherstorm$isCustomFortress != null) {
            return netherstorm$isCustomFortress;
        }

        for (StructurePiece piece : ((StructureStart)(Object)this).getPieces()) {
            if (piece instanceof PoolElementStructurePiece poolPiece
                    && poolPiece.getElement() != null
                    && poolPiece.getElement().toString().toLowerCase(Locale.ROOT).contains("netherstorm:nether_fortress_")) {
                netherstorm$isCustomFortress = true;
                return true;
            }
        }

        // A negative result is cached as well, so later calls on non-fortress starts skip the
        // scan.
        netherstorm$isCustomFortress = false;
        return false;
    }
}
