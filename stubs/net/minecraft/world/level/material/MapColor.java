// Stand-in for Minecraft's MapColor: a map colour id and its RGB value.
package net.minecraft.world.level.material;

public class MapColor {
	public static final MapColor NONE = new MapColor(0, 0);
	public static final MapColor GRASS = new MapColor(1, 8368696);
	public static final MapColor SAND = new MapColor(2, 16247203);
	public static final MapColor WOOL = new MapColor(3, 13092807);
	public static final MapColor FIRE = new MapColor(4, 16711680);
	public static final MapColor WATER = new MapColor(12, 4210943);
	public static final MapColor WOOD = new MapColor(13, 9402184);
	public static final MapColor STONE = new MapColor(11, 7368816);
	public static final MapColor METAL = new MapColor(6, 10987431);
	public static final MapColor COLOR_GREEN = new MapColor(27, 6717235);
	public static final MapColor QUARTZ = new MapColor(14, 16776437);
	public static final MapColor COLOR_YELLOW = new MapColor(18, 15066419);
	public static final MapColor COLOR_GRAY = new MapColor(21, 5000268);
	public static final MapColor COLOR_LIGHT_GRAY = new MapColor(22, 10066329);
	public static final MapColor COLOR_BROWN = new MapColor(26, 6704179);
	public static final MapColor COLOR_RED = new MapColor(28, 10040115);
	public static final MapColor COLOR_BLACK = new MapColor(29, 1644825);
	public static final MapColor GOLD = new MapColor(30, 16445005);
	public static final MapColor PODZOL = new MapColor(34, 8476209);
	public static final MapColor NETHER = new MapColor(35, 7340544);
	public static final MapColor TERRACOTTA_RED = new MapColor(50, 9321518);
	public static final MapColor CRIMSON_NYLIUM = new MapColor(53, 12398641);
	public static final MapColor WARPED_NYLIUM = new MapColor(56, 1474182);
	public static final MapColor COLOR_LIGHT_BLUE = new MapColor(17, 6724056);
	public static final MapColor CRIMSON_STEM = new MapColor(54, 9715553);
	public static final MapColor WARPED_STEM = new MapColor(57, 3837580);
	public static final MapColor WARPED_WART_BLOCK = new MapColor(58, 1356933);

	public final int id;
	public final int col;

	private MapColor(int id, int col) {
		this.id = id;
		this.col = col;
	}
}
