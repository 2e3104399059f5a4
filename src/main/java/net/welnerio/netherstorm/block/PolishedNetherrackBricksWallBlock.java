package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Has no charged variant: it builds its own properties, so it never emits light.
 */
public class PolishedNetherrackBricksWallBlock extends WallBlock {
	public PolishedNetherrackBricksWallBlock() {
		// Same values as the polished netherrack walls; forceSolidOn keeps the wall counted as solid.
		super(BlockBehaviour.Properties.of().sound(SoundType.NETHERRACK).strength(0.8f, 0.4f)
				.requiresCorrectToolForDrops().forceSolidOn());
	}
}
