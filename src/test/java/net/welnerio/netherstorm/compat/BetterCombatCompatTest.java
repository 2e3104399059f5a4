/*
 * Loads the mod with bettercombat present and checks that GuardBreakWeapons.isAxeAttack tells axes
 * from other weapons by their registered weapon category. weapon and breaksGuard are
 * package-visible statics, and CompatWithoutOtherModsTest reuses them to show that a battleaxe
 * breaks no guard when the mod is absent.
 */
package net.welnerio.netherstorm.compat;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.bettercombat.api.WeaponAttributes;
import net.bettercombat.logic.WeaponRegistry;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.welnerio.netherstorm.entity.GuardBreakWeapons;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The mod loaded once, with Better Combat present.
class BetterCombatCompatTest {
	@TempDir
	static Path runDir;

	@BeforeAll
	static void load() {
		StandInLoader.load(Dist.DEDICATED_SERVER, runDir, "bettercombat");
	}

	@Test
	void betterCombatAxeCategoriesBreakGuards() {
		assertTrue(breaksGuard(weapon("battleaxe")));
		// Matching ignores case, and "pickaxe" fails even though it contains "axe", so the check
		// is not a plain substring test.
		assertTrue(breaksGuard(weapon("AXE")));
		assertFalse(breaksGuard(weapon("pickaxe")));
		assertFalse(breaksGuard(weapon("sword")));
		// An item with no registered attributes breaks no guard.
		assertFalse(breaksGuard(new Item(new Item.Properties())));
	}

	static Item weapon(String category) {
		Item item = new Item(new Item.Properties());
		// Attaches attributes built from the category alone to a new, unregistered item.
		WeaponRegistry.register(item, new WeaponAttributes(category));
		return item;
	}

	static boolean breaksGuard(Item held) {
		// Each call makes a new overworld level and a server player with no server that holds the
		// item in its main hand.
		ServerLevel level = new ServerLevel(Level.OVERWORLD);
		ServerPlayer attacker = new ServerPlayer(null, level, new GameProfile(UUID.randomUUID(), "attacker"));
		attacker.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(held));
		return GuardBreakWeapons.isAxeAttack(attacker);
	}
}
