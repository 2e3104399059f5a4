// Stand-in for Minecraft's OverlayTexture: the packed overlay value for "no hurt or white flash".
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
	/** u 0 (no white flash) and v 10 (not hurt) packed as v << 16 | u. */
	public static final int NO_OVERLAY = 10 << 16;
}
