/*
 * Tests the flint-and-steel handler that lights a nether portal in a frame of the mod's obsidian
 * bricks but not in one of nether bricks. Before the tests run, PortalShapeFrameMixin's static
 * injection is applied by hand, so PortalShape uses the frame predicate the mixin builds.
 * levelWithFrame builds an empty 4 x 5 frame, and clickFrame posts a right-click on its bottom
 * block from a player that is neither spectator nor creative. The tagged case expects portal
 * blocks on the X axis, a cancelled event with CONSUME and one point of damage on the item; the
 * untagged case expects nothing to change.
 */
package net.welnerio.netherstorm.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.portal.PortalShape;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.welnerio.netherstorm.init.NetherstormModBlocks;
import net.welnerio.netherstorm.mixin.PortalShapeFrameMixin;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class PortalIgnitionHandlerTest {
	@TempDir
	static Path runDir;

	@BeforeAll
	static void loadMod() throws Exception {
		StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
		// The stand-in applies no mixins: PortalShapeFrameMixin's static-init injection is applied by
		// hand, with its shadowed FRAME bound to PortalShape's.
		Field shapeFrame = PortalShape.class.getDeclaredField("FRAME");
		Field mixinFrame = PortalShapeFrameMixin.class.getDeclaredField("FRAME");
		Method inject = PortalShapeFrameMixin.class.getDeclaredMethod("netherstorm$extendPortalFrames", CallbackInfo.class);
		shapeFrame.setAccessible(true);
		mixinFrame.setAccessible(true);
		inject.setAccessible(true);
		// The order matters: PortalShape's current FRAME is copied into the mixin's shadow field,
		// the injection then replaces the mixin's field, and the result is copied back so
		// PortalShape uses the extended predicate.
		mixinFrame.set(null, shapeFrame.get(null));
		// The injection is static, and the null CallbackInfo is passed as a single argument rather
		// than as an empty varargs array.
		inject.invoke(null, (Object) null);
		shapeFrame.set(null, mixinFrame.get(null));
	}

	// A 4 x 5 frame in the X plane with its bottom at y 64; the opening is x 1..2, y 65..67.
	private static ServerLevel levelWithFrame(Block frame) {
		ServerLevel level = new ServerLevel(Level.OVERWORLD);
		for (int x = 0; x <= 3; x++) {
			for (int y = 64; y <= 68; y++) {
				// Only border cells are set (columns x 0 and 3, rows y 64 and 68), which leaves
				// the opening x 1..2, y 65..67 as air.
				if (x == 0 || x == 3 || y == 64 || y == 68) {
					level.setBlock(new BlockPos(x, y, 0), frame.defaultBlockState(), Block.UPDATE_ALL);
				}
			}
		}
		return level;
	}

	// Right-clicks the top of the frame's bottom block with flint and steel, as the game posts it.
	private static PlayerInteractEvent.RightClickBlock clickFrame(ServerLevel level, ItemStack stack) {
		// The player stands at (1, 65, 3) with yaw 180, so it faces north toward the frame at z 0.
		Player player = new Player(level, new BlockPos(1, 65, 3), 180.0F, new GameProfile(UUID.randomUUID(), "tester")) {
			@Override
			public boolean isSpectator() {
				return false;
			}

			@Override
			public boolean isCreative() {
				return false;
			}
		};
		player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		// The event targets the top face of bottom frame block (1, 64, 0), just below the opening.
		PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, new BlockPos(1, 64, 0), Direction.UP);
		NeoForge.EVENT_BUS.post(event);
		return event;
	}

	@Test
	void flintAndSteelLightsATaggedFrame() {
		ServerLevel level = levelWithFrame(NetherstormModBlocks.POLISHED_CUT_OBSIDIAN_BRICKS.get());
		ItemStack flintAndSteel = new ItemStack(Items.FLINT_AND_STEEL);

		PlayerInteractEvent.RightClickBlock event = clickFrame(level, flintAndSteel);

		// All six opening cells must become portal blocks aligned with the X axis, the plane the
		// frame lies in.
		for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(1, 65, 0), new BlockPos(2, 67, 0))) {
			assertTrue(level.getBlockState(pos).is(Blocks.NETHER_PORTAL), pos.toString());
			assertEquals(Direction.Axis.X, level.getBlockState(pos).getValue(NetherPortalBlock.AXIS));
		}
		// The top frame block stays as it was, so the frame itself is not replaced.
		assertTrue(level.getBlockState(new BlockPos(1, 68, 0)).is(NetherstormModBlocks.POLISHED_CUT_OBSIDIAN_BRICKS.get()));
		assertTrue(event.isCanceled());
		assertEquals(InteractionResult.CONSUME, event.getCancellationResult());
		// One use costs one point of damage, which the not-creative player above does not skip.
		assertEquals(1, flintAndSteel.getDamageValue());
	}

	@Test
	void frameOfUntaggedBlocksIsLeftAlone() {
		ServerLevel level = levelWithFrame(Blocks.NETHER_BRICKS);
		ItemStack flintAndSteel = new ItemStack(Items.FLINT_AND_STEEL);

		PlayerInteractEvent.RightClickBlock event = clickFrame(level, flintAndSteel);

		// The opening stays air, and the event is left for the game's default handling.
		assertTrue(level.getBlockState(new BlockPos(1, 65, 0)).isAir());
		assertFalse(event.isCanceled());
		assertEquals(0, flintAndSteel.getDamageValue());
	}
}
