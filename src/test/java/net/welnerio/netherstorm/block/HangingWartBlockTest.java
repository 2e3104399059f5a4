package net.welnerio.netherstorm.block;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import org.junit.jupiter.api.Test;

class HangingWartBlockTest {
	private static final BlockPos WEST = new BlockPos(0, 64, 0);
	private static final BlockPos EAST = WEST.relative(Direction.EAST);

	private final ServerLevel level = new ServerLevel(Level.NETHER);
	private final HangingWartBlock longCrimson = new HangingWartBlock(MapColor.CRIMSON_NYLIUM, SoundType.WEEPING_VINES, Blocks.NETHER_WART_BLOCK);
	private final HangingWartBlock shortCrimson = new HangingWartBlock(MapColor.CRIMSON_NYLIUM, SoundType.WEEPING_VINES, Blocks.NETHER_WART_BLOCK);
	private final HangingWartBlock longWarped = new HangingWartBlock(MapColor.WARPED_NYLIUM, SoundType.TWISTING_VINES, Blocks.WARPED_WART_BLOCK);

	// Hangs a growth under a cap the way the decoration passes do: connections first, then placed.
	private void grow(BlockPos pos, Block cap, HangingWartBlock growth) {
		this.level.setBlock(pos.above(), cap.defaultBlockState(), Block.UPDATE_ALL);
		this.level.setBlock(pos, HangingWartBlock.withConnections(this.level, pos, growth.defaultBlockState()), Block.UPDATE_ALL);
	}

	private BlockState at(BlockPos pos) {
		return this.level.getBlockState(pos);
	}

	@Test
	void growthsOfOneCapJoinSideBySide() {
		this.grow(WEST, Blocks.NETHER_WART_BLOCK, this.longCrimson);
		assertFalse(this.at(WEST).getValue(HangingWartBlock.EAST));

		this.grow(EAST, Blocks.NETHER_WART_BLOCK, this.shortCrimson);
		assertTrue(this.at(EAST).getValue(HangingWartBlock.WEST));
		// The growth placed first picks up its new neighbour.
		assertTrue(this.at(WEST).getValue(HangingWartBlock.EAST));
		assertFalse(this.at(WEST).getValue(HangingWartBlock.NORTH));
	}

	@Test
	void growthsOfOtherCapsStayApart() {
		this.grow(WEST, Blocks.NETHER_WART_BLOCK, this.longCrimson);
		this.grow(EAST, Blocks.WARPED_WART_BLOCK, this.longWarped);
		assertFalse(this.at(EAST).getValue(HangingWartBlock.WEST));
		assertFalse(this.at(WEST).getValue(HangingWartBlock.EAST));
	}

	@Test
	void fallsWithItsCap() {
		this.grow(WEST, Blocks.NETHER_WART_BLOCK, this.longCrimson);
		this.level.setBlock(WEST.above(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
		assertTrue(this.at(WEST).isAir());
	}
}
