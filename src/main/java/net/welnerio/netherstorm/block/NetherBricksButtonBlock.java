package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.material.PushReaction;

/**
 * Stone-type button that stays pressed for 20 ticks, shared by the nether, red, warped and withered brick buttons.
 */
public class NetherBricksButtonBlock extends ButtonBlock {
	public NetherBricksButtonBlock() {
		// 20 is how long it stays pressed in ticks, one second; the stone set keeps arrows from
		// pressing it.
		super(BlockSetType.STONE, 20, BlockBehaviour.Properties.of()
				.sound(SoundType.NETHER_BRICKS)
				.strength(0.5f)
				.noCollission()
				.pushReaction(PushReaction.DESTROY));
	}
}
