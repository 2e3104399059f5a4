package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/**
 * Oriented pillar; the axis follows the clicked face.
 */
public class WitherBoneBlockBlock extends RotatedPillarBlock {
    /**
     * The map colour is set after the copy, so it replaces the bone block's own colour.
     */
    public WitherBoneBlockBlock() {
        // Copies the bone block, with a black map colour.
        super(BlockBehaviour.Properties.ofFullCopy(Blocks.BONE_BLOCK).mapColor(MapColor.COLOR_BLACK));
    }
}
