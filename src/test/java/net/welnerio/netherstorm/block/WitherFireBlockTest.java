/*
 * Checks which base blocks let wither fire stay, first through the static canSurviveOnBlock test
 * and then by placing fire in a level and replacing its base. The mod loads once for the class,
 * but each test instance gets its own Nether level.
 */
package net.welnerio.netherstorm.block;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.welnerio.netherstorm.init.NetherstormModBlocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WitherFireBlockTest {
	private static final BlockPos BASE = new BlockPos(0, 64, 0);
	/**
	 * The fire sits directly above BASE.
	 */
	private static final BlockPos FIRE = BASE.above();

	@TempDir
	static Path runDir;

	/**
	 * JUnit creates a new instance for each test by default, so every test starts with an empty
	 * level of its own.
	 */
	private final ServerLevel level = new ServerLevel(Level.NETHER);

	@BeforeAll
	static void loadMod() {
		StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
	}

	@Test
	void burnsOnlyOnItsBaseBlocks() {
		for (Block base : new Block[] {NetherstormModBlocks.CORPSE_SAND.get(), NetherstormModBlocks.CHARGED_CORPSE_SAND.get(), NetherstormModBlocks.WITHERED_SOOT.get()}) {
			// base::toString builds the failure message only when the check fails, and names the
			// refused block.
			assertTrue(WitherFireBlock.canSurviveOnBlock(base.defaultBlockState()), base::toString);
		}
		assertFalse(WitherFireBlock.canSurviveOnBlock(Blocks.SOUL_SAND.defaultBlockState()));
		assertFalse(WitherFireBlock.canSurviveOnBlock(Blocks.NETHERRACK.defaultBlockState()));
	}

	@Test
	void goesOutWhenItsBaseIsReplaced() {
		this.level.setBlock(BASE, NetherstormModBlocks.CORPSE_SAND.get().defaultBlockState(), Block.UPDATE_ALL);
		this.level.setBlock(FIRE, NetherstormModBlocks.WITHER_FIRE.get().defaultBlockState(), Block.UPDATE_ALL);
		// On corpse sand the placed fire can stay.
		assertTrue(this.level.getBlockState(FIRE).canSurvive(this.level, FIRE));

		// Netherrack, which the first test shows is refused, replaces the base; UPDATE_ALL sends
		// the neighbour update after which the fire must have become air.
		this.level.setBlock(BASE, Blocks.NETHERRACK.defaultBlockState(), Block.UPDATE_ALL);
		assertSame(Blocks.AIR.defaultBlockState(), this.level.getBlockState(FIRE));
	}
}
