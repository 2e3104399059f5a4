package net.welnerio.netherstorm.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.welnerio.netherstorm.fire.FireCushionSystem;
import net.welnerio.netherstorm.init.NetherstormModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// What the fire mixins ask of FireCushionSystem, called as they call it: FireReworkEntityMixin on
// every ignition (remember an arrow's Flame level, cancel the ignition of a cushioned target) and
// FlameArrowMixin on a Flame arrow's hit (spend the cushion, or ignite once it is empty).
class FireMixinHooksTest {
	/**
	 * Static so the one class-wide load below can use it. The config file that the second test
	 * edits lives in this directory.
	 */
	@TempDir
	static Path runDir;

	private static StandInLoader.Loaded loaded;

	@BeforeAll
	static void loadMod() {
		// Loaded once for the class. Both tests share this server and its config, so the second
		// test has to put the defaults back when it finishes.
		loaded = StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
	}

	/** A piglin in two pieces of ancient armor, one cushion point each by the default config. */
	private static Piglin cushioned(ServerLevel level) {
		Piglin piglin = EntityType.PIGLIN.create(level);
		piglin.setItemSlot(EquipmentSlot.HEAD, new ItemStack(NetherstormModItems.ANCIENT_ARMOR_HELMET.get()));
		piglin.setItemSlot(EquipmentSlot.CHEST, new ItemStack(NetherstormModItems.ANCIENT_ARMOR_CHESTPLATE.get()));
		level.addFreshEntity(piglin);
		return piglin;
	}

	@Test
	void aCushionBlocksIgnitionAndFlameArrowsSpendItUntilItIsEmpty() {
		ServerLevel level = loaded.server().getLevel(Level.NETHER);
		Piglin target = cushioned(level);
		// Never added to the level. It serves only as the arrow's owner and as a target with no
		// cushion.
		Piglin bare = EntityType.PIGLIN.create(level);
		assertTrue(FireCushionSystem.shouldBlockIgnition(target));
		assertFalse(FireCushionSystem.shouldBlockIgnition(bare));

		// Only a Flame level above 0 is remembered; an arrow without one ignites as usual.
		Arrow arrow = new Arrow(level, bare, new ItemStack(Items.ARROW), null);
		FireCushionSystem.rememberFlameLevel(arrow, 0);
		assertEquals(0, FireCushionSystem.getFlameLevel(arrow));
		FireCushionSystem.rememberFlameLevel(arrow, 1);
		assertEquals(1, FireCushionSystem.getFlameLevel(arrow));

		// Flame I takes one of the two points and puts the target out.
		target.setRemainingFireTicks(100);
		assertTrue(FireCushionSystem.consumeEnchantmentCushion(target, FireCushionSystem.getFlameLevel(arrow)));
		assertEquals(0, target.getRemainingFireTicks());
		assertEquals(1.0F, FireCushionSystem.getAvailable(target));
		assertTrue(FireCushionSystem.shouldBlockIgnition(target));

		// The last point is spent, but the answer is false: the arrow ignites the target, which
		// nothing blocks any more.
		assertFalse(FireCushionSystem.consumeEnchantmentCushion(target, 1));
		assertFalse(FireCushionSystem.shouldBlockIgnition(target));
	}

	@Test
	void withTheReworkOffNothingIsBlockedOrSpent() throws IOException {
		Path file = runDir.resolve("config/netherstorm-common.toml");
		String defaults = Files.readString(file);
		// String.replace changes every "enabled = true" in the file, so every switch written that
		// way is off while this test runs.
		Files.writeString(file, defaults.replace("enabled = true", "enabled = false"));
		// Re-read so the running config sees the edited file.
		StandInLoader.loadConfigs(loaded.container(), runDir);
		try {
			Piglin target = cushioned(loaded.server().getLevel(Level.NETHER));
			assertFalse(FireCushionSystem.shouldBlockIgnition(target));
			assertFalse(FireCushionSystem.consumeEnchantmentCushion(target, 1));
		} finally {
			// Restored in finally, even when an assertion fails, because the first test runs on
			// the same shared load and config file.
			Files.writeString(file, defaults);
			StandInLoader.loadConfigs(loaded.container(), runDir);
		}
	}
}
