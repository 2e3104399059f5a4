/*
 * Uses a nether pot in the Nether through useWithoutItem. In creative, each use moves the single
 * set loot flag from 1 to 2 to 3 and back to 1, returning SUCCESS. In survival a use returns PASS
 * and sets no flag.
 */
package net.welnerio.netherstorm.block;

import static net.welnerio.netherstorm.block.BlockTestSupport.click;
import static net.welnerio.netherstorm.block.BlockTestSupport.player;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.welnerio.netherstorm.init.NetherstormModBlocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NetherPotBlockTest {
	/**
	 * Every test places and clicks the pot at this one position.
	 */
	private static final BlockPos POT = new BlockPos(0, 64, 0);

	@TempDir
	static Path runDir;

	/**
	 * A new level per test instance, so each pot starts with all three flags cleared.
	 */
	private final ServerLevel level = new ServerLevel(Level.NETHER);

	@BeforeAll
	static void loadMod() {
		StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
	}

	private InteractionResult use(Player player) {
		return this.level.getBlockState(POT).useWithoutItem(this.level, player, click(POT, Direction.UP));
	}

	// The loot_drop_1..3 flags of the pot, as "123" style strings of the ones set.
	private String drops() {
		BlockState state = this.level.getBlockState(POT);
		// For example, only LOOT_DROP_2 set gives "2", and no flag set gives the empty string.
		return (state.getValue(NetherPotBlock.LOOT_DROP_1) ? "1" : "") + (state.getValue(NetherPotBlock.LOOT_DROP_2) ? "2" : "")
				+ (state.getValue(NetherPotBlock.LOOT_DROP_3) ? "3" : "");
	}

	@Test
	void creativeUseCyclesTheLootDrop() {
		this.level.setBlock(POT, NetherstormModBlocks.NETHER_POT_SKULL.get().defaultBlockState(), Block.UPDATE_ALL);
		Player creative = player(this.level, BlockPos.ZERO, true);
		// Four uses from a cleared pot: the fourth checks the wrap from 3 back to 1, and that only
		// one flag is set each time.
		for (String expected : List.of("1", "2", "3", "1")) {
			assertEquals(InteractionResult.SUCCESS, this.use(creative));
			assertEquals(expected, this.drops());
		}
	}

	@Test
	void survivalUseLeavesThePotAlone() {
		this.level.setBlock(POT, NetherstormModBlocks.NETHER_POT.get().defaultBlockState(), Block.UPDATE_ALL);
		// A fresh plain pot, used by a survival player, returns PASS and stays at "".
		assertEquals(InteractionResult.PASS, this.use(player(this.level, BlockPos.ZERO, false)));
		assertEquals("", this.drops());
	}
}
