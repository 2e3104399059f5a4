/*
 * Decorates nether tree canopies in one chunk during world generation, scanning every block from
 * max(minBuild+1, 1) to min(maxBuild-2, 126). Shroomlights that NetherVegetationHelper reports as
 * part of a warped tree become warplights. Under crimson or warped wart blocks with air below, a
 * long or short hanging wart of the matching kind is placed with its connections computed. Its
 * connections and those of its four horizontal neighbours are then recomputed. Returns whether any
 * wart or warplight was set.
 */
package net.welnerio.netherstorm.world.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.welnerio.netherstorm.block.HangingWartBlock;
import net.welnerio.netherstorm.init.NetherstormModBlocks;
import net.welnerio.netherstorm.world.NetherVegetationHelper;

public final class HangingWartDecorationFeature extends Feature<NoneFeatureConfiguration> {
	public HangingWartDecorationFeature() {
		super(NoneFeatureConfiguration.CODEC);
	}

	@Override
	public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.level();
		RandomSource random = context.random();
		ChunkPos chunk = new ChunkPos(context.origin());
		int minY = Math.max(level.getMinBuildHeight() + 1, 1);
		int maxY = Math.min(level.getMaxBuildHeight() - 2, 126);
		boolean placed = false;

		for (int x = chunk.getMinBlockX(); x <= chunk.getMaxBlockX(); x++) {
			for (int z = chunk.getMinBlockZ(); z <= chunk.getMaxBlockZ(); z++) {
				for (int y = minY; y <= maxY; y++) {
					BlockPos capPos = new BlockPos(x, y, z);
					BlockPos growthPos = capPos.below();
					BlockState cap = level.getBlockState(capPos);
					if (cap.is(Blocks.SHROOMLIGHT)) {
						if (NetherVegetationHelper.belongsToWarpedTree(level, capPos)) {
							placed |= level.setBlock(capPos, NetherstormModBlocks.WARPLIGHT.get().defaultBlockState(), Block.UPDATE_ALL);
						}
						// Shroomlights are never wart caps, so they skip the growth step whether
						// or not they were replaced.
						continue;
					}

					Block longGrowth;
					Block shortGrowth;
					if (cap.is(Blocks.NETHER_WART_BLOCK)) {
						longGrowth = NetherstormModBlocks.LONG_CRIMSON_HANGING_WART.get();
						shortGrowth = NetherstormModBlocks.SHORT_CRIMSON_HANGING_WART.get();
					} else if (cap.is(Blocks.WARPED_WART_BLOCK)) {
						longGrowth = NetherstormModBlocks.LONG_WARPED_HANGING_WART.get();
						shortGrowth = NetherstormModBlocks.SHORT_WARPED_HANGING_WART.get();
					} else {
						continue;
					}

					// Only grow into air directly below the wart block.
					if (!level.getBlockState(growthPos).isAir())
						continue;

					// Pick a variant, connect it to neighbouring warts, then update those neighbours.
					Block growth = random.nextBoolean() ? longGrowth : shortGrowth;
					BlockState growthState = HangingWartBlock.withConnections(level, growthPos, growth.defaultBlockState());
					boolean growthPlaced = level.setBlock(growthPos, growthState, Block.UPDATE_CLIENTS);
					placed |= growthPlaced;
					// The refresh runs only after a successful set, so the neighbours see the new
					// growth.
					if (growthPlaced)
						refreshConnections(level, growthPos);
				}
			}
		}

		return placed;
	}

	/**
	 * Recomputes the centre and its four horizontal neighbours. Warts placed earlier in the scan
	 * would otherwise keep connection states that ignore the new growth.
	 */
	private static void refreshConnections(WorldGenLevel level, BlockPos center) {
		refreshConnection(level, center);
		for (Direction direction : Direction.Plane.HORIZONTAL)
			refreshConnection(level, center.relative(direction));
	}

	private static void refreshConnection(WorldGenLevel level, BlockPos pos) {
		BlockState state = level.getBlockState(pos);
		if (!(state.getBlock() instanceof HangingWartBlock))
			return;
		BlockState connected = HangingWartBlock.withConnections(level, pos, state);
		// Rewrites only changed states; these updates do not count toward the placed result.
		if (!connected.equals(state))
			level.setBlock(pos, connected, Block.UPDATE_CLIENTS);
	}
}
