// Stand-in for Minecraft's SoulParticle: only its provider (the sprites it is given are not kept).
package net.minecraft.client.particle;

import net.minecraft.core.particles.SimpleParticleType;

public class SoulParticle {
	public static class Provider implements ParticleProvider<SimpleParticleType> {
		public Provider(SpriteSet sprites) {
		}
	}
}
