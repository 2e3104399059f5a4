/*
 * Draws the great draugr at 1.25 times size with an emissive texture layer, using a model subclass
 * that drives keyframed animations through a private HierarchicalModel sharing the same root
 * parts. On each setupAnim, that helper resets every part, applies idle/walk and four entity
 * animation states, then runs the pose blender; afterwards the base model's own setupAnim runs on
 * the animated pose.
 */
package net.welnerio.netherstorm.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.welnerio.netherstorm.client.model.Modelgreat_nether_draugr;
import net.welnerio.netherstorm.client.model.animations.great_nether_draugrAnimation;
import net.welnerio.netherstorm.entity.GreatNetherDraurgEntity;

public class GreatNetherDraurgRenderer extends MobRenderer<GreatNetherDraurgEntity, Modelgreat_nether_draugr<GreatNetherDraurgEntity>> {
	public GreatNetherDraurgRenderer(EntityRendererProvider.Context context) {
		super(context, new AnimatedModel(context.bakeLayer(Modelgreat_nether_draugr.LAYER_LOCATION)), 0.6f);
		addLayer(new EmissiveTextureLayer<>(this, ResourceLocation.parse("netherstorm:textures/entities/great_nether_draugr_emissive.png")));
	}

	@Override
	protected void scale(GreatNetherDraurgEntity entity, PoseStack poseStack, float partialTickTime) {
		poseStack.scale(1.25f, 1.25f, 1.25f);
	}

	@Override
	public ResourceLocation getTextureLocation(GreatNetherDraurgEntity entity) {
		return ResourceLocation.parse("netherstorm:textures/entities/great_nether_draugr.png");
	}

	private static final class AnimatedModel extends Modelgreat_nether_draugr<GreatNetherDraurgEntity> {
		private final DraugrPoseBlender poseBlender;
		/**
		 * This anonymous model exists to reuse HierarchicalModel's animate helpers, and its root
		 * is this model's root, so the keyframes move the parts that actually get rendered.
		 */
		private final HierarchicalModel<GreatNetherDraurgEntity> animator = new HierarchicalModel<>() {
			@Override
			public ModelPart root() {
				return AnimatedModel.this.root;
			}

			@Override
			public void setupAnim(GreatNetherDraurgEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
				// Resetting first makes each frame start from the default pose rather than from
				// the previous frame's result.
				root().getAllParts().forEach(ModelPart::resetPose);
				// The idle/walk helper is told whether the entity's current animation is 0.
				DraugrAnimations.idleAndWalk(this, entity.animationState0, great_nether_draugrAnimation.idle, great_nether_draugrAnimation.walk, entity.getCurrentAnimation() == 0, limbSwing, limbSwingAmount, ageInTicks);
				animate(entity.animationState3, great_nether_draugrAnimation.walk_right, ageInTicks, 1);
				animate(entity.animationState4, great_nether_draugrAnimation.walk_left, ageInTicks, 1);
				animate(entity.animationState5, great_nether_draugrAnimation.attack_new_combo, ageInTicks, 1);
				animate(entity.animationState6, great_nether_draugrAnimation.attack_jump2, ageInTicks, 1);
				// The blender runs after every keyframed animation, so it works on the finished
				// keyframed pose.
				poseBlender.blend(entity, entity.getCurrentAnimation(), ageInTicks);
			}
		};

		public AnimatedModel(net.minecraft.client.model.geom.ModelPart root) {
			super(root);
			// The blender is given the same root parts the animator moves.
			poseBlender = new DraugrPoseBlender(this.root);
		}

		@Override
		public void setupAnim(GreatNetherDraurgEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
			animator.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
			// The base model's setupAnim runs after the animator, so whatever it changes is
			// applied on top of the animated pose.
			super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		}
	}
}
