/*
 * Renders the axe-carrying draugr with a keyframe-animated model at 1.15 scale, plus an emissive
 * overlay layer. The renderer builds an AnimatedModel whose setupAnim first drives a private
 * HierarchicalModel that shares the same root part. That animator resets every part, plays idle or
 * walk, layers the entity's other animation states on top, and then lets a DraugrPoseBlender
 * adjust the result. The base model's own setupAnim runs only after that, so whatever it sets is
 * applied over the keyframed pose.
 */
package net.welnerio.netherstorm.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.welnerio.netherstorm.client.model.Modelnether_draugr;
import net.welnerio.netherstorm.entity.NetherDraurgAxeEntity;

public class NetherDraurgAxeRenderer extends MobRenderer<NetherDraurgAxeEntity, Modelnether_draugr<NetherDraurgAxeEntity>> {
   public NetherDraurgAxeRenderer(EntityRendererProvider.Context context) {
      // The last constructor argument, 0.5F, is the shadow radius; the emissive texture is added
      // as an extra render layer on the same model.
      super(context, new AnimatedModel(context.bakeLayer(Modelnether_draugr.LAYER_LOCATION)), 0.5F);
      this.addLayer(new EmissiveTextureLayer<>(this, ResourceLocation.parse("netherstorm:textures/entities/nether_draugr_emissive.png")));
   }

   public ResourceLocation getTextureLocation(NetherDraurgAxeEntity entity) {
      return ResourceLocation.parse("netherstorm:textures/entities/nether_draugr.png");
   }

   protected void scale(NetherDraurgAxeEntity entity, PoseStack poseStack, float partialTickTime) {
      // Scaling here comes before super.scale, so any scaling the superclass applies composes with
      // this 1.15 factor on the same pose stack.
      poseStack.scale(1.15F, 1.15F, 1.15F);
      super.scale(entity, poseStack, partialTickTime);
   }

   private static final class AnimatedModel extends Modelnether_draugr<NetherDraurgAxeEntity> {
      private final DraugrPoseBlender poseBlender;
      /**
       * This anonymous HierarchicalModel is used for its animate helpers; root() returns the outer
       * model's root, so the keyframes move the very parts this model renders.
       */
      private final HierarchicalModel<NetherDraurgAxeEntity> animator = new HierarchicalModel<NetherDraurgAxeEntity>() {
         @Override
         public net.minecraft.client.model.geom.ModelPart root() {
            return AnimatedModel.this.root;
         }

         @Override
         public void setupAnim(NetherDraurgAxeEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
            // Keyframe animation adds offsets to each part, so every pose is reset each frame;
            // without this the offsets would pile up from frame to frame.
            this.root().getAllParts().forEach(e -> e.resetPose());
            // The flag passed to the shared idle/walk helper is true only while
            // getCurrentAnimation() returns 0.
            DraugrAnimations.idleAndWalk(this, entity.animationState0, net.welnerio.netherstorm.client.model.animations.nether_draugrAnimation.idle, net.welnerio.netherstorm.client.model.animations.nether_draugrAnimation.walk, entity.getCurrentAnimation() == 0, limbSwing, limbSwingAmount, ageInTicks);
            // A state contributes keyframes only once it has been started, so any mix of these
            // states can be layered, each adding its offsets to the pose built so far.
            this.animate(entity.animationState2, net.welnerio.netherstorm.client.model.animations.nether_draugrAnimation.walk_shielded, ageInTicks, 1.0F);
            this.animate(entity.animationState3, net.welnerio.netherstorm.client.model.animations.nether_draugrAnimation.walk_right, ageInTicks, 1.0F);
            this.animate(entity.animationState4, net.welnerio.netherstorm.client.model.animations.nether_draugrAnimation.walk_left, ageInTicks, 1.0F);
            this.animate(entity.animationState5, net.welnerio.netherstorm.client.model.animations.nether_draugrAnimation.attack, ageInTicks, 1.0F);
            this.animate(entity.animationState6, net.welnerio.netherstorm.client.model.animations.nether_draugrAnimation.attack_jump, ageInTicks, 1.0F);
            this.animate(entity.animationState8, net.welnerio.netherstorm.client.model.animations.nether_draugrAnimation.shield_bash, ageInTicks, 1.0F);
            // The blender runs last so it sees the fully layered pose for the current animation
            // index.
            AnimatedModel.this.poseBlender.blend(entity, entity.getCurrentAnimation(), ageInTicks);
         }
      };

      public AnimatedModel(net.minecraft.client.model.geom.ModelPart root) {
         super(root);
         this.poseBlender = new DraugrPoseBlender(this.root);
      }

      public void setupAnim(NetherDraurgAxeEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
         // The animator must run before super.setupAnim, because its reset would otherwise wipe
         // out whatever the base model sets.
         this.animator.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
         super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
      }
   }
}
