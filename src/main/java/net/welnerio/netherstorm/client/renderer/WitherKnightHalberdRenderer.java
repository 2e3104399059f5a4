/*
 * Renders the halberd knight and its servant, choosing the texture by entity class and scaling the
 * model by 1.1. As in the other knight renderers, an anonymous HierarchicalModel shares the model
 * root, resets every part, layers clips chosen by the animation id, and is followed by the parent
 * model's setupAnim. The idle and walk crossfade is eased over ticks, and its progress is kept in
 * the entity's walkBlend and walkBlendAge fields, so it carries over from one frame to the next.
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
import net.welnerio.netherstorm.client.model.ModelWitherKnightHalberd;
import net.welnerio.netherstorm.client.model.animations.WitherKnightHalberdAnimations;
import net.welnerio.netherstorm.entity.WitherKnightHalberdEntity;
import net.welnerio.netherstorm.entity.WitherKnightHalberdServantEntity;

import org.joml.Vector3f;

public final class WitherKnightHalberdRenderer extends MobRenderer<WitherKnightHalberdEntity, ModelWitherKnightHalberd<WitherKnightHalberdEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("netherstorm", "textures/entities/nether_knight_2.png");
    private static final ResourceLocation SERVANT_TEXTURE = ResourceLocation.fromNamespaceAndPath("netherstorm", "textures/entities/nether_knight_2_servant.png");
    /**
     * Ticks needed for a full crossfade between idle and walk.
     */
    private static final float WALK_BLEND_TICKS = 5.0f;

    public WitherKnightHalberdRenderer(EntityRendererProvider.Context context) {
        super(context, new AnimatedModel(context.bakeLayer(ModelWitherKnightHalberd.LAYER_LOCATION)), 0.6f);
    }

    @Override
    protected void scale(WitherKnightHalberdEntity entity, PoseStack poseStack, float partialTickTime) {
        poseStack.scale(1.1f, 1.1f, 1.1f);
    }

    @Override
    public ResourceLocation getTextureLocation(WitherKnightHalberdEntity entity) {
        return entity instanceof WitherKnightHalberdServantEntity ? SERVANT_TEXTURE : TEXTURE;
    }

    private static final class AnimatedModel extends ModelWitherKnightHalberd<WitherKnightHalberdEntity> {
        private final HierarchicalModel<WitherKnightHalberdEntity> animator = new HierarchicalModel<>() {
            private final Vector3f animationVectorCache = new Vector3f();

            @Override
            public ModelPart root() {
                return root;
            }

            @Override
            public void setupAnim(WitherKnightHalberdEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
                root().getAllParts().forEach(ModelPart::resetPose);

                int animation = entity.getAnimationId();
                // Movement reaches full weight at limbSwingAmount 0.35; 0.175 gives 0.5.
                float movementFactor = Mth.clamp(limbSwingAmount / 0.35f, 0.0f, 1.0f);

                if (animation == 8) {
                    animateWeighted(entity.highAttackAnimationState, WitherKnightHalberdAnimations.attack_thust, ageInTicks, 1.0f, 1.0f);
                } else if (animation == 9) {
                    animateWeighted(entity.lowAttackAnimationState, WitherKnightHalberdAnimations.attack_slash, ageInTicks, 1.0f, 1.0f);
                } else if (animation == 10 || animation == 11) {
                    // Id 10 strafes right and id 11 strafes left, with walking speed scaled by
                    // movement.
                    boolean right = animation == 10;
                    animateWeighted(right ? entity.walkRightAnimationState : entity.walkLeftAnimationState, right ? WitherKnightHalberdAnimations.walk_right : WitherKnightHalberdAnimations.walk_left, ageInTicks, Mth.lerp(movementFactor, 0.375f, 1.0f), 1.0f);
                } else if (WitherKnightHalberdEntity.isGuardAnimation(animation)) {
                    // Guard ids other than 2 play the guard walk only when the limbs are actually
                    // moving; below 0.01, and always for id 2, the pose is held still.
                    if (animation != 2 && limbSwingAmount > 0.01f) {
                        animateWeighted(entity.guardAnimationState, WitherKnightHalberdAnimations.walk_guard, ageInTicks, Mth.lerp(movementFactor, 0.375f, 1.0f), 1.0f);
                    } else {
                        // Standing guard: hold the first frame of the guard walk
                        KeyframeAnimations.animate(this, WitherKnightHalberdAnimations.walk_guard, 0L, 1.0f, animationVectorCache);
                    }
                } else {
                    // Only ids 3 and 4 count as walking; every other id in this branch eases
                    // toward idle.
                    boolean walking = animation == 3 || animation == 4;
                    float walkWeight = easeWalkBlend(entity, walking, ageInTicks);
                    animateWeighted(entity.idleAnimationState, WitherKnightHalberdAnimations.idle, ageInTicks, 1.0f, 1.0f - walkWeight);
                    animateWeighted(entity.walkAnimationState, WitherKnightHalberdAnimations.walk, ageInTicks, Mth.lerp(movementFactor, 0.375f, 1.0f), walkWeight);
                }

                if (animation == 8) {
                    // The attack pitch, in degrees, is added in radians after the keyframes, and
                    // only during the thrust.
                    root().getChild("body").xRot += entity.getAttackPitch() * ((float) Math.PI / 180.0f);
                }
            }

            private float easeWalkBlend(WitherKnightHalberdEntity entity, boolean walking, float ageInTicks) {
                float target = walking ? 1.0f : 0.0f;
                // A negative age marks that no frame has been drawn yet, so the blend jumps
                // straight to its target rather than fading in.
                if (entity.walkBlendAge < 0.0f) {
                    entity.walkBlend = target;
                } else {
                    // The step is the time since the last frame as a share of 5 ticks, capped at
                    // one full blend; 1 tick gives 0.2, so idle to walk takes 5 ticks. If time
                    // runs backwards, the step is 0.
                    float step = Mth.clamp(ageInTicks - entity.walkBlendAge, 0.0f, WALK_BLEND_TICKS) / WALK_BLEND_TICKS;
                    entity.walkBlend = walking ? Math.min(1.0f, entity.walkBlend + step) : Math.max(0.0f, entity.walkBlend - step);
                }
                // Stored so the next frame measures its step from this one.
                entity.walkBlendAge = ageInTicks;
                return entity.walkBlend;
            }

            private void animateWeighted(AnimationState state, AnimationDefinition animation, float ageInTicks, float speed, float weight) {
                state.updateTime(ageInTicks, speed);
                // Only a started state is applied, and negative weights count as zero.
                state.ifStarted(started -> KeyframeAnimations.animate(this, animation, started.getAccumulatedTime(), Math.max(0.0f, weight), animationVectorCache));
            }
        };

        private AnimatedModel(ModelPart root) {
            super(root);
        }

        @Override
        public void setupAnim(WitherKnightHalberdEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
            // The keyframe pose is built before the parent model's setupAnim runs.
            animator.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
            super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        }
    }
}
