// Stand-in for Minecraft's MapDecorations: the markers a filled map stack carries, by name.
package net.minecraft.world.item.component;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.level.saveddata.maps.MapDecorationType;

public record MapDecorations(Map<String, MapDecorations.Entry> decorations) {
	public record Entry(Holder<MapDecorationType> type, double x, double z) {
	}
}
