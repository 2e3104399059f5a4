// Stand-in for Minecraft's MapItem: makes filled maps, their data kept by the level (the map image
// itself is not drawn).
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class MapItem extends Item {
	public MapItem(Item.Properties properties) {
		super(properties);
	}

	public static ItemStack create(Level level, int x, int z, byte scale, boolean trackingPosition, boolean unlimitedTracking) {
		ItemStack stack = new ItemStack(Items.FILLED_MAP);
		MapId id = level.getFreeMapId();
		level.setMapData(id, new MapItemSavedData(x, z, scale));
		stack.set(DataComponents.MAP_ID, id);
		return stack;
	}

	/**
	 * Draws nothing; Minecraft paints the biome colours onto the map.
	 */
	public static void renderBiomePreviewMap(ServerLevel level, ItemStack stack) {
	}
}
