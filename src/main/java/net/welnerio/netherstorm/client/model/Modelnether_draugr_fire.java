/*
 * Defines the bow draugr's bone tree and exposes its four bow variants as fields. The constructor
 * looks each bow up through body, left_arm and bows, so those names and that nesting must match
 * what createBodyLayer adds; a missing name makes getChild throw and the model cannot be built.
 * Every bow variant has a zero offset under a zero-offset group, so all four share the left
 * shoulder pivot. renderToBuffer draws the whole tree from root, and setupAnim leaves the parts at
 * their rest offsets.
 */
package net.welnerio.netherstorm.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Mesh of the bow draugr: one of the four bow meshes under bows is shown at a time,
 * following the draw. Placeholder mesh: bones only, no boxes yet.
 */
public class Modelnether_draugr_fire<T extends Entity> extends EntityModel<T> {
	/**
	 * Key netherstorm:modelnether_draugr_fire with layer name main.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("netherstorm", "modelnether_draugr_fire"), "main");
	public final ModelPart root;
	/**
	 * Public so code outside the model can reach each bow variant directly, without walking the
	 * part tree again.
	 */
	public final ModelPart bow0;
	public final ModelPart bow_1;
	public final ModelPart bow_2;
	public final ModelPart bow_3;

	public Modelnether_draugr_fire(ModelPart root) {
		this.root = root;
		// Follows the same parent chain createBodyLayer builds; renaming a bone there without
		// changing it here breaks construction.
		ModelPart bows = root.getChild("body").getChild("left_arm").getChild("bows");
		this.bow0 = bows.getChild("bow0");
		this.bow_1 = bows.getChild("bow_1");
		this.bow_2 = bows.getChild("bow_2");
		this.bow_3 = bows.getChild("bow_3");
	}

	/**
	 * Bones only, with no boxes: the parts the renderer and the clips address by name.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		PartDefinition body = partdefinition.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		body.addOrReplaceChild("head", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		body.addOrReplaceChild("right_arm", CubeListBuilder.create(), PartPose.offset(-5.0F, 2.0F, 0.0F));
		PartDefinition left_arm = body.addOrReplaceChild("left_arm", CubeListBuilder.create(), PartPose.offset(5.0F, 2.0F, 0.0F));
		// bows is an empty grouping bone at the shoulder pivot, so all four variants follow
		// left_arm together.
		PartDefinition bows = left_arm.addOrReplaceChild("bows", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		// Identical zero offsets: whichever variant is drawn appears at the same place.
		bows.addOrReplaceChild("bow0", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		bows.addOrReplaceChild("bow_1", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		bows.addOrReplaceChild("bow_2", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		bows.addOrReplaceChild("bow_3", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		// Here the shield hangs from body, not from an arm as in the other draugr meshes, so arm
		// rotations do not move it.
		body.addOrReplaceChild("ancient_shield", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

		partdefinition.addOrReplaceChild("right_leg", CubeListBuilder.create(), PartPose.offset(-1.9F, 12.0F, 0.0F));

		partdefinition.addOrReplaceChild("left_leg", CubeListBuilder.create(), PartPose.offset(1.9F, 12.0F, 0.0F));

		// Texture size 64 by 64.
		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		// Renders from the root down, so it includes all four bow parts in whatever state their
		// fields leave them.
		root.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
