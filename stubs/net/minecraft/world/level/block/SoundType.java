// Stand-in for Minecraft's SoundType: the set of sounds a block plays (sounds are not modelled).
package net.minecraft.world.level.block;

/**
 * Each constant is an empty object with no sounds, volume or pitch, unlike Minecraft's, which
 * holds them; they differ only by identity, and Minecraft has many more.
 */
public class SoundType {
	public static final SoundType WOOD = new SoundType();
	public static final SoundType STONE = new SoundType();
	public static final SoundType METAL = new SoundType();
	public static final SoundType GLASS = new SoundType();
	public static final SoundType WOOL = new SoundType();
	public static final SoundType SAND = new SoundType();
	public static final SoundType LANTERN = new SoundType();
	public static final SoundType SOUL_SAND = new SoundType();
	public static final SoundType WART_BLOCK = new SoundType();
	public static final SoundType NETHERRACK = new SoundType();
	public static final SoundType NETHER_BRICKS = new SoundType();
	public static final SoundType SHROOMLIGHT = new SoundType();
	public static final SoundType WEEPING_VINES = new SoundType();
	public static final SoundType TWISTING_VINES = new SoundType();
	public static final SoundType BASALT = new SoundType();
	public static final SoundType NETHERITE_BLOCK = new SoundType();
	public static final SoundType ANCIENT_DEBRIS = new SoundType();
	public static final SoundType CHAIN = new SoundType();
	public static final SoundType GILDED_BLACKSTONE = new SoundType();
	public static final SoundType BONE_BLOCK = new SoundType();
	public static final SoundType NETHER_WOOD = new SoundType();
	public static final SoundType CANDLE = new SoundType();
	public static final SoundType AMETHYST_CLUSTER = new SoundType();
	public static final SoundType SOUL_SOIL = new SoundType();
	public static final SoundType MOSS = new SoundType();
	public static final SoundType MOSS_CARPET = new SoundType();
	public static final SoundType COPPER_GRATE = new SoundType();
	public static final SoundType DECORATED_POT = new SoundType();
}
