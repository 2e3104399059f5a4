// Stand-in for Minecraft's DamageType: a damage kind, known by its key.
package net.minecraft.world.damagesource;

/**
 * Empty here; Minecraft's holds a message id, scaling and exhaustion.
 */
public final class DamageType {
}
