package net.welnerio.netherstorm.mixin;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.pools.JigsawPlacement;
import net.welnerio.netherstorm.world.PairedCatacombsLayout;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Gives a jigsaw start piece the rotation JigsawStructureGenerationMixin forces for the paired
 * catacombs and mines, so the start lines up with the origin computed for that rotation. Outside
 * a forced placement the start keeps its random rotation.
 */
@Mixin(JigsawPlacement.class)
public abstract class JigsawPlacementStartRotationMixin {
    /**
     * The random rotation is still drawn in both cases, so the rest of the placement sees the same
     * random sequence.
     */
    @Redirect(
            method = "addPieces",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/block/Rotation;getRandom(Lnet/minecraft/util/RandomSource;)Lnet/minecraft/world/level/block/Rotation;"))
    private static Rotation netherstorm$forcedStartRotation(RandomSource random) {
        // Without an ordinal, every Rotation.getRandom call inside addPieces is redirected here.
        // The handler must be static because addPieces is, and it receives the same RandomSource
        // the call would have used.
        return PairedCatacombsLayout.getForcedOrRandomRotation(random);
    }
}
