// Stand-in for Minecraft's SimpleParticleType (public constructor, as NeoForge makes it).
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
	/**
	 * overrideLimiter is ignored here.
	 */
	public SimpleParticleType(boolean overrideLimiter) {
	}
}
