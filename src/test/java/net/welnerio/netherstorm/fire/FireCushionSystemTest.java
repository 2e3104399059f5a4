package net.welnerio.netherstorm.fire;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.welnerio.netherstorm.client.FireCushionHud;
import net.welnerio.netherstorm.init.NetherstormModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Both tests rewrite the whole config file, so neither depends on which ran first.
 */
class FireCushionSystemTest {
	@TempDir
	static Path runDir;
	static StandInLoader.Loaded loaded;

	@BeforeAll
	static void loadMod() {
		loaded = StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
	}

	// The config file as an admin writes it before the game starts, read again.
	private static void config(String toml) throws IOException {
		Files.createDirectories(runDir.resolve("config"));
		Files.writeString(runDir.resolve("config/netherstorm-common.toml"), toml);
		StandInLoader.loadConfigs(loaded.container(), runDir);
	}

	// A player on the server standing in a frozen biome (100 ticks a point), wearing an ancient helmet and chestplate (1 each by default).
	private static ServerPlayer armouredPlayer() {
		ServerLevel level = loaded.server().overworld();
		ServerPlayer player = new ServerPlayer(loaded.server(), level, new GameProfile(UUID.randomUUID(), "tester"));
		level.setBlockAndUpdate(player.blockPosition().below(), Blocks.STONE.defaultBlockState());
		level.addFreshEntity(player);
		level.setBiome(player.blockPosition(), new Holder.Reference<>(ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace("frozen_peaks")), new Biome(0.0F)));
		player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(NetherstormModItems.ANCIENT_ARMOR_HELMET.get()));
		player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(NetherstormModItems.ANCIENT_ARMOR_CHESTPLATE.get()));
		return player;
	}

	// The health a hit through hurt takes, once the hurt time of the last hit is over.
	private static float hit(ServerPlayer player, DamageSource source, float damage) {
		// Clears the hurt time left by the last hit. Otherwise a second hit soon after would be
		// cut or ignored, and the measured loss would be wrong.
		player.invulnerableTime = 0;
		float health = player.getHealth();
		player.hurt(source, damage);
		return health - player.getHealth();
	}

	private static float fireHit(ServerPlayer player, float damage) {
		return hit(player, player.level().damageSources().onFire(), damage);
	}


	/**
	 * Reads a private static float of FireCushionHud by its name, so renaming "current" or
	 * "maximum" breaks this test. Matching values show the server's figure reached the hud.
	 */
	private static float hud(String field) throws ReflectiveOperationException {
		Field value = FireCushionHud.class.getDeclaredField(field);
		value.setAccessible(true);
		return value.getFloat(null);
	}

	@Test
	void cushionFromConfiguredArmourAbsorbsFireRecoversAfterTwentyQuietTicksAndIsSynced() throws Exception {
		// The defaults give 1 point for each armour piece, 2 in all.
		config("");
		ServerPlayer player = armouredPlayer();

		// 2 points: a 1.5 hit is absorbed whole, the next 3 only by the 0.5 left.
		assertEquals(0.0F, fireHit(player, 1.5F));
		// A hit absorbed whole knocks nothing back in its tick.
		player.knockback(0.4D, 1.0D, 0.0D);
		assertEquals(Vec3.ZERO, player.getDeltaMovement());
		assertEquals(0.5F, FireCushionSystem.getAvailable(player));
		assertEquals(0.5F, hud("current"));
		assertEquals(2.0F, hud("maximum"));
		// 3.0 minus the 0.5 left gives 2.5 through.
		assertEquals(2.5F, fireHit(player, 3.0F));
		assertEquals(0.0F, hud("current"));
		// Other damage is not the cushion's.
		assertEquals(4.0F, hit(player, player.level().damageSources().magic(), 4.0F));

		// Nothing comes back in the 20 ticks after a fire hit; then a point every 100 ticks here.
		loaded.runTicks(19);
		assertEquals(0.0F, FireCushionSystem.getAvailable(player));
		// 119 ticks in all after the fire hit bring back exactly one point.
		loaded.runTicks(100);
		assertEquals(1.0F, FireCushionSystem.getAvailable(player));
		assertEquals(1.0F, hud("current"));
	}

	@Test
	void withTheReworkSwitchedOffFireDamagePassesWhole() throws Exception {
		// With the rework off, the armour gives no cushion at all: the hit passes whole and none
		// is available.
		config("[fire_rework]\nenabled = false\n");
		ServerPlayer player = armouredPlayer();

		assertEquals(1.5F, fireHit(player, 1.5F));
		assertEquals(0.0F, FireCushionSystem.getAvailable(player));
	}
}
