// Stand-in for Minecraft's RenderStateShard: a named piece of render state; nothing is set up or cleared.
package net.minecraft.client.renderer;

public abstract class RenderStateShard {
	protected static final ShaderStateShard POSITION_COLOR_SHADER = new ShaderStateShard("position_color");
	protected static final TransparencyStateShard LIGHTNING_TRANSPARENCY = new TransparencyStateShard("lightning_transparency");
	protected static final DepthTestStateShard LEQUAL_DEPTH_TEST = new DepthTestStateShard("<=");
	protected static final CullStateShard NO_CULL = new CullStateShard("no_cull");
	protected static final WriteMaskStateShard COLOR_WRITE = new WriteMaskStateShard("color_write");
	protected final String name;

	/**
	 * This stub ignores the setup and clear actions, while Minecraft keeps them and runs them as
	 * the state is set up and cleared.
	 */
	public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
		this.name = name;
	}

	@Override
	public String toString() {
		return this.name;
	}

	protected static class ShaderStateShard extends RenderStateShard {
		ShaderStateShard(String name) {
			super(name, () -> {}, () -> {});
		}
	}

	protected static class TransparencyStateShard extends RenderStateShard {
		TransparencyStateShard(String name) {
			super(name, () -> {}, () -> {});
		}
	}

	protected static class DepthTestStateShard extends RenderStateShard {
		DepthTestStateShard(String name) {
			super(name, () -> {}, () -> {});
		}
	}

	protected static class CullStateShard extends RenderStateShard {
		CullStateShard(String name) {
			super(name, () -> {}, () -> {});
		}
	}

	protected static class WriteMaskStateShard extends RenderStateShard {
		WriteMaskStateShard(String name) {
			super(name, () -> {}, () -> {});
		}
	}
}
