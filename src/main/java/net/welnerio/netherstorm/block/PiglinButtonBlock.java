/*
 * Button block whose whole behaviour comes from vanilla ButtonBlock; only the block set, the press
 * length and a fixed set of properties are chosen here.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.material.PushReaction;

/**
 * Stone-type button that stays pressed for 20 ticks, with the gilded blackstone sound.
 */
public class PiglinButtonBlock extends ButtonBlock {
	public PiglinButtonBlock() {
		// noCollission lets entities walk through it, and PushReaction.DESTROY breaks it when a
		// piston pushes it.
		super(BlockSetType.STONE, 20, BlockBehaviour.Properties.of()
				.sound(SoundType.GILDED_BLACKSTONE)
				.strength(0.5f)
				.noCollission()
				.pushReaction(PushReaction.DESTROY));
	}
}
