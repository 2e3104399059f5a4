/*
 * Scatters small patches of charged and hungry soul sand across the soul sand surfaces of one
 * chunk. It first collects every soul sand block in the soul sand valley biome that has air above,
 * then picks random centers from that list. For each center it rewrites the nearby surfaces, with
 * a chance that falls off with distance. Charged patches are placed before hungry ones, and
 * patches only replace blocks that are still soul sand, so overlapping later patches skip blocks
 * already converted.
 */
package net.welnerio.netherstorm.world.feature;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.welnerio.netherstorm.init.NetherstormModBlocks;

public final class SoulSandValleyDecorationFeature extends Feature<NoneFeatureConfiguration> {
	/**
	 * Charged patch count is MIN plus nextInt(EXTRA + 1), so 1 or 2; hungry patches work the same
	 * way and give 1 to 3.
	 */
	private static final int MIN_CHARGED_PATCHES = 1;
	private static final int EXTRA_CHARGED_PATCHES = 1;
	private static final int MIN_HUNGRY_PATCHES = 1;
	private static final int EXTRA_HUNGRY_PATCHES = 2;

	public SoulSandValleyDecorationFeature() {
		super(NoneFeatureConfiguration.CODEC);
	}

	@Override
	public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		var level = context.level();
		var random = context.random();
		var chunk = new ChunkPos(context.origin());
		var surfaces = collectSoulSandSurfaces(level, chunk);
		if (surfaces.isEmpty())
			return false;

		var placed = false;
		var chargedPatches = MIN_CHARGED_PATCHES + random.nextInt(EXTRA_CHARGED_PATCHES + 1);
		for (var i = 0; i < chargedPatches; i++) {
			var center = surfaces.get(random.nextInt(surfaces.size()));
			// Charged patch radius is 2 to 4; hungry radius below is 2 or 3.
			placed |= placePatch(level, surfaces, center, NetherstormModBlocks.CHARGED_SOUL_SAND.get(), 2 + random.nextInt(3), random);
		}

		var hungryPatches = MIN_HUNGRY_PATCHES + random.nextInt(EXTRA_HUNGRY_PATCHES + 1);
		for (var i = 0; i < hungryPatches; i++) {
			var center = surfaces.get(random.nextInt(surfaces.size()));
			placed |= placePatch(level, surfaces, center, NetherstormModBlocks.HUNGRY_SOUL_SAND.get(), 2 + random.nextInt(2), random);
		}

		return placed;
	}

	private static List<BlockPos> collectSoulSandSurfaces(WorldGenLevel level, ChunkPos chunk) {
		var surfaces = new ArrayList<BlockPos>();
		// Same clamped height range as the forest decorator: y 1 to 126 at most.
		var minY = Math.max(level.getMinBuildHeight() + 1, 1);
		var maxY = Math.min(level.getMaxBuildHeight() - 2, 126);
		var cursor = new BlockPos.MutableBlockPos();

		for (var x = chunk.getMinBlockX(); x <= chunk.getMaxBlockX(); x++) {
			for (var z = chunk.getMinBlockZ(); z <= chunk.getMaxBlockZ(); z++) {
				for (var y = minY; y <= maxY; y++) {
					cursor.set(x, y, z);
					if (level.getBlockState(cursor).is(Blocks.SOUL_SAND)
							&& level.getBlockState(cursor.above()).isAir()
							&& level.getBiome(cursor).is(Biomes.SOUL_SAND_VALLEY)) {
						// The mutable cursor is reused, so a fixed copy must be stored.
						surfaces.add(cursor.immutable());
					}
				}
			}
		}

		return surfaces;
	}

	private static boolean placePatch(WorldGenLevel level, List<BlockPos> surfaces, BlockPos center, Block replacement, int radius, RandomSource random) {
		var placed = false;
		float radiusSquared = radius * radius;
		for (var target : surfaces) {
			var dx = target.getX() - center.getX();
			var dz = target.getZ() - center.getZ();
			var dy = Math.abs(target.getY() - center.getY());
			// Vertical gaps weigh 1.75 times as much, flattening patches. For center (0,64,0),
			// target (1,65,1) and radius 2: distance is 1+1+1.75=3.75, under 4.
			var distance = dx * dx + dz * dz + dy * dy * 1.75F;
			if (distance > radiusSquared || !level.getBlockState(target).is(Blocks.SOUL_SAND))
				continue;

			// Continuing that example, edgeChance is 1-3.75/4=0.0625, so the keep threshold is
			// 0.42+0.03125, about 45%; near the center it nears 92%.
			var edgeChance = 1.0F - Mth.clamp(distance / radiusSquared, 0.0F, 1.0F);
			// The center is always converted if it is still soul sand.
			if (!target.equals(center) && random.nextFloat() >= 0.42F + edgeChance * 0.5F)
				continue;

			placed |= level.setBlock(target, replacement.defaultBlockState(), Block.UPDATE_CLIENTS);
		}

		return placed;
	}
}
