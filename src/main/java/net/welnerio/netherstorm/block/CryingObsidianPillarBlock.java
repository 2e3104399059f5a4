/*
 * A pillar block that can lie along any axis, with crying obsidian's properties and the same
 * occasional tear particles as CryingObsidianDecorativeBlock.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class CryingObsidianPillarBlock extends RotatedPillarBlock {
    public CryingObsidianPillarBlock() {
        super(BlockBehaviour.Properties.ofFullCopy(Blocks.CRYING_OBSIDIAN));
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // The particles ignore the pillar's axis; the shared helper picks a random side just as it
        // does for the plain block.
        CryingObsidianDecorativeBlock.spawnCryingParticle(level, pos, random);
    }
}
