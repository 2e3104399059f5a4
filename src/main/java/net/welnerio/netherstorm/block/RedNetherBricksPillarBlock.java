package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Oriented pillar; the axis follows the clicked face.
 */
public class RedNetherBricksPillarBlock extends RotatedPillarBlock {
    /**
     * ofFullCopy takes the properties only; the axis state and its rotation come from
     * RotatedPillarBlock.
     */
    public RedNetherBricksPillarBlock() {
        // Copies every property of red nether bricks; the warped and withered pillars reuse it.
        super(BlockBehaviour.Properties.ofFullCopy(Blocks.RED_NETHER_BRICKS));
    }
}
