/*
 * Gold door with metal sounds, hardness 3 and resistance 6 that drops only when mined with the
 * correct tool.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public class GoldDoorBlock extends DoorBlock {
	/**
	 * Pistons destroy it instead of moving it, and noOcclusion keeps faces behind its thin panel
	 * rendered.
	 */
	public GoldDoorBlock() {
		// Gold set: opened by redstone only, with the gold sounds.
		super(BlockSetType.GOLD, BlockBehaviour.Properties.of().mapColor(MapColor.GOLD).sound(SoundType.METAL).strength(3f, 6f)
				.requiresCorrectToolForDrops().noOcclusion().pushReaction(PushReaction.DESTROY));
	}
}
