/*
 * Defines one custom render type for the eye of doom projection. It draws untextured
 * position-and-colour quads with additive lightning transparency and LEQUAL depth testing, without
 * face culling, and writes colour but not depth. The class extends RenderStateShard so it can
 * reach the protected shard constants, and its private constructor keeps it from being
 * instantiated.
 */
package net.welnerio.netherstorm.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;

public final class NetherstormRenderTypes extends RenderStateShard {
   private static final RenderType EYE_OF_DOOM_PROJECTION = RenderType.create(
      "netherstorm_eye_of_doom_projection",
      DefaultVertexFormat.POSITION_COLOR,
      VertexFormat.Mode.QUADS,
      8192,
      false,
      true,
      RenderType.CompositeState.builder()
         .setShaderState(RenderStateShard.POSITION_COLOR_SHADER)
         .setTransparencyState(RenderStateShard.LIGHTNING_TRANSPARENCY)
         .setDepthTestState(RenderStateShard.LEQUAL_DEPTH_TEST)
         .setCullState(RenderStateShard.NO_CULL)
         .setWriteMaskState(RenderStateShard.COLOR_WRITE)
         .createCompositeState(false)
   );

   private NetherstormRenderTypes() {
      super("netherstorm_render_types", () -> {}, () -> {});
   }

   public static RenderType eyeOfDoomProjection() {
      return EYE_OF_DOOM_PROJECTION;
   }
}
