// Stand-in for Minecraft's MapDecorationTypes: the map markers the mod uses.
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class MapDecorationTypes {
	public static final Holder<MapDecorationType> TARGET_POINT = register("target_point");
	public static final Holder<MapDecorationType> RED_BANNER = register("red_banner");
	public static final Holder<MapDecorationType> BLACK_BANNER = register("black_banner");

	private static Holder<MapDecorationType> register(String name) {
		// Direct holders here; Minecraft registers each type in its registry.
		return Holder.direct(new MapDecorationType(ResourceLocation.withDefaultNamespace(name)));
	}
}
