// Stand-in for Minecraft's FlameParticle: only its provider (the sprites it is given are not kept).
package net.minecraft.client.particle;

import net.minecraft.core.particles.SimpleParticleType;

public class FlameParticle {
	public static class Provider implements ParticleProvider<SimpleParticleType> {
		public Provider(SpriteSet sprites) {
		}
	}
}
