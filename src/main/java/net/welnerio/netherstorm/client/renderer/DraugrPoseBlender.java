/*
 * Keeps, per entity id, the model pose captured at the end of the previous blend call and the
 * animation index used then. When the index changes, that stored pose becomes the start, and over
 * the next 4 ticks of age each part is eased from it toward the pose the caller has just animated.
 * Because blend reads the parts' current values, mixes into them and then captures them, the model
 * must be animated before each call. Entries are pruned by game time.
 */
package net.welnerio.netherstorm.client.renderer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

/**
 * Smooths abrupt Draugr pose changes: when the animation changes, blends from the last captured
 * model pose into the newly animated pose over a short number of ticks.
 */
final class DraugrPoseBlender {

    private static final float BLEND_TICKS = 4.0F;
    /**
     * These are x, y and z offsets, three rotations and three scales per part.
     */
    private static final int VALUES = 9;

    private final List<ModelPart> parts;
    private final Map<Integer, Transition> transitions = new HashMap<>();

    DraugrPoseBlender(ModelPart root) {
        // Part order is fixed here, and capture and applyFrom both index parts by this list
        // position.
        this.parts = root.getAllParts().toList();
    }

    void blend(Entity entity, int animation, float ageInTicks) {
        Transition t = transitions.computeIfAbsent(entity.getId(), id -> new Transition());
        // An animation of −1 means no earlier call, so the first frame never blends, and a null
        // pose also prevents a blend.
        if (t.animation != -1 && t.animation != animation && t.pose != null) {
            t.from = t.pose;
            t.start = ageInTicks;
        }
        t.animation = animation;

        if (t.from != null) {
            float p = Mth.clamp((ageInTicks - t.start) / BLEND_TICKS, 0.0F, 1.0F);
            // applyFrom lerps from the old pose to the current one, so weight 0 keeps the old pose
            // and 1 keeps the new. One tick in, p = 0.25 gives 0.0625 × 2.5 ≈ 0.156, and two ticks
            // give 0.5.
            applyFrom(t.from, p * p * (3.0F - 2.0F * p));
            if (p >= 1.0F) {
                t.from = null;
            }
        }
        // The pose is captured after blending, so a change in the middle of a blend starts from
        // the blended pose.
        t.pose = capture();
        t.lastSeen = entity.level().getGameTime();
        // Periodically drop entries for entities that are no longer rendered.
        if (entity.tickCount % 200 == 0) {
            long now = t.lastSeen;
            transitions.values().removeIf(other -> now - other.lastSeen > 200L);
        }
    }

    private float[][] capture() {
        float[][] pose = new float[parts.size()][VALUES];
        for (int i = 0; i < pose.length; i++) {
            ModelPart p = parts.get(i);
            pose[i] = new float[]{p.x, p.y, p.z, p.xRot, p.yRot, p.zRot, p.xScale, p.yScale, p.zScale};
        }
        return pose;
    }

    private void applyFrom(float[][] from, float p) {
        for (int i = 0; i < from.length; i++) {
            ModelPart part = parts.get(i);
            float[] s = from[i];
            part.x = Mth.lerp(p, s[0], part.x);
            part.y = Mth.lerp(p, s[1], part.y);
            part.z = Mth.lerp(p, s[2], part.z);
            part.xRot = lerpRadians(p, s[3], part.xRot);
            part.yRot = lerpRadians(p, s[4], part.yRot);
            part.zRot = lerpRadians(p, s[5], part.zRot);
            part.xScale = Mth.lerp(p, s[6], part.xScale);
            part.yScale = Mth.lerp(p, s[7], part.yScale);
            part.zScale = Mth.lerp(p, s[8], part.zScale);
        }
    }

    private static float lerpRadians(float p, float from, float to) {
        // The difference goes to degrees, is wrapped to [−180, 180) and comes back to radians, so
        // rotation takes the short way: 350° to 10° moves +20°, not −340°.
        return from + Mth.wrapDegrees((to - from) * 57.295776F) * 0.017453292F * p;
    }

    private static final class Transition {
        private int animation = -1;
        private float[][] pose;
        private float[][] from;
        private float start;
        private long lastSeen;
    }
}
