/*
 * Creates four simple particle types eagerly during class initialisation and registers each one
 * under the netherstorm namespace.
 */
package net.welnerio.netherstorm.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class NetherstormModParticles {
	/**
	 * Must stay above the particle fields. Static initialisers run top to bottom, so register()
	 * would otherwise find REGISTRY still null.
	 */
	public static final DeferredRegister<ParticleType<?>> REGISTRY = DeferredRegister.create(Registries.PARTICLE_TYPE, "netherstorm");
	public static final SimpleParticleType WITHER_FLAME = register("wither_flame");
	public static final SimpleParticleType CRYING_FLAME = register("crying_flame");
	public static final SimpleParticleType COSMIC_FLAME = register("cosmic_flame");
	public static final SimpleParticleType WITHER_SOUL = register("wither_soul");

	private NetherstormModParticles() {
	}

	private static SimpleParticleType register(String name) {
		// false keeps the normal particle distance limit. The supplier returns this same instance,
		// so the public field and the registry entry match.
		SimpleParticleType particle = new SimpleParticleType(false);
		REGISTRY.register(name, () -> particle);
		return particle;
	}
}
