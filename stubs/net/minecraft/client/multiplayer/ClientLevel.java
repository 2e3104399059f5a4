// Stand-in for Minecraft's ClientLevel: the client's copy of a level; particles are not shown.
package net.minecraft.client.multiplayer;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	public ClientLevel(ResourceKey<Level> dimension) {
		super(dimension, true);
	}

	/** A particle shown whatever the player's particle setting; the stand-in shows none. */
	public void addAlwaysVisibleParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
		this.addParticle(particle, x, y, z, xSpeed, ySpeed, zSpeed);
	}
}
