/*
 * Tests a netherbrick skull button's press timing and a stone skull button's collision boxes on
 * floor and wall. Both tests use the Nether level of the server that StandInLoader starts once for
 * the class.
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.welnerio.netherstorm.init.NetherstormModBlocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SkullButtonTest {
	private static final BlockPos BUTTON = new BlockPos(0, 65, 0);

	@TempDir
	static Path runDir;
	static StandInLoader.Loaded loaded;

	@BeforeAll
	static void loadMod() {
		// Runs once before any test, and both tests take their level from the server it returns.
		loaded = StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
	}

	@Test
	void aPressPowersFor20Ticks() {
		ServerLevel level = loaded.server().getLevel(Level.NETHER);
		Block block = NetherstormModBlocks.SKULL_BOTTON_NETHERBRICKS.get();
		// FACE is FLOOR so the button rests on the block below and is pressed through its top
		// face.
		level.setBlock(BUTTON, block.defaultBlockState().setValue(ButtonBlock.FACE, AttachFace.FLOOR), Block.UPDATE_ALL);
		// Presses the button with no item, through the state stored at BUTTON; the click helper
		// aims at the button from above.
		level.getBlockState(BUTTON).useWithoutItem(level, player(level, BlockPos.ZERO, false), click(BUTTON, Direction.UP));
		// While pressed, the button must report a redstone connection on a horizontal side, here
		// east.
		assertTrue(block.canConnectRedstone(level.getBlockState(BUTTON), level, BUTTON, Direction.EAST));

		// 19 ticks after the press it is still powered, and one more tick, 20 in all, turns it
		// off.
		loaded.runTicks(19);
		assertTrue(level.getBlockState(BUTTON).getValue(ButtonBlock.POWERED));
		loaded.runTicks(1);
		assertFalse(level.getBlockState(BUTTON).getValue(ButtonBlock.POWERED));
	}

	@Test
	void theHitboxIsATenPixelPlateOnItsFace() {
		ServerLevel level = loaded.server().getLevel(Level.NETHER);
		// Shapes come from states that are never placed, so changing FACE and FACING here does not
		// alter the level.
		BlockState floor = NetherstormModBlocks.SKULL_BOTTON_STONEE.get().defaultBlockState().setValue(ButtonBlock.FACE, AttachFace.FLOOR);
		// Floor box: x and z run from 3/16 to 13/16, which is ten pixels, and y runs from 0 to
		// 2/16, a plate two pixels thick.
		assertBox(new AABB(3 / 16.0, 0, 3 / 16.0, 13 / 16.0, 2 / 16.0, 13 / 16.0), floor.getShape(level, BUTTON).bounds());
		// A wall button facing north sits against the south side of its space.
		BlockState wall = floor.setValue(ButtonBlock.FACE, AttachFace.WALL).setValue(ButtonBlock.FACING, Direction.NORTH);
		// Wall facing north: x and y run from 3/16 to 13/16, and z runs from 14/16 to the block's
		// far edge at 1.
		assertBox(new AABB(3 / 16.0, 3 / 16.0, 14 / 16.0, 13 / 16.0, 13 / 16.0, 1), wall.getShape(level, BUTTON).bounds());
	}

	private static void assertBox(AABB expected, AABB actual) {
		// Boxes are compared by their printed form, so they match when every printed coordinate
		// matches.
		assertEquals(expected.toString(), actual.toString());
	}
}
