// Stand-in for Minecraft's RandomState: the noise of one world's terrain generation.
package net.minecraft.world.level.levelgen;

public final class RandomState {
}
