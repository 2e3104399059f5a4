// Stand-in for Minecraft's MapColor: the colour a block shows on maps (colours are not modelled).
package net.minecraft.world.level.material;

public class MapColor {
	public static final MapColor NONE = new MapColor();
	public static final MapColor SAND = new MapColor();
	public static final MapColor FIRE = new MapColor();
	public static final MapColor WATER = new MapColor();
	public static final MapColor WOOD = new MapColor();
	public static final MapColor STONE = new MapColor();
	public static final MapColor METAL = new MapColor();
	public static final MapColor COLOR_GREEN = new MapColor();
	public static final MapColor QUARTZ = new MapColor();
	public static final MapColor COLOR_YELLOW = new MapColor();
	public static final MapColor COLOR_GRAY = new MapColor();
	public static final MapColor COLOR_LIGHT_GRAY = new MapColor();
	public static final MapColor COLOR_BROWN = new MapColor();
	public static final MapColor COLOR_RED = new MapColor();
	public static final MapColor COLOR_BLACK = new MapColor();
	public static final MapColor GOLD = new MapColor();
	public static final MapColor PODZOL = new MapColor();
	public static final MapColor NETHER = new MapColor();
	public static final MapColor TERRACOTTA_RED = new MapColor();
	public static final MapColor CRIMSON_NYLIUM = new MapColor();
	public static final MapColor WARPED_NYLIUM = new MapColor();
	public static final MapColor COLOR_LIGHT_BLUE = new MapColor();
	public static final MapColor CRIMSON_STEM = new MapColor();
	public static final MapColor WARPED_STEM = new MapColor();
	public static final MapColor WARPED_WART_BLOCK = new MapColor();

	/**
	 * These constants carry no id or colour, unlike Minecraft, where each MapColor holds an index
	 * and an RGB value used to draw maps.
	 */
	private MapColor() {
	}
}
