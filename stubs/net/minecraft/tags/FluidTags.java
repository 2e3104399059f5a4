// Stand-in for Minecraft's FluidTags: the fluid tags this mod names, with their vanilla contents.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
	public static final TagKey<Fluid> WATER = create("water", "water", "flowing_water");
	public static final TagKey<Fluid> LAVA = create("lava", "lava", "flowing_lava");

	private FluidTags() {
	}

	private static TagKey<Fluid> create(String name, String... fluids) {
		return TagLoader.vanilla(TagKey.create(Registries.FLUID, ResourceLocation.withDefaultNamespace(name)), fluids);
	}
}
