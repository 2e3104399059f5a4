/*
 * Redirects block placement from a block item to a replacement item chosen by BlockSubstitutions,
 * so using one item places the block of another. The replacement's useOn result is returned and
 * the original placement does not run.
 */
package net.welnerio.netherstorm.mixin;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.welnerio.netherstorm.compat.BlockSubstitutions;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockItem.class)
public abstract class BlockItemSubstitutionMixin {

    @Inject(method = "useOn", at = @At("HEAD"), cancellable = true)
    private void netherstorm$placeNetherstormEquivalent(UseOnContext context,
                                                         CallbackInfoReturnable<InteractionResult> cir) {
        Item replacement = BlockSubstitutions.placementReplacement((Item) (Object) this);
        // A null result means no substitution. The identity check stops an item that maps to
        // itself from calling its own useOn and re-entering this hook without end.
        if (replacement != null && replacement != (Object) this) {
            cir.setReturnValue(replacement.useOn(context));
        }
    }
}
