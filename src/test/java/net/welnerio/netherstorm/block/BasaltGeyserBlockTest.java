package net.welnerio.netherstorm.block;

import static net.welnerio.netherstorm.block.BlockTestSupport.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.welnerio.netherstorm.init.NetherstormModBlocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BasaltGeyserBlockTest {
	@TempDir
	static Path runDir;
	/**
	 * The loaded server and the Nether level are shared by all tests. Each test uses its own x (0,
	 * 32, 64) so their geysers don't interact.
	 */
	static StandInLoader.Loaded loaded;
	static ServerLevel level;

	@BeforeAll
	static void loadMod() {
		loaded = StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
		level = loaded.server().getLevel(Level.NETHER);
		// A fixed seed, so the random ticks fall the same way on every run.
		level.random.setSeed(7L);
	}

	private static boolean active(BlockPos pos) {
		return level.getBlockState(pos).getValue(BasaltGeyserBlock.ACTIVE);
	}

	// Server ticks until the geyser's ACTIVE is the wanted value (a random tick hits it about once
	// in 1400 ticks); at most 20000 are run.
	private static void tickUntilActiveIs(BlockPos pos, boolean wanted) {
		// The cap turns a geyser that never changes into a failed assertion instead of a hang. In
		// goesOutWithoutLava the second call is expected to run all 20000 ticks.
		for (int i = 0; i < 20000 && active(pos) != wanted; i++) {
			loaded.runTicks(1);
		}
	}

	@Test
	void turnsOnByItselfNextToLavaAndBurnsAndLiftsWhatIsAbove() {
		BlockPos geyser = new BlockPos(0, 64, 0);
		level.setBlock(geyser, NetherstormModBlocks.BASALT_GEYSER.get().defaultBlockState(), Block.UPDATE_ALL);
		// The lava sits diagonally, east and one block down from the geyser.
		level.setBlock(geyser.relative(Direction.EAST).below(), Blocks.LAVA.defaultBlockState(), Block.UPDATE_ALL);

		tickUntilActiveIs(geyser, true);
		assertTrue(active(geyser));

		// The first pulse comes on the next tick.
		Player player = player(level, geyser.above(), false);
		// The item starts two blocks above the geyser, over the player's head.
		ItemEntity item = new ItemEntity(level, 0.5, 66.0, 0.5, new ItemStack(Items.FLINT_AND_STEEL));
		level.addFreshEntity(player);
		level.addFreshEntity(item);
		loaded.runTicks(1);
		assertTrue(player.isOnFire());
		// One pulse takes 2 health: 20 down to 18.
		assertEquals(18.0F, player.getHealth());
		assertTrue(player.getDeltaMovement().y > 0.0);
		assertTrue(item.getDeltaMovement().y > 0.0);

		// Then every 4 ticks: someone stepping in after a pulse is hit by the next one, 4 ticks on.
		Player newcomer = player(level, geyser.above(), false);
		level.addFreshEntity(newcomer);
		// Three ticks after the pulse the newcomer is untouched; the fourth tick brings the next
		// pulse.
		loaded.runTicks(3);
		assertEquals(20.0F, newcomer.getHealth());
		loaded.runTicks(1);
		assertEquals(18.0F, newcomer.getHealth());
	}

	@Test
	void goesOutWithoutLava() {
		BlockPos geyser = new BlockPos(32, 64, 0);
		level.setBlock(geyser, NetherstormModBlocks.BASALT_GEYSER.get().defaultBlockState().setValue(BasaltGeyserBlock.ACTIVE, true), Block.UPDATE_ALL);
		tickUntilActiveIs(geyser, false);
		assertFalse(active(geyser));

		// Without lava an idle geyser never starts.
		tickUntilActiveIs(geyser, true);
		assertFalse(active(geyser));
	}

	@Test
	void stackedTiersFollowTheGeyserBelow() {
		BlockPos geyser = new BlockPos(64, 64, 0);
		BlockPos medium = geyser.above();
		BlockPos small = medium.above();
		level.setBlock(geyser, NetherstormModBlocks.BASALT_GEYSER.get().defaultBlockState(), Block.UPDATE_ALL);
		level.setBlock(medium, NetherstormModBlocks.MEDIUM_BASALT_GEYSER.get().defaultBlockState(), Block.UPDATE_ALL);
		level.setBlock(small, NetherstormModBlocks.SMALL_BASALT_GEYSER.get().defaultBlockState(), Block.UPDATE_ALL);

		// Setting ACTIVE with UPDATE_ALL reaches both upper tiers at once, without running any
		// tick.
		level.setBlock(geyser, NetherstormModBlocks.BASALT_GEYSER.get().defaultBlockState().setValue(BasaltGeyserBlock.ACTIVE, true), Block.UPDATE_ALL);
		assertTrue(active(medium));
		assertTrue(active(small));
		// Each tier erupts on its own: the copied ACTIVE started its pulse loop.
		assertTrue(level.getBlockTicks().hasScheduledTick(small, level.getBlockState(small).getBlock()));

		// An upper tier with nothing under it breaks.
		level.setBlock(medium, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
		// The small tier breaks within the same setBlock call, through neighbour updates.
		assertTrue(level.getBlockState(small).isAir());
	}
}
