/*
 * Lets any block in the netherstorm:portal_frame_blocks tag count as a nether portal frame by
 * answering true at the start of isPortalFrame.
 */
package net.welnerio.netherstorm.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Block.class)
public abstract class ObsidianPortalFrameMixin {
    private static final TagKey<Block> NETHERSTORM_PORTAL_FRAMES = TagKey.create(
            Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("netherstorm", "portal_frame_blocks"));

    /**
     * With remap set to false, the target method name is used exactly as written, without mapping.
     */
    @Inject(method = "isPortalFrame", at = @At("HEAD"), cancellable = true, remap = false)
    private void netherstorm$acceptObsidianVariants(BlockState state, BlockGetter level, BlockPos pos,
            CallbackInfoReturnable<Boolean> callback) {
        // Blocks outside the tag are not decided here; the original isPortalFrame body runs and
        // gives its usual answer.
        if (state.is(NETHERSTORM_PORTAL_FRAMES)) {
            callback.setReturnValue(true);
        }
    }
}
