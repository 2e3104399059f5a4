/*
 * Draws a short eye apparition in the middle of the HUD after show() is called. show() records the
 * current game tick and plays two sounds. The LAYER lambda runs every frame, turns the time since
 * that tick into a progress value from 0 to 1, derives a pulsing alpha and renders a lazily baked
 * model. The shared start tick doubles as the on/off switch, and the layer clears it once the
 * 42-tick lifetime has passed.
 */
package net.welnerio.netherstorm.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;
import net.welnerio.netherstorm.client.model.ModelEyeOfDoom;
import net.welnerio.netherstorm.client.renderer.EyeOfDoomRenderer;

public final class EyeOfDoomOverlay {
    private static final int APPEARANCE_LIFETIME = 42;
    private static final float MODEL_GUI_SCALE = 52.0F;

    /**
     * Long.MIN_VALUE means no appearance is active.
     */
    private static long appearanceStartTick = Long.MIN_VALUE;
    private static ModelEyeOfDoom model;

    public static final LayeredDraw.Layer LAYER = (graphics, deltaTracker) -> {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null || appearanceStartTick == Long.MIN_VALUE) {
            return;
        }

        int screenWidth = graphics.guiWidth();
        int screenHeight = graphics.guiHeight();
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(true);
        // Adding the partial tick makes the fade move smoothly between whole ticks.
        float age = minecraft.level.getGameTime() - appearanceStartTick + partialTick;
        // A start tick later than the current game time, or an age of 42 or more, ends the
        // appearance and resets the switch.
        if (age < 0.0F || age >= APPEARANCE_LIFETIME) {
            appearanceStartTick = Long.MIN_VALUE;
            return;
        }
        float duration = APPEARANCE_LIFETIME;
        float progress = age / duration;
        // The base alpha rises from 0.04 at the start to 0.66 at progress 0.5 (sin = 1) and falls
        // back again. The second factor flickers between 0.84 and 1.0 five times over the
        // lifetime.
        float alpha = 0.04F + 0.62F * Mth.sin(progress * Mth.PI);
        alpha *= 0.92F + 0.08F * Mth.sin(progress * Mth.TWO_PI * 5.0F);

        if (model == null) {
            // The model is baked on the first drawn frame and reused afterwards.
            model = new ModelEyeOfDoom(minecraft.getEntityModels().bakeLayer(ModelEyeOfDoom.LAYER_LOCATION));
        }

        PoseStack pose = graphics.pose();
        pose.pushPose();
        // Z of 200 lifts the eye in front of GUI elements drawn at lower depth.
        pose.translate(screenWidth * 0.5F, screenHeight * 0.5F, 200.0F);
        pose.scale(MODEL_GUI_SCALE, -MODEL_GUI_SCALE, MODEL_GUI_SCALE);
        pose.mulPose(Axis.YP.rotationDegrees(180.0F));
        model.setupAppearance(progress);

        MultiBufferSource.BufferSource bufferSource = minecraft.renderBuffers().bufferSource();
        // The texture frame is picked from the whole-tick age.
        RenderType renderType = RenderType.entityTranslucent(EyeOfDoomRenderer.frameTextureAtTick((int) age));
        VertexConsumer consumer = bufferSource.getBuffer(renderType);
        model.renderAppearanceEye(
                pose,
                consumer,
                LightTexture.FULL_BRIGHT,
                OverlayTexture.NO_OVERLAY,
                FastColor.ARGB32.colorFromFloat(alpha, 1.0F, 0.88F, 0.72F)
        );
        // Flushing this render type now draws the eye while the pushed pose is still active,
        // before popPose discards it.
        bufferSource.endBatch(renderType);
        pose.popPose();
    };

    private EyeOfDoomOverlay() {
    }

    public static void show() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null || minecraft.player == null) {
            return;
        }
        appearanceStartTick = minecraft.level.getGameTime();
        minecraft.player.playSound(SoundEvents.ELDER_GUARDIAN_CURSE, 1.0F, 0.68F);
        minecraft.player.playSound(SoundEvents.BLAZE_AMBIENT, 0.55F, 0.6F);
    }
}
