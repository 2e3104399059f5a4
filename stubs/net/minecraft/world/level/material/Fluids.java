// Stand-in for Minecraft's Fluids: the vanilla fluids, registered under their vanilla ids.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Fluids {
	public static final Fluid EMPTY = register("empty", new Fluid() {
	});
	/**
	 * Unlike Minecraft, no flowing_water or flowing_lava fluid is registered here.
	 */
	public static final FlowingFluid WATER = register("water", new FlowingFluid() {
	});
	public static final FlowingFluid LAVA = register("lava", new FlowingFluid() {
	});

	private static <T extends Fluid> T register(String id, T fluid) {
		return Registry.register(BuiltInRegistries.FLUID, ResourceLocation.withDefaultNamespace(id), fluid);
	}
}
