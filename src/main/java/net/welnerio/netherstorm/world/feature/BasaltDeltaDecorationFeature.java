/*
 * Decorates the basalt delta surfaces of one chunk during world generation. Every block from
 * max(minBuild+1, 1) to min(maxBuild-2, 126) is scanned. Each basalt or blackstone block in the
 * basalt deltas biome with air above is handled. Basalt turns into ash basalt with the same axis
 * and may then be replaced by a geyser stack, which is far more likely next to lava. Any surface
 * that gets no geyser may be topped with ash sand or ash layers. Returns whether any block was
 * set.
 */
package net.welnerio.netherstorm.world.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.welnerio.netherstorm.block.BasaltGeyserBlock;
import net.welnerio.netherstorm.init.NetherstormModBlocks;

public final class BasaltDeltaDecorationFeature extends Feature<NoneFeatureConfiguration> {
	private static final int NEAR_LAVA_GEYSER_CHANCE = 10;
	private static final int DISTANT_GEYSER_CHANCE = 150;

	public BasaltDeltaDecorationFeature() {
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
					BlockPos pos = new BlockPos(x, y, z);
					if (!level.getBiome(pos).is(Biomes.BASALT_DELTAS))
						continue;
					// Blocks placed above a surface are no longer air, so the block beneath them
					// is never handled twice, and an ash block is itself skipped when the scan
					// reaches it.
					if (!level.getBlockState(pos.above()).isAir())
						continue;

					BlockState basalt = level.getBlockState(pos);
					boolean basaltSurface = basalt.is(Blocks.BASALT);
					boolean blackstoneSurface = basalt.is(Blocks.BLACKSTONE);
					if (!basaltSurface && !blackstoneSurface)
						continue;

					if (basaltSurface) {
						BlockState ash = NetherstormModBlocks.ASH_BASALT.get().defaultBlockState()
								.setValue(RotatedPillarBlock.AXIS, basalt.getValue(RotatedPillarBlock.AXIS));
						// Uses a client update only, with no neighbour updates, for the in-place
						// swap.
						placed |= level.setBlock(pos, ash, Block.UPDATE_CLIENTS);
					}

					// Checks the 26 surrounding blocks for lava; the result also sets the geyser's
					// ACTIVE state.
					boolean lavaNearby = hasNearbyLava(level, pos);
					int geyserChance = lavaNearby ? NEAR_LAVA_GEYSER_CHANCE : DISTANT_GEYSER_CHANCE;
					// Geysers are far more likely on basalt next to lava.
					if (basaltSurface && random.nextInt(geyserChance) == 0) {
						placed |= placeGeyserStack(level, pos, lavaNearby, random);
						continue;
					}

					BlockPos above = pos.above();
					// Ash sand has a 1 in 18 chance. Otherwise there is a 1 in 3 chance of 1 to 4
					// ash layers, about 31.5% overall.
					if (random.nextInt(18) == 0) {
						placed |= level.setBlock(above, NetherstormModBlocks.ASH_SAND.get().defaultBlockState(), Block.UPDATE_ALL);
					} else if (random.nextInt(3) == 0) {
						int layers = 1 + random.nextInt(4);
						BlockState ashBlock = NetherstormModBlocks.ASH_BLOCK.get().defaultBlockState().setValue(SnowLayerBlock.LAYERS, layers);
						placed |= level.setBlock(above, ashBlock, Block.UPDATE_ALL);
					}
				}
			}
		}

		return placed;
	}

	/**
	 * Stack height is 1 to 3. The base always replaces the surface block, and each higher tier is
	 * placed only if its spot is air, stopping at the first blocked one.
	 */
	private static boolean placeGeyserStack(WorldGenLevel level, BlockPos basePos, boolean active, RandomSource random) {
		boolean placed = level.setBlock(basePos, NetherstormModBlocks.BASALT_GEYSER.get().defaultBlockState()
				.setValue(BasaltGeyserBlock.ACTIVE, active), Block.UPDATE_ALL);
		int height = 1 + random.nextInt(3);
		BlockPos mediumPos = basePos.above();
		if (height >= 2 && level.getBlockState(mediumPos).isAir()) {
			placed |= level.setBlock(mediumPos, NetherstormModBlocks.MEDIUM_BASALT_GEYSER.get().defaultBlockState()
					.setValue(BasaltGeyserBlock.ACTIVE, active), Block.UPDATE_ALL);
			BlockPos smallPos = mediumPos.above();
			if (height >= 3 && level.getBlockState(smallPos).isAir()) {
				placed |= level.setBlock(smallPos, NetherstormModBlocks.SMALL_BASALT_GEYSER.get().defaultBlockState()
						.setValue(BasaltGeyserBlock.ACTIVE, active), Block.UPDATE_ALL);
			}
		}
		return placed;
	}

	private static boolean hasNearbyLava(WorldGenLevel level, BlockPos pos) {
		// Scans the 3x3x3 cube around the position, skipping the centre block itself.
		for (BlockPos check : BlockPos.betweenClosed(pos.offset(-1, -1, -1), pos.offset(1, 1, 1))) {
			if (!check.equals(pos) && level.getFluidState(check).is(FluidTags.LAVA))
				return true;
		}
		return false;
	}
}
