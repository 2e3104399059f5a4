/*
 * Renders the sword knight and its servant, choosing the texture by entity class and scaling the
 * model by 1.1. An anonymous HierarchicalModel shares the model's root, resets every part, and
 * picks clips by animation id: ids 3 and 4 play an attack at full weight, and any other id blends
 * idle with a walk or run by how fast the limbs swing. The parent model's setupAnim then runs on
 * the animated pose.
 */
package net.welnerio.netherstorm.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.AnimationState;
import net.welnerio.netherstorm.client.model.ModelWitherKnightSword;
import net.welnerio.netherstorm.client.model.animations.WitherKnightSwordAnimations;
import net.welnerio.netherstorm.entity.WitherKnightSwordEntity;
import net.welnerio.netherstorm.entity.WitherKnightSwordServantEntity;

import org.joml.Vector3f;

public final class WitherKnightSwordRenderer extends MobRenderer<WitherKnightSwordEntity, ModelWitherKnightSword<WitherKnightSwordEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("netherstorm", "textures/entities/nether_knight.png");
    private static final ResourceLocation SERVANT_TEXTURE = ResourceLocation.fromNamespaceAndPath("netherstorm", "textures/entities/nether_knight_servant.png");

    public WitherKnightSwordRenderer(EntityRendererProvider.Context context) {
        super(context, new AnimatedModel(context.bakeLayer(ModelWitherKnightSword.LAYER_LOCATION)), 0.6f);
    }

    @Override
    protected void scale(WitherKnightSwordEntity entity, PoseStack poseStack, float partialTickTime) {
        poseStack.scale(1.1f, 1.1f, 1.1f);
    }

    @Override
    public ResourceLocation getTextureLocation(WitherKnightSwordEntity entity) {
        return entity instanceof WitherKnightSwordServantEntity ? SERVANT_TEXTURE : TEXTURE;
    }

    private static final class AnimatedModel extends ModelWitherKnightSword<WitherKnightSwordEntity> {
        /**
         * Exists so KeyframeAnimations.animate, which takes a HierarchicalModel, can pose this
         * model's parts through a shared root.
         */
        private final HierarchicalModel<WitherKnightSwordEntity> animator = new HierarchicalModel<>() {
            private final Vector3f animationVectorCache = new Vector3f();

            @Override
            public ModelPart root() {
                return root;
            }

            @Override
            public void setupAnim(WitherKnightSwordEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
                // Clips add offsets to the current pose, so each frame starts again from the rest
                // pose.
                root().getAllParts().forEach(ModelPart::resetPose);

                int animation = entity.getAnimationId();
                // Attacks replace locomotion completely; no idle is layered under them.
                if (animation == 3) {
                    animateWeighted(entity.highAttackAnimationState, WitherKnightSwordAnimations.attack_1, ageInTicks, 1.0f, 1.0f);
                } else if (animation == 4) {
                    animateWeighted(entity.lowAttackAnimationState, WitherKnightSwordAnimations.attack_2, ageInTicks, 1.0f, 1.0f);
                } else {
                    // limbSwingAmount of 0.35 or more gives full movement weight; 0.21 gives 0.6.
                    float movementFactor = Mth.clamp(limbSwingAmount / 0.35f, 0.0f, 1.0f);
                    // Id 0 forces full idle; with id 1 at movementFactor 0.6, idle gets 0.4 and
                    // walk 0.6. Other ids, such as 5, get only idle at the reduced weight.
                    float moveWeight = animation == 0 ? 0.0f : movementFactor;
                    animateWeighted(entity.idleAnimationState, WitherKnightSwordAnimations.idle, ageInTicks, 1.0f, 1.0f - moveWeight);

                    if (animation == 1) {
                        // Walk speed runs from 0.375 when nearly still up to 1 at full movement.
                        animateWeighted(entity.walkAnimationState, WitherKnightSwordAnimations.walk, ageInTicks, Mth.lerp(movementFactor, 0.375f, 1.0f), moveWeight);
                    } else if (animation == 2) {
                        // Running uses a fixed speed, and only its weight follows movement.
                        animateWeighted(entity.runAnimationState, WitherKnightSwordAnimations.run, ageInTicks, 1.0f, moveWeight);
                    }
                }
            }

            private void animateWeighted(AnimationState state, AnimationDefinition animation, float ageInTicks, float speed, float weight) {
                state.updateTime(ageInTicks, speed);
                // Advances the state's clock and applies the clip only once it has started; a
                // negative weight is treated as zero.
                state.ifStarted(started -> KeyframeAnimations.animate(this, animation, started.getAccumulatedTime(), Math.max(0.0f, weight), animationVectorCache));
            }
        };

        private AnimatedModel(ModelPart root) {
            super(root);
        }

        @Override
        public void setupAnim(WitherKnightSwordEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
            // The keyframe pose is built before the parent model's setupAnim runs.
            animator.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
            super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        }
    }
}
