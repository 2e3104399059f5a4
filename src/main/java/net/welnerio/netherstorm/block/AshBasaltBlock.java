package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Oriented pillar; the axis follows the clicked face.
 */
public class AshBasaltBlock extends RotatedPillarBlock {
    /**
     * The axis state comes from RotatedPillarBlock; the copied basalt properties carry no axis of
     * their own.
     */
    public AshBasaltBlock() {
        // Copies every property of basalt, so it keeps the basalt axis and sound.
        super(BlockBehaviour.Properties.ofFullCopy(Blocks.BASALT));
    }
}
