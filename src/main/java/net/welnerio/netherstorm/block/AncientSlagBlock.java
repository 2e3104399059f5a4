/*
 * A plain full-cube block with ancient-debris sounds that drops only when mined with the correct
 * tool and stops all light.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class AncientSlagBlock extends net.minecraft.world.level.block.Block {
    public AncientSlagBlock() {
        // Destroy time 50 makes it slow to mine, while explosion resistance 0.4 leaves it easy to
        // blow apart.
        super(BlockBehaviour.Properties.of()
                .sound(SoundType.ANCIENT_DEBRIS)
                .strength(50f, 0.4f)
                .requiresCorrectToolForDrops());
    }

    // Fully blocks light passing through.
    @Override
    public int getLightBlock(BlockState state, net.minecraft.world.level.BlockGetter worldIn, BlockPos pos) {
        return 15;
    }
}
