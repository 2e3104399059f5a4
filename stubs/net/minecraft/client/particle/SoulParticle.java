// Stand-in for Minecraft's SoulParticle: only its provider, which keeps the sprites it draws with.
package net.minecraft.client.particle;

import net.minecraft.core.particles.SimpleParticleType;

public class SoulParticle {
	public static class Provider implements ParticleProvider<SimpleParticleType> {
		private final SpriteSet sprites;

		public Provider(SpriteSet sprites) {
			this.sprites = sprites;
		}
	}
}
