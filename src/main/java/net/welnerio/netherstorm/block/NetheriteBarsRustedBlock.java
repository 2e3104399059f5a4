package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Pane of bars that connects to its neighbours like iron bars.
 */
public class NetheriteBarsRustedBlock extends IronBarsBlock {
	public NetheriteBarsRustedBlock() {
		// Slow to mine at hardness 50, blast resistance 1200; drops nothing without the correct
		// tool.
		super(BlockBehaviour.Properties.of().sound(SoundType.NETHERITE_BLOCK).strength(50f, 1200f)
				.requiresCorrectToolForDrops().noOcclusion());
	}
}
