/*
 * Renders the bow-carrying fire draugr: a keyframe-animated model at 1.15 scale, an emissive
 * overlay, and bow meshes switched by the entity's bow state. AnimatedModel's setupAnim resets all
 * parts and then picks one animation path from getCurrentAnimation(). Index 1 plays the shot pose
 * with an aim tilt of the body, 2 and 3 blend idle with a run variant, and any other value plays
 * idle and walk. The DraugrPoseBlender then adjusts the pose, the base model's setupAnim runs, and
 * finally one of the four bow parts is made visible.
 */
package net.welnerio.netherstorm.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.welnerio.netherstorm.client.model.Modelnether_draugr_fire;
import net.welnerio.netherstorm.entity.NetherDraurgBowEntity;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class NetherDraurgBowRenderer extends MobRenderer<NetherDraurgBowEntity, Modelnether_draugr_fire<NetherDraurgBowEntity>> {
   public NetherDraurgBowRenderer(EntityRendererProvider.Context context) {
      super(context, new AnimatedModel(context.bakeLayer(Modelnether_draugr_fire.LAYER_LOCATION)), 0.5F);
      this.addLayer(new EmissiveTextureLayer<>(this, ResourceLocation.parse("netherstorm:textures/entities/nether_draugr_fire_emissive.png")));
   }

   protected void scale(NetherDraurgBowEntity entity, PoseStack poseStack, float partialTickTime) {
      // super.scale is not called, so this method applies only the uniform 1.15 factor.
      poseStack.scale(1.15F, 1.15F, 1.15F);
   }

   public ResourceLocation getTextureLocation(NetherDraurgBowEntity entity) {
      return ResourceLocation.parse("netherstorm:textures/entities/nether_draugr_fire.png");
   }

   private static final class AnimatedModel extends Modelnether_draugr_fire<NetherDraurgBowEntity> {
      private static final float MAX_BODY_AIM_PITCH = 45.0F;
      private final DraugrPoseBlender poseBlender;
      private final HierarchicalModel<NetherDraurgBowEntity> animator = new HierarchicalModel<NetherDraurgBowEntity>() {
         // This scratch vector is shared by every KeyframeAnimations.animate call, so no vector is
         // allocated per call.
         private final Vector3f animationVectorCache = new Vector3f();

         @Override
         public net.minecraft.client.model.geom.ModelPart root() {
            return AnimatedModel.this.root;
         }

         @Override
         public void setupAnim(NetherDraurgBowEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
            this.root().getAllParts().forEach(e -> e.resetPose());
            // The cases are exclusive paths; the shot branch handles idle itself so it can
            // crossfade idle against the bow pose.
            switch (entity.getCurrentAnimation()) {
               case 1:
                  this.animateShot(entity, ageInTicks);
                  break;
               case 2:
                  // Only limbSwingAmount reaches this helper, not limbSwing, so it gets movement
                  // strength but no stride phase.
                  DraugrAnimations.idleAndMove(
                     this,
                     entity.animationState0,
                     net.welnerio.netherstorm.client.model.animations.nether_draugr_fireAnimation.idle,
                     entity.animationState3,
                     net.welnerio.netherstorm.client.model.animations.nether_draugr_fireAnimation.run,
                     limbSwingAmount,
                     ageInTicks
                  );
                  break;
               case 3:
                  DraugrAnimations.idleAndMove(
                     this,
                     entity.animationState0,
                     net.welnerio.netherstorm.client.model.animations.nether_draugr_fireAnimation.idle,
                     entity.animationState4,
                     net.welnerio.netherstorm.client.model.animations.nether_draugr_fireAnimation.run_bow,
                     limbSwingAmount,
                     ageInTicks
                  );
                  break;
               default:
                  // Here the walk flag is fixed to true rather than tied to the animation index.
                  DraugrAnimations.idleAndWalk(
                     this,
                     entity.animationState0,
                     net.welnerio.netherstorm.client.model.animations.nether_draugr_fireAnimation.idle,
                     net.welnerio.netherstorm.client.model.animations.nether_draugr_fireAnimation.walk,
                     true,
                     limbSwing,
                     limbSwingAmount,
                     ageInTicks
                  );
            }

            AnimatedModel.this.poseBlender.blend(entity, entity.getCurrentAnimation(), ageInTicks);
         }

         // Holds the bow pose until poseEnd, then fades it into idle over 300 ms
         private void animateShot(NetherDraurgBowEntity entity, float ageInTicks) {
            // Both clocks are advanced here because this branch calls KeyframeAnimations.animate
            // directly instead of HierarchicalModel.animate, which would otherwise update them.
            entity.animationState0.updateTime(ageInTicks, 1.0F);
            entity.animationState2.updateTime(ageInTicks, 1.0F);
            entity.animationState2.ifStarted(state -> {
               long time = state.getAccumulatedTime();
               long poseEnd = 2400L;
               // Times are in milliseconds. At 2550 ms, (2550 - 2400) / 300 = 0.5, so weight is
               // 0.5; up to 2400 ms weight stays 1, and from 2700 ms on it is 0.
               float weight = 1.0F - Mth.clamp((float)(time - poseEnd) / 300.0F, 0.0F, 1.0F);
               // Idle is mixed in only once the fade has begun, at strength 1 - weight, so the two
               // strengths sum to 1.
               if (weight < 1.0F) {
                  entity.animationState0
                     .ifStarted(
                        idle -> KeyframeAnimations.animate(
                           this,
                           net.welnerio.netherstorm.client.model.animations.nether_draugr_fireAnimation.idle,
                           idle.getAccumulatedTime(),
                           1.0F - weight,
                           this.animationVectorCache
                        )
                     );
               }

               // Sampling time is capped at poseEnd, so the bow pose freezes on its 2400 ms frame
               // while it fades instead of playing on.
               KeyframeAnimations.animate(
                  this,
                  net.welnerio.netherstorm.client.model.animations.nether_draugr_fireAnimation.bow,
                  Math.min(time, poseEnd),
                  weight,
                  this.animationVectorCache
               );
               // Scaling the aim pitch by weight fades the body tilt out together with the bow
               // pose, reaching zero at 2700 ms.
               this.applyAimPitch(entity.getAimPitch() * weight);
            });
         }

         // Tilts the body about X in its parent's frame by putting that rotation in front of the
         // existing Z-Y-X rotation and decomposing the result back to Euler angles. Adding to xRot
         // alone would tilt about the wrong axis whenever the body is yawed or rolled.
         private void applyAimPitch(float aimPitch) {
            ModelPart body = this.root().getChild("body");
            // For example, an aim pitch of 60 degrees is clamped to 45 and becomes about 0.785
            // radians.
            float pitch = Mth.clamp(aimPitch, -45.0F, 45.0F) * (float) (Math.PI / 180.0);
            // rotationZYX takes the angles in Z, Y, X order, matching how a model part's Euler
            // angles become its rendering rotation.
            Quaternionf rotation = new Quaternionf().rotationX(pitch).mul(new Quaternionf().rotationZYX(body.zRot, body.yRot, body.xRot));
            Vector3f angles = rotation.getEulerAnglesZYX(new Vector3f());
            body.xRot = angles.x;
            body.yRot = angles.y;
            body.zRot = angles.z;
         }
      };

      public AnimatedModel(net.minecraft.client.model.geom.ModelPart root) {
         super(root);
         this.poseBlender = new DraugrPoseBlender(this.root);
      }

      public void setupAnim(NetherDraurgBowEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
         this.animator.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
         super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
         // This runs after super.setupAnim, so its visibility choice is the one left when the
         // model renders.
         this.updateBowVisibility(entity);
      }

      private void updateBowVisibility(NetherDraurgBowEntity entity) {
         int bowState = entity.getBowState();
         // One bow part is visible at a time: bow states 1 to 3 select bow_1 to bow_3, and any
         // other value, such as 0 or 5, falls back to bow0.
         this.bow0.visible = bowState < 1 || bowState > 3;
         this.bow_1.visible = bowState == 1;
         this.bow_2.visible = bowState == 2;
         this.bow_3.visible = bowState == 3;
      }
   }
}
