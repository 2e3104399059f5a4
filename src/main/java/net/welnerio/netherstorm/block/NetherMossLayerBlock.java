/*
 * A copy of the moss carpet block whose only change is the map colour passed in, so one class
 * serves several coloured layers.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public class NetherMossLayerBlock extends CarpetBlock {
	public NetherMossLayerBlock(MapColor color) {
		super(BlockBehaviour.Properties.ofFullCopy(Blocks.MOSS_CARPET).mapColor(color));
	}
}
