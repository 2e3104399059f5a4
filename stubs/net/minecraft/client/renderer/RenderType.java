// Stand-in for Minecraft's RenderType: a named way of drawing; only identifies what would be drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;

public class RenderType extends RenderStateShard {
	private static final RenderType CUTOUT = new RenderType("cutout");

	private RenderType(String name) {
		// setup and clear do nothing here, while Minecraft's render types apply and then clear
		// their shader, texture and other states.
		super(name, () -> {}, () -> {});
	}

	public static RenderType eyes(ResourceLocation texture) {
		return new RenderType("eyes[" + texture + "]");
	}

	public static RenderType entityTranslucent(ResourceLocation texture) {
		return new RenderType("entity_translucent[" + texture + "]");
	}

	public static RenderType entityCutout(ResourceLocation texture) {
		return new RenderType("entity_cutout[" + texture + "]");
	}

	public static RenderType entityCutoutNoCull(ResourceLocation texture) {
		return new RenderType("entity_cutout_no_cull[" + texture + "]");
	}

	public static RenderType cutout() {
		return CUTOUT;
	}

	/**
	 * Only the name is kept here, while Minecraft's create also keeps the format, mode, buffer
	 * size and composite state.
	 */
	public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
		return new RenderType(name);
	}

	public static final class CompositeState {
		private CompositeState() {
		}

		public static CompositeStateBuilder builder() {
			return new CompositeStateBuilder();
		}

		public static final class CompositeStateBuilder {
			private CompositeStateBuilder() {
			}

			/**
			 * Unlike Minecraft's builder, these setters drop their shard and build an empty state.
			 */
			public CompositeStateBuilder setShaderState(ShaderStateShard shader) {
				return this;
			}

			public CompositeStateBuilder setTransparencyState(TransparencyStateShard transparency) {
				return this;
			}

			public CompositeStateBuilder setDepthTestState(DepthTestStateShard depthTest) {
				return this;
			}

			public CompositeStateBuilder setCullState(CullStateShard cull) {
				return this;
			}

			public CompositeStateBuilder setWriteMaskState(WriteMaskStateShard writeMask) {
				return this;
			}

			public CompositeState createCompositeState(boolean outline) {
				return new CompositeState();
			}
		}
	}
}
