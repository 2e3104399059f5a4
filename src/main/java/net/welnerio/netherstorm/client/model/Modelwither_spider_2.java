/*
 * Builds and draws a static block model of a spider-like body with a coffin on its back.
 * createBodyLayer describes the geometry as a tree rooted at "body_2", with head, coffin and two
 * leg groups as children, on a 128 by 128 texture. The constructor takes the baked root of that
 * tree and looks parts up by the same string names, so those names must match exactly. setupAnim
 * changes no pose, and renderToBuffer draws the whole tree through its single root.
 */
package net.welnerio.netherstorm.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class Modelwither_spider_2<T extends Entity> extends EntityModel<T> {
	/**
	 * Layer key with namespace "netherstorm", path "modelwither_spider_2" and layer "main". The
	 * ModelPart passed to the constructor must be baked from the layer built by createBodyLayer,
	 * or the name lookups below will not find their parts.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("netherstorm", "modelwither_spider_2"), "main");
	public final ModelPart body_2;
	public final ModelPart head;
	public final ModelPart coffin;
	public final ModelPart bone;
	public final ModelPart coffin_top;
	public final ModelPart right_legs;
	public final ModelPart right_leg4;
	public final ModelPart group3;
	public final ModelPart right_leg2;
	public final ModelPart group2;
	public final ModelPart right_leg3;
	public final ModelPart group7;
	public final ModelPart right_leg5;
	public final ModelPart group12;
	public final ModelPart left_legs2;
	public final ModelPart left_leg4;
	public final ModelPart group8;
	public final ModelPart left_leg5;
	public final ModelPart group9;
	public final ModelPart left_leg6;
	public final ModelPart group10;
	public final ModelPart left_leg7;
	public final ModelPart group11;

	/**
	 * Walks the baked tree top-down, so each parent is fetched before its children. The hair_r1 to
	 * hair_r8 parts get no field, yet they still draw because rendering a parent includes all of
	 * its children.
	 */
	public Modelwither_spider_2(ModelPart root) {
		this.body_2 = root.getChild("body_2");
		this.head = body_2.getChild("head");
		this.coffin = body_2.getChild("coffin");
		this.bone = coffin.getChild("bone");
		this.coffin_top = coffin.getChild("coffin_top");
		this.right_legs = body_2.getChild("right_legs");
		this.right_leg4 = right_legs.getChild("right_leg4");
		this.group3 = right_leg4.getChild("group3");
		this.right_leg2 = right_legs.getChild("right_leg2");
		this.group2 = right_leg2.getChild("group2");
		this.right_leg3 = right_legs.getChild("right_leg3");
		this.group7 = right_leg3.getChild("group7");
		this.right_leg5 = right_legs.getChild("right_leg5");
		this.group12 = right_leg5.getChild("group12");
		this.left_legs2 = body_2.getChild("left_legs2");
		this.left_leg4 = left_legs2.getChild("left_leg4");
		this.group8 = left_leg4.getChild("group8");
		this.left_leg5 = left_legs2.getChild("left_leg5");
		this.group9 = left_leg5.getChild("group9");
		this.left_leg6 = left_legs2.getChild("left_leg6");
		this.group10 = left_leg6.getChild("group10");
		this.left_leg7 = left_legs2.getChild("left_leg7");
		this.group11 = left_leg7.getChild("group11");
	}

	/**
	 * Every part is placed relative to its parent's pivot, so moving a parent's offset carries its
	 * whole subtree with it. Rotation angles are in radians: 0.7854 is a quarter of pi (45
	 * degrees), 0.5236 is a sixth of pi (30 degrees), 1.5708 is half of pi (90 degrees) and 0.0436
	 * is about 2.5 degrees.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// Spine box spans z from -11 to 7. Its child offsets are measured from its pivot at y -2.
		PartDefinition body_2 = partdefinition.addOrReplaceChild("body_2", CubeListBuilder.create().texOffs(79, 38).addBox(-2.0F, -3.0F, -11.0F, 4.0F, 4.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -2.0F, 0.0F));

		body_2.addOrReplaceChild("head", CubeListBuilder.create().texOffs(83, 60).addBox(-4.0F, -4.0F, -5.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -3.0F, -13.0F));

		// Box spans x -8 to 8, y -7 to 0 and z -13 to 13 around the pivot, so the coffin is
		// centred over the spine, shifted 3 units back.
		PartDefinition coffin = body_2.addOrReplaceChild("coffin", CubeListBuilder.create().texOffs(0, 0).addBox(-8.0F, -7.0F, -13.0F, 16.0F, 7.0F, 26.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -2.0F, 3.0F));

		// Each hair part has a zero size on one axis, so it is a flat textured plane. Pairs share
		// the same texture offset, and their x offsets and z angles are negated, which makes each
		// pair symmetric about the centre line.
		coffin.addOrReplaceChild("hair_r1", CubeListBuilder.create().texOffs(6, 74).addBox(0.0F, 2.0F, 0.0F, 0.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.0F, -9.0F, 13.0F, 0.0F, 0.0F, -0.7854F));

		// mirror() flips the UVs for this cube only. mirror(false) resets the flag so that cubes
		// added later to this builder are not flipped.
		coffin.addOrReplaceChild("hair_r2", CubeListBuilder.create().texOffs(6, 74).mirror().addBox(0.0F, 2.0F, 0.0F, 0.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(7.0F, -9.0F, 13.0F, 0.0F, 0.0F, 0.7854F));

		coffin.addOrReplaceChild("hair_r3", CubeListBuilder.create().texOffs(0, 39).addBox(0.0F, 0.0F, 0.0F, 0.0F, 8.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(3.0F, -9.0F, 13.0F, 0.0F, 0.0F, 0.5236F));

		coffin.addOrReplaceChild("hair_r4", CubeListBuilder.create().texOffs(0, 39).addBox(0.0F, 0.0F, 0.0F, 0.0F, 8.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.0F, -9.0F, 13.0F, 0.0F, 0.0F, -0.5236F));

		coffin.addOrReplaceChild("bone", CubeListBuilder.create().texOffs(-1, 1).addBox(-3.0F, 0.0F, -0.5F, 6.0F, 0.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -5.25F, 4.5F));

		// The pivot (0, -7, 13) lies on the coffin's top back edge, and the box runs forward 26
		// units from it in z, matching the coffin's length. A rotation about x on this part would
		// therefore swing the lid like a hinge. The 0.25 deformation grows each face outward by
		// 0.25 past the box's nominal size.
		PartDefinition coffin_top = coffin.addOrReplaceChild("coffin_top", CubeListBuilder.create().texOffs(44, 100).addBox(-8.0F, -2.0F, -26.0F, 16.0F, 2.0F, 26.0F, new CubeDeformation(0.25F)), PartPose.offset(0.0F, -7.0F, 13.0F));

		// These hair planes are children of the lid rather than the coffin, so they move with any
		// rotation applied to coffin_top.
		coffin_top.addOrReplaceChild("hair_r5", CubeListBuilder.create().texOffs(6, 42).mirror().addBox(0.0F, -4.0F, -17.0F, 0.0F, 6.0F, 28.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(7.0F, -2.0F, -9.0F, 0.0F, 0.0F, 0.7854F));

		coffin_top.addOrReplaceChild("hair_r6", CubeListBuilder.create().texOffs(6, 42).addBox(0.0F, -4.0F, -17.0F, 0.0F, 6.0F, 28.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.0F, -2.0F, -9.0F, 0.0F, 0.0F, -0.7854F));

		coffin_top.addOrReplaceChild("hair_r7", CubeListBuilder.create().texOffs(0, 5).addBox(0.0F, -8.0F, -17.0F, 0.0F, 11.0F, 28.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(3.0F, -2.0F, -9.0F, 0.0F, 0.0F, 0.5236F));

		coffin_top.addOrReplaceChild("hair_r8", CubeListBuilder.create().texOffs(0, 5).addBox(0.0F, -8.0F, -17.0F, 0.0F, 11.0F, 28.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.0F, -2.0F, -9.0F, 0.0F, 0.0F, -0.5236F));

		// This part has an empty cube list and serves only as a shared pivot. Its x of -1 places
		// the right legs on the spine's left face at x -2.
		PartDefinition right_legs = body_2.addOrReplaceChild("right_legs", CubeListBuilder.create(), PartPose.offset(-1.0F, 1.0F, -2.0F));

		// The leg z offsets are 9.5, 3.5, -2.5 and -8.5, spaced 6 apart. The upper segment runs
		// from x -12 to 0, so it reaches outward from the pivot, and its small z tilt is identical
		// on all four right legs.
		PartDefinition right_leg4 = right_legs.addOrReplaceChild("right_leg4", CubeListBuilder.create().texOffs(0, 118).addBox(-12.0F, -1.5F, -3.0F, 12.0F, 3.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -0.5F, 9.5F, 0.0F, 0.0F, -0.0436F));

		// The lower segment pivots at the outer top corner of its leg (x -12, y -1.5) and is
		// turned a quarter turn about z relative to the leg.
		right_leg4.addOrReplaceChild("group3", CubeListBuilder.create().texOffs(0, 101).addBox(0.0F, 0.0F, -2.5F, 3.0F, 10.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-12.0F, -1.5F, -0.5F, 0.0F, 0.0F, 1.5708F));

		PartDefinition right_leg2 = right_legs.addOrReplaceChild("right_leg2", CubeListBuilder.create().texOffs(0, 118).addBox(-12.0F, -1.5F, -3.0F, 12.0F, 3.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -0.5F, 3.5F, 0.0F, 0.0F, -0.0436F));

		right_leg2.addOrReplaceChild("group2", CubeListBuilder.create().texOffs(0, 101).addBox(0.0F, 0.0F, -2.5F, 3.0F, 10.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-12.0F, -1.5F, -0.5F, 0.0F, 0.0F, 1.5708F));

		PartDefinition right_leg3 = right_legs.addOrReplaceChild("right_leg3", CubeListBuilder.create().texOffs(0, 118).addBox(-12.0F, -1.5F, -3.0F, 12.0F, 3.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -0.5F, -2.5F, 0.0F, 0.0F, -0.0436F));

		right_leg3.addOrReplaceChild("group7", CubeListBuilder.create().texOffs(0, 101).addBox(0.0F, 0.0F, -2.5F, 3.0F, 10.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-12.0F, -1.5F, -0.5F, 0.0F, 0.0F, 1.5708F));

		PartDefinition right_leg5 = right_legs.addOrReplaceChild("right_leg5", CubeListBuilder.create().texOffs(0, 118).addBox(-12.0F, -1.5F, -3.0F, 12.0F, 3.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -0.5F, -8.5F, 0.0F, 0.0F, -0.0436F));

		right_leg5.addOrReplaceChild("group12", CubeListBuilder.create().texOffs(0, 101).addBox(0.0F, 0.0F, -2.5F, 3.0F, 10.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-12.0F, -1.5F, -0.5F, 0.0F, 0.0F, 1.5708F));

		// Mirror of right_legs: x is +1 instead of -1, and the four legs below use the same z
		// offsets.
		PartDefinition left_legs2 = body_2.addOrReplaceChild("left_legs2", CubeListBuilder.create(), PartPose.offset(1.0F, 1.0F, -2.0F));

		// Compared with the right side, the box is shifted to x 0 to 12 so it extends toward +x,
		// the z tilt changes sign, and the UVs are mirrored.
		PartDefinition left_leg4 = left_legs2.addOrReplaceChild("left_leg4", CubeListBuilder.create().texOffs(0, 118).mirror().addBox(0.0F, -1.5F, -3.0F, 12.0F, 3.0F, 5.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(0.0F, -0.5F, 9.5F, 0.0F, 0.0F, 0.0436F));

		// The lower segment pivots at x +12 with a box from x -3 to 0 and a -90 degree turn,
		// reflecting the right-hand segment across the centre line.
		left_leg4.addOrReplaceChild("group8", CubeListBuilder.create().texOffs(0, 101).mirror().addBox(-3.0F, 0.0F, -2.5F, 3.0F, 10.0F, 5.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(12.0F, -1.5F, -0.5F, 0.0F, 0.0F, -1.5708F));

		PartDefinition left_leg5 = left_legs2.addOrReplaceChild("left_leg5", CubeListBuilder.create().texOffs(0, 118).mirror().addBox(0.0F, -1.5F, -3.0F, 12.0F, 3.0F, 5.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(0.0F, -0.5F, 3.5F, 0.0F, 0.0F, 0.0436F));

		left_leg5.addOrReplaceChild("group9", CubeListBuilder.create().texOffs(0, 101).mirror().addBox(-3.0F, 0.0F, -2.5F, 3.0F, 10.0F, 5.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(12.0F, -1.5F, -0.5F, 0.0F, 0.0F, -1.5708F));

		PartDefinition left_leg6 = left_legs2.addOrReplaceChild("left_leg6", CubeListBuilder.create().texOffs(0, 118).mirror().addBox(0.0F, -1.5F, -3.0F, 12.0F, 3.0F, 5.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(0.0F, -0.5F, -2.5F, 0.0F, 0.0F, 0.0436F));

		left_leg6.addOrReplaceChild("group10", CubeListBuilder.create().texOffs(0, 101).mirror().addBox(-3.0F, 0.0F, -2.5F, 3.0F, 10.0F, 5.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(12.0F, -1.5F, -0.5F, 0.0F, 0.0F, -1.5708F));

		PartDefinition left_leg7 = left_legs2.addOrReplaceChild("left_leg7", CubeListBuilder.create().texOffs(0, 118).mirror().addBox(0.0F, -1.5F, -3.0F, 12.0F, 3.0F, 5.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(0.0F, -0.5F, -8.5F, 0.0F, 0.0F, 0.0436F));

		left_leg7.addOrReplaceChild("group11", CubeListBuilder.create().texOffs(0, 101).mirror().addBox(-3.0F, 0.0F, -2.5F, 3.0F, 10.0F, 5.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(12.0F, -1.5F, -0.5F, 0.0F, 0.0F, -1.5708F));

		// The 128 by 128 size sets the texture dimensions used to map texOffs, so the texture
		// offsets above are laid out within it.
		return LayerDefinition.create(meshdefinition, 128, 128);
	}

	/**
	 * Has no body, so every part keeps the pose set in createBodyLayer and the model never moves
	 * with the entity's walking, age or head angles.
	 */
	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		// Rendering body_2 draws its children recursively. Since every part sits under it, this
		// one call draws the complete model with the given light, overlay and packed color.
		body_2.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
