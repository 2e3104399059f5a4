/*
 * Finds the vanilla fortress structure start at a position in a server level and tests whether the
 * position lies in one of its pieces' boxes. getFortressAt never returns null: a missing registry
 * entry or no valid start both give INVALID_START, so callers can rely on isValid().
 */
package net.welnerio.netherstorm.world;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public final class NetherFortressHelper {

   private static final ResourceLocation FORTRESS_ID =
         ResourceLocation.fromNamespaceAndPath("minecraft", "fortress");

   private NetherFortressHelper() {
   }

   public static StructureStart getFortressAt(ServerLevel level, BlockPos pos) {

      Structure structure = level.registryAccess()
            .registryOrThrow(Registries.STRUCTURE)
            .get(FORTRESS_ID);

      // A registry without the vanilla fortress entry yields the invalid start instead of failing.
      if (structure == null) {
         return StructureStart.INVALID_START;
      }

      StructureStart start = level.structureManager()
            .getStructureAt(pos, structure);

      return start != null && start.isValid()
            ? start
            : StructureStart.INVALID_START;
   }

   public static boolean isInsideFortressPiece(ServerLevel level, BlockPos pos) {

      StructureStart start = getFortressAt(level, pos);
      if (!start.isValid()) return false;

      // A start covering the position does not mean a piece does, so each piece box is checked.
      for (StructurePiece piece : start.getPieces()) {
         if (piece.getBoundingBox().isInside(pos)) {
            return true;
         }
      }

      return false;
   }
}
