// Stand-in for Minecraft's ParticleEngine: makes the provider registered for a particle type (nothing is shown).
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public class ParticleEngine {
	/** The sprite set is filled from the particle's JSON when resources load; the stand-in loads none. */
	public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
		// The provider made here is dropped; Minecraft keeps it.
		registration.create(new SpriteSet() {
		});
	}

	@FunctionalInterface
	public interface SpriteParticleRegistration<T extends ParticleOptions> {
		ParticleProvider<T> create(SpriteSet sprites);
	}
}
