/*
 * Makes spatial checks for nether vegetation. One method decides whether a light position belongs
 * to a warped or crimson tree by weighting nearby tree blocks by distance, and the other searches
 * a cylinder around an origin for a given nylium block.
 */
package net.welnerio.netherstorm.world;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class NetherVegetationHelper {

   /**
    * Radius of the horizontal circle and half-height of the column that isNearNylium searches.
    */
   public static final int VEIN_HORIZONTAL_RANGE = 3;
   public static final int VEIN_VERTICAL_RANGE = 2;

   private NetherVegetationHelper() {
   }

   public static boolean belongsToWarpedTree(LevelReader level, BlockPos lightPos) {
      int warpedScore = 0;
      int crimsonScore = 0;

      // In a warped forest biome no scoring is done.
      if (level.getBiome(lightPos).is(Biomes.WARPED_FOREST)) return true;

      // Each of the six direct neighbours that is a wart block adds 8; the scan below counts it
      // again.
      for (Direction direction : Direction.values()) {
         BlockState adjacent = level.getBlockState(lightPos.relative(direction));

         if (adjacent.is(Blocks.WARPED_WART_BLOCK)) {
            warpedScore += 8;
         } else if (adjacent.is(Blocks.NETHER_WART_BLOCK)) {
            crimsonScore += 8;
         }
      }

      // Scans a 19 by 13 by 19 box, 4693 positions, centred on the light.
      for (BlockPos check : BlockPos.betweenClosed(lightPos.offset(-9, -6, -9), lightPos.offset(9, 6, 9))) {
         BlockState state = level.getBlockState(check);
         int distance = Math.max(
               Math.max(Math.abs(check.getX() - lightPos.getX()), Math.abs(check.getY() - lightPos.getY())),
               Math.abs(check.getZ() - lightPos.getZ()));
         // Weight falls with Chebyshev distance: a wart block 3 away weighs 8 and adds 32, a stem
         // at the same distance adds 8.
         int weight = Math.max(1, 11 - distance);

         if (state.is(Blocks.WARPED_WART_BLOCK)) {
            warpedScore += weight * 4;
         } else if (state.is(Blocks.WARPED_STEM) || state.is(Blocks.WARPED_HYPHAE)) {
            warpedScore += weight;
         } else if (state.is(Blocks.NETHER_WART_BLOCK)) {
            crimsonScore += weight * 4;
         } else if (state.is(Blocks.CRIMSON_STEM) || state.is(Blocks.CRIMSON_HYPHAE)) {
            crimsonScore += weight;
         }
      }

      // A tie goes to crimson, and no warped blocks at all gives false.
      return warpedScore > 0 && warpedScore > crimsonScore;
   }

   public static boolean isNearNylium(BlockGetter level, BlockPos origin, Block nylium) {
      int horizontalRangeSquared = VEIN_HORIZONTAL_RANGE * VEIN_HORIZONTAL_RANGE;

      for (int dy = -VEIN_VERTICAL_RANGE; dy <= VEIN_VERTICAL_RANGE; dy++) {
         for (int dx = -VEIN_HORIZONTAL_RANGE; dx <= VEIN_HORIZONTAL_RANGE; dx++) {
            for (int dz = -VEIN_HORIZONTAL_RANGE; dz <= VEIN_HORIZONTAL_RANGE; dz++) {
               // Keeps columns inside a circle of radius 3: (3, 0) gives 9 and passes, (2, 3)
               // gives 13 and is skipped.
               if (dx * dx + dz * dz > horizontalRangeSquared) continue;

               // Returns at the first matching block, so the cost depends on how near the nylium
               // is.
               if (level.getBlockState(origin.offset(dx, dy, dz)).is(nylium)) {
                  return true;
               }
            }
         }
      }

      return false;
   }
}
