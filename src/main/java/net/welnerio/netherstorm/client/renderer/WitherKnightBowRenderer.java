/*
 * Renders the bow-wielding knight by choosing and blending keyframe animations each frame from the
 * entity's integer animation id. The renderer scales the model by 1.1 and always returns one
 * texture. AnimatedModel hands posing to an anonymous HierarchicalModel whose root() is the parent
 * model's root, so keyframes written through it move the same parts the parent draws. Every pass
 * resets all parts, layers weighted clips for the current id, passes the result to a
 * DraugrPoseBlender, sets which weapon parts are visible, and only then runs the parent model's
 * own setupAnim.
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
import net.welnerio.netherstorm.client.model.ModelWitherKnightBow;
import net.welnerio.netherstorm.client.model.animations.WitherKnightBowAnimations;
import net.welnerio.netherstorm.entity.WitherKnightBowEntity;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class WitherKnightBowRenderer extends MobRenderer<WitherKnightBowEntity, ModelWitherKnightBow<WitherKnightBowEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("netherstorm", "textures/entities/nether_knight_3.png");

    public WitherKnightBowRenderer(EntityRendererProvider.Context context) {
        // The third argument is the shadow radius.
        super(context, new AnimatedModel(context.bakeLayer(ModelWitherKnightBow.LAYER_LOCATION)), 0.6f);
    }

    @Override
    protected void scale(WitherKnightBowEntity entity, PoseStack poseStack, float partialTickTime) {
        poseStack.scale(1.1f, 1.1f, 1.1f);
    }

    @Override
    public ResourceLocation getTextureLocation(WitherKnightBowEntity entity) {
        return TEXTURE;
    }

    private static final class AnimatedModel extends ModelWitherKnightBow<WitherKnightBowEntity> {
        /**
         * Length in milliseconds of the crossfade from the held parry pose into the riposte; at 75
         * ms the riposte has weight 0.5.
         */
        private static final long RIPOSTE_BLEND_MILLIS = 150L;
        /**
         * Limit in degrees, either way, on the aim pitch added to the body while the bow pose
         * plays.
         */
        private static final float MAX_BODY_AIM_PITCH = 45.0f;
        private final DraugrPoseBlender poseBlender;

        /**
         * Gives KeyframeAnimations.animate, which takes a HierarchicalModel, a view of this
         * model's root, so clips can drive its parts.
         */
        private final HierarchicalModel<WitherKnightBowEntity> animator = new HierarchicalModel<>() {
            // Scratch vector shared by every animate call in this model, so no vector is allocated
            // per keyframe.
            private final Vector3f animationVectorCache = new Vector3f();

            @Override
            public ModelPart root() {
                return root;
            }

            @Override
            public void setupAnim(WitherKnightBowEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
                // KeyframeAnimations.animate adds weighted offsets to the current pose, so without
                // this reset each frame would build on the last one's result.
                root().getAllParts().forEach(ModelPart::resetPose);

                int animation = entity.getAnimationId();
                // Any limbSwingAmount of 0.35 or more counts as full movement; 0.175 gives 0.5.
                float movementFactor = Mth.clamp(limbSwingAmount / 0.35f, 0.0f, 1.0f);

                switch (animation) {
                    case 2 -> {
                        // Hold the bow pose until poseEnd, then fade back into idle over the remaining sample time
                        float sample = entity.getShootingSampleSeconds();
                        float poseEnd = 2.4f;
                        // Weight is 1 until 2.4 s, then falls linearly to 0 at 2.6 s; a sample of
                        // 2.5 gives (0.1 / 0.2) = 0.5, so bow and idle each get 0.5.
                        float returnWeight = 1.0f - Mth.clamp((sample - poseEnd) / (2.6f - poseEnd), 0.0f, 1.0f);
                        if (returnWeight < 1.0f) {
                            animateWeighted(entity.idleAnimationState, WitherKnightBowAnimations.idle, ageInTicks, 1.0f, 1.0f - returnWeight);
                        }
                        // Clamping the time to poseEnd freezes the bow clip on its 2.4 s frame
                        // while its weight fades out.
                        animateAt(WitherKnightBowAnimations.bow, Math.min(sample, poseEnd), returnWeight);
                        // Scaling by returnWeight fades the body tilt out together with the bow
                        // pose.
                        applyAimPitch(entity.getAimPitch() * returnWeight);
                    }
                    case 8 -> animateWeighted(entity.parryStanceAnimationState, WitherKnightBowAnimations.guard_for_parry, ageInTicks, 1.0f, 1.0f);
                    case 9 -> animateWeighted(entity.parryAnimationState, WitherKnightBowAnimations.parry, ageInTicks, 1.0f, 1.0f);
                    case 10 -> animateRiposte(entity, ageInTicks);
                    case 11 -> animateWeighted(entity.slashesAnimationState, WitherKnightBowAnimations.slashes, ageInTicks, 1.0f, 1.0f);
                    // Both weapon swaps play at 1.5 times normal speed.
                    case 4 -> animateWeighted(entity.swapToRapierAnimationState, WitherKnightBowAnimations.swap_to_rapier, ageInTicks, 1.5f, 1.0f);
                    case 5 -> animateWeighted(entity.swapToBowAnimationState, WitherKnightBowAnimations.swap_to_bow, ageInTicks, 1.5f, 1.0f);
                    // Sideways guard walks run at half speed when nearly still, rising to full
                    // speed at movementFactor 1.
                    case 6 -> animateWeighted(entity.guardLeftAnimationState, WitherKnightBowAnimations.walk_left_guard_rapier, ageInTicks, Mth.lerp(movementFactor, 0.5f, 1.0f), 1.0f);
                    case 7 -> animateWeighted(entity.guardRightAnimationState, WitherKnightBowAnimations.walk_right_guard_rapier, ageInTicks, Mth.lerp(movementFactor, 0.5f, 1.0f), 1.0f);
                    default -> {
                        // Id 0 forces full idle; ids 1 and 3 split weight by movement, so a walk
                        // at movementFactor 0.4 gives idle 0.6 and walk 0.4.
                        float moveWeight = animation == 0 ? 0.0f : movementFactor;
                        animateWeighted(entity.idleAnimationState, WitherKnightBowAnimations.idle, ageInTicks, 1.0f, 1.0f - moveWeight);
                        if (animation == 1) {
                            animateWeighted(entity.walkAnimationState, WitherKnightBowAnimations.walk, ageInTicks, Mth.lerp(movementFactor, 0.375f, 1.0f), moveWeight);
                        } else if (animation == 3) {
                            // The running clip follows the weapon currently drawn.
                            AnimationDefinition run = entity.isRapierDrawn() ? WitherKnightBowAnimations.run_rapier : WitherKnightBowAnimations.run_bow;
                            animateWeighted(entity.runAnimationState, run, ageInTicks, 1.0f, moveWeight);
                        }
                    }
                }

                // Runs after every keyframe layer, so the blender receives the fully built pose.
                poseBlender.blend(entity, animation, ageInTicks);
                // Runs last, so visibility reflects this frame's animation id and weapon state.
                updateWeaponVisibility(entity, animation);
            }

            private void animateRiposte(WitherKnightBowEntity entity, float ageInTicks) {
                AnimationState state = entity.riposteAnimationState;
                state.updateTime(ageInTicks, 1.0f);
                state.ifStarted(started -> {
                    long time = started.getAccumulatedTime();
                    // During the first 150 ms the parry pose, frozen at its 500 ms frame, fades
                    // out as the riposte fades in; at 60 ms the riposte weighs 0.4 and the parry
                    // 0.6.
                    float blend = Mth.clamp(time / (float) RIPOSTE_BLEND_MILLIS, 0.0f, 1.0f);
                    if (blend < 1.0f) {
                        KeyframeAnimations.animate(this, WitherKnightBowAnimations.parry, 500L, 1.0f - blend, animationVectorCache);
                    }
                    KeyframeAnimations.animate(this, WitherKnightBowAnimations.reposte, time, blend, animationVectorCache);
                });
            }

            private void applyAimPitch(float aimPitch) {
                ModelPart body = root().getChild("body");
                // Clamped in degrees, then turned into radians: 60 becomes 45, about 0.785 rad.
                float pitch = Mth.clamp(aimPitch, -MAX_BODY_AIM_PITCH, MAX_BODY_AIM_PITCH) * ((float) Math.PI / 180.0f);
                // The body's current rotation is rebuilt in the same Z-Y-X order its angles use,
                // and the pitch quaternion is multiplied on the left, so the tilt is about the
                // parent's X axis even when the body is already yawed. Simply adding to xRot would
                // tilt it about a turned axis.
                Quaternionf rotation = new Quaternionf().rotationX(pitch).mul(new Quaternionf().rotationZYX(body.zRot, body.yRot, body.xRot));
                Vector3f angles = rotation.getEulerAnglesZYX(new Vector3f());
                body.xRot = angles.x;
                body.yRot = angles.y;
                body.zRot = angles.z;
            }

            private void updateWeaponVisibility(WitherKnightBowEntity entity, int animation) {
                // During either swap animation both weapons show, so each stays visible while it
                // is drawn or sheathed.
                boolean swapping = animation == 4 || animation == 5;
                boolean rapierDrawn = entity.isRapierDrawn();
                rapier.visible = rapierDrawn || swapping;
                bows.visible = !rapierDrawn || swapping;

                // Bow states 0 to 3 show exactly one bow part; any other value hides all four.
                int state = entity.getBowState();
                bow_00.visible = state == 0;
                bow_01.visible = state == 1;
                bow_02.visible = state == 2;
                bow_03.visible = state == 3;
            }

            private void animateAt(AnimationDefinition animation, float seconds, float weight) {
                // Seconds become whole milliseconds, with the fraction cut off.
                KeyframeAnimations.animate(this, animation, (long) (seconds * 1000.0f), weight, animationVectorCache);
            }

            // Advances the state's clock at the given speed and applies the clip only if the state
            // has started; a negative weight is treated as zero.
            private void animateWeighted(AnimationState state, AnimationDefinition animation, float ageInTicks, float speed, float weight) {
                state.updateTime(ageInTicks, speed);
                state.ifStarted(started -> KeyframeAnimations.animate(this, animation, started.getAccumulatedTime(), Math.max(0.0f, weight), animationVectorCache));
            }
        };

        private AnimatedModel(ModelPart root) {
            super(root);
            // The blender gets the same root the animator poses.
            this.poseBlender = new DraugrPoseBlender(this.root);
        }

        @Override
        public void setupAnim(WitherKnightBowEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
            animator.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
            super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        }
    }
}
