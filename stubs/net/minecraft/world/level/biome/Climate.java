// Stand-in for Minecraft's Climate: the climate noise a biome source reads (only passed on).
package net.minecraft.world.level.biome;

public class Climate {
	public static final class Sampler {
	}
}
