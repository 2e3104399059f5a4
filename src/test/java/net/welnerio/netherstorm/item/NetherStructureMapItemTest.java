package net.welnerio.netherstorm.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.welnerio.netherstorm.init.NetherstormModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NetherStructureMapItemTest {
	@TempDir
	static Path runDir;
	static StandInLoader.Loaded loaded;

	@BeforeAll
	static void loadMod() {
		loaded = StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
	}

	/** Uses a fortress map in the level and answers the status-bar messages the player got. */
	private static List<Component> useMap(ServerLevel level, InteractionResult expected) {
		List<Component> statusMessages = new ArrayList<>();
		ServerPlayer player = new ServerPlayer(loaded.server(), level, new GameProfile(UUID.randomUUID(), "explorer")) {
			@Override
			public void displayClientMessage(Component message, boolean overlay) {
				if (overlay) {
					statusMessages.add(message);
				}
			}
		};
		ItemStack map = new ItemStack(NetherstormModItems.NETHER_FORTRESS_MAP.get());
		player.setItemInHand(InteractionHand.MAIN_HAND, map);

		InteractionResultHolder<ItemStack> result = map.getItem().use(level, player, InteractionHand.MAIN_HAND);
		assertEquals(expected, result.getResult());
		assertSame(map, result.getObject());
		return statusMessages;
	}

	@Test
	void outsideTheNetherTheMapOnlySaysItWorksInTheNether() {
		assertEquals(List.of(Component.translatable("message.netherstorm.map.nether_only")), useMap(loaded.server().overworld(), InteractionResult.FAIL));
	}

	@Test
	void inTheNetherWithNoFortressInRangeTheMapSaysNoneWasFound() {
		assertEquals(List.of(Component.translatable("message.netherstorm.map.not_found")), useMap(loaded.server().getLevel(Level.NETHER), InteractionResult.FAIL));
	}
}
