/*
 * Launches a wither spider head through launch, which places it at (0.5, 66, 0.5), sets its
 * target, pushes it along +z at 0.35 and adds it to the level. One test ticks the head until it
 * removes itself and expects the target to take 6 damage and gain Wither. The other removes the
 * target before the first tick and expects the head to vanish without touching the target.
 */
package net.welnerio.netherstorm.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.welnerio.netherstorm.init.NetherstormModEntities;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WitherSpiderHeadEntityTest {
	@TempDir
	static Path runDir;
	/**
	 * Used only for its server when building players; each test makes its own level.
	 */
	private static StandInLoader.Loaded loaded;

	@BeforeAll
	static void loadMod() {
		loaded = StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
	}

	// Launched as the wither spider does: placed, aimed at its target and given a push.
	private static WitherSpiderHeadEntity launch(ServerLevel level, ServerPlayer target) {
		WitherSpiderHeadEntity head = NetherstormModEntities.WITHER_SPIDER_HEAD.get().create(level);
		head.moveTo(0.5D, 66.0D, 0.5D, 0.0F, 0.0F);
		head.setTarget(target);
		// The push is only along z, so reaching the target's x of 4.5 takes steering.
		head.setDeltaMovement(0.0D, 0.0D, 0.35D);
		level.addFreshEntity(head);
		return head;
	}

	@Test
	void headHomesOnItsTargetAndBurstsWithWither() {
		ServerLevel level = new ServerLevel(Level.NETHER);
		ServerPlayer target = new ServerPlayer(loaded.server(), level, new GameProfile(UUID.randomUUID(), "target"));
		// Off to the side and below the launch line, so only homing brings the head there.
		target.moveTo(4.5D, 64.0D, 6.5D, 0.0F, 0.0F);
		level.addFreshEntity(target);
		WitherSpiderHeadEntity head = launch(level, target);

		// Ticks stop once the head is removed. The 80-tick cap ends the loop if it never hits, and
		// the assertion after it then fails.
		for (int tick = 0; tick < 80 && !head.isRemoved(); tick++) {
			head.tick();
		}

		assertTrue(head.isRemoved());
		// Only the head is ticked, never the target, so the health lost is the burst's 6 alone.
		assertEquals(target.getMaxHealth() - 6.0F, target.getHealth());
		assertTrue(target.hasEffect(MobEffects.WITHER));
	}

	@Test
	void headCrumblesWhenItsTargetIsGone() {
		ServerLevel level = new ServerLevel(Level.NETHER);
		ServerPlayer target = new ServerPlayer(loaded.server(), level, new GameProfile(UUID.randomUUID(), "target"));
		// This target is never added to the level and is discarded right after the launch.
		target.moveTo(0.5D, 64.0D, 30.5D, 0.0F, 0.0F);
		WitherSpiderHeadEntity head = launch(level, target);
		target.discard();

		// One tick is enough for the head to notice its target is gone.
		head.tick();

		assertTrue(head.isRemoved());
		assertEquals(target.getMaxHealth(), target.getHealth());
	}
}
