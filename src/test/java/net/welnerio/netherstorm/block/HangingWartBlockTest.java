/*
 * Checks hanging wart growths on a nether ServerLevel created fresh for each test instance, while
 * the mod is loaded once for the class. One test shows that two growths under caps next to each
 * other connect toward each other. The other shows that a growth breaks when its cap goes.
 */
package net.welnerio.netherstorm.block;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.welnerio.netherstorm.init.NetherstormModBlocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HangingWartBlockTest {
	/**
	 * EAST is one block along +x from WEST, so the two growths are side-by-side neighbours.
	 */
	private static final BlockPos WEST = new BlockPos(0, 64, 0);
	private static final BlockPos EAST = WEST.relative(Direction.EAST);

	@TempDir
	static Path runDir;

	/**
	 * JUnit builds a new instance for each test method, so every test starts on an empty level.
	 */
	private final ServerLevel level = new ServerLevel(Level.NETHER);

	@BeforeAll
	static void loadMod() {
		StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
	}

	// Hangs a growth under a cap the way the decoration passes do: connections first, then placed.
	private void grow(BlockPos pos, Block cap, Block growth) {
		this.level.setBlock(pos.above(), cap.defaultBlockState(), Block.UPDATE_ALL);
		// The connection values come from the neighbours present at this moment; later changes
		// come only from neighbour updates.
		this.level.setBlock(pos, HangingWartBlock.withConnections(this.level, pos, growth.defaultBlockState()), Block.UPDATE_ALL);
	}

	private BlockState at(BlockPos pos) {
		return this.level.getBlockState(pos);
	}

	@Test
	void growthsOfOneCapJoinSideBySide() {
		this.grow(WEST, Blocks.NETHER_WART_BLOCK, NetherstormModBlocks.LONG_CRIMSON_HANGING_WART.get());
		// When WEST is grown, EAST is still empty, so it has no east connection.
		assertFalse(this.at(WEST).getValue(HangingWartBlock.EAST));

		this.grow(EAST, Blocks.NETHER_WART_BLOCK, NetherstormModBlocks.SHORT_CRIMSON_HANGING_WART.get());
		// EAST already finds the WEST growth when its connections are computed.
		assertTrue(this.at(EAST).getValue(HangingWartBlock.WEST));
		// The growth placed first picks up its new neighbour.
		assertTrue(this.at(WEST).getValue(HangingWartBlock.EAST));
		// Only sides with a neighbouring growth connect; nothing stands north of WEST.
		assertFalse(this.at(WEST).getValue(HangingWartBlock.NORTH));
	}

	@Test
	void fallsWithItsCap() {
		this.grow(WEST, Blocks.NETHER_WART_BLOCK, NetherstormModBlocks.LONG_CRIMSON_HANGING_WART.get());
		// UPDATE_ALL sends a neighbour update down to the growth, which then has nothing to hang
		// from.
		this.level.setBlock(WEST.above(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
		assertTrue(this.at(WEST).isAir());
	}
}
