/*
 * Renders the sword-carrying wither draugr at 1.15 scale with its own model, texture and emissive
 * overlay. AnimatedModel's setupAnim first runs a private HierarchicalModel bound to the same root
 * part. That animator resets all parts, plays idle and walk, and layers the walk-shielded,
 * strafing, thrust, jump-attack and shield-bash states. A DraugrPoseBlender then adjusts the
 * result for the current animation index. The base model's setupAnim is called afterwards, so its
 * changes land on top of the keyframed pose.
 */
package net.welnerio.netherstorm.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.welnerio.netherstorm.client.model.Modelnether_draugr_wither_2;
import net.welnerio.netherstorm.entity.NetherDraurgSwordEntity;

public class NetherDraurgSwordRenderer extends MobRenderer<NetherDraurgSwordEntity, Modelnether_draugr_wither_2<NetherDraurgSwordEntity>> {
   public NetherDraurgSwordRenderer(EntityRendererProvider.Context context) {
      super(context, new AnimatedModel(context.bakeLayer(Modelnether_draugr_wither_2.LAYER_LOCATION)), 0.5F);
      this.addLayer(new EmissiveTextureLayer<>(this, ResourceLocation.parse("netherstorm:textures/entities/nether_draugr_wither_emissive.png")));
   }

   public ResourceLocation getTextureLocation(NetherDraurgSwordEntity entity) {
      return ResourceLocation.parse("netherstorm:textures/entities/nether_draugr_wither.png");
   }

   protected void scale(NetherDraurgSwordEntity entity, PoseStack poseStack, float partialTickTime) {
      // super.scale is not called, so this method applies only the 1.15 factor.
      poseStack.scale(1.15F, 1.15F, 1.15F);
   }

   private static final class AnimatedModel extends Modelnether_draugr_wither_2<NetherDraurgSwordEntity> {
      private final DraugrPoseBlender poseBlender;
      /**
       * This HierarchicalModel is used for its animate helper; its root() points at the outer
       * model's root, so both work on one part tree.
       */
      private final HierarchicalModel<NetherDraurgSwordEntity> animator = new HierarchicalModel<NetherDraurgSwordEntity>() {
         @Override
         public net.minecraft.client.model.geom.ModelPart root() {
            return AnimatedModel.this.root;
         }

         @Override
         public void setupAnim(NetherDraurgSwordEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
            this.root().getAllParts().forEach(e -> e.resetPose());
            // The helper's walk flag is true only while getCurrentAnimation() returns 0.
            DraugrAnimations.idleAndWalk(this, entity.idleAnimationState, net.welnerio.netherstorm.client.model.animations.nether_draugr_wither_2Animation.idle, net.welnerio.netherstorm.client.model.animations.nether_draugr_wither_2Animation.walk, entity.getCurrentAnimation() == 0, limbSwing, limbSwingAmount, ageInTicks);
            // Each layered state adds keyframes only once it has started; several started states
            // add their offsets together on the reset pose.
            this.animate(entity.walkShieldedAnimationState, net.welnerio.netherstorm.client.model.animations.nether_draugr_wither_2Animation.walk_shielded, ageInTicks, 1.0F);
            this.animate(entity.walkRightAnimationState, net.welnerio.netherstorm.client.model.animations.nether_draugr_wither_2Animation.walk_right, ageInTicks, 1.0F);
            this.animate(entity.walkLeftAnimationState, net.welnerio.netherstorm.client.model.animations.nether_draugr_wither_2Animation.walk_left, ageInTicks, 1.0F);
            this.animate(entity.attackSingleAnimationState, net.welnerio.netherstorm.client.model.animations.nether_draugr_wither_2Animation.attack_new_thrust, ageInTicks, 1.0F);
            this.animate(entity.attackJumpAnimationState, net.welnerio.netherstorm.client.model.animations.nether_draugr_wither_2Animation.attack_new_jump, ageInTicks, 1.0F);
            this.animate(entity.shieldBashAnimationState, net.welnerio.netherstorm.client.model.animations.nether_draugr_wither_2Animation.shield_bash_new, ageInTicks, 1.0F);
            // The blender is called last so it works from the complete layered pose.
            AnimatedModel.this.poseBlender.blend(entity, entity.getCurrentAnimation(), ageInTicks);
         }
      };

      public AnimatedModel(net.minecraft.client.model.geom.ModelPart root) {
         super(root);
         this.poseBlender = new DraugrPoseBlender(this.root);
      }

      public void setupAnim(NetherDraurgSwordEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
         // The animator must go first, since its reset would otherwise erase whatever
         // super.setupAnim sets.
         this.animator.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
         super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
      }
   }
}
