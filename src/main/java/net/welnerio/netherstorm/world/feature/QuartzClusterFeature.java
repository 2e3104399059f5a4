package net.welnerio.netherstorm.world.feature;

import net.minecraft.world.level.block.Blocks;
import net.welnerio.netherstorm.init.NetherstormModBlocks;

/**
 * Grows quartz clusters out of exposed netherrack in a single chunk. The rule is the glowstone
 * one, with a far lower chance (1 in 128) because netherrack is everywhere.
 */
public final class QuartzClusterFeature extends ClusterFeature {
	public QuartzClusterFeature() {
		// Each free netherrack face rolls once, so a chunk with 1280 such faces gets about 10
		// clusters.
		super("quartz_clusters", Blocks.NETHERRACK, NetherstormModBlocks.QUARTZ_CLUSTER, 128);
	}
}
