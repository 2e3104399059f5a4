/*
 * LanternBlock supplies the hanging and standing states and shapes. No strength or light is set
 * here, so hardness and light level stay the lantern's.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class NetheriteLanternBlock extends LanternBlock {
	public NetheriteLanternBlock() {
		// Copies the lantern with the netherite sound.
		super(BlockBehaviour.Properties.ofFullCopy(Blocks.LANTERN).sound(SoundType.NETHERITE_BLOCK));
	}
}
