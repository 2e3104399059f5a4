// Stand-in for Minecraft's PortalShape: finds a rectangular frame of portal frame blocks around empty space
// (2..21 wide, 3..21 high, in the X or Z plane) and fills it with nether portal blocks.
package net.minecraft.world.level.portal;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class PortalShape {
	private static final int MIN_WIDTH = 2;
	private static final int MAX_WIDTH = 21;
	private static final int MIN_HEIGHT = 3;
	private static final int MAX_HEIGHT = 21;
	private static BlockBehaviour.StatePredicate FRAME = (state, level, pos) -> state.isPortalFrame(level, pos);
	private final LevelAccessor level;
	private final Direction.Axis axis;
	private final Direction rightDir;
	@Nullable
	private BlockPos bottomLeft;
	private int width;
	private int height;
	private int numPortalBlocks;

	public PortalShape(LevelAccessor level, BlockPos pos, Direction.Axis axis) {
		this.level = level;
		this.axis = axis;
		this.rightDir = axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;
		if (isEmpty(level.getBlockState(pos)))
			measure(pos);
	}

	// The given axis is tried first, then the other horizontal one; only a frame without portal blocks counts.
	public static Optional<PortalShape> findEmptyPortalShape(LevelAccessor level, BlockPos pos, Direction.Axis preferredAxis) {
		Direction.Axis other = preferredAxis == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X;
		for (Direction.Axis axis : new Direction.Axis[] {preferredAxis, other}) {
			PortalShape shape = new PortalShape(level, pos, axis);
			if (shape.isValid() && shape.numPortalBlocks == 0)
				return Optional.of(shape);
		}
		return Optional.empty();
	}

	private void measure(BlockPos start) {
		BlockPos bottom = start;
		// The descent here stops only after 21 steps, while Minecraft also stops it at the level's
		// minimum build height.
		for (int i = 0; i < MAX_HEIGHT && isEmpty(this.level.getBlockState(bottom.below())); i++)
			bottom = bottom.below();
		if (!isFrame(bottom.below()))
			return;
		Direction leftDir = this.rightDir.getOpposite();
		int toLeft = 0;
		while (toLeft <= MAX_WIDTH && isOpenFloorCell(bottom.relative(leftDir, toLeft + 1)))
			toLeft++;
		if (!isFrame(bottom.relative(leftDir, toLeft + 1)))
			return;
		BlockPos corner = bottom.relative(leftDir, toLeft);
		int w = 0;
		while (w <= MAX_WIDTH && isOpenFloorCell(corner.relative(this.rightDir, w)))
			w++;
		if (w < MIN_WIDTH || w > MAX_WIDTH || !isFrame(corner.relative(this.rightDir, w)))
			return;
		int portals = 0;
		int h = 0;
		for (; h <= MAX_HEIGHT; h++) {
			if (isFrameRow(corner.above(h), w))
				break;
			if (!isFrame(corner.above(h).relative(leftDir)) || !isFrame(corner.above(h).relative(this.rightDir, w)))
				return;
			for (int x = 0; x < w; x++) {
				BlockState state = this.level.getBlockState(corner.above(h).relative(this.rightDir, x));
				if (!isEmpty(state))
					return;
				if (state.is(Blocks.NETHER_PORTAL))
					portals++;
			}
		}
		if (h < MIN_HEIGHT || h > MAX_HEIGHT)
			return;
		this.bottomLeft = corner;
		this.width = w;
		this.height = h;
		this.numPortalBlocks = portals;
	}

	private boolean isOpenFloorCell(BlockPos pos) {
		return isEmpty(this.level.getBlockState(pos)) && isFrame(pos.below());
	}

	private boolean isFrameRow(BlockPos rowStart, int w) {
		for (int x = 0; x < w; x++) {
			if (!isFrame(rowStart.relative(this.rightDir, x)))
				return false;
		}
		return true;
	}

	private boolean isFrame(BlockPos pos) {
		return FRAME.test(this.level.getBlockState(pos), this.level, pos);
	}

	private static boolean isEmpty(BlockState state) {
		return state.isAir() || state.is(BlockTags.FIRE) || state.is(Blocks.NETHER_PORTAL);
	}

	public boolean isValid() {
		return this.bottomLeft != null;
	}

	public void createPortalBlocks() {
		BlockState portal = Blocks.NETHER_PORTAL.defaultBlockState().setValue(NetherPortalBlock.AXIS, this.axis);
		for (int h = 0; h < this.height; h++) {
			for (int x = 0; x < this.width; x++)
				this.level.setBlock(this.bottomLeft.above(h).relative(this.rightDir, x), portal, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
		}
	}
}
