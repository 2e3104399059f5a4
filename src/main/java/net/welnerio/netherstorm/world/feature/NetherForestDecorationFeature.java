/*
 * Decorates the chunk holding the placement origin with crimson or warped forest extras, chosen by
 * the constructor flag, within the matching forest biome only. Three config switches decide which
 * decorations run, and the feature returns false at once if all are off. A biome cache for every
 * block in the clamped height range is filled first and shared by all later checks. A first pass
 * turns shroomlight into warplight (warped only) and seeds random moss patches, then a second pass
 * attaches veins to netherrack and nylium; placement never leaves the chunk's x/z bounds.
 */
package net.welnerio.netherstorm.world.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.welnerio.netherstorm.config.NetherstormConfig;
import net.welnerio.netherstorm.init.NetherstormModBlocks;
import net.welnerio.netherstorm.world.NetherVegetationHelper;

public final class NetherForestDecorationFeature extends Feature<NoneFeatureConfiguration> {
	/**
	 * Cached once so the vein loops do not build a new array through values() on each call.
	 */
	private static final Direction[] DIRECTIONS = Direction.values();

	/**
	 * Picks every block and biome choice in place, so one class serves both forests.
	 */
	private final boolean warped;

	public NetherForestDecorationFeature(boolean warped) {
		super(NoneFeatureConfiguration.CODEC);
		this.warped = warped;
	}

	@Override
	public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		var level = context.level();
		var random = context.random();
		var chunk = new ChunkPos(context.origin());
		var biome = warped ? Biomes.WARPED_FOREST : Biomes.CRIMSON_FOREST;
		var mossBlock = warped ? NetherstormModBlocks.WARPED_MOSS_BLOCK.get() : NetherstormModBlocks.CRIMSON_MOSS_BLOCK.get();
		var mossCarpet = warped ? NetherstormModBlocks.WARPED_MOSS.get() : NetherstormModBlocks.CRIMSON_MOSS.get();
		var vein = warped ? NetherstormModBlocks.WARPED_VEIN.get() : NetherstormModBlocks.CRIMSON_VEIN.get();
		var nylium = warped ? Blocks.WARPED_NYLIUM : Blocks.CRIMSON_NYLIUM;
		var placeMoss = NetherstormConfig.decorationEnabled(warped ? "warped_moss" : "crimson_moss");
		var placeVeins = NetherstormConfig.decorationEnabled(warped ? "warped_veins" : "crimson_veins");
		var placeWarplight = warped && NetherstormConfig.decorationEnabled("warped_forest_warplight");
		if (!placeMoss && !placeVeins && !placeWarplight)
			return false;

		// Height range is clamped to at least y=1 and at most y=126; for a level with build limits
		// 0 and 256 this gives minY=max(1,1)=1 and maxY=min(254,126)=126, so 126 layers.
		var minY = Math.max(level.getMinBuildHeight() + 1, 1);
		var maxY = Math.min(level.getMaxBuildHeight() - 2, 126);
		// The biome results are cached per column and row before the passes and reused by the
		// moss pass, the moss patches and the vein pass. The index layout must match biomeIndex.
		var targetBiome = new boolean[16 * 16 * (maxY - minY + 1)];
		// Tracks whether any setBlock succeeded, which becomes the feature's return value.
		var placed = false;

		for (var x = chunk.getMinBlockX(); x <= chunk.getMaxBlockX(); x++)
			for (var z = chunk.getMinBlockZ(); z <= chunk.getMaxBlockZ(); z++)
				for (var y = minY; y <= maxY; y++)
					targetBiome[biomeIndex(chunk, new BlockPos(x, y, z), minY)] = level.getBiome(new BlockPos(x, y, z)).is(biome);

		for (var x = chunk.getMinBlockX(); x <= chunk.getMaxBlockX(); x++) {
			for (var z = chunk.getMinBlockZ(); z <= chunk.getMaxBlockZ(); z++) {
				for (var y = minY; y <= maxY; y++) {
					var pos = new BlockPos(x, y, z);
					if (!targetBiome[biomeIndex(chunk, pos, minY)])
						continue;

					var state = level.getBlockState(pos);
					if (placeWarplight && state.is(Blocks.SHROOMLIGHT)) {
						placed |= level.setBlock(pos, NetherstormModBlocks.WARPLIGHT.get().defaultBlockState(), Block.UPDATE_ALL);
						// Re-read after a warplight swap so the moss check below sees the new
						// block rather than the old shroomlight.
						state = level.getBlockState(pos);
					}

					// A substrate block with air above seeds a patch about once in 48 checks.
					if (placeMoss && isMossSubstrate(state) && level.getBlockState(pos.above()).isAir() && random.nextInt(48) == 0)
						placed |= spreadMossPatch(level, chunk, biome, targetBiome, minY, maxY, pos, mossBlock, mossCarpet, random);
				}
			}
		}

		if (!placeVeins)
			return placed;

		for (var x = chunk.getMinBlockX(); x <= chunk.getMaxBlockX(); x++) {
			for (var z = chunk.getMinBlockZ(); z <= chunk.getMaxBlockZ(); z++) {
				for (var y = minY; y <= maxY; y++) {
					var pos = new BlockPos(x, y, z);
					if (!targetBiome[biomeIndex(chunk, pos, minY)])
						continue;

					var state = level.getBlockState(pos);
					// Bare netherrack gets veins on all six sides, but only when it touches air
					// and the nylium helper reports nylium nearby.
					if (state.is(Blocks.NETHERRACK) && isExposed(level, pos) && NetherVegetationHelper.isNearNylium(level, pos, nylium)) {
						for (var direction : DIRECTIONS)
							placed |= placeVein(level, chunk, pos, vein, direction);
					} else if (state.is(nylium)) {
						// Nylium gets veins on every side but its top.
						for (var direction : DIRECTIONS)
							if (direction != Direction.UP)
								placed |= placeVein(level, chunk, pos, vein, direction);
					}
				}
			}
		}

		return placed;
	}

	/**
	 * Turns the origin into a moss block with carpet above, then makes 52 attempts at nearby
	 * spots.
	 */
	private boolean spreadMossPatch(WorldGenLevel level, ChunkPos chunk, ResourceKey<Biome> biome,
			boolean[] targetBiome, int minY, int maxY, BlockPos origin, Block mossBlock, Block mossCarpet, RandomSource random) {
		var placed = level.setBlock(origin, mossBlock.defaultBlockState(), Block.UPDATE_CLIENTS);
		if (level.getBlockState(origin.above()).isAir())
			placed |= level.setBlock(origin.above(), mossCarpet.defaultBlockState(), Block.UPDATE_CLIENTS);

		for (int attempt = 0; attempt < 52; attempt++) {
			// Each offset is the difference of two rolls in 0..6, giving -6..6 with values near
			// zero most likely.
			var dx = random.nextInt(7) - random.nextInt(7);
			var dz = random.nextInt(7) - random.nextInt(7);
			// Scans from two above to two below the offset and takes the first valid ground, so a
			// patch can follow slopes of up to two blocks.
			for (var dy = 2; dy >= -2; dy--) {
				var ground = origin.offset(dx, dy, dz);
				var surface = ground.above();
				if (!contains(chunk, ground) || !isTargetBiome(level, chunk, biome, targetBiome, minY, maxY, ground)
						|| !isMossSubstrate(level.getBlockState(ground)) || !level.getBlockState(surface).isAir())
					continue;

				// About 46% of hits become a full moss block; the rest add carpet on the air
				// above.
				if (random.nextFloat() < 0.46F)
					placed |= level.setBlock(ground, mossBlock.defaultBlockState(), Block.UPDATE_CLIENTS);
				else
					placed |= level.setBlock(surface, mossCarpet.defaultBlockState(), Block.UPDATE_CLIENTS);
				// At most one block is placed per attempt.
				break;
			}
		}

		return placed;
	}

	/**
	 * Ground positions in a patch can fall outside minY..maxY, where the cache has no entry, so
	 * those fall back to a live biome query.
	 */
	private static boolean isTargetBiome(WorldGenLevel level, ChunkPos chunk, ResourceKey<Biome> biome,
			boolean[] targetBiome, int minY, int maxY, BlockPos pos) {
		if (pos.getY() >= minY && pos.getY() <= maxY)
			return targetBiome[biomeIndex(chunk, pos, minY)];
		return level.getBiome(pos).is(biome);
	}

	/**
	 * Packs local x, local z and y offset as x fastest, then z, then y; for chunk minimum x 32 and
	 * z 16, position (35, 5, 17) with minY 1 gives ((4*16)+1)*16+3 = 1043.
	 */
	private static int biomeIndex(ChunkPos chunk, BlockPos pos, int minY) {
		var localX = pos.getX() - chunk.getMinBlockX();
		var localZ = pos.getZ() - chunk.getMinBlockZ();
		return ((pos.getY() - minY) * 16 + localZ) * 16 + localX;
	}

	private boolean isMossSubstrate(BlockState state) {
		return state.is(Blocks.NETHERRACK) || state.is(warped ? Blocks.WARPED_NYLIUM : Blocks.CRIMSON_NYLIUM);
	}

	/**
	 * Places or extends a vein in the neighbour of supportPos in the given direction, facing back
	 * onto the support.
	 */
	private static boolean placeVein(WorldGenLevel level, ChunkPos chunk, BlockPos supportPos, Block vein, Direction direction) {
		var target = supportPos.relative(direction);
		if (!contains(chunk, target))
			return false;

		var targetState = level.getBlockState(target);
		// Only air or an existing vein can receive a face, so other blocks are never overwritten.
		if (!targetState.isAir() && !targetState.is(vein))
			return false;

		// The vein's attached face is the side pointing back toward the support block.
		var attachedFace = direction.getOpposite();
		var supportState = level.getBlockState(supportPos);
		if (!MultifaceBlock.canAttachTo(level, attachedFace, supportPos, supportState))
			return false;

		var property = MultifaceBlock.getFaceProperty(attachedFace);
		// An existing vein keeps its other faces and gains this one, so several supports can share
		// one vein block.
		var newState = targetState.is(vein) ? targetState.setValue(property, true) : vein.defaultBlockState().setValue(property, true);
		// Returns false when the face was already set, so an unchanged vein does not count as
		// placed.
		return !targetState.equals(newState) && level.setBlock(target, newState, Block.UPDATE_CLIENTS);
	}

	/**
	 * Checks x and z only; y is bounded by the callers.
	 */
	private static boolean contains(ChunkPos chunk, BlockPos pos) {
		return pos.getX() >= chunk.getMinBlockX() && pos.getX() <= chunk.getMaxBlockX()
				&& pos.getZ() >= chunk.getMinBlockZ() && pos.getZ() <= chunk.getMaxBlockZ();
	}

	/**
	 * True when any of the six neighbours is air.
	 */
	private static boolean isExposed(WorldGenLevel level, BlockPos pos) {
		for (var direction : DIRECTIONS)
			if (level.getBlockState(pos.relative(direction)).isAir())
				return true;
		return false;
	}
}
