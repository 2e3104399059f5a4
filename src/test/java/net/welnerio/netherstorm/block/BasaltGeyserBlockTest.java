package net.welnerio.netherstorm.block;

import static net.welnerio.netherstorm.block.BlockTestSupport.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class BasaltGeyserBlockTest {
	private static final BlockPos GEYSER = new BlockPos(0, 64, 0);

	private final ServerLevel level = new ServerLevel(Level.NETHER);
	private final RandomSource random = RandomSource.create(7L);
	private final BasaltGeyserBlock geyser = new BasaltGeyserBlock();

	private boolean active(BlockPos pos) {
		return this.level.getBlockState(pos).getValue(BasaltGeyserBlock.ACTIVE);
	}

	// Random ticks until the geyser switches (each has a 0.8 chance); at most 20 are tried.
	private void randomTickUntilActiveIs(boolean wanted) {
		for (int i = 0; i < 20 && this.active(GEYSER) != wanted; i++) {
			this.level.getBlockState(GEYSER).randomTick(this.level, GEYSER, this.random);
		}
	}

	@Test
	void eruptsNextToLavaAndBurnsAndLiftsWhatIsAbove() {
		this.level.setBlock(GEYSER, this.geyser.defaultBlockState(), Block.UPDATE_ALL);
		this.level.setBlock(GEYSER.relative(Direction.EAST).below(), Blocks.LAVA.defaultBlockState(), Block.UPDATE_ALL);
		Player player = player(this.level, GEYSER.above(), false);
		ItemEntity item = new ItemEntity(this.level, 0.5, 66.0, 0.5, new ItemStack(Items.FLINT_AND_STEEL));
		this.level.addFreshEntity(player);
		this.level.addFreshEntity(item);

		this.randomTickUntilActiveIs(true);
		assertTrue(this.active(GEYSER));

		// The first pulse comes on the next tick.
		this.level.tick(() -> true);
		assertTrue(player.isOnFire());
		assertEquals(18.0F, player.getHealth());
		assertTrue(player.getDeltaMovement().y > 0.0);
		assertTrue(item.getDeltaMovement().y > 0.0);

		// Then every 4 ticks: someone stepping in after a pulse is hit by the next one, 4 ticks on.
		Player newcomer = player(this.level, GEYSER.above(), false);
		this.level.addFreshEntity(newcomer);
		for (int i = 0; i < 3; i++) {
			this.level.tick(() -> true);
		}
		assertEquals(20.0F, newcomer.getHealth());
		this.level.tick(() -> true);
		assertEquals(18.0F, newcomer.getHealth());
	}

	@Test
	void goesOutWithoutLava() {
		this.level.setBlock(GEYSER, this.geyser.defaultBlockState().setValue(BasaltGeyserBlock.ACTIVE, true), Block.UPDATE_ALL);
		this.level.getBlockState(GEYSER).randomTick(this.level, GEYSER, this.random);
		assertFalse(this.active(GEYSER));

		// Without lava an idle geyser never starts.
		this.randomTickUntilActiveIs(true);
		assertFalse(this.active(GEYSER));
	}

	@Test
	void stackedTiersFollowTheGeyserBelow() {
		BlockPos medium = GEYSER.above();
		BlockPos small = medium.above();
		this.level.setBlock(GEYSER, this.geyser.defaultBlockState(), Block.UPDATE_ALL);
		this.level.setBlock(medium, new BasaltGeyserBlock(BasaltGeyserBlock.Tier.MEDIUM).defaultBlockState(), Block.UPDATE_ALL);
		this.level.setBlock(small, new BasaltGeyserBlock(BasaltGeyserBlock.Tier.SMALL).defaultBlockState(), Block.UPDATE_ALL);

		this.level.setBlock(GEYSER, this.geyser.defaultBlockState().setValue(BasaltGeyserBlock.ACTIVE, true), Block.UPDATE_ALL);
		assertTrue(this.active(medium));
		assertTrue(this.active(small));
		// Each tier erupts on its own: the copied ACTIVE started its pulse loop.
		assertTrue(this.level.getBlockTicks().hasScheduledTick(small, this.level.getBlockState(small).getBlock()));

		// An upper tier with nothing under it breaks.
		this.level.setBlock(medium, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
		assertTrue(this.level.getBlockState(small).isAir());
	}
}
