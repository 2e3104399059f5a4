/*
 * Renders the wither spider at 1.25 scale with a slow vertical bob and an added emissive texture
 * layer. AnimatedModel keeps the root it was given and lets an anonymous HierarchicalModel pose
 * it. Only one clip plays at a time, in priority order: summon, then ranged attack, then walking.
 * Unlike the knight models, its setupAnim only runs the animator and never calls the parent
 * model's setupAnim.
 */
package net.welnerio.netherstorm.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.welnerio.netherstorm.client.model.Modelwither_spider_2;
import net.welnerio.netherstorm.client.model.animations.wither_spider_2Animation;
import net.welnerio.netherstorm.entity.WitherSpiderEntity;

public class WitherSpiderRenderer extends MobRenderer<WitherSpiderEntity, Modelwither_spider_2<WitherSpiderEntity>> {

    public WitherSpiderRenderer(EntityRendererProvider.Context context) {
        super(context, new AnimatedModel(context.bakeLayer(Modelwither_spider_2.LAYER_LOCATION)), 1.0f);
        // The layer gets this renderer and the emissive texture's location.
        this.addLayer(new EmissiveTextureLayer<>(this, ResourceLocation.parse("netherstorm:textures/entities/wither_spider_2_emissive.png")));
    }

    @Override
    protected void scale(WitherSpiderEntity entity, PoseStack poseStack, float partialTickTime) {
        poseStack.scale(1.25f, 1.25f, 1.25f);
        // The bob uses the tick count plus the partial tick, so it moves smoothly between ticks;
        // it swings ±0.035 with a period of about 2π / 0.115 ≈ 55 ticks.
        float hover = Mth.sin((entity.tickCount + partialTickTime) * 0.115f) * 0.035f;
        // Model space has y down, so this moves the model 1.5 blocks plus the bob down, after the
        // 1.25 scale; it cancels the renderer's 1.501 lift, as this model's feet sit at its origin.
        poseStack.translate(0.0, 1.5 + hover, 0.0);
    }

    @Override
    public ResourceLocation getTextureLocation(WitherSpiderEntity entity) {
        // Parsed again on every call, always to the same location.
        return ResourceLocation.parse("netherstorm:textures/entities/wither_spider_2.png");
    }

    private static final class AnimatedModel extends Modelwither_spider_2<WitherSpiderEntity> {
        /**
         * The constructor's root is kept here so the animator's root() can return it.
         */
        private final ModelPart root;
        private final HierarchicalModel<WitherSpiderEntity> animator = new HierarchicalModel<>() {
            @Override
            public ModelPart root() {
                return root;
            }

            @Override
            public void setupAnim(WitherSpiderEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
                // Clips add to the current pose, so each frame starts again from the rest pose.
                root().getAllParts().forEach(ModelPart::resetPose);

                // Summon takes priority, and the return stops any other clip from being layered
                // over it.
                if (entity.isSummonAnimationActive()) {
                    // HierarchicalModel.animate advances the state and applies the clip at full
                    // weight only once the state has started.
                    animate(entity.animationState2, wither_spider_2Animation.summon, ageInTicks, 1.0f);
                    return;
                }

                if (entity.isRangeAttackAnimationActive()) {
                    animate(entity.animationState3, wither_spider_2Animation.range_attack, ageInTicks, 1.0f);
                    return;
                }

                // Walking plays whenever neither special animation is active, whether or not the
                // spider is moving.
                animate(entity.animationState1, wither_spider_2Animation.walking, ageInTicks, 1.0f);
            }
        };

        public AnimatedModel(ModelPart root) {
            super(root);
            this.root = root;
        }

        @Override
        public void setupAnim(WitherSpiderEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
            // Only the animator poses the model here; the parent model's setupAnim is not called.
            this.animator.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        }
    }
}
