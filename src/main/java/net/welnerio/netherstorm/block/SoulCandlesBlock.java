package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Nether candles that burn with soul fire; stacking, lighting, snuffing and support are the same.
 */
public class SoulCandlesBlock extends NetherCandlesBlock {
   public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
      if (!state.getValue(LIGHTED)) return;
      Direction facing = state.getValue(FACING);
      int quantity = state.getValue(QUANTITY);
      // The same per-candle offsets as the nether candles, given for north facing.
      if (quantity == 1) {
         this.spawnSoulFlame(level, pos, random, facing, 0.0, 0.0, 0.57);
      } else if (quantity == 2) {
         this.spawnSoulFlame(level, pos, random, facing, 0.09375, 0.15625, 0.57);
         this.spawnSoulFlame(level, pos, random, facing, -0.09375, -0.15625, 0.445);
      } else if (quantity == 3) {
         this.spawnSoulFlame(level, pos, random, facing, 0.09375, 0.15625, 0.57);
         this.spawnSoulFlame(level, pos, random, facing, -0.15625, -0.03125, 0.385);
         this.spawnSoulFlame(level, pos, random, facing, 0.15625, -0.15625, 0.445);
      } else {
         this.spawnSoulFlame(level, pos, random, facing, 0.15625, 0.21875, 0.57);
         this.spawnSoulFlame(level, pos, random, facing, -0.15625, 0.15625, 0.51);
         this.spawnSoulFlame(level, pos, random, facing, -0.15625, -0.15625, 0.385);
         this.spawnSoulFlame(level, pos, random, facing, 0.15625, -0.09375, 0.445);
      }
   }

   // Rotates the candle's local XZ position to match the block's facing direction.
   private void spawnSoulFlame(Level level, BlockPos pos, RandomSource random, Direction facing, double localX, double localZ, double localY) {
      double rotatedX = localX;
      double rotatedZ = localZ;
      if (facing == Direction.EAST) {
         rotatedX = -localZ;
         rotatedZ = localX;
      } else if (facing == Direction.SOUTH) {
         rotatedX = -localX;
         rotatedZ = -localZ;
      } else if (facing == Direction.WEST) {
         rotatedX = localZ;
         rotatedZ = -localX;
      }

      double x = pos.getX() + 0.5 + rotatedX;
      double y = pos.getY() + localY;
      double z = pos.getZ() + 0.5 + rotatedZ;
      level.addParticle(ParticleTypes.SOUL_FIRE_FLAME, x, y, z, 0.0, 0.0, 0.0);
      if (random.nextFloat() < 0.25F) {
         level.addParticle(ParticleTypes.SMOKE, x, y + 0.04, z, 0.0, 0.0, 0.0);
      }
   }
}
