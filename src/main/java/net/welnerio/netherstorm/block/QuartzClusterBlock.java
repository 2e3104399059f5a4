package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/**
 * Quartz crystal growing out of any face, 7 pixels tall; it drops only with the correct tool.
 */
public class QuartzClusterBlock extends AmethystClusterBlock {
	public QuartzClusterBlock() {
		// Height 7, side inset 3: an upright cluster's box spans 3 to 13 across and 0 to 7 up.
		super(7, 3, BlockBehaviour.Properties.of().mapColor(MapColor.QUARTZ).forceSolidOn().noOcclusion().sound(SoundType.AMETHYST_CLUSTER)
				.strength(1.5f).requiresCorrectToolForDrops().pushReaction(PushReaction.DESTROY));
	}
}
