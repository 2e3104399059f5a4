/*
 * Soul lantern copy. ofFullCopy carries over the soul lantern's light level and hardness, and
 * LanternBlock supplies the hanging and standing shapes.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class NetheriteSoulLanternBlock extends LanternBlock {
	public NetheriteSoulLanternBlock() {
		// Copies the soul lantern with the netherite sound.
		super(BlockBehaviour.Properties.ofFullCopy(Blocks.SOUL_LANTERN).sound(SoundType.NETHERITE_BLOCK));
	}
}
