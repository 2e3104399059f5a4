package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Trap bricks that pass for polished obsidian; the registry hands it obsidian's properties.
 */
public class ObsidianExplosionTrapBlock extends Block {
	/**
	 * All behaviour comes from Block and from the properties the caller passes in.
	 */
	public ObsidianExplosionTrapBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
