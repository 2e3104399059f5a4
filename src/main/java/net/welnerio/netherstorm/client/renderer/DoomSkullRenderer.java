/*
 * Draws the doom skull mob with its base texture and a fully lit emissive overlay layer, at block
 * light 15 wherever it stands. After the vanilla body rotations, the pose is enlarged for the
 * greater variant and then pitched by the skull's X rotation, interpolated between the previous
 * and current tick.
 */
package net.welnerio.netherstorm.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.welnerio.netherstorm.client.model.ModelDoomSkull;
import net.welnerio.netherstorm.entity.DoomSkullEntity;

public final class DoomSkullRenderer extends MobRenderer<DoomSkullEntity, ModelDoomSkull> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "netherstorm", "textures/entity/doom_skull.png");
    private static final ResourceLocation EMISSIVE = ResourceLocation.fromNamespaceAndPath(
            "netherstorm", "textures/entity/doom_skull_emissive.png");

    public DoomSkullRenderer(EntityRendererProvider.Context context) {
        // The baked model layer builds the skull model, and 0.35 is the shadow radius passed to
        // MobRenderer.
        super(context, new ModelDoomSkull(context.bakeLayer(ModelDoomSkull.LAYER_LOCATION)), 0.35F);
        addLayer(new EmissiveTextureLayer<>(this, EMISSIVE));
    }

    @Override
    protected void setupRotations(DoomSkullEntity skull, PoseStack poseStack,
                                  float ageInTicks, float rotationYaw, float partialTicks, float scale) {
        super.setupRotations(skull, poseStack, ageInTicks, rotationYaw, partialTicks, scale);
        if (skull.isGreaterDoomSkull()) {
            // Scaling after super's rotations makes the larger size apply in the entity's turned
            // frame, with each axis growing by 45%.
            poseStack.scale(1.45F, 1.45F, 1.45F);
        }
        // Tilt the skull by its interpolated X rotation.
        float xRot = Mth.lerp(partialTicks, skull.xRotO, skull.getXRot());
        // This comes after the scale, so the pitch turns the enlarged model about the same origin.
        poseStack.mulPose(Axis.XP.rotationDegrees(xRot));
    }

    @Override
    protected int getBlockLightLevel(DoomSkullEntity skull, BlockPos pos) {
        // Self-lit regardless of surrounding block light.
        return 15;
    }

    @Override
    public ResourceLocation getTextureLocation(DoomSkullEntity entity) {
        // This is only the base texture; the emissive one is drawn by the layer added in the
        // constructor.
        return TEXTURE;
    }
}
