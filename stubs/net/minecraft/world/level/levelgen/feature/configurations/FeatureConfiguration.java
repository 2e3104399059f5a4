// Stand-in for Minecraft's FeatureConfiguration: the data a placed feature is configured with.
package net.minecraft.world.level.levelgen.feature.configurations;

public interface FeatureConfiguration {
}
