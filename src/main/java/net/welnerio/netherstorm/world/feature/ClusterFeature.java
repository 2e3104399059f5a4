/*
 * Scans the whole chunk that holds the placement origin, column by column and bottom to top,
 * looking for the base block. For each base block found, each of its six neighbours can receive a
 * cluster, facing away from the base. A neighbour only counts if it is air inside the same chunk
 * and passes a 1-in-chance roll. Subclasses only choose the config key, the base block, the
 * cluster block and the chance. The config check comes first, so a disabled decoration reads no
 * blocks and draws no random numbers.
 */
package net.welnerio.netherstorm.world.feature;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.welnerio.netherstorm.config.NetherstormConfig;

/**
 * Grows clusters out of a base block in a single chunk, while the decoration of the same name is
 * enabled.
 */
public abstract class ClusterFeature extends Feature<NoneFeatureConfiguration> {
	/**
	 * Key passed to NetherstormConfig.decorationEnabled; while it is disabled, place returns false
	 * at once.
	 */
	private final String decoration;
	private final Block base;
	/**
	 * Resolved with get() at each placement rather than in the constructor.
	 */
	private final Supplier<Block> cluster;
	/**
	 * Bound for random.nextInt, so it must be at least 1. With 8 a side passes only when
	 * nextInt(8) is 0, one time in eight.
	 */
	private final int chance;

	protected ClusterFeature(String decoration, Block base, Supplier<Block> cluster, int chance) {
		super(NoneFeatureConfiguration.CODEC);
		this.decoration = decoration;
		this.base = base;
		this.cluster = cluster;
		this.chance = chance;
	}

	@Override
	public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		if (!NetherstormConfig.decorationEnabled(decoration))
			return false;

		WorldGenLevel level = context.level();
		RandomSource random = context.random();
		ChunkPos chunk = new ChunkPos(context.origin());
		// The scan stays inside 1..126 and one block clear of the build limits. A floor of 0 gives
		// max(1, 1) = 1; a ceiling of 256 gives min(254, 126) = 126.
		int minY = Math.max(level.getMinBuildHeight() + 1, 1);
		int maxY = Math.min(level.getMaxBuildHeight() - 2, 126);
		boolean placed = false;

		for (int x = chunk.getMinBlockX(); x <= chunk.getMaxBlockX(); x++) {
			for (int z = chunk.getMinBlockZ(); z <= chunk.getMaxBlockZ(); z++) {
				for (int y = minY; y <= maxY; y++) {
					BlockPos pos = new BlockPos(x, y, z);
					if (!level.getBlockState(pos).is(base))
						continue;

					// Each free side inside the chunk has a 1 in `chance` chance of a cluster
					// facing away from the base block.
					for (Direction direction : Direction.values()) {
						BlockPos target = pos.relative(direction);
						// Because of short-circuiting, the roll is drawn only for in-chunk air.
						// The random sequence therefore depends on the terrain. Keeping targets
						// inside the chunk means no block outside it is written.
						if (!chunk.equals(new ChunkPos(target)) || !level.getBlockState(target).isAir() || random.nextInt(chance) != 0)
							continue;
						// A cluster placed here is no longer air, so a second base block next to
						// the same spot cannot place another one there. UPDATE_CLIENTS sends the
						// change to clients without neighbour updates.
						placed |= level.setBlock(target, cluster.get().defaultBlockState().setValue(DirectionalBlock.FACING, direction), Block.UPDATE_CLIENTS);
					}
				}
			}
		}

		// True when at least one setBlock reported a change.
		return placed;
	}
}
