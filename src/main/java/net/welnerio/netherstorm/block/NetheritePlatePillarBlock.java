/*
 * Pillar with netherite sound and strength. RotatedPillarBlock sets its axis from the face it is
 * placed against, so it can lie sideways.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class NetheritePlatePillarBlock extends RotatedPillarBlock {
	public NetheritePlatePillarBlock() {
		// Netherite plate values: hardness 50, resistance 1200, correct tool needed.
		super(BlockBehaviour.Properties.of().sound(SoundType.NETHERITE_BLOCK).strength(50f, 1200f)
				.requiresCorrectToolForDrops());
	}
}
