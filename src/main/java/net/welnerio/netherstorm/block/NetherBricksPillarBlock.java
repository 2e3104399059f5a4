package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Oriented pillar; the axis follows the clicked face.
 */
public class NetherBricksPillarBlock extends RotatedPillarBlock {
    /**
     * A quarter-turn rotation swaps the X and Z axes; Y stays.
     */
    public NetherBricksPillarBlock() {
        // Copies every property of nether bricks.
        super(BlockBehaviour.Properties.ofFullCopy(Blocks.NETHER_BRICKS));
    }
}
