// Stand-in for Minecraft's Fluid: a fluid kind with its still and flowing states.
package net.minecraft.world.level.material;

public abstract class Fluid {
	private final FluidState defaultState;

	protected Fluid(boolean source) {
		this.defaultState = new FluidState(this, source);
	}

	public final FluidState defaultFluidState() {
		return this.defaultState;
	}
}
