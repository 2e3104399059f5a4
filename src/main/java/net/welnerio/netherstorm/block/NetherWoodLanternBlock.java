package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Keeps the vanilla lantern's light level, shape and hanging; only the sound differs.
 */
public class NetherWoodLanternBlock extends LanternBlock {
	public NetherWoodLanternBlock() {
		// Copies the lantern with the nether wood sound; the crimson and warped lanterns share it.
		super(BlockBehaviour.Properties.ofFullCopy(Blocks.LANTERN).sound(SoundType.NETHER_WOOD));
	}
}
