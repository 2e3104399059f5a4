/*
 * A full block with netherite sounds that stops all light and drops only when mined with the
 * correct tool.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class ChiseledNetheritePlateBlock extends net.minecraft.world.level.block.Block {
    public ChiseledNetheritePlateBlock() {
        // Destroy time 50 and explosion resistance 1200 make it slow to mine and very hard to
        // break with explosions.
        super(BlockBehaviour.Properties.of()
                .sound(SoundType.NETHERITE_BLOCK)
                .strength(50f, 1200f)
                .requiresCorrectToolForDrops());
    }

    @Override
    public int getLightBlock(BlockState state, net.minecraft.world.level.BlockGetter worldIn, BlockPos pos) {
        return 15;
    }
}
