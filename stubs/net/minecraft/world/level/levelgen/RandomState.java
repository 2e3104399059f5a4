// Stand-in for Minecraft's RandomState: the noise of one world's terrain generation.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.biome.Climate;

public final class RandomState {
	private final Climate.Sampler sampler = new Climate.Sampler();

	public Climate.Sampler sampler() {
		return this.sampler;
	}
}
