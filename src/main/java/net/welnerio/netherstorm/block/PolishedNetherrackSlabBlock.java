/*
 * Slab block with netherrack sounds, hardness 0.8 and blast resistance 0.4, which drops itself
 * only when mined with the right tool.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class PolishedNetherrackSlabBlock extends SlabBlock {
	public PolishedNetherrackSlabBlock() {
		super(BlockBehaviour.Properties.of().sound(SoundType.NETHERRACK).strength(0.8f, 0.4f)
				.requiresCorrectToolForDrops());
	}
}
