/*
 * Appends nether brick support columns under the bottom layer of a processed template. A first
 * pass over the processed blocks records positions planned as air and the lowest Y of any piece
 * block. A second pass keeps one piece block per X/Z column on that layer, inside the horizontal
 * placement bounds. Each kept block that is a stair or has a full-block collision shape gets
 * foundation entries downward. A column stops at the minimum build height or, below Y 32, at the
 * first existing block that cannot be replaced and is not planned air.
 */
package net.welnerio.netherstorm.world.processor;

import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.welnerio.netherstorm.init.NetherstormModStructureProcessors;

/**
 * Adds nether brick foundation columns under the lowest blocks of a fortress piece.
 */
public final class NetherFortressFoundationProcessor extends StructureProcessor {
	/**
	 * A unit codec, because the processor has no settings to read or write; decoding yields a
	 * fresh instance.
	 */
	public static final MapCodec<NetherFortressFoundationProcessor> CODEC = MapCodec.unit(NetherFortressFoundationProcessor::new);

	private static final int SOLID_SUPPORT_SEARCH_Y = 32;

	@Override
	public List<StructureTemplate.StructureBlockInfo> finalizeProcessing(ServerLevelAccessor level, BlockPos templateOrigin, BlockPos pivot, List<StructureTemplate.StructureBlockInfo> originalBlocks, List<StructureTemplate.StructureBlockInfo> processedBlocks, StructurePlaceSettings settings) {
		Map<Long, StructureTemplate.StructureBlockInfo> lowestByColumn = new HashMap<>();
		Set<Long> plannedAir = new HashSet<>();
		BoundingBox placementBounds = settings.getBoundingBox();
		int absoluteBottomY = Integer.MAX_VALUE;

		for (StructureTemplate.StructureBlockInfo info : processedBlocks) {
			BlockState state = info.state();
			BlockPos pos = info.pos();
			if (state.isAir()) {
				plannedAir.add(pos.asLong());
			}
			if (isPieceBlock(state)) {
				absoluteBottomY = Math.min(absoluteBottomY, pos.getY());
			}
		}

		// With no piece blocks at all, for example only air and jigsaws, there is nothing to
		// support and the list is returned as given.
		if (absoluteBottomY == Integer.MAX_VALUE) {
			return processedBlocks;
		}

		// Only piece blocks on the template's lowest layer become column bottoms.
		for (StructureTemplate.StructureBlockInfo info : processedBlocks) {
			BlockState state = info.state();
			BlockPos pos = info.pos();
			if (pos.getY() != absoluteBottomY || !isInsideHorizontalBounds(pos, placementBounds) || !isPieceBlock(state)) {
				continue;
			}

			long columnKey = BlockPos.asLong(pos.getX(), 0, pos.getZ());
			StructureTemplate.StructureBlockInfo previous = lowestByColumn.get(columnKey);
			// Every candidate here shares the same Y, so the height check never replaces an entry
			// and the first block seen in a column is kept.
			if (previous == null || pos.getY() < previous.pos().getY()) {
				lowestByColumn.put(columnKey, info);
			}
		}

		List<StructureTemplate.StructureBlockInfo> result = new ArrayList<>(processedBlocks);
		for (StructureTemplate.StructureBlockInfo lowest : lowestByColumn.values()) {
			boolean bottomIsStair = lowest.state().getBlock() instanceof StairBlock;
			// A non-stair bottom needs a full-block collision shape; slabs, fences and other
			// partial blocks get no column.
			if (!bottomIsStair && !lowest.state().isCollisionShapeFullBlock(level, lowest.pos())) {
				continue;
			}

			if (bottomIsStair) {
				// A stair bottom also gets a foundation entry at its own position, listed after
				// the stair's entry.
				result.add(new StructureTemplate.StructureBlockInfo(lowest.pos(), foundationBlockAt(lowest.pos()), null));
			}

			BlockPos.MutableBlockPos cursor = lowest.pos().mutable().move(0, -1, 0);
			while (cursor.getY() >= level.getMinBuildHeight()) {
				BlockState existing = level.getBlockState(cursor);
				// Above SOLID_SUPPORT_SEARCH_Y the column always continues; below it, the column stops at the
				// first block that is neither planned air nor replaceable.
				if (cursor.getY() < SOLID_SUPPORT_SEARCH_Y && !plannedAir.contains(cursor.asLong()) && !canFoundationReplace(existing)) {
					break;
				}

				// An immutable copy is stored because the cursor keeps moving; storing the cursor
				// itself would leave every entry at its last position.
				BlockPos foundationPos = cursor.immutable();
				result.add(new StructureTemplate.StructureBlockInfo(foundationPos, foundationBlockAt(foundationPos), null));
				cursor.move(0, -1, 0);
			}
		}

		return result;
	}

	private static boolean isInsideHorizontalBounds(BlockPos pos, BoundingBox bounds) {
		return bounds == null || pos.getX() >= bounds.minX() && pos.getX() <= bounds.maxX() && pos.getZ() >= bounds.minZ() && pos.getZ() <= bounds.maxZ();
	}

	private static boolean isPieceBlock(BlockState state) {
		// Blocks rejected here never set the bottom layer and never start a column.
		return !state.isAir() && !state.is(Blocks.STRUCTURE_VOID) && !state.is(Blocks.STRUCTURE_BLOCK) && !state.is(Blocks.JIGSAW);
	}

	private static boolean canFoundationReplace(BlockState state) {
		return state.isAir() || !state.getFluidState().isEmpty() || state.canBeReplaced();
	}

	private static BlockState foundationBlockAt(BlockPos pos) {
		long hash = pos.asLong() * -7046029254386353131L;
		hash ^= hash >>> 32;
		// Positions whose mixed hash is a multiple of five get cracked nether bricks and the rest
		// plain ones; floorMod keeps negative hashes in 0 to 4, and the choice depends only on
		// position.
		return Math.floorMod(hash, 5L) == 0L ? Blocks.CRACKED_NETHER_BRICKS.defaultBlockState() : Blocks.NETHER_BRICKS.defaultBlockState();
	}

	@Override
	protected StructureProcessorType<?> getType() {
		return NetherstormModStructureProcessors.NETHER_FORTRESS_FOUNDATION.get();
	}
}
