package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoulSandBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

/**
 * Soul sand charged with souls: it glows at light level 10 and souls and flames rise from its top.
 * Being soul sand, it keeps the bubble column upkeep; charged corpse sand passes its own colour
 * and wither particles.
 */
public class ChargedSoulSandBlock extends SoulSandBlock {
	private final SimpleParticleType soulParticle;
	private final SimpleParticleType flameParticle;

	public ChargedSoulSandBlock() {
		// The default variant uses the vanilla soul and soul fire particles with a brown map
		// colour.
		this(MapColor.COLOR_BROWN, ParticleTypes.SOUL, ParticleTypes.SOUL_FIRE_FLAME);
	}

	public ChargedSoulSandBlock(MapColor color, SimpleParticleType soulParticle, SimpleParticleType flameParticle) {
		// ofFullCopy keeps soul sand's speed factor and other properties; only the map colour and
		// a constant light level 10 change.
		super(BlockBehaviour.Properties.ofFullCopy(Blocks.SOUL_SAND).mapColor(color).lightLevel(state -> 10));
		this.soulParticle = soulParticle;
		this.flameParticle = flameParticle;
	}

	@Override
	public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
		// About one animate tick in eight lets a soul drift up; a flame flickers on one in twelve.
		double x = pos.getX() + random.nextDouble();
		// Both particles start at the same random point on the top face, one block above the base.
		double y = pos.getY() + 1.0D;
		double z = pos.getZ() + random.nextDouble();
		if (random.nextInt(8) == 0) {
			// The soul rises at 0.03 per tick, three times the flame's 0.01.
			level.addParticle(this.soulParticle, x, y, z, 0.0D, 0.03D, 0.0D);
		}
		if (random.nextInt(12) == 0) {
			level.addParticle(this.flameParticle, x, y, z, 0.0D, 0.01D, 0.0D);
		}
	}
}
