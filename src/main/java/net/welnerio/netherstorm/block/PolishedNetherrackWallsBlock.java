/*
 * Wall block with netherrack sounds, hardness 0.8, blast resistance 0.4 and right-tool drops;
 * forceSolidOn makes every state count as solid.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class PolishedNetherrackWallsBlock extends WallBlock {
	public PolishedNetherrackWallsBlock() {
		super(BlockBehaviour.Properties.of().sound(SoundType.NETHERRACK).strength(0.8f, 0.4f)
				.requiresCorrectToolForDrops().forceSolidOn());
	}
}
