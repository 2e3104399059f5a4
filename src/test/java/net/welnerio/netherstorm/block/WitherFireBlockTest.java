package net.welnerio.netherstorm.block;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoulSandBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import org.junit.jupiter.api.Test;

class WitherFireBlockTest {
	private static final BlockPos BASE = new BlockPos(0, 64, 0);
	private static final BlockPos FIRE = BASE.above();

	/**
	 * A block the test tag file adds to the wither fire base tag: corpse sand as the registry builds
	 * it, under a test id, so the mod's own ids stay free for the mod's registration.
	 */
	private static final Block BASE_BLOCK = Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.fromNamespaceAndPath("netherstorm_test", "wither_fire_base"),
			new SoulSandBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.SOUL_SAND).mapColor(MapColor.COLOR_BLACK)));

	private final ServerLevel level = new ServerLevel(Level.NETHER);
	private final WitherFireBlock fire = new WitherFireBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_LIGHT_GRAY).replaceable()
			.noCollission().instabreak().lightLevel(s -> 10).sound(SoundType.WOOL).pushReaction(PushReaction.DESTROY));

	@Test
	void burnsOnlyOnItsBaseBlocks() {
		for (String id : new String[] {"corpse_sand", "charged_corpse_sand", "withered_soot"}) {
			assertTrue(TagLoader.contains(WitherFireBlock.BASE_BLOCKS, ResourceLocation.fromNamespaceAndPath("netherstorm", id)), id);
		}
		assertTrue(WitherFireBlock.canSurviveOnBlock(BASE_BLOCK.defaultBlockState()));
		assertFalse(WitherFireBlock.canSurviveOnBlock(Blocks.SOUL_SAND.defaultBlockState()));
		assertFalse(WitherFireBlock.canSurviveOnBlock(Blocks.NETHERRACK.defaultBlockState()));
	}

	@Test
	void goesOutWhenItsBaseIsReplaced() {
		this.level.setBlock(BASE, BASE_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
		this.level.setBlock(FIRE, this.fire.defaultBlockState(), Block.UPDATE_ALL);
		assertTrue(this.level.getBlockState(FIRE).canSurvive(this.level, FIRE));

		this.level.setBlock(BASE, Blocks.NETHERRACK.defaultBlockState(), Block.UPDATE_ALL);
		assertSame(Blocks.AIR.defaultBlockState(), this.level.getBlockState(FIRE));
	}
}
