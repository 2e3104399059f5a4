/*
 * Drives the nether candles block through its item and its state interaction methods, on a fresh
 * nether level for each test. The tests cover placing onto stone and the resulting facing, adding
 * candles up to four, and lighting with flint and steel. They also cover snuffing by hand,
 * empty-hand lighting only in creative, and dropping once the support is gone.
 */
package net.welnerio.netherstorm.block;

import static net.welnerio.netherstorm.block.BlockTestSupport.click;
import static net.welnerio.netherstorm.block.BlockTestSupport.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.welnerio.netherstorm.init.NetherstormModBlocks;
import net.welnerio.netherstorm.init.NetherstormModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NetherCandlesBlockTest {
	/**
	 * The candles always sit directly above FLOOR. Placement clicks the UP face of FLOOR, so they
	 * land at CANDLES.
	 */
	private static final BlockPos FLOOR = new BlockPos(0, 64, 0);
	private static final BlockPos CANDLES = FLOOR.above();

	@TempDir
	static Path runDir;

	/**
	 * Instance fields are rebuilt for each test, so no state carries over between tests.
	 */
	private final Block block = NetherstormModBlocks.NETHER_CANDLES.get();
	private final BlockItem item = (BlockItem) NetherstormModItems.NETHER_CANDLES.get();
	private final ServerLevel level = new ServerLevel(Level.NETHER);
	/**
	 * Three blocks south of the candles, at z = 3. The helper gives yaw 180, so the player looks
	 * north.
	 */
	private final Player player = player(this.level, new BlockPos(0, 65, 3), false);

	@BeforeAll
	static void loadMod() {
		StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
	}

	private InteractionResult place(BlockPos on) {
		// A fresh stack of 8 is built on each call; its count after placing is never read.
		return this.item.place(new BlockPlaceContext(this.level, this.player, InteractionHand.MAIN_HAND, new ItemStack(this.item, 8), click(on, Direction.UP)));
	}

	private ItemInteractionResult useItem(ItemStack stack) {
		// Reads the current state at CANDLES on every call, so each step acts on the result of the
		// one before.
		return this.level.getBlockState(CANDLES).useItemOn(stack, this.level, this.player, InteractionHand.MAIN_HAND, click(CANDLES, Direction.UP));
	}

	@Test
	void growsLightsAndSnuffs() {
		this.level.setBlock(FLOOR, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
		// CONSUME is the server-side result of a successful placement.
		assertEquals(InteractionResult.CONSUME, this.place(FLOOR));
		// The player looks north, so the candles face south, back at the player.
		assertEquals(Direction.SOUTH, this.level.getBlockState(CANDLES).getValue(NetherCandlesBlock.FACING));

		ItemStack candles = new ItemStack(this.item, 3);
		// Using a candle item on candles adds one: QUANTITY goes from 1 to 2, and the held stack
		// from 3 to 2.
		assertEquals(ItemInteractionResult.CONSUME, this.useItem(candles));
		assertEquals(2, this.level.getBlockState(CANDLES).getValue(NetherCandlesBlock.QUANTITY));
		assertEquals(2, candles.getCount());

		ItemStack flint = new ItemStack(Items.FLINT_AND_STEEL);
		assertEquals(ItemInteractionResult.CONSUME, this.useItem(flint));
		BlockState lit = this.level.getBlockState(CANDLES);
		assertTrue(lit.getValue(NetherCandlesBlock.LIGHTED));
		// Two lit candles give light level 10.
		assertEquals(10, lit.getLightEmission());
		// Lighting costs the flint and steel one point of durability.
		assertEquals(1, flint.getDamageValue());

		// With an empty hand, lit candles go out and the call returns CONSUME.
		assertEquals(InteractionResult.CONSUME, lit.useWithoutItem(this.level, this.player, click(CANDLES, Direction.UP)));
		assertFalse(this.level.getBlockState(CANDLES).getValue(NetherCandlesBlock.LIGHTED));
	}

	@Test
	void onlyCreativeLightsWithAnEmptyHand() {
		BlockState unlit = this.block.defaultBlockState();
		this.level.setBlock(CANDLES, unlit, Block.UPDATE_ALL);
		// In survival an empty hand does nothing to unlit candles and returns PASS.
		assertEquals(InteractionResult.PASS, unlit.useWithoutItem(this.level, this.player, click(CANDLES, Direction.UP)));
		assertFalse(this.level.getBlockState(CANDLES).getValue(NetherCandlesBlock.LIGHTED));

		// Creative player at the origin. Its position does not matter, since the click names
		// CANDLES directly.
		Player creative = player(this.level, BlockPos.ZERO, true);
		assertEquals(InteractionResult.CONSUME, unlit.useWithoutItem(this.level, creative, click(CANDLES, Direction.UP)));
		assertTrue(this.level.getBlockState(CANDLES).getValue(NetherCandlesBlock.LIGHTED));
	}

	@Test
	void needsSupportBelow() {
		// Clicking into empty air: the candles would stand on nothing, so none are placed.
		assertEquals(InteractionResult.FAIL, this.place(FLOOR));
		assertTrue(this.level.getBlockState(FLOOR).isAir());

		// Candles standing on stone drop off once the stone is gone.
		this.level.setBlock(FLOOR, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
		// The result is not checked here; the next assertion only holds if this placement
		// succeeded.
		this.place(FLOOR);
		this.level.setBlock(FLOOR, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
		// Removing the stone with UPDATE_ALL sends a neighbour update up to the candles, which
		// then break.
		assertTrue(this.level.getBlockState(CANDLES).isAir());
	}

	@Test
	void aFullStackOfFourTakesNoMore() {
		this.level.setBlock(CANDLES, this.block.defaultBlockState().setValue(NetherCandlesBlock.QUANTITY, 4), Block.UPDATE_ALL);
		ItemStack candles = new ItemStack(this.item, 3);
		// At QUANTITY 4 the item is not taken: the call falls through to the default interaction,
		// and both the stack and the state stay unchanged.
		assertEquals(ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION, this.useItem(candles));
		assertEquals(4, this.level.getBlockState(CANDLES).getValue(NetherCandlesBlock.QUANTITY));
		assertEquals(3, candles.getCount());
	}
}
