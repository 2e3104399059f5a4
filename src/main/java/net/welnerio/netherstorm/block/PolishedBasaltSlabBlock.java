/*
 * Slab with basalt sound, hardness 1.25 and blast resistance 4.2; vanilla SlabBlock handles top,
 * bottom and double halves.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class PolishedBasaltSlabBlock extends SlabBlock {
	public PolishedBasaltSlabBlock() {
		super(BlockBehaviour.Properties.of()
				.sound(SoundType.BASALT)
				.strength(1.25f, 4.2f));
	}
}
