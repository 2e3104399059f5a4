/*
 * Loads the mod once with a config file that sets only the wither spider head's health. It builds
 * one nether ServerLevel that all three tests share. Entities are created from their registered
 * types and checked for attribute values, for a spawn rule that refuses plain ground, and for a
 * greater doom skull's health surviving a save and reload.
 */
package net.welnerio.netherstorm.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.welnerio.netherstorm.init.NetherstormModEntities;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Entities made from their registered types get the attributes and health registration gives them. */
class EntityAttributesTest {
	@TempDir
	static Path runDir;
	/**
	 * Built in loadModWithEditedConfig only after the mod has loaded, and shared by every test in
	 * the class.
	 */
	private static ServerLevel level;

	@BeforeAll
	static void loadModWithEditedConfig() throws IOException {
		// A server admin has set the head's health in the config file; the rest keeps its defaults.
		Path config = runDir.resolve("config").resolve("netherstorm-common.toml");
		Files.createDirectories(config.getParent());
		// The file holds a single key under [mob_health], so the loader has to complete the rest
		// of the file itself.
		Files.writeString(config, "[mob_health]\nwither_spider_head = 14.0\n");
		StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
		level = new ServerLevel(Level.NETHER);
	}

	@Test
	void witherSpiderHeadTakesItsHealthFromTheConfig() {
		WitherSpiderHeadEntity head = NetherstormModEntities.WITHER_SPIDER_HEAD.get().create(level);
		// Both maximum and current health are 14, so the configured value is already in effect
		// when the entity is created.
		assertEquals(14.0F, head.getMaxHealth());
		assertEquals(14.0F, head.getHealth());
		// Compared with a tolerance because the attribute value is a double that may not be
		// exactly 0.42.
		assertEquals(0.42D, head.getAttributeValue(Attributes.FLYING_SPEED), 1.0E-6D);
		assertEquals(6.0D, head.getAttributeValue(Attributes.ATTACK_DAMAGE));
	}

	@Test
	void knightsSpawnOnlyByTheFortressRule() {
		// Plain air over plain stone is no fortress floor, so the registered rule refuses it.
		assertFalse(SpawnPlacements.checkSpawnRules(NetherstormModEntities.WITHER_KNIGHT_SWORD.get(), level, MobSpawnType.NATURAL, new BlockPos(0, 64, 0),
				RandomSource.create(1L)));
	}

	@Test
	void damagedGreaterDoomSkullKeepsItsHealthThroughSaveAndLoad() {
		DoomSkullEntity skull = NetherstormModEntities.DOOM_SKULL.get().create(level);
		skull.setGreaterDoomSkull(true);
		skull.setHealth(10.0F);
		CompoundTag saved = new CompoundTag();
		skull.addAdditionalSaveData(saved);

		DoomSkullEntity reloaded = NetherstormModEntities.DOOM_SKULL.get().create(level);
		// A fresh entity reads the tag that the damaged skull wrote.
		reloaded.readAdditionalSaveData(saved);

		assertTrue(reloaded.isGreaterDoomSkull());
		// Compared against the original skull instead of a fixed number, so the test holds
		// whatever maximum the greater variant gets.
		assertEquals(skull.getMaxHealth(), reloaded.getMaxHealth());
		assertEquals(10.0F, reloaded.getHealth());
	}
}
