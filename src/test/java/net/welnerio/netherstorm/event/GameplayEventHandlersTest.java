/*
 * Posts PlayerInteractEvent.RightClickBlock on NeoForge.EVENT_BUS, as a real right-click would,
 * against the block at POS. Each test builds its own overworld level and player. The event's
 * canceled flag, the resulting block state, item durability and the item entities near POS show
 * what the handlers did. The last test only checks that the vanilla campfire block entity type
 * accepts the wither campfire's state.
 */
package net.welnerio.netherstorm.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.welnerio.netherstorm.init.NetherstormModBlocks;
import net.welnerio.netherstorm.init.NetherstormModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The right-click handlers of event/ and the wither campfire's block entity, reached the way the game reaches them. */
class GameplayEventHandlersTest {
	/**
	 * Every click targets the top face of this block, and drops searches around it.
	 */
	private static final BlockPos POS = new BlockPos(0, 64, 0);

	@TempDir
	static Path runDir;
	static StandInLoader.Loaded loaded;

	@BeforeAll
	static void loadMod() {
		loaded = StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
	}

	// A survival player on the server right-clicks the top of the block at POS with the stack in the main hand.
	private static PlayerInteractEvent.RightClickBlock click(ServerLevel level, ServerPlayer player, ItemStack stack) {
		// The hand holds this very instance, which the bottle test later confirms with assertSame.
		player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		// post returns the event, so callers can read isCanceled after the handlers have run.
		return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, POS, Direction.UP));
	}

	private static ServerPlayer player(ServerLevel level) {
		return new ServerPlayer(loaded.server(), level, new GameProfile(UUID.randomUUID(), "tester"));
	}

	private static List<ItemEntity> drops(ServerLevel level) {
		// Counts every item entity within two blocks of POS, whatever its item. Drops from earlier
		// clicks in the same test are still counted.
		return level.getEntitiesOfClass(ItemEntity.class, new AABB(POS).inflate(2.0D), item -> true);
	}

	@Test
	void axeCarvesABoneBlockIntoASkullBlockThenACarvedSkullDroppingBoneMealEachTime() {
		ServerLevel level = new ServerLevel(Level.OVERWORLD);
		ServerPlayer player = player(level);
		level.setBlock(POS, Blocks.BONE_BLOCK.defaultBlockState(), Block.UPDATE_ALL);

		// The carving click is used up, so the off hand does not act on it too.
		assertTrue(click(level, player, new ItemStack(Items.IRON_AXE)).isCanceled());
		assertTrue(level.getBlockState(POS).is(NetherstormModBlocks.SKULL_BLOCK.get()));
		// One bone meal drop per carve, so the count rises by one with each successful click.
		assertEquals(1, drops(level).size());
		assertTrue(drops(level).get(0).getItem().is(Items.BONE_MEAL));

		// The mod's own axe counts as an axe through the minecraft:axes tag.
		click(level, player, new ItemStack(NetherstormModItems.ANCIENT_AXE.get()));
		// The second carve adds a second drop, making 2 in total, because the first drop is still
		// lying there.
		assertTrue(level.getBlockState(POS).is(NetherstormModBlocks.CARVED_SKULL_BLOCK.get()));
		assertEquals(2, drops(level).size());

		// A carved skull has nothing left to carve.
		click(level, player, new ItemStack(Items.IRON_AXE));
		assertTrue(level.getBlockState(POS).is(NetherstormModBlocks.CARVED_SKULL_BLOCK.get()));
		// The count stays at 2, so the carved skull produced no new drop.
		assertEquals(2, drops(level).size());
	}

	@Test
	void flintAndSteelLightsChargeableBlocksAndSkullsButAnAxeOnStoneChangesNothing() {
		ServerLevel level = new ServerLevel(Level.OVERWORLD);
		ServerPlayer player = player(level);
		// Each pair is an unlit block and the block it should turn into when lit by flint and
		// steel.
		for (Block[] pair : new Block[][] {
				{NetherstormModBlocks.POLISHED_NETHERRACK_PILLAR.get(), NetherstormModBlocks.CHARGED_POLISHED_NETHERRACK_PILLAR.get()},
				{NetherstormModBlocks.SKULL_BLOCK.get(), NetherstormModBlocks.SKULL_BLOCK_LIGHTED.get()}}) {
			BlockState unlit = pair[0].defaultBlockState();
			// A turned pillar keeps its axis once lit.
			if (unlit.hasProperty(RotatedPillarBlock.AXIS))
				unlit = unlit.setValue(RotatedPillarBlock.AXIS, Direction.Axis.X);
			level.setBlock(POS, unlit, Block.UPDATE_ALL);
			// A fresh stack each round, so a damage value of 1 measures this click alone.
			ItemStack flintAndSteel = new ItemStack(Items.FLINT_AND_STEEL);

			PlayerInteractEvent.RightClickBlock event = click(level, player, flintAndSteel);

			BlockState lit = level.getBlockState(POS);
			assertTrue(lit.is(pair[1]), lit.toString());
			if (lit.hasProperty(RotatedPillarBlock.AXIS))
				assertEquals(Direction.Axis.X, lit.getValue(RotatedPillarBlock.AXIS));
			assertTrue(event.isCanceled());
			// Lighting uses exactly one point of durability.
			assertEquals(1, flintAndSteel.getDamageValue());
		}

		level.setBlock(POS, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
		ItemStack axe = new ItemStack(Items.IRON_AXE);
		PlayerInteractEvent.RightClickBlock event = click(level, player, axe);
		assertTrue(level.getBlockState(POS).is(Blocks.STONE));
		// Not canceled, so the click carries on to normal block handling, with no durability used
		// and no item dropped.
		assertFalse(event.isCanceled());
		assertEquals(0, axe.getDamageValue());
		assertTrue(drops(level).isEmpty());
	}

	@Test
	void glassBottleOnCryingObsidianFillsWithTears() {
		ServerLevel level = new ServerLevel(Level.OVERWORLD);
		ServerPlayer player = player(level);
		level.setBlock(POS, Blocks.CRYING_OBSIDIAN.defaultBlockState(), Block.UPDATE_ALL);
		// Two bottles, so the first click exercises the split stack and the second the last
		// bottle.
		ItemStack bottles = new ItemStack(Items.GLASS_BOTTLE, 2);

		PlayerInteractEvent.RightClickBlock event = click(level, player, bottles);

		// One bottle is used; the tears bottle goes to the inventory while the hand keeps the other.
		assertTrue(event.isCanceled());
		// The hand still holds the original stack, now down to one bottle.
		assertSame(bottles, player.getMainHandItem());
		assertEquals(1, bottles.getCount());
		assertTrue(player.getInventory().items.get(0).is(NetherstormModItems.TEARS_BOTTLE.get()));
		assertTrue(level.getBlockState(POS).is(Blocks.CRYING_OBSIDIAN));

		// The last bottle becomes the tears bottle in hand.
		click(level, player, bottles);
		// With one bottle left, the stack in hand is replaced by the tears bottle rather than
		// going to the inventory.
		assertTrue(player.getMainHandItem().is(NetherstormModItems.TEARS_BOTTLE.get()));
	}

	@Test
	void witherCampfireHoldsTheCampfireBlockEntity() {
		BlockState witherCampfire = NetherstormModBlocks.WITHER_CAMPFIRE.get().defaultBlockState();
		// The vanilla campfire block entity type accepts the wither campfire's state.
		assertTrue(BlockEntityType.CAMPFIRE.isValid(witherCampfire));
		// The vanilla campfire stays valid too, so the wither campfire was added to the type's
		// blocks rather than replacing them.
		assertTrue(BlockEntityType.CAMPFIRE.isValid(Blocks.CAMPFIRE.defaultBlockState()));
		assertTrue(BlockEntityType.CAMPFIRE.create(POS, witherCampfire) instanceof CampfireBlockEntity);
	}
}
