// Stand-in for Minecraft's ParticleProvider: makes the client particle for a particle type.
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;

public interface ParticleProvider<T extends ParticleOptions> {
}
