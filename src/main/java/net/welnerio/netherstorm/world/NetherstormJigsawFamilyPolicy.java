/*
 * Sorts jigsaw piece names into named families, each with a maximum count and a terminal flag, and
 * picks the terminal pool for a parent piece. A raw name, such as an element's text, is first
 * reduced to the first "netherstorm:" id in it. That id is then tested against FAMILIES in list
 * order, and the first match wins. The maximum is only carried as data here and nothing in this
 * class counts placements against it.
 */
package net.welnerio.netherstorm.world;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

public final class NetherstormJigsawFamilyPolicy {

   /**
    * Returned by terminalPoolFor for any parent whose id starts with the fortress prefix.
    */
   public static final ResourceLocation FORTRESS_TERMINAL_POOL =
         ResourceLocation.fromNamespaceAndPath("netherstorm", "nether_fortress/final");

   public static final ResourceLocation CATACOMBS_TERMINAL_POOL =
         ResourceLocation.fromNamespaceAndPath("netherstorm", "nether_catacombs/final");

   /**
    * Used as the maximum of the terminal families, which have no real cap.
    */
   private static final int UNLIMITED = Integer.MAX_VALUE;
   /**
    * The tower families accept only these numbers, so a tower with a number in neither set, such
    * as tower12, falls into no tower family.
    */
   private static final Set<Integer> LARGE_FORTRESS_TOWERS = Set.of(
         3, 4, 5, 6, 7, 8, 9, 10
   );
   private static final Set<Integer> SMALL_FORTRESS_TOWERS = Set.of(
         1, 2, 11, 13, 14, 15, 16, 18
   );

   /**
    * Order decides overlaps: catacombs_complex_big_final_1 meets catacombs_final_room, capped at
    * 1, before the unlimited catacombs_terminals entry.
    */
   private static final List<PieceFamily> FAMILIES = List.of(
         new PieceFamily("fortress_gate", 1, false, location ->
               location.equals("netherstorm:nether_fortress_mbrgate")),
         new PieceFamily("fortress_warts", 3, false, location ->
               isVariantOf(location, "netherstorm:nether_fortress_fwarts")),
         new PieceFamily("fortress_large_towers", 6, false, location ->
               isNumberedFortressTower(location, LARGE_FORTRESS_TOWERS)),
         new PieceFamily("fortress_small_towers", 8, false, location ->
               isNumberedFortressTower(location, SMALL_FORTRESS_TOWERS)),
         new PieceFamily("fortress_main_core", 3, false, location ->
               isVariantOf(location, "netherstorm:nether_fortress_main1")
                     || isVariantOf(location, "netherstorm:nether_fortress_main2")
                     || isVariantOf(location, "netherstorm:nether_fortress_main3")),
         new PieceFamily("fortress_main_towers", 4, false, location ->
               location.startsWith("netherstorm:nether_fortress_main_tower")),
         new PieceFamily("fortress_terminals", UNLIMITED, true,
               NetherstormJigsawFamilyPolicy::isFortressTerminalLocation),
         new PieceFamily("catacombs_entrance", 1, false, location ->
               location.equals("netherstorm:mines_catacombs_entrance")),
         new PieceFamily("catacombs_second_complex_main", 1, false, location ->
               location.equals("netherstorm:catacombs_second_complex_main")),
         new PieceFamily("catacombs_main_intersection", 1, false, location ->
               location.equals("netherstorm:catacombs_coridor_park_intersect_final")),
         new PieceFamily("catacombs_final_corridor", 1, false, location ->
               location.equals("netherstorm:catacombs_final_final_coridor")),
         new PieceFamily("catacombs_final_room", 1, true,
               NetherstormJigsawFamilyPolicy::isCatacombsFinalRoomLocation),
         new PieceFamily("catacombs_biggest_room", 1, false, location ->
               location.equals("netherstorm:catacombs_complex_biggest_1")),
         new PieceFamily("catacombs_small_park_corridors", 2, false,
               NetherstormJigsawFamilyPolicy::isLimitedSmallCatacombsParkCorridorLocation),
         new PieceFamily("catacombs_four_way_park_intersections", 4, false,
               NetherstormJigsawFamilyPolicy::isFourWayCatacombsParkIntersectionLocation),
         new PieceFamily("mines_super_main_connector", 1, false, location ->
               location.equals("netherstorm:mines_connector_super_main_lowest")),
         new PieceFamily("mines_lowest_main", 1, false, location ->
               location.equals("netherstorm:mines_complex_lowest_main")),
         new PieceFamily("mines_upper_elevator_final", 3, false,
               NetherstormJigsawFamilyPolicy::isMinesUpperElevatorLocation),
         new PieceFamily("catacombs_terminals", UNLIMITED, true,
               NetherstormJigsawFamilyPolicy::isCatacombsTerminalLocation)
   );

   private NetherstormJigsawFamilyPolicy() {
   }

   public static Optional<PieceFamily> familyOf(String pieceName) {
      String location = normalizeLocation(pieceName);
      // A name without a netherstorm id belongs to no family.
      if (location.isEmpty()) return Optional.empty();

      return FAMILIES.stream()
            .filter(family -> family.matches(location))
            .findFirst();
   }

   public static boolean isTerminalPiece(String pieceName) {
      // Names that match no family count as non-terminal.
      return familyOf(pieceName)
            .map(PieceFamily::terminal)
            .orElse(false);
   }

   /**
    * Returns null when the parent is neither a fortress, catacombs nor mines piece, including a
    * null or empty name.
    */
   public static ResourceLocation terminalPoolFor(String parentPieceName) {
      String location = normalizeLocation(parentPieceName);

      if (location.startsWith("netherstorm:nether_fortress_")) {
         return FORTRESS_TERMINAL_POOL;
      }

      // Mines pieces share the catacombs terminal pool.
      if (location.startsWith("netherstorm:catacombs_")
            || location.startsWith("netherstorm:mines_")) {
         return CATACOMBS_TERMINAL_POOL;
      }

      return null;
   }

   private static boolean isCatacombsFinalRoomLocation(String location) {
      return location.equals("netherstorm:catacombs_complex_big_final_1")
            || location.equals("netherstorm:catacombs_complex_big_final_2")
            || location.equals("netherstorm:catacombs_complex_big_final_3")
            || location.equals("netherstorm:catacombs_complex_big_final_4");
   }

   private static boolean isMinesUpperElevatorLocation(String location) {
      return location.equals("netherstorm:mines_upper_elevator_final")
            || location.equals("netherstorm:mines_upper_elevator_final_2")
            || location.equals("netherstorm:mines_upper_elevator_final_3");
   }

   private static boolean isLimitedSmallCatacombsParkCorridorLocation(String location) {
      return location.equals("netherstorm:catacombs_coridor_park_1")
            || location.equals("netherstorm:catacombs_coridor_park_2")
            || location.equals("netherstorm:catacombs_coridor_park_2_alt1")
            || location.equals("netherstorm:catacombs_coridor_park_2_alt2")
            || location.equals("netherstorm:catacombs_coridor_park_intersect_alt");
   }

   private static boolean isFourWayCatacombsParkIntersectionLocation(String location) {
      return location.equals("netherstorm:catacombs_coridor_park_intersect")
            || location.equals("netherstorm:catacombs_coridor_park_intersect_alt_alt");
   }

   private static boolean isCatacombsTerminalLocation(String location) {
      // The prefix tests accept any suffix, so catacombs_smaller_end_99 is terminal here.
      return isCatacombsFinalRoomLocation(location)
            || location.equals("netherstorm:catacombs_coridor_park_end_1")
            || location.equals("netherstorm:catacombs_coridor_park_end_2")
            || location.startsWith("netherstorm:catacombs_smaller_end_")
            || location.startsWith("netherstorm:catacombs_small_end_low_")
            || location.startsWith("netherstorm:catacombs_small_end_up_");
   }

   private static boolean isFortressTerminalLocation(String location) {
      if (location.equals("netherstorm:nether_fortress_balcony1")
            || location.equals("netherstorm:nether_fortress_balcony2")) {
         return true;
      }

      // Takes gatino1 through gatino5; gatino6 is out of range, and a bare gatino or gatinoA fails
      // parsing and returns false.
      String gatePrefix = "netherstorm:nether_fortress_gatino";
      if (location.startsWith(gatePrefix)) {
         try {
            int gateNumber = Integer.parseInt(location.substring(gatePrefix.length()));
            return gateNumber >= 1 && gateNumber <= 5;
         } catch (NumberFormatException ignored) {
            return false;
         }
      }

      // Takes any bridf id whose next character is a digit; bridf2x passes because only the first
      // character is checked.
      if (!location.startsWith("netherstorm:nether_fortress_bridf")) return false;

      String suffix = location.substring("netherstorm:nether_fortress_bridf".length());
      if (suffix.isEmpty()) return false;

      return Character.isDigit(suffix.charAt(0));
   }

   private static boolean isVariantOf(String location, String baseLocation) {
      // Matches the base id or the base followed by an underscore, so fwarts_2 counts but fwarts2
      // does not.
      return location.equals(baseLocation)
            || location.startsWith(baseLocation + "_");
   }

   private static boolean isNumberedFortressTower(
         String location,
         Set<Integer> allowedNumbers) {
      String prefix = "netherstorm:nether_fortress_tower";

      if (!location.startsWith(prefix)) return false;

      String suffix = location.substring(prefix.length());
      if (suffix.isEmpty()) return false;

      try {
         // The whole suffix must parse: tower3 maps to the large set, tower01 parses as 1 for the
         // small set, and tower3a fails.
         return allowedNumbers.contains(Integer.parseInt(suffix));
      } catch (NumberFormatException ignored) {
         return false;
      }
   }

   private static String normalizeLocation(String pieceName) {
      if (pieceName == null || pieceName.isEmpty()) return "";

      // Lowercasing first makes "Netherstorm:Mines_X" and "netherstorm:mines_x" equal.
      String lowerName = pieceName.toLowerCase(Locale.ROOT);
      int namespaceIndex = lowerName.indexOf("netherstorm:");

      if (namespaceIndex < 0) return "";

      int end = namespaceIndex;
      // Reads until a delimiter, quote or whitespace, so "[Netherstorm:Mines_X], other" yields
      // "netherstorm:mines_x"; only the first occurrence is used.
      while (end < lowerName.length()) {
         char c = lowerName.charAt(end);
         if (c == ','
               || c == '}'
               || c == ']'
               || c == ')'
               || c == '"'
               || c == '\''
               || Character.isWhitespace(c)) {
            break;
         }
         end++;
      }

      return lowerName.substring(namespaceIndex, end).trim();
   }

   /**
    * A family's id, cap, terminal flag and predicate over normalized ids.
    */
   public record PieceFamily(
         String id,
         int maximum,
         boolean terminal,
         Predicate<String> matcher) {

      public PieceFamily {
         // FAMILIES is built in a static initializer, so a bad id or maximum here fails class
         // loading.
         if (id == null || id.isBlank()) {
            throw new IllegalArgumentException("A Jigsaw family must have an id");
         }
         if (maximum < 1) {
            throw new IllegalArgumentException("A Jigsaw family maximum must be positive");
         }
      }

      /**
       * Expects a normalized id; the matchers compare full lowercase "netherstorm:" ids.
       */
      public boolean matches(String normalizedLocation) {
         return matcher.test(normalizedLocation);
      }
   }
}
