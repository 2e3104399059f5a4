package net.welnerio.netherstorm.mixin;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.portal.PortalShape;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Makes {@link PortalShape} detection accept blocks in the {@code netherstorm:portal_frame_blocks}
 * tag as portal frame blocks.
 *
 * <p>The existing FRAME predicate is kept and checked after our tag, so every block it already
 * accepted still counts as a frame.
 */
@Mixin(PortalShape.class)
public abstract class PortalShapeFrameMixin {

    private static final TagKey<Block> NETHERSTORM_PORTAL_FRAMES =
            TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("netherstorm", "portal_frame_blocks"));

    @Shadow
    @Mutable
    @Final
    private static BlockBehaviour.StatePredicate FRAME;

    /**
     * Runs once, after the original static initializer has assigned FRAME, so the predicate
     * captured below is the final one.
     */
    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void netherstorm$extendPortalFrames(CallbackInfo ci) {
        // Captured in a local so the new lambda calls the previous predicate instead of itself.
        final BlockBehaviour.StatePredicate vanillaAndForgeFrame = FRAME;
        // Tag check first: a tagged block counts as a frame without consulting the previous
        // predicate.
        FRAME = (state, level, pos) -> state.is(NETHERSTORM_PORTAL_FRAMES) || vanillaAndForgeFrame.test(state, level, pos);
    }
}
