package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Oriented pillar; the axis follows the clicked face.
 */
public class GoldPlatePillarBlock extends RotatedPillarBlock {
    /**
     * Same gold block properties as the plate blocks, but placed with an axis.
     */
    public GoldPlatePillarBlock() {
        // Copies every property of the vanilla gold block.
        super(BlockBehaviour.Properties.ofFullCopy(Blocks.GOLD_BLOCK));
    }
}
