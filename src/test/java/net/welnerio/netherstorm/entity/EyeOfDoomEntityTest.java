/*
 * Checks that an Eye of Doom leaves no LIGHT blocks behind, whether it dies in a ticking server
 * level or a copy reloaded from its save data is discarded. lights counts LIGHT blocks in a 27 by
 * 29 by 27 box centred on the spawn point (0.5, 65, 0.5). The box reaches 13 blocks out
 * horizontally and from y 51 to 79 vertically.
 */
package net.welnerio.netherstorm.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.welnerio.netherstorm.init.NetherstormModEntities;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EyeOfDoomEntityTest {
	@TempDir
	static Path runDir;
	/**
	 * The loaded server drives the first test through runTicks; the second test builds its own
	 * level instead.
	 */
	private static StandInLoader.Loaded loaded;

	@BeforeAll
	static void loadMod() {
		loaded = StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
	}

	private static int lights(ServerLevel level) {
		int lights = 0;
		for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-13, 51, -13), new BlockPos(13, 79, 13))) {
			if (level.getBlockState(pos).is(Blocks.LIGHT))
				lights++;
		}
		return lights;
	}

	@Test
	void killedEyeLeavesNoLightBlocks() {
		ServerLevel level = loaded.server().getLevel(Level.NETHER);
		EyeOfDoomEntity eye = NetherstormModEntities.EYE_OF_DOOM.get().create(level);
		eye.moveTo(0.5D, 65.0D, 0.5D, 0.0F, 0.0F);
		level.addFreshEntity(eye);
		// Two ticks give the eye time to place its lights before they are counted.
		loaded.runTicks(2);
		assertTrue(lights(level) > 0);

		// 1000 magic damage kills it in a single hit.
		eye.hurt(level.damageSources().magic(), 1000.0F);
		loaded.runTicks(2);

		assertTrue(eye.isRemoved());
		assertEquals(0, lights(level));
	}

	@Test
	void eyeLoadedFromItsSaveStillOwnsItsLightBlocks() {
		// A level of its own, so the saved eye stays as an unload leaves it: its lights in place.
		ServerLevel level = new ServerLevel(Level.NETHER);
		EyeOfDoomEntity eye = NetherstormModEntities.EYE_OF_DOOM.get().create(level);
		eye.moveTo(0.5D, 65.0D, 0.5D, 0.0F, 0.0F);
		level.addFreshEntity(eye);
		// This level does not belong to the server, so it is ticked directly rather than through
		// runTicks.
		level.tick(() -> true);
		level.tick(() -> true);
		assertTrue(lights(level) > 0);
		CompoundTag saved = new CompoundTag();
		eye.addAdditionalSaveData(saved);

		// The reloaded copy is never added to the level. Its discard alone has to clear the
		// lights, so the record of which blocks it owns must travel in the saved tag.
		EyeOfDoomEntity reloaded = NetherstormModEntities.EYE_OF_DOOM.get().create(level);
		reloaded.readAdditionalSaveData(saved);
		reloaded.discard();

		assertEquals(0, lights(level));
	}
}
