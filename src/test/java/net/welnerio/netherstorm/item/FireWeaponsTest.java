/*
 * Checks the fire effects of two weapons on a dedicated server. Each test lays a stone floor
 * through ItemTestSupport, spawns piglins and calls the weapon's hurtEnemy directly, then reads
 * fire ticks and health. The loaded handle is shared by both tests to reach the server, and its
 * levels keep entities between tests.
 */
package net.welnerio.netherstorm.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.welnerio.netherstorm.init.NetherstormModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The crucible sword and the netherite mace set what they hit on fire. */
class FireWeaponsTest {
	@TempDir
	static Path runDir;
	static StandInLoader.Loaded loaded;

	@BeforeAll
	static void loadMod() {
		loaded = StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
	}

	private static Piglin piglin(ServerLevel level, double x, double z) {
		Piglin piglin = EntityType.PIGLIN.create(level);
		// A y of 64 puts the piglin's feet on the stone floor that ItemTestSupport lays at y 63.
		piglin.moveTo(x, 64.0D, z, 0.0F, 0.0F);
		// The piglin is added to the level so that area searches around a target can find it.
		level.addFreshEntity(piglin);
		return piglin;
	}

	@Test
	void crucibleSwordBurnsItsTargetAndHitsAgainWithFire() {
		ServerLevel level = ItemTestSupport.level(loaded.server(), Level.OVERWORLD);
		ServerPlayer attacker = ItemTestSupport.player(loaded.server(), level, 0.5D, 64.0D, -3.5D);
		ItemStack sword = new ItemStack(NetherstormModItems.CRUCIBLE_SWORD.get());
		Piglin target = piglin(level, 0.5D, -2.5D);
		float health = target.getHealth();

		// hurtEnemy is called without a real attack, so the health loss comes only from the item:
		// 5 damage and 100 fire ticks, which is 5 seconds at 20 ticks a second.
		sword.getItem().hurtEnemy(sword, target, attacker);
		assertEquals(100, target.getRemainingFireTicks());
		assertEquals(health - 5.0F, target.getHealth(), 1.0E-4F);

		// Fire Aspect II: 5 + 2 * 2.5 = 10 seconds of fire and 10 fire damage.
		Piglin second = piglin(level, 2.5D, -2.5D);
		// The same stack is enchanted after the first hit. The second piglin is untouched, so its
		// health starts at its maximum.
		sword.enchant(ItemTestSupport.enchantment(level, Enchantments.FIRE_ASPECT), 2);
		sword.getItem().hurtEnemy(sword, second, attacker);
		assertEquals(200, second.getRemainingFireTicks());
		assertEquals(second.getMaxHealth() - 10.0F, second.getHealth(), 1.0E-4F);
	}

	@Test
	void maceSmashSetsTheEntitiesAroundTheTargetOnFireButSparesTheAttackersAllies() {
		ServerLevel level = ItemTestSupport.level(loaded.server(), Level.NETHER);
		// A one-element array lets the anonymous player read an ally assigned after it is built,
		// since a captured local must be effectively final.
		Piglin[] ally = new Piglin[1];
		// Overriding isAlliedTo makes only the piglin in ally[0] count as the attacker's ally.
		ServerPlayer attacker = new ServerPlayer(loaded.server(), level, new GameProfile(UUID.randomUUID(), "smasher")) {
			@Override
			public boolean isAlliedTo(Entity other) {
				return other == ally[0];
			}
		};
		attacker.moveTo(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
		level.addFreshEntity(attacker);
		ItemStack mace = new ItemStack(NetherstormModItems.NETHERITE_MACE.get());
		attacker.setItemInHand(InteractionHand.MAIN_HAND, mace);
		Piglin target = piglin(level, 0.5D, 2.5D);
		Piglin bystander = piglin(level, 3.0D, 2.5D);
		ally[0] = piglin(level, 0.5D, 5.0D);
		// Relative to the target at (0.5, 2.5), dx = 3.8 and dz = 3.5, so the squared distance is
		// 14.44 + 12.25 = 26.69, which is above 3.5² = 12.25.
		Piglin farAway = piglin(level, 4.3D, 6.0D);

		// A plain hit is no smash: nothing burns.
		mace.getItem().hurtEnemy(mace, target, attacker);
		assertEquals(0, bystander.getRemainingFireTicks());

		// Falling onto the target makes it a smash: the target and those within 3.5 blocks burn.
		attacker.fallDistance = 3.0F;
		// A fall distance of 3 while hitting is what turns the same call into a smash.
		mace.getItem().hurtEnemy(mace, target, attacker);
		assertEquals(100, target.getRemainingFireTicks());
		assertEquals(100, bystander.getRemainingFireTicks());
		assertEquals(0, ally[0].getRemainingFireTicks());
		assertEquals(0, attacker.getRemainingFireTicks());
		assertEquals(0, farAway.getRemainingFireTicks());
		// Confirms the geometry: farAway lies inside the target's box inflated by 3.5 but beyond
		// 3.5 blocks in distance. Its zero fire ticks above therefore show that the burn radius is
		// a distance check, not a box check.
		assertTrue(target.distanceToSqr(farAway) > 3.5D * 3.5D && target.getBoundingBox().inflate(3.5D).intersects(farAway.getBoundingBox()));
	}
}
