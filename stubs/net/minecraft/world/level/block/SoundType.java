// Stand-in for Minecraft's SoundType: the volume and pitch a block's sounds play at.
package net.minecraft.world.level.block;

public class SoundType {
	public static final SoundType EMPTY = new SoundType(1.0F, 1.0F);
	public static final SoundType WOOD = new SoundType(1.0F, 1.0F);
	public static final SoundType STONE = new SoundType(1.0F, 1.0F);
	public static final SoundType METAL = new SoundType(1.0F, 1.5F);
	public static final SoundType GLASS = new SoundType(1.0F, 1.0F);
	public static final SoundType WOOL = new SoundType(1.0F, 1.0F);
	public static final SoundType SAND = new SoundType(1.0F, 1.0F);
	public static final SoundType LANTERN = new SoundType(1.0F, 1.0F);
	public static final SoundType SOUL_SAND = new SoundType(1.0F, 1.0F);
	public static final SoundType WART_BLOCK = new SoundType(1.0F, 1.0F);
	public static final SoundType NETHERRACK = new SoundType(1.0F, 1.0F);
	public static final SoundType NETHER_BRICKS = new SoundType(1.0F, 1.0F);
	public static final SoundType SHROOMLIGHT = new SoundType(1.0F, 1.0F);
	public static final SoundType WEEPING_VINES = new SoundType(1.0F, 1.0F);
	public static final SoundType TWISTING_VINES = new SoundType(1.0F, 0.5F);
	public static final SoundType BASALT = new SoundType(1.0F, 1.0F);
	public static final SoundType NETHERITE_BLOCK = new SoundType(1.0F, 1.0F);
	public static final SoundType ANCIENT_DEBRIS = new SoundType(1.0F, 1.0F);
	public static final SoundType CHAIN = new SoundType(1.0F, 1.0F);
	public static final SoundType GILDED_BLACKSTONE = new SoundType(1.0F, 1.0F);
	public static final SoundType BONE_BLOCK = new SoundType(1.0F, 1.0F);
	public static final SoundType NETHER_WOOD = new SoundType(1.0F, 1.0F);
	public static final SoundType CANDLE = new SoundType(1.0F, 1.0F);
	public static final SoundType AMETHYST_CLUSTER = new SoundType(1.0F, 1.0F);
	public static final SoundType SOUL_SOIL = new SoundType(1.0F, 1.0F);
	public static final SoundType MOSS = new SoundType(1.0F, 1.0F);
	public static final SoundType MOSS_CARPET = new SoundType(1.0F, 1.0F);
	public static final SoundType COPPER_GRATE = new SoundType(1.0F, 1.0F);
	public static final SoundType DECORATED_POT = new SoundType(1.0F, 1.0F);

	private final float volume;
	private final float pitch;

	public SoundType(float volume, float pitch) {
		this.volume = volume;
		this.pitch = pitch;
	}
}
