/*
 * Loads the mod once and exercises its game-bus handlers through ordinary level actions. The first
 * test rewrites the config after loading, reloads it, and checks that a mod draugr joining a level
 * takes the new maximum health with its health fraction intact, while a vanilla mob does not
 * change. The second test kills a bow servant and a vanilla archer in the same way. Only the
 * servant's target, its owned arrows and any later damage credited to it are affected.
 */
package net.welnerio.netherstorm.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.welnerio.netherstorm.init.NetherstormModEntities;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The game-bus handlers of entity/: configured health on joining, and what a netherstorm mob's death stops. */
class MobEventHandlersTest {
	@TempDir
	static Path runDir;
	/**
	 * Its container is needed to reload the configs after the file is rewritten.
	 */
	static StandInLoader.Loaded loaded;

	@BeforeAll
	static void loadMod() {
		loaded = StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
	}

	@Test
	void configuredHealthReachesAJoiningMobKeepingItsHealthShare() throws Exception {
		// The admin raises the sword draugr's health once the game is running; it counts from the next join.
		Files.createDirectories(runDir.resolve("config"));
		// Written after the mod has loaded, so it takes effect only through the loadConfigs call
		// that follows.
		Files.writeString(runDir.resolve("config/netherstorm-common.toml"), "[mob_health]\nnether_draugr_sword = 50.0\n");
		StandInLoader.loadConfigs(loaded.container(), runDir);
		ServerLevel level = new ServerLevel(Level.NETHER);
		NetherDraurgSwordEntity draugr = NetherstormModEntities.NETHER_DRAURG_SWORD.get().create(level);
		// Half of the default maximum. After the join the maximum is 50 and the fraction stays
		// 0.5, so the health becomes 0.5 × 50 = 25.
		draugr.setHealth(draugr.getMaxHealth() / 2.0F);

		// The health change happens here, on joining, not when create ran.
		level.addFreshEntity(draugr);

		assertEquals(50.0F, draugr.getMaxHealth());
		assertEquals(25.0F, draugr.getHealth());

		// A vanilla mob keeps its own health.
		WitherSkeleton skeleton = EntityType.WITHER_SKELETON.create(level);
		// Recorded before the join so the comparison shows that joining changed nothing.
		float vanillaHealth = skeleton.getMaxHealth();
		level.addFreshEntity(skeleton);
		assertEquals(vanillaHealth, skeleton.getMaxHealth());
	}

	@Test
	void aServantsDeathLeavesNothingOfItsAttackBehind() {
		ServerLevel level = new ServerLevel(Level.NETHER);
		NetherDraurgBowServantEntity servant = NetherstormModEntities.NETHER_DRAURG_BOW_SERVANT.get().create(level);
		WitherSkeleton target = EntityType.WITHER_SKELETON.create(level);
		level.addFreshEntity(servant);
		level.addFreshEntity(target);
		// A target is set so that clearing it on death can be observed.
		servant.setTarget(target);
		Arrow arrow = shotBy(level, servant);
		// A vanilla archer's arrow is not the handler's business.
		WitherSkeleton vanillaArcher = EntityType.WITHER_SKELETON.create(level);
		level.addFreshEntity(vanillaArcher);
		Arrow vanillaArrow = shotBy(level, vanillaArcher);

		// Both archers die from the same source, so the only difference is mod mob versus vanilla
		// mob.
		servant.hurt(level.damageSources().magic(), 1000.0F);
		vanillaArcher.hurt(level.damageSources().magic(), 1000.0F);

		assertNull(servant.getTarget());
		assertTrue(arrow.isRemoved());
		assertFalse(vanillaArrow.isRemoved());
		// A blow that still lands from the dead servant is stopped.
		assertFalse(target.hurt(level.damageSources().mobAttack(servant), 1.0F));
		// The same attack credited to the dead vanilla archer still lands, so the blocking applies
		// only to the servant.
		assertTrue(target.hurt(level.damageSources().mobAttack(vanillaArcher), 1.0F));
	}

	/**
	 * The arrow is never fired; it only has an owner and is in the level. The handler must
	 * therefore recognise it by its owner.
	 */
	private static Arrow shotBy(ServerLevel level, Mob archer) {
		Arrow arrow = EntityType.ARROW.create(level);
		arrow.setOwner(archer);
		level.addFreshEntity(arrow);
		return arrow;
	}
}
