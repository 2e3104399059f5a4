package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Pane of bars that connects to its neighbours like iron bars.
 */
public class GoldBarsBlock extends IronBarsBlock {
	public GoldBarsBlock() {
		// Needs the correct tool to drop; noOcclusion lets faces behind the bars render.
		super(BlockBehaviour.Properties.of().sound(SoundType.METAL).strength(3f, 6f)
				.requiresCorrectToolForDrops().noOcclusion());
	}
}
