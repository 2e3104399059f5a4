// Stand-in for Minecraft's MapItemSavedData: a filled map's centre and scale (the map itself is not
// drawn); a target marker is added to the map stack's decorations.
package net.minecraft.world.level.saveddata.maps;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.MapDecorations;

public class MapItemSavedData {
	public final int centerX;
	public final int centerZ;
	public final byte scale;

	public MapItemSavedData(int centerX, int centerZ, byte scale) {
		this.centerX = centerX;
		this.centerZ = centerZ;
		this.scale = scale;
	}

	public static void addTargetDecoration(ItemStack stack, BlockPos pos, String type, Holder<MapDecorationType> decorationType) {
		Map<String, MapDecorations.Entry> decorations = new HashMap<>(stack.getOrDefault(DataComponents.MAP_DECORATIONS, new MapDecorations(Map.of())).decorations());
		decorations.put(type, new MapDecorations.Entry(decorationType, pos.getX(), pos.getZ()));
		stack.set(DataComponents.MAP_DECORATIONS, new MapDecorations(decorations));
	}
}
