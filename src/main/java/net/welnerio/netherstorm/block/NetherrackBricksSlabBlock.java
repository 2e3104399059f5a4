/*
 * Slab with netherrack sound, hardness 0.8 and blast resistance 0.4 that drops only to the correct
 * tool. Light handling is left to SlabBlock.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class NetherrackBricksSlabBlock extends SlabBlock {
	public NetherrackBricksSlabBlock() {
		super(BlockBehaviour.Properties.of()
				.sound(SoundType.NETHERRACK)
				.strength(0.8f, 0.4f)
				.requiresCorrectToolForDrops());
	}
}
