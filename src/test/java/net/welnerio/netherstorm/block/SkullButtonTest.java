package net.welnerio.netherstorm.block;

import static net.welnerio.netherstorm.block.BlockTestSupport.click;
import static net.welnerio.netherstorm.block.BlockTestSupport.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class SkullButtonTest {
	private static final BlockPos BUTTON = new BlockPos(0, 65, 0);

	private final ServerLevel level = new ServerLevel(Level.NETHER);
	private final Player player = player(this.level, BlockPos.ZERO, false);

	private BlockState button() {
		return this.level.getBlockState(BUTTON);
	}

	@Test
	void aPressPowersFor20Ticks() {
		SkullBottonNetherbricksBlock block = new SkullBottonNetherbricksBlock();
		this.level.setBlock(BUTTON, block.defaultBlockState().setValue(ButtonBlock.FACE, AttachFace.FLOOR), Block.UPDATE_ALL);

		assertEquals(InteractionResult.CONSUME, this.button().useWithoutItem(this.level, this.player, click(BUTTON, Direction.UP)));
		assertTrue(this.button().getValue(ButtonBlock.POWERED));
		assertEquals(15, this.button().getSignal(this.level, BUTTON, Direction.UP));
		assertTrue(block.canConnectRedstone(this.button(), this.level, BUTTON, Direction.EAST));

		for (int tick = 1; tick < 20; tick++) {
			this.level.tick(() -> true);
		}
		// A second press while held changes nothing, and does not stretch the press.
		this.button().useWithoutItem(this.level, this.player, click(BUTTON, Direction.UP));
		assertTrue(this.button().getValue(ButtonBlock.POWERED));
		this.level.tick(() -> true);
		assertFalse(this.button().getValue(ButtonBlock.POWERED));
		assertEquals(0, this.button().getSignal(this.level, BUTTON, Direction.UP));
	}

	@Test
	void theHitboxIsATenPixelPlateOnItsFace() {
		BlockState floor = new SkullBottonStoneeBlock().defaultBlockState().setValue(ButtonBlock.FACE, AttachFace.FLOOR);
		assertBox(new AABB(3 / 16.0, 0, 3 / 16.0, 13 / 16.0, 2 / 16.0, 13 / 16.0), floor.getShape(this.level, BUTTON).bounds());
		// A wall button facing north sits against the south side of its space.
		BlockState wall = floor.setValue(ButtonBlock.FACE, AttachFace.WALL).setValue(ButtonBlock.FACING, Direction.NORTH);
		assertBox(new AABB(3 / 16.0, 3 / 16.0, 14 / 16.0, 13 / 16.0, 13 / 16.0, 1), wall.getShape(this.level, BUTTON).bounds());
	}

	private static void assertBox(AABB expected, AABB actual) {
		assertEquals(expected.toString(), actual.toString());
	}
}
