package net.welnerio.netherstorm.world.feature;

import net.minecraft.world.level.block.Blocks;
import net.welnerio.netherstorm.init.NetherstormModBlocks;

/**
 * Grows glowstone clusters out of the glowstone in a single chunk, with the same rule as the
 * chunk-load decoration in NetherEnvironmentGenerationHandler: a 1-in-8 chance per free side.
 */
public final class GlowstoneClusterFeature extends ClusterFeature {
	public GlowstoneClusterFeature() {
		// The name must match the decoration key NetherstormConfig checks; the cluster block is
		// supplied lazily.
		super("glowstone_clusters", Blocks.GLOWSTONE, NetherstormModBlocks.GLOWSTONE_CLUSTER, 8);
	}
}
