// Stand-in for Minecraft's SupportType: how much of a face must be solid to hold something.
package net.minecraft.world.level.block;

/**
 * Minecraft's enum also has RIGID.
 */
public enum SupportType {
	/** The whole face, in sixteenths: 0..16 on both face axes. */
	FULL(0, 16),
	/** The middle of the face: 7..9 on both face axes, as a torch or candle stands on. */
	CENTER(7, 9);

	private final int from;
	private final int to;

	SupportType(int from, int to) {
		this.from = from;
		this.to = to;
	}

	public int from() {
		return this.from;
	}

	public int to() {
		return this.to;
	}
}
