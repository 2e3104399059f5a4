/*
 * Entity model for DoomSkullEntity whose layer holds only an empty root; renderToBuffer draws that
 * root without any pose changes from setupAnim, so all placement comes from transforms already on
 * the pose stack.
 */
package net.welnerio.netherstorm.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;
import net.welnerio.netherstorm.entity.DoomSkullEntity;

/**
 * Mesh of the doom skull and its servant. Placeholder mesh: no bones or boxes yet; the renderer
 * turns, tilts and scales the whole skull itself.
 */
public final class ModelDoomSkull extends EntityModel<DoomSkullEntity> {
	/**
	 * Key under which the baked layer from createBodyLayer is looked up to build this model's
	 * root.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("netherstorm", "doom_skull"), "main");
	private final ModelPart root;

	public ModelDoomSkull(ModelPart root) {
		this.root = root;
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();

		// UVs of any boxes added later are measured against a 64 by 64 texture.
		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	/**
	 * Empty: the model adds no per-frame movement of its own.
	 */
	@Override
	public void setupAnim(DoomSkullEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		root.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
