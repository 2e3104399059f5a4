// Stand-in for Minecraft's Fluid: a fluid kind with its default state.
package net.minecraft.world.level.material;

public abstract class Fluid {
	private final FluidState defaultState = new FluidState(this);

	public final FluidState defaultFluidState() {
		return this.defaultState;
	}
}
