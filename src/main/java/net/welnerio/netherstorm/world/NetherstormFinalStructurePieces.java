/*
 * Holds a fixed set of netherstorm-namespace catacombs piece ids counted as final pieces: big
 * final rooms, numbered small ends and park corridor ends. It offers a null-safe membership test
 * and read access to the set. The prefix rules in NetherstormJigsawFamilyPolicy accept any number
 * after these end prefixes, while this set accepts only the listed ones.
 */
package net.welnerio.netherstorm.world;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class NetherstormFinalStructurePieces {

   /**
    * Set.of builds an immutable set and throws on a duplicate entry, so a repeated id here fails
    * class initialisation.
    */
   private static final Set<ResourceLocation> FINAL_PIECES = Set.of(
            // Catacombs final room and terminal pieces.
            id("catacombs_complex_big_final_1"),
            id("catacombs_complex_big_final_2"),
            id("catacombs_complex_big_final_3"),
            id("catacombs_complex_big_final_4"),
            id("catacombs_smaller_end_1"),
            id("catacombs_smaller_end_2"),
            id("catacombs_smaller_end_3"),
            id("catacombs_smaller_end_4"),
            id("catacombs_smaller_end_5"),
            id("catacombs_smaller_end_6"),
            id("catacombs_smaller_end_7"),
            id("catacombs_smaller_end_8"),
            id("catacombs_smaller_end_9"),
            id("catacombs_smaller_end_10"),
            id("catacombs_smaller_end_11"),
            id("catacombs_smaller_end_12"),
            id("catacombs_smaller_end_13"),
            id("catacombs_smaller_end_14"),
            id("catacombs_smaller_end_15"),
            id("catacombs_smaller_end_16"),
            id("catacombs_smaller_end_17"),
            id("catacombs_smaller_end_18"),
            id("catacombs_smaller_end_19"),
            id("catacombs_smaller_end_20"),
            id("catacombs_smaller_end_21"),
            id("catacombs_smaller_end_22"),
            id("catacombs_smaller_end_23"),
            id("catacombs_smaller_end_24"),
            id("catacombs_small_end_low_1"),
            id("catacombs_small_end_low_2"),
            id("catacombs_small_end_low_3"),
            id("catacombs_small_end_low_4"),
            id("catacombs_small_end_low_5"),
            id("catacombs_small_end_low_6"),
            id("catacombs_small_end_up_1"),
            id("catacombs_small_end_up_2"),
            id("catacombs_small_end_up_3"),
            id("catacombs_small_end_up_4"),
            id("catacombs_small_end_up_5"),
            id("catacombs_small_end_up_6"),
            id("catacombs_small_end_up_7"),
            id("catacombs_small_end_up_8"),
            id("catacombs_small_end_up_9"),
            id("catacombs_small_end_up_10"),
            id("catacombs_coridor_park_end_1"),
            id("catacombs_coridor_park_end_2")
      );

   private NetherstormFinalStructurePieces() {
   }

   /**
    * Every entry is in the netherstorm namespace, so an id from another namespace with the same
    * path is not final.
    */
   private static ResourceLocation id(String path) {
      return ResourceLocation.fromNamespaceAndPath("netherstorm", path);
   }

   public static boolean isFinalPiece(ResourceLocation pieceId) {
      // The explicit null check matters because contains(null) on a Set.of set throws rather than
      // returning false.
      return pieceId != null && FINAL_PIECES.contains(pieceId);
   }

   public static Set<ResourceLocation> getFinalPieces() {
      // The immutable set itself is returned, so callers that try to modify it get an
      // UnsupportedOperationException.
      return FINAL_PIECES;
   }
}
