/*
 * Gold-coloured chain that copies every vanilla chain property and changes only the map colour, so
 * the inherited shape is used.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChainBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/**
 * Chain with the vanilla shape, axis and waterlogging.
 */
public class GoldChainBlock extends ChainBlock {
	public GoldChainBlock() {
		super(BlockBehaviour.Properties.ofFullCopy(Blocks.CHAIN).mapColor(MapColor.GOLD));
	}
}
