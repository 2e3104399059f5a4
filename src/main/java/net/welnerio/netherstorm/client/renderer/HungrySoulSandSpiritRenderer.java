package net.welnerio.netherstorm.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.welnerio.netherstorm.client.model.HungrySoulSandMobModel;
import net.welnerio.netherstorm.entity.HungrySoulSandSpiritEntity;

/**
 * Renders the spirit rising out of hungry soul sand: translucent and fully lit, turned by its
 * interpolated yaw. The entity moves itself up and down, so no bob is added here.
 */
public final class HungrySoulSandSpiritRenderer extends EntityRenderer<HungrySoulSandSpiritEntity> {
	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("netherstorm", "textures/entities/hungry_soul_sand_spirit.png");
	private final HungrySoulSandMobModel<HungrySoulSandSpiritEntity> model;

	public HungrySoulSandSpiritRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.model = new HungrySoulSandMobModel<>(context.bakeLayer(HungrySoulSandMobModel.LAYER_LOCATION));
	}

	@Override
	public void render(HungrySoulSandSpiritEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
		poseStack.pushPose();
		// The model faces 180 minus the interpolated yaw, as a mob does. rotLerp takes the short
		// way across ±180, so crossing it does not swing the spirit round.
		poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - Mth.rotLerp(partialTick, entity.yRotO, entity.getYRot())));
		// Model space has y pointing down and its origin 1.5 blocks up, as for a mob model.
		poseStack.scale(-1.0F, -1.0F, 1.0F);
		poseStack.translate(0.0F, -1.501F, 0.0F);
		// Only the age is passed, including partialTick so the motion is smooth between ticks.
		// Limb swing and head angles are zero.
		this.model.setupAnim(entity, 0.0F, 0.0F, entity.tickCount + partialTick, 0.0F, 0.0F);
		// FULL_BRIGHT ignores packedLight, so the spirit looks the same in any light. The
		// translucent buffer blends it with whatever is behind it.
		this.model.renderToBuffer(poseStack, buffer.getBuffer(RenderType.entityTranslucent(this.getTextureLocation(entity))), LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
		poseStack.popPose();
		// This is called after popPose, so the name tag is drawn without the flip and turn.
		super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
	}

	@Override
	public ResourceLocation getTextureLocation(HungrySoulSandSpiritEntity entity) {
		return TEXTURE;
	}
}
