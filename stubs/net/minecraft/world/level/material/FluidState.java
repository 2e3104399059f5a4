// Stand-in for Minecraft's FluidState: the fluid in a block space, tags answered by its registry id.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;

public final class FluidState {
	private final Fluid type;

	FluidState(Fluid type) {
		this.type = type;
	}

	public boolean isEmpty() {
		return this.type == Fluids.EMPTY;
	}

	public boolean is(Fluid fluid) {
		return this.type == fluid;
	}

	public boolean is(TagKey<Fluid> tag) {
		return TagLoader.contains(tag, BuiltInRegistries.FLUID.getKey(this.type));
	}
}
