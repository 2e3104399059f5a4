/*
 * Shows a ring gauge to the left of the hotbar for an amount supplied through update(). update()
 * stores a clamped current value and maximum in two static fields, and the LAYER lambda reads them
 * each frame. The layer draws a dim full background ring, a coloured arc for current/maximum, one
 * dark tick per whole unit of maximum, and the fire-resistance effect icon in the centre. The arc
 * colour shifts in steps as the current amount grows, and nothing is drawn while the maximum
 * rounds up to zero.
 */
package net.welnerio.netherstorm.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffects;

public final class FireCushionHud {
    /**
     * A full ring uses 96 strip segments, and shorter arcs use a proportional share. The radii are
     * GUI pixels, and the ticks run from just inside the ring to near its outer edge.
     */
    private static final int RING_SEGMENTS = 96;
    private static final float RING_OUTER_RADIUS = 9.0F;
    private static final float RING_INNER_RADIUS = 7.25F;
    private static final float TICK_INNER_RADIUS = 7.0F;
    private static final float TICK_OUTER_RADIUS = 8.55F;

    /**
     * These fields are set only through update() and read by the layer, and volatile makes each
     * write visible to the rendering thread.
     */
    private static volatile float current;
    private static volatile float maximum;

    public static final LayeredDraw.Layer LAYER = (graphics, deltaTracker) -> {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.options.hideGui || minecraft.player.isSpectator()) {
            return;
        }

        int screenWidth = graphics.guiWidth();
        int screenHeight = graphics.guiHeight();
        // Ticks mark whole units rounded up: a maximum of 4.5 gives 5 ticks, and a maximum of 0
        // draws nothing.
        int totalTicks = Mth.ceil(maximum);
        if (totalTicks <= 0) {
            return;
        }

        TextureAtlasSprite sprite = minecraft.getMobEffectTextures().get(MobEffects.FIRE_RESISTANCE);
        // The hotbar is 182 pixels wide, so this is its left edge. The ring centre sits 13 pixels
        // further left, at the height the left-side status bars have reached so far.
        int left = screenWidth / 2 - 91;
        int top = screenHeight - minecraft.gui.leftHeight;
        float centerX = left - 13;
        float centerY = top + 4;
        int color = colorForAmount(current);

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // The background is always a full ring, so the coloured arc reads as a share of it.
        drawArc(graphics, centerX, centerY, 1.0F, 0xB03A_343E);

        // For example, current 3 with maximum 6 gives 0.5, which is half a ring running clockwise
        // from the top.
        float fraction = maximum <= 0.0F ? 0.0F : Mth.clamp(current / maximum, 0.0F, 1.0F);
        if (fraction > 0.0F) {
            drawArc(graphics, centerX, centerY, fraction, color);
        }

        for (int i = 0; i < totalTicks; i++) {
            // Tick i sits at angle -π/2 + 2πi/n. With n = 4, the ticks fall at the top, right,
            // bottom and left.
            float angle = (float) (-Math.PI / 2.0 + Math.PI * 2.0 * i / totalTicks);
            drawTick(graphics, centerX, centerY, angle, totalTicks);
        }

        // The icon is fully opaque while any amount remains and at 45% otherwise. The shader
        // colour is reset afterwards so later layers are not tinted.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, current > 0.0F ? 1.0F : 0.45F);
        graphics.blit(Mth.floor(centerX - 4), Mth.floor(centerY - 4), 0, 9, 9, sprite);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();
    };

    private FireCushionHud() {
    }

    /**
     * A negative maximum becomes 0, and the current value is clamped into [0, maximum], so
     * update(12, 10) stores 10 of 10.
     */
    public static void update(float currentAmount, float maximumAmount) {
        maximum = Math.max(0.0F, maximumAmount);
        current = Mth.clamp(currentAmount, 0.0F, maximum);
    }

    /**
     * Amounts up to 1 get fixed colours, then blends run across the brackets 1–5, 5–10 and 10–20,
     * and anything above 20 gets a final fixed colour. For example, an amount of 3 gives progress
     * (3 − 1) / 4 = 0.5 in the first blend.
     */
    private static int colorForAmount(float amount) {
        if (amount <= 0.0F) {
            return 0xFF65_1515;
        }
        if (amount <= 1.0F) {
            return 0xFFE5_3935;
        }
        if (amount <= 5.0F) {
            return interpolate(0xFFE5_3935, 0xFF35_D04F, (amount - 1.0F) / 4.0F);
        }
        if (amount <= 10.0F) {
            return interpolate(0xFF35_D04F, 0xFF28_7BFF, (amount - 5.0F) / 5.0F);
        }
        if (amount <= 20.0F) {
            return interpolate(0xFF28_7BFF, 0xFF68_26A8, (amount - 10.0F) / 10.0F);
        }
        return 0xFF3B_145F;
    }

    /**
     * Each RGB channel is blended on its own after clamping progress, and the alpha of the result
     * is forced to fully opaque.
     */
    private static int interpolate(int from, int to, float progress) {
        progress = Mth.clamp(progress, 0.0F, 1.0F);
        int red = Mth.lerpInt(progress, from >> 16 & 0xFF, to >> 16 & 0xFF);
        int green = Mth.lerpInt(progress, from >> 8 & 0xFF, to >> 8 & 0xFF);
        int blue = Mth.lerpInt(progress, from & 0xFF, to & 0xFF);
        return 0xFF00_0000 | red << 16 | green << 8 | blue;
    }

    private static int withAlpha(int color, int alpha) {
        return color & 0x00FF_FFFF | Mth.clamp(alpha, 0, 255) << 24;
    }

    /**
     * The arc is built as a triangle strip that alternates outer and inner radius vertices along
     * the angle, starting at the top. A fraction of 0.5 uses 48 segments, or 98 vertices. Any
     * fraction gets at least one segment, so the step divisor is never zero.
     */
    private static void drawArc(GuiGraphics graphics, float centerX, float centerY, float fraction, int color) {
        float start = (float) (-Math.PI / 2.0);
        float end = (float) (-Math.PI / 2.0 + Math.PI * 2.0 * Mth.clamp(fraction, 0.0F, 1.0F));
        int segments = Math.max(1, Mth.ceil(RING_SEGMENTS * Mth.clamp(fraction, 0.0F, 1.0F)));
        float alpha = (color >>> 24 & 0xFF) / 255.0F;
        float red = (color >>> 16 & 0xFF) / 255.0F;
        float green = (color >>> 8 & 0xFF) / 255.0F;
        float blue = (color & 0xFF) / 255.0F;

        RenderSystem.setShader(GameRenderer::getPositionColorShader);
        BufferBuilder buffer = Tesselator.getInstance().begin(VertexFormat.Mode.TRIANGLE_STRIP,
                DefaultVertexFormat.POSITION_COLOR);
        for (int i = 0; i <= segments; i++) {
            float progress = (float) i / segments;
            float angle = Mth.lerp(progress, start, end);
            float cos = Mth.cos(angle);
            float sin = Mth.sin(angle);
            buffer.addVertex(graphics.pose().last().pose(), centerX + cos * RING_OUTER_RADIUS,
                    centerY + sin * RING_OUTER_RADIUS, 0.0F).setColor(red, green, blue, alpha);
            buffer.addVertex(graphics.pose().last().pose(), centerX + cos * RING_INNER_RADIUS,
                    centerY + sin * RING_INNER_RADIUS, 0.0F).setColor(red, green, blue, alpha);
        }
        BufferUploader.drawWithShader(buffer.buildOrThrow());
    }

    private static void drawTick(GuiGraphics graphics, float centerX, float centerY, float angle, int totalTicks) {
        // This is the tick's half-width in radians. For 8 ticks it is capped at 0.035, and for 20
        // ticks it shrinks to π/20 × 0.18 ≈ 0.028. Narrowing starts at about 17 ticks.
        float width = Math.min(0.035F, (float) Math.PI / Math.max(8, totalTicks) * 0.18F);
        float startAngle = angle - width;
        float endAngle = angle + width;
        float alpha = 0.92F;

        RenderSystem.setShader(GameRenderer::getPositionColorShader);
        BufferBuilder buffer = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS,
                DefaultVertexFormat.POSITION_COLOR);
        // The corners go inner-start, outer-start, outer-end, inner-end, which walks around the
        // quad in order.
        addPolarVertex(buffer, graphics, centerX, centerY, startAngle, TICK_INNER_RADIUS, alpha);
        addPolarVertex(buffer, graphics, centerX, centerY, startAngle, TICK_OUTER_RADIUS, alpha);
        addPolarVertex(buffer, graphics, centerX, centerY, endAngle, TICK_OUTER_RADIUS, alpha);
        addPolarVertex(buffer, graphics, centerX, centerY, endAngle, TICK_INNER_RADIUS, alpha);
        BufferUploader.drawWithShader(buffer.buildOrThrow());
    }

    private static void addPolarVertex(BufferBuilder buffer, GuiGraphics graphics, float centerX, float centerY,
            float angle, float radius, float alpha) {
        // A depth of 0.1 places the ticks just in front of the arcs, which are drawn at 0.
        buffer.addVertex(graphics.pose().last().pose(), centerX + Mth.cos(angle) * radius,
                centerY + Mth.sin(angle) * radius, 0.1F).setColor(0.1F, 0.08F, 0.12F, alpha);
    }
}
