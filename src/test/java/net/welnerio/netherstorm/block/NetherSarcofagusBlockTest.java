/*
 * Builds a 9 by 9 nether brick floor in the Nether and sets a charged sarcofagus on it, with a
 * survival player two blocks south holding two draugr axe spawn eggs. The test checks that using
 * an egg on the sarcofagus stores it without spawning anything. It then checks that an empty-hand
 * use starts the trial instead of opening the lid. Last, the guardian appears on exactly the
 * sixtieth server tick after that.
 */
package net.welnerio.netherstorm.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.welnerio.netherstorm.entity.NetherDraurgAxeEntity;
import net.welnerio.netherstorm.init.NetherstormModBlocks;
import net.welnerio.netherstorm.init.NetherstormModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NetherSarcofagusBlockTest {
	@TempDir
	static Path runDir;
	/**
	 * Kept so the test can run server ticks after the setup.
	 */
	static StandInLoader.Loaded loaded;

	@BeforeAll
	static void loadMod() {
		loaded = StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
	}

	@Test
	void chargedSarcofagusStoresASpawnEggAndUsingItStartsTheGuardianTrial() {
		ServerLevel level = loaded.server().getLevel(Level.NETHER);
		// betweenClosed includes both corners, so the floor spans x and z from -4 to 4 at y 63,
		// directly under the sarcofagus.
		for (BlockPos floor : BlockPos.betweenClosed(new BlockPos(-4, 63, -4), new BlockPos(4, 63, 4))) {
			level.setBlockAndUpdate(floor, Blocks.NETHER_BRICKS.defaultBlockState());
		}
		BlockPos pos = new BlockPos(0, 64, 0);
		level.setBlockAndUpdate(pos, NetherstormModBlocks.NETHER_SARCOFAGUS.get().defaultBlockState().setValue(NetherSarcofagusBlock.CHARGED, true));
		Player player = BlockTestSupport.player(level, pos.offset(0, 0, 2), false);
		// Two eggs, so the drop to 1 shows that exactly one was used.
		ItemStack eggs = new ItemStack(NetherstormModItems.NETHER_DRAURG_AXE_SPAWN_EGG.get(), 2);
		player.setItemInHand(InteractionHand.MAIN_HAND, eggs);
		// The sarcofagus block grown by 4 in every direction; draugr are counted only inside this
		// box.
		AABB around = new AABB(pos).inflate(4.0D);

		// The egg goes into the sarcofagus as a guardian; no draugr hatches from it here.
		level.getBlockState(pos).useItemOn(eggs, level, player, InteractionHand.MAIN_HAND, BlockTestSupport.click(pos, Direction.SOUTH));
		// One egg is used up, and no draugr appears in the box.
		assertEquals(1, eggs.getCount());
		assertEquals(List.of(), level.getEntitiesOfClass(NetherDraurgAxeEntity.class, around, draugr -> true));

		// Using it while charged starts the trial instead of opening the lid.
		level.getBlockState(pos).useWithoutItem(level, player, BlockTestSupport.click(pos, Direction.SOUTH));
		BlockState trial = level.getBlockState(pos);
		assertTrue(trial.getValue(NetherSarcofagusBlock.CHARGED_ACTIVE));
		// The lid stays closed while the trial is active.
		assertFalse(trial.getValue(NetherSarcofagusBlock.OPEN));

		// Its guardian rises three seconds later, as the server ticks the sarcofagus.
		loaded.runTicks(59);
		// After 59 ticks no guardian has appeared yet.
		assertEquals(List.of(), level.getEntitiesOfClass(NetherDraurgAxeEntity.class, around, draugr -> true));
		loaded.runTicks(1);
		// The sixtieth tick, three seconds at 20 ticks a second, brings exactly one guardian.
		assertEquals(1, level.getEntitiesOfClass(NetherDraurgAxeEntity.class, around, draugr -> true).size());
	}
}
