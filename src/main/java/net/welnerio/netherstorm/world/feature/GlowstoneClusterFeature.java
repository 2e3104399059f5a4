package net.welnerio.netherstorm.world.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.welnerio.netherstorm.config.NetherstormConfig;
import net.welnerio.netherstorm.init.NetherstormModBlocks;

/**
 * Grows glowstone clusters out of the glowstone in a single chunk, with the same rule as the
 * chunk-load decoration in NetherEnvironmentGenerationHandler.
 */
public final class GlowstoneClusterFeature extends Feature<NoneFeatureConfiguration> {
	private static final int CLUSTER_CHANCE = 8;

	public GlowstoneClusterFeature() {
		super(NoneFeatureConfiguration.CODEC);
	}

	@Override
	public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		if (!NetherstormConfig.decorationEnabled("glowstone_clusters"))
			return false;

		WorldGenLevel level = context.level();
		RandomSource random = context.random();
		ChunkPos chunk = new ChunkPos(context.origin());
		int minY = Math.max(level.getMinBuildHeight() + 1, 1);
		int maxY = Math.min(level.getMaxBuildHeight() - 2, 126);
		boolean placed = false;

		for (int x = chunk.getMinBlockX(); x <= chunk.getMaxBlockX(); x++) {
			for (int z = chunk.getMinBlockZ(); z <= chunk.getMaxBlockZ(); z++) {
				for (int y = minY; y <= maxY; y++) {
					BlockPos pos = new BlockPos(x, y, z);
					if (!level.getBlockState(pos).is(Blocks.GLOWSTONE))
						continue;

					// Each free side inside the chunk has a 1-in-8 chance of a cluster facing
					// away from the glowstone.
					for (Direction direction : Direction.values()) {
						BlockPos target = pos.relative(direction);
						if (!chunk.equals(new ChunkPos(target)) || !level.getBlockState(target).isAir() || random.nextInt(CLUSTER_CHANCE) != 0)
							continue;
						placed |= level.setBlock(target, NetherstormModBlocks.GLOWSTONE_CLUSTER.get().defaultBlockState().setValue(DirectionalBlock.FACING, direction), Block.UPDATE_CLIENTS);
					}
				}
			}
		}

		return placed;
	}
}
