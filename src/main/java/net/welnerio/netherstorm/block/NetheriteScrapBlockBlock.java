package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Plain full block with ancient debris' sound, hardness 30 and blast resistance 1200; it drops
 * nothing unless mined with the correct tool.
 */
public class NetheriteScrapBlockBlock extends net.minecraft.world.level.block.Block {
    public NetheriteScrapBlockBlock() {
        // Hardness 30 and resistance 1200 equal the vanilla ancient debris values, so mining time
        // matches it. No map colour is set, so the default applies.
        super(BlockBehaviour.Properties.of()
                .sound(SoundType.ANCIENT_DEBRIS)
                .strength(30f, 1200f)
                .requiresCorrectToolForDrops());
    }

    // Fully blocks light passing through.
    @Override
    public int getLightBlock(BlockState state, net.minecraft.world.level.BlockGetter worldIn, BlockPos pos) {
        return 15;
    }
}
