// Stand-in for Minecraft's Feature: a registered world generation decoration placed at an origin.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
	public Feature(Codec<FC> configCodec) {
	}

	// True when anything was placed.
	public abstract boolean place(FeaturePlaceContext<FC> context);
}
