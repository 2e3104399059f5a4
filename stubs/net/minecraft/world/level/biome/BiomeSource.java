// Stand-in for Minecraft's BiomeSource: decides a world's biomes (not modelled beyond its type).
package net.minecraft.world.level.biome;

public abstract class BiomeSource {
}
