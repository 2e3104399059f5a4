/*
 * Redstone-operated door built from scratch rather than copied: it has a black map colour,
 * netherite sounds, hardness 50 and blast resistance 1200, and drops only to the correct tool.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public class NetheriteDoorBlock extends DoorBlock {
	/**
	 * noOcclusion keeps faces behind the thin door drawn, and PushReaction.DESTROY makes a piston
	 * break the door instead of moving it.
	 */
	public NetheriteDoorBlock() {
		// Iron set: opened by redstone only, like an iron door.
		super(BlockSetType.IRON, BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK).sound(SoundType.NETHERITE_BLOCK).strength(50f, 1200f)
				.requiresCorrectToolForDrops().noOcclusion().pushReaction(PushReaction.DESTROY));
	}
}
