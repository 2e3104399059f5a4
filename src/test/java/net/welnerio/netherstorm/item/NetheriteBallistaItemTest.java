/*
 * Drives the netheriteBallista item on a dedicated server by calling use, onUseTick, releaseUsing
 * and inventoryTick directly, and advances server time with loaded.runTicks. The first test draws
 * with three blazeRods in the inventory and Multishot I, then fires and counts the projectiles the
 * player owns. The other tests check the draw without ammo and read the explosive level through
 * NetherstormModEnchantments. All three share one loaded server and its overworld.
 */
package net.welnerio.netherstorm.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.welnerio.netherstorm.entity.BlazeRodProjectileEntity;
import net.welnerio.netherstorm.init.NetherstormModEnchantments;
import net.welnerio.netherstorm.init.NetherstormModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NetheriteBallistaItemTest {
	@TempDir
	static Path runDir;
	static StandInLoader.Loaded loaded;

	@BeforeAll
	static void loadMod() {
		loaded = StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
	}

	private static List<BlazeRodProjectileEntity> rods(ServerLevel level, ServerPlayer player) {
		// Counts only rods owned by this player within 32 blocks, so projectiles from other owners
		// in the shared level are not included.
		return level.getEntitiesOfClass(BlazeRodProjectileEntity.class, player.getBoundingBox().inflate(32.0D), rod -> rod.getOwner() == player);
	}

	@Test
	void drawTakesOneBlazeRodThenTheLoadedShotFiresAMultishotBurst() {
		ServerLevel level = ItemTestSupport.level(loaded.server(), Level.OVERWORLD);
		ServerPlayer player = ItemTestSupport.player(loaded.server(), level, 0.5D, 64.0D, 0.5D);
		ItemStack ballista = new ItemStack(NetherstormModItems.NETHERITE_BALLISTA.get());
		ballista.enchant(ItemTestSupport.enchantment(level, Enchantments.MULTISHOT), 1);
		player.setItemInHand(InteractionHand.MAIN_HAND, ballista);
		ItemStack ammo = new ItemStack(Items.BLAZE_ROD, 3);
		// The rods go in slot 5 of the inventory, not in a hand. The stack reference is kept so
		// its count can be read later.
		player.getInventory().items.set(5, ammo);
		NetheriteBallistaItem item = (NetheriteBallistaItem) ballista.getItem();

		// Holding use for the 60-tick draw uses up one rod; releasing then loads the ballista.
		assertEquals(InteractionResult.CONSUME, item.use(level, player, InteractionHand.MAIN_HAND).getResult());
		assertTrue(player.isUsingItem());
		for (int tick = 1; tick <= NetheriteBallistaItem.CHARGE_TIME; tick++) {
			// The remaining use time counts down from getUseDuration, so tick t passes duration
			// minus t. With a 60-tick CHARGE_TIME, the last call passes duration minus 60.
			item.onUseTick(level, player, ballista, item.getUseDuration(ballista, player) - tick);
		}
		// One of the three rods is used up by the draw, so two remain.
		assertEquals(2, ammo.getCount());
		// Releasing with duration minus CHARGE_TIME remaining means the full draw time has passed.
		item.releaseUsing(ballista, level, player, item.getUseDuration(ballista, player) - NetheriteBallistaItem.CHARGE_TIME);
		assertTrue(NetheriteBallistaItem.isCharged(ballista));

		// Once the short delay after loading is over, using it starts the burst: Multishot I fires
		// three rods, one every two ticks, then the ballista is empty again.
		loaded.runTicks(8);
		// Using the charged ballista starts the burst instead of a new draw.
		item.use(level, player, InteractionHand.MAIN_HAND);
		for (int tick = 0; tick < 6; tick++) {
			// Each step runs the item's inventory tick as the selected item, then advances the
			// server by one tick. Six steps at one rod every two ticks give three rods.
			item.inventoryTick(ballista, level, player, 0, true);
			loaded.runTicks(1);
		}
		assertEquals(3, rods(level, player).size());
		assertFalse(NetheriteBallistaItem.isCharged(ballista));
		// The damage value rises by one for each rod fired.
		assertEquals(3, ballista.getDamageValue());
		// Firing uses no more ammo; only the draw consumed a rod.
		assertEquals(2, ammo.getCount());
	}

	@Test
	void doesNotDrawWithoutABlazeRod() {
		ServerLevel level = ItemTestSupport.level(loaded.server(), Level.OVERWORLD);
		ServerPlayer player = ItemTestSupport.player(loaded.server(), level, 4.5D, 64.0D, 4.5D);
		ItemStack ballista = new ItemStack(NetherstormModItems.NETHERITE_BALLISTA.get());
		player.setItemInHand(InteractionHand.MAIN_HAND, ballista);

		// Without a blaze rod, use fails and no use begins.
		assertEquals(InteractionResult.FAIL, ballista.getItem().use(level, player, InteractionHand.MAIN_HAND).getResult());
		assertFalse(player.isUsingItem());
	}

	@Test
	void explosiveLevelComesFromTheEnchantmentTheDataPackDefines() {
		ServerLevel level = ItemTestSupport.level(loaded.server(), Level.OVERWORLD);
		ItemStack ballista = new ItemStack(NetherstormModItems.NETHERITE_BALLISTA.get());
		// Without the enchantment the level is 0.
		assertEquals(0, NetherstormModEnchantments.explosiveLevel(ballista, level.registryAccess()));

		// The EXPLOSIVE key is resolved through the level's enchantment registry, so it must exist
		// in the loaded data pack.
		ballista.enchant(ItemTestSupport.enchantment(level, NetherstormModEnchantments.EXPLOSIVE), 2);
		assertEquals(2, NetherstormModEnchantments.explosiveLevel(ballista, level.registryAccess()));
	}
}
