package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/**
 * Stone-type plate: only mobs and players press it. The nether, warped and withered brick plates
 * share this class.
 */
public class NetherBricksPressurePlateBlock extends PressurePlateBlock {
	public NetherBricksPressurePlateBlock() {
		// Without the correct tool it drops nothing when broken, and pistons break it rather than
		// push it. Hardness 0.5 mines quickly.
		super(BlockSetType.STONE, BlockBehaviour.Properties.of()
				.mapColor(MapColor.NETHER)
				.sound(SoundType.NETHER_BRICKS)
				.strength(0.5f)
				.requiresCorrectToolForDrops()
				.noCollission()
				.pushReaction(PushReaction.DESTROY));
	}
}
