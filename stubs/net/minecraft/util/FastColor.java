// Stand-in for Minecraft's FastColor: packs colour channels into one int.
package net.minecraft.util;

public class FastColor {
	public static class ARGB32 {
		/** Channels from 0 to 1, each scaled to 0..255 and packed as alpha, red, green, blue. */
		public static int colorFromFloat(float alpha, float red, float green, float blue) {
			return channel(alpha) << 24 | channel(red) << 16 | channel(green) << 8 | channel(blue);
		}

		private static int channel(float value) {
			return Mth.floor(Mth.clamp(value, 0.0F, 1.0F) * 255.0F);
		}
	}
}
