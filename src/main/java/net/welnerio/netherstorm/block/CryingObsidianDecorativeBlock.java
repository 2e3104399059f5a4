/*
 * A block with crying obsidian's properties that, on client display ticks, now and then drips an
 * obsidian tear particle from one of its sides. The particle logic sits in a static helper so
 * CryingObsidianPillarBlock can share it.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class CryingObsidianDecorativeBlock extends Block {
    public CryingObsidianDecorativeBlock() {
        super(BlockBehaviour.Properties.ofFullCopy(Blocks.CRYING_OBSIDIAN));
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        spawnCryingParticle(level, pos, random);
    }

    static void spawnCryingParticle(Level level, BlockPos pos, RandomSource random) {
        // Only one call in five spawns a particle.
        if (random.nextInt(5) != 0) {
            return;
        }

        // UP is remapped to DOWN, so tears never start on the top face, and the bottom face gets
        // two chances in six.
        Direction side = Direction.getRandom(random);
        if (side == Direction.UP) {
            side = Direction.DOWN;
        }

        // Each coordinate starts 0.55 from the centre toward the chosen side and then shifts up to
        // 0.4 either way, including along the face's own axis. Example for DOWN: y ranges from
        // 0.45 below the block's base to 0.35 above it.
        double x = pos.getX() + 0.5d + side.getStepX() * 0.55d
                + (random.nextDouble() - 0.5d) * 0.8d;
        double y = pos.getY() + 0.5d + side.getStepY() * 0.55d
                + (random.nextDouble() - 0.5d) * 0.8d;
        double z = pos.getZ() + 0.5d + side.getStepZ() * 0.55d
                + (random.nextDouble() - 0.5d) * 0.8d;

        // Zero velocity leaves the motion to the particle type.
        level.addParticle(ParticleTypes.DRIPPING_OBSIDIAN_TEAR, x, y, z, 0.0d, 0.0d, 0.0d);
    }
}
