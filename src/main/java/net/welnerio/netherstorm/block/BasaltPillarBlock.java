package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Oriented pillar; RotatedPillarBlock takes the axis from the face clicked when placing.
 */
public class BasaltPillarBlock extends RotatedPillarBlock {
	public BasaltPillarBlock() {
		// Basalt sound, hardness 1.25 and blast resistance 4.2, as the basalt bricks.
		super(BlockBehaviour.Properties.of().sound(SoundType.BASALT).strength(1.25f, 4.2f));
	}
}
