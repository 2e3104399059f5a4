/*
 * Lantern that copies every soul lantern property, its light level included; LanternBlock decides
 * whether it stands or hangs.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Soul lantern that drips the same tears as the crying obsidian blocks.
 */
public class CryingLanternBlock extends LanternBlock {
    public CryingLanternBlock() {
        super(BlockBehaviour.Properties.ofFullCopy(Blocks.SOUL_LANTERN));
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // All particle logic, chance and position included, lives in the shared static helper.
        CryingObsidianDecorativeBlock.spawnCryingParticle(level, pos, random);
    }
}
