/*
 * Adds a fire-core effect to Netherite mace rendering. At the start of every renderItem call, a
 * stack whose item is a NetheriteMaceItem is handed to NetheriteMaceFireCore.emit together with
 * its holder, display context, hand side and the pose stack in its current state.
 */
package net.welnerio.netherstorm.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.welnerio.netherstorm.client.NetheriteMaceFireCore;
import net.welnerio.netherstorm.item.NetheriteMaceItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandRenderer.class)
public abstract class ItemInHandRendererMaceFireMixin {
    @Inject(method = "renderItem", at = @At("HEAD"))
    private void netherstorm$maceFireCore(
            LivingEntity entity,
            ItemStack stack,
            ItemDisplayContext context,
            boolean leftHand,
            PoseStack pose,
            MultiBufferSource buffers,
            int packedLight,
            CallbackInfo callback) {
        // The injection does not cancel, so the vanilla item render still runs after emit for
        // every stack.
        if (stack.getItem() instanceof NetheriteMaceItem) {
            NetheriteMaceFireCore.emit(entity, stack, context, leftHand, pose);
        }
    }
}
