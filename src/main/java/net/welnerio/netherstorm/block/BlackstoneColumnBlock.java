package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Oriented pillar; the axis follows the clicked face.
 */
public class BlackstoneColumnBlock extends RotatedPillarBlock {
    /**
     * Only properties are copied; the axis state comes from RotatedPillarBlock, not from polished
     * blackstone.
     */
    public BlackstoneColumnBlock() {
        // Copies every property of polished blackstone.
        super(BlockBehaviour.Properties.ofFullCopy(Blocks.POLISHED_BLACKSTONE));
    }
}
