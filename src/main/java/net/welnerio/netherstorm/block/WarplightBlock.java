/*
 * Full block that copies every property of vanilla shroomlight, including its light emission,
 * sound and strength.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class WarplightBlock extends Block {
	public WarplightBlock() {
		super(BlockBehaviour.Properties.ofFullCopy(Blocks.SHROOMLIGHT));
	}
}
