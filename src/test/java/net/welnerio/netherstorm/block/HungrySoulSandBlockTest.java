/*
 * Places hungry soul sand on netherrack in the Nether and stands a survival player in it. It
 * checks that no damage comes in the first nine ticks and that 1.5 health is lost on the tenth.
 */
package net.welnerio.netherstorm.block;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.welnerio.netherstorm.init.NetherstormModBlocks;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HungrySoulSandBlockTest {
	@TempDir
	static Path runDir;

	@Test
	void aPlayerStandingInItIsHurt() {
		// Loaded inside the test rather than in a @BeforeAll method, because the ticks are run
		// through this returned handle.
		StandInLoader.Loaded loaded = StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
		ServerLevel level = loaded.server().getLevel(Level.NETHER);
		BlockPos pos = new BlockPos(0, 64, 0);
		level.setBlockAndUpdate(pos.below(), Blocks.NETHERRACK.defaultBlockState());
		level.setBlockAndUpdate(pos, NetherstormModBlocks.HUNGRY_SOUL_SAND.get().defaultBlockState());
		Player player = BlockTestSupport.player(level, pos, false);
		level.addFreshEntity(player);

		// Each tick the player moves, and the sand it stands in bites it on its tenth tick.
		loaded.runTicks(9);
		assertEquals(20.0F, player.getHealth());
		loaded.runTicks(1);
		// 20.0 down to 18.5 is a single bite of 1.5.
		assertEquals(18.5F, player.getHealth());
	}
}
