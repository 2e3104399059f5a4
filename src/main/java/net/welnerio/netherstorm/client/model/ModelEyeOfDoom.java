/*
 * Builds and animates the Eye of Doom model: a base2 root bone holding a flipped base with four
 * corner posts, a 28-pixel eye cube raised far above it, and two empty glass bones. setupAnim
 * resets every part, plays the idle keyframes, then adds the entity's eye yaw, pitch and height
 * offset on top. renderToBuffer draws the whole of base2, while renderEye draws only the eye under
 * base2's transform and renderAppearanceEye draws it shifted along y.
 */
package net.welnerio.netherstorm.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.welnerio.netherstorm.client.animation.EyeOfDoomAnimations;
import net.welnerio.netherstorm.entity.EyeOfDoomEntity;

public final class ModelEyeOfDoom extends HierarchicalModel<EyeOfDoomEntity> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			ResourceLocation.fromNamespaceAndPath("netherstorm", "eye_of_doom"),
			"main"
	);

	private final ModelPart root;
	private final ModelPart base2;
	private final ModelPart eye;

	public ModelEyeOfDoom(ModelPart root) {
		this.root = root;
		// These names must match the bones created in createBodyLayer.
		this.base2 = root.getChild("base2");
		this.eye = this.base2.getChild("eye");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		PartDefinition base2 = partdefinition.addOrReplaceChild("base2", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

		// The pi rotation about x flips the base, so boxes built from y 0 to 4 or 6 extend toward
		// negative y, which is up in model space.
		base2.addOrReplaceChild("base", CubeListBuilder.create().texOffs(0, 57).addBox(-7.0F, 0.0F, -7.0F, 14.0F, 4.0F, 14.0F, new CubeDeformation(0.0F))
				.texOffs(56, 57).addBox(-8.0F, 0.0F, 3.0F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F))
				.texOffs(56, 68).addBox(3.0F, 0.0F, 3.0F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F))
				.texOffs(0, 75).addBox(3.0F, 0.0F, -8.0F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F))
				.texOffs(20, 75).addBox(-8.0F, 0.0F, -8.0F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 3.1415927F, 0.0F, 0.0F));

		// The pivot sits at the cube's centre, so yaw and pitch spin the eye in place 74 pixels
		// above base2.
		base2.addOrReplaceChild("eye", CubeListBuilder.create().texOffs(0, 0).addBox(-14.0F, -14.0F, -14.5F, 28.0F, 28.0F, 28.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.0F, -74.0F, -0.5F));

		// These bones carry no cubes and render nothing; they only supply pivots 10 pixels up.
		base2.addOrReplaceChild("inner_glass", CubeListBuilder.create(), PartPose.offset(0.0F, -10.0F, 0.0F));
		base2.addOrReplaceChild("outer_glass", CubeListBuilder.create(), PartPose.offset(0.0F, -10.0F, 0.0F));

		// The texture is 128 by 128, matching the texOffs used above.
		return LayerDefinition.create(meshdefinition, 128, 128);
	}

	@Override
	public ModelPart root() {
		return this.root;
	}

	@Override
	public void setupAnim(EyeOfDoomEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Without this reset the idle animation and the += adjustments below would pile up every
		// frame.
		this.root().getAllParts().forEach(ModelPart::resetPose);
		this.animate(entity.idleAnimationState, EyeOfDoomAnimations.IDLE, ageInTicks, 1.0F);
		// Degrees are converted to radians: 90 degrees becomes about 1.571.
		this.eye.yRot += entity.getEyeYaw() * ((float) Math.PI / 180F);
		this.eye.xRot += entity.getEyePitch() * ((float) Math.PI / 180F);
		// The offset is in blocks, and 16 pixels make a block; subtracting moves the eye up, so
		// 0.5 raises it 8 pixels.
		this.eye.y -= entity.getEyeHeightOffset() * 16.0F;
	}

	public void renderEye(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, int packedColor) {
		poseStack.pushPose();
		// Rendering the child alone skips its parent, so base2's transform is applied first.
		this.base2.translateAndRotate(poseStack);
		this.eye.render(poseStack, consumer, packedLight, packedOverlay, packedColor);
		poseStack.popPose();
	}

	/**
	 * Returns every part to its rest pose without idle or look offsets; progress isn't used.
	 */
	public void setupAppearance(float progress) {
		this.root().getAllParts().forEach(ModelPart::resetPose);
	}

	public void renderAppearanceEye(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, int packedColor) {
		poseStack.pushPose();
		// 50 pixels is 3.125 blocks.
		poseStack.translate(0.0F, 50.0F / 16.0F, 0.0F);
		this.renderEye(poseStack, consumer, packedLight, packedOverlay, packedColor);
		poseStack.popPose();
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, int packedColor) {
		// base2 renders its children too, so the eye is included here.
		this.base2.render(poseStack, consumer, packedLight, packedOverlay, packedColor);
	}
}
