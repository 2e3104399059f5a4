// Stand-in for Minecraft's SpriteSet: the sprites a particle picks from.
package net.minecraft.client.particle;

public interface SpriteSet {
}
