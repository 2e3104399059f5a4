/*
 * Renders the plain nether draugr with the shared draugr model, its base texture and an emissive
 * overlay layer. Its AnimatedModel drives a private HierarchicalModel over the same root part.
 * Each frame that animator resets all parts and plays only idle and walk, with the walk flag fixed
 * to true, and then the base model's setupAnim runs on top. There is no pose blender and no scale
 * override here.
 */
package net.welnerio.netherstorm.client.renderer;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.welnerio.netherstorm.client.model.Modelnether_draugr;
import net.welnerio.netherstorm.entity.NetherDraurgEntity;

public class NetherDraurgRenderer extends MobRenderer<NetherDraurgEntity, Modelnether_draugr<NetherDraurgEntity>> {
   public NetherDraurgRenderer(EntityRendererProvider.Context context) {
      super(context, new AnimatedModel(context.bakeLayer(Modelnether_draugr.LAYER_LOCATION)), 0.5F);
      this.addLayer(new EmissiveTextureLayer<>(this, ResourceLocation.parse("netherstorm:textures/entities/nether_draugr_emissive.png")));
   }

   public ResourceLocation getTextureLocation(NetherDraurgEntity entity) {
      return ResourceLocation.parse("netherstorm:textures/entities/nether_draugr.png");
   }

   private static final class AnimatedModel extends Modelnether_draugr<NetherDraurgEntity> {
      private final HierarchicalModel<NetherDraurgEntity> animator = new HierarchicalModel<NetherDraurgEntity>() {
         @Override
         public net.minecraft.client.model.geom.ModelPart root() {
            return AnimatedModel.this.root;
         }

         @Override
         public void setupAnim(NetherDraurgEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
            // The reset is required because keyframes add offsets to each part; skipping it would
            // let them build up across frames.
            this.root().getAllParts().forEach(e -> e.resetPose());
            DraugrAnimations.idleAndWalk(this, entity.animationState0, net.welnerio.netherstorm.client.model.animations.nether_draugrAnimation.idle, net.welnerio.netherstorm.client.model.animations.nether_draugrAnimation.walk, true, limbSwing, limbSwingAmount, ageInTicks);
         }
      };

      public AnimatedModel(net.minecraft.client.model.geom.ModelPart root) {
         super(root);
      }

      public void setupAnim(NetherDraurgEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
         // Order matters: the animator resets every part, so calling it after super.setupAnim
         // would discard what the base model sets.
         this.animator.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
         super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
      }
   }
}
