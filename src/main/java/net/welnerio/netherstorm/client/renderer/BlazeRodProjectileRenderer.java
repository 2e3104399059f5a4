/*
 * Draws the thrown blaze rod with its own model. The constructor bakes the model's layer once.
 * Each frame, render takes a cutout buffer for the texture, rotates a pushed pose by the yaw and
 * pitch interpolated between the last two ticks, draws the model and pops the pose. Only then does
 * it call the base renderer, so the base renderer's drawing is unaffected by the rod's rotation.
 */
package net.welnerio.netherstorm.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.welnerio.netherstorm.client.model.Modelblaze_rod_projectile;
import net.welnerio.netherstorm.entity.BlazeRodProjectileEntity;

/**
 * Renders the flying blaze rod with its own model, turned to the interpolated flight direction.
 */
public class BlazeRodProjectileRenderer extends EntityRenderer<BlazeRodProjectileEntity> {
	/**
	 * One texture is shared by every rod.
	 */
	private static final ResourceLocation TEXTURE = ResourceLocation.parse("netherstorm:textures/entities/blaze_rod_projectile.png");
	private final Modelblaze_rod_projectile<BlazeRodProjectileEntity> model;

	public BlazeRodProjectileRenderer(EntityRendererProvider.Context context) {
		super(context);
		// Baked once per renderer, not per frame or per entity.
		this.model = new Modelblaze_rod_projectile<>(context.bakeLayer(Modelblaze_rod_projectile.LAYER_LOCATION));
	}

	@Override
	public void render(BlazeRodProjectileEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
		// entityCutout discards fully transparent texels instead of blending them.
		VertexConsumer consumer = buffer.getBuffer(RenderType.entityCutout(this.getTextureLocation(entity)));
		// Isolates the two rotations so the caller's pose and the base render below are unchanged.
		poseStack.pushPose();
		// Yaw and pitch are interpolated between ticks so the rod turns smoothly along its arc,
		// with the same offsets a vanilla arrow is turned by.
		poseStack.mulPose(Axis.YP.rotationDegrees(Mth.lerp(partialTick, entity.yRotO, entity.getYRot()) - 90.0F));
		// Example: pitch from 20 to 40 at partialTick 0.5 lerps to 30, giving a 120 degree turn
		// about Z; yaw from 10 to 30 likewise gives 20 - 90 = -70 about Y.
		poseStack.mulPose(Axis.ZP.rotationDegrees(90.0F + Mth.lerp(partialTick, entity.xRotO, entity.getXRot())));
		// NO_OVERLAY leaves out the hurt and white flash tint; 0xFFFFFFFF is opaque white, so
		// texture colors pass through unchanged.
		this.model.renderToBuffer(poseStack, consumer, packedLight, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
		poseStack.popPose();
		// Called after popPose so the base renderer's own drawing, such as a name tag, is done
		// without the rod's rotation.
		super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
	}

	@Override
	public ResourceLocation getTextureLocation(BlazeRodProjectileEntity entity) {
		// The same texture is returned whatever the entity's state.
		return TEXTURE;
	}
}
