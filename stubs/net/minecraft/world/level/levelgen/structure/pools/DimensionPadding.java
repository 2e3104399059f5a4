// Stand-in for Minecraft's DimensionPadding: space a jigsaw structure keeps from the world's floor and top (only passed on).
package net.minecraft.world.level.levelgen.structure.pools;

public final class DimensionPadding {
}
