/*
 * Uses the fortress map item on a dedicated server in three cases: in the overworld, in the nether
 * with no fortress near, and in the nether near a fortress registered by hand. useMap builds a
 * player that keeps its overlay messages, uses the map from the main hand, and checks that
 * failures return the same stack. The third test registers a structure under the vanilla
 * "fortress" id and adds a start for it in chunk (300, 300). It then expects a filled map centred
 * and marked at that chunk's middle. Every test shares one loaded server.
 */
package net.welnerio.netherstorm.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.MapDecorations;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;
import net.minecraft.world.level.saveddata.maps.MapDecorationTypes;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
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
		// Collects only the overlay (status-bar) messages; chat messages are dropped.
		List<Component> statusMessages = new ArrayList<>();
		// The override keeps messages in the list instead of passing them to the player's display.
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

		// Uses the item the stack holds, so the result reflects the registered map item.
		InteractionResultHolder<ItemStack> result = map.getItem().use(level, player, InteractionHand.MAIN_HAND);
		assertEquals(expected, result.getResult());
		// assertSame means a failed use hands back the very stack that was held, not a copy or a
		// replacement.
		assertSame(map, result.getObject());
		return statusMessages;
	}

	@Test
	void outsideTheNetherTheMapOnlySaysItWorksInTheNether() {
		// Exactly one message with this key; a second message or a different key fails.
		assertEquals(List.of(Component.translatable("message.netherstorm.map.nether_only")), useMap(loaded.server().overworld(), InteractionResult.FAIL));
	}

	@Test
	void inTheNetherWithNoFortressInRangeTheMapSaysNoneWasFound() {
		// The player is never moved here, so the search runs from where a new player stands.
		assertEquals(List.of(Component.translatable("message.netherstorm.map.not_found")), useMap(loaded.server().getLevel(Level.NETHER), InteractionResult.FAIL));
	}

	@Test
	@SuppressWarnings("unchecked")
	void inTheNetherNearAFortressTheMapBecomesAFilledMapCentredAndMarkedAtIt() {
		ServerLevel nether = loaded.server().getLevel(Level.NETHER);
		// Chunk (300, 300) spans blocks 4800 to 4815 on both axes, which matches the piece's
		// bounding box; its middle block is 4808.
		ChunkPos chunk = new ChunkPos(300, 300);
		// A fortress started in chunk (300, 300), beyond the other tests' search from the origin.
		Structure fortress = new Structure(new Structure.StructureSettings()) {
			// Returning no generation point means the world never places this structure by itself;
			// only the start added below exists.
			@Override
			public Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
				return Optional.empty();
			}

			@Override
			public StructureType<?> type() {
				return null;
			}
		};
		((MappedRegistry<Structure>) nether.registryAccess().<Structure>registryOrThrow(Registries.STRUCTURE)).register(ResourceLocation.withDefaultNamespace("fortress"), fortress);
		// Records the start, with one piece at 4800..4815, in the nether's structure manager,
		// where the map's search can find it.
		nether.structureManager().addStart(new StructureStart(fortress, chunk, List.of(new PoolElementStructurePiece(
				new SinglePoolElement(ResourceLocation.parse("fortress")), new BlockPos(4800, 40, 4800), 0, Rotation.NONE, new BoundingBox(4800, 40, 4800, 4815, 60, 4815)))));
		ServerPlayer player = new ServerPlayer(loaded.server(), nether, new GameProfile(UUID.randomUUID(), "explorer"));
		// The player stands 108 blocks west and 92 blocks south of the middle block at 4808.
		player.moveTo(new BlockPos(4700, 64, 4900), 0.0F, 0.0F);
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(NetherstormModItems.NETHER_FORTRESS_MAP.get()));

		InteractionResultHolder<ItemStack> result = NetherstormModItems.NETHER_FORTRESS_MAP.get().use(nether, player, InteractionHand.MAIN_HAND);

		// On success the result is CONSUME and the stack is a new filled map, unlike the failure
		// cases, which return the held stack.
		assertEquals(InteractionResult.CONSUME, result.getResult());
		ItemStack map = result.getObject();
		assertTrue(map.is(Items.FILLED_MAP));
		// The map id component links the stack to its saved data in the nether level.
		MapItemSavedData data = nether.getMapData(map.get(DataComponents.MAP_ID));
		// Centred at zoom 2 on the fortress's locate position, the middle of its start chunk, and marked there.
		assertEquals(List.of(chunk.getMiddleBlockX(), chunk.getMiddleBlockZ(), (byte) 2), List.of(data.centerX, data.centerZ, data.scale));
		// A single red banner decoration, stored under the key "+", sits at the chunk's middle
		// block.
		assertEquals(new MapDecorations.Entry(MapDecorationTypes.RED_BANNER, chunk.getMiddleBlockX(), chunk.getMiddleBlockZ()), map.get(DataComponents.MAP_DECORATIONS).decorations().get("+"));
	}
}
