package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChainBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Chain with the vanilla shape, axis and waterlogging.
 */
public class NetheriteChainBlock extends ChainBlock {
	public NetheriteChainBlock() {
		// Vanilla chain properties with hardness 50 and blast resistance 1200 instead.
		super(BlockBehaviour.Properties.ofFullCopy(Blocks.CHAIN).strength(50f, 1200f));
	}
}
