/*
 * Blends a looping idle keyframe animation with either a walk animation timed by limb-swing
 * position or a move animation timed by its own AnimationState. Gait speed sets the weights, and
 * the idle weight is always one minus the other. Both helpers pass one static scratch vector to
 * every animate call.
 */
package net.welnerio.netherstorm.client.renderer;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.world.entity.AnimationState;

import org.joml.Vector3f;

/**
 * Shared helpers for the Draugr idle/walk/move blend pattern.
 */
final class DraugrAnimations {

    /**
     * Walk time is position × 50 × 2.1, so a walk position of 1.0 plays 105 units into the walk
     * animation.
     */
    private static final float WALK_SPEED = 2.1F;
    /**
     * This scratch vector is shared by every animate call in both helpers.
     */
    private static final Vector3f CACHE = new Vector3f();

    private DraugrAnimations() {}

    /**
     * Idle/walk blend keyed off the gait amount.
     */
    static void idleAndWalk(HierarchicalModel<?> model, AnimationState idleState, AnimationDefinition idle,
                            AnimationDefinition walk, boolean canWalk,
                            float walkAnimationPos, float walkAnimationSpeed, float ageInTicks) {
        // Blend up quickly so a slow gait still drives the walk animation.
        float walkAmount = canWalk ? Math.min(walkAnimationSpeed * 1.5F, 1.0F) : 0.0F;
        // Advances the idle time at rate 1.0, and ifStarted skips the idle pose if the state was
        // never started. For example, speed 0.4 gives walk 0.6 and idle 0.4, while speed 0.8
        // clamps walk to 1.0 and leaves idle 0.
        idleState.updateTime(ageInTicks, 1.0F);
        idleState.ifStarted(s ->
                KeyframeAnimations.animate(model, idle, s.getAccumulatedTime(), 1.0F - walkAmount, CACHE));
        // With no gait the walk animation is skipped entirely rather than applied at zero weight.
        if (walkAmount > 0.0F) {
            // The cast truncates any fractional time.
            long walkTicks = (long) (walkAnimationPos * 50.0F * WALK_SPEED);
            KeyframeAnimations.animate(model, walk, walkTicks, walkAmount, CACHE);
        }
    }

    /**
     * Idle/move blend driven by an explicit move {@link AnimationState}.
     */
    static void idleAndMove(HierarchicalModel<?> model, AnimationState idleState, AnimationDefinition idle,
                            AnimationState moveState, AnimationDefinition move,
                            float walkAnimationSpeed, float ageInTicks) {
        // Unlike idleAndWalk there is no canWalk gate, but the same 1.5 gain and clamp to 1.0
        // apply.
        float moveAmount = Math.min(walkAnimationSpeed * 1.5F, 1.0F);
        idleState.updateTime(ageInTicks, 1.0F);
        idleState.ifStarted(s ->
                KeyframeAnimations.animate(model, idle, s.getAccumulatedTime(), 1.0F - moveAmount, CACHE));
        // The move pose plays only if the move state has been started, otherwise the idle pose is
        // left at weight 1 − moveAmount.
        moveState.updateTime(ageInTicks, 1.0F);
        moveState.ifStarted(s ->
                KeyframeAnimations.animate(model, move, s.getAccumulatedTime(), moveAmount, CACHE));
    }
}
