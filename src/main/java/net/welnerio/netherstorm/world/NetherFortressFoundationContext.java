/*
 * Keeps per-thread stacks of the fortress jigsaw piece being processed and of a chunk-bucketed
 * index of fortress bounding boxes for the current structure start, so deeper code on the same
 * thread can ask whether a position is inside a fortress piece box or get the top Y of a main3
 * piece. Callers pair enterPiece with leavePiece and enterStructureStart with leaveStructureStart
 * around their work. Nesting is allowed, the top entry is the innermost one, and each ThreadLocal
 * is cleared once its stack empties.
 */
package net.welnerio.netherstorm.world;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.OptionalInt;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;

public final class NetherFortressFoundationContext {

   /**
    * Holds only pieces whose element text names a netherstorm fortress piece, so the top is the
    * innermost fortress piece on this thread.
    */
   private static final ThreadLocal<ArrayDeque<PoolElementStructurePiece>>
         CURRENT_PIECE_STACK = ThreadLocal.withInitial(ArrayDeque::new);

   private static final ThreadLocal<ArrayDeque<PieceBoxIndex>>
         CURRENT_START_BOX_STACK = ThreadLocal.withInitial(ArrayDeque::new);

   private NetherFortressFoundationContext() {
   }

   public static void enterPiece(PoolElementStructurePiece piece) {
      // A skipped piece is never on the stack, so its matching leavePiece finds a different top
      // and pops nothing.
      if (!isFortressPiece(piece)) return;
      CURRENT_PIECE_STACK.get().push(piece);
   }

   public static void leavePiece(PoolElementStructurePiece piece) {
      ArrayDeque<PoolElementStructurePiece> stack = CURRENT_PIECE_STACK.get();

      // Pops only when the top is this exact object, so an unmatched or non-fortress leave leaves
      // the stack untouched.
      if (!stack.isEmpty() && stack.peek() == piece) stack.pop();

      // Dropping the empty deque frees the thread's slot; the next get() creates a fresh one.
      if (stack.isEmpty()) CURRENT_PIECE_STACK.remove();
   }

   public static void enterStructureStart(List<BoundingBox> fortressBoxes) {
      CURRENT_START_BOX_STACK.get().push(
            PieceBoxIndex.create(fortressBoxes));
   }

   public static void leaveStructureStart() {
      ArrayDeque<PieceBoxIndex> stack = CURRENT_START_BOX_STACK.get();

      // There is no identity check here, so each enterStructureStart needs exactly one
      // leaveStructureStart or an outer index gets popped.
      if (!stack.isEmpty()) stack.pop();

      if (stack.isEmpty()) CURRENT_START_BOX_STACK.remove();
   }

   public static boolean isInsideCurrentFortressPieceBox(BlockPos pos) {
      ArrayDeque<PieceBoxIndex> starts = CURRENT_START_BOX_STACK.get();
      if (starts.isEmpty()) return false;

      // Only boxes registered for the position's chunk column are tested; null means no box
      // reaches that chunk.
      List<BoundingBox> candidates = starts.peek().boxesFor(pos);
      if (candidates == null) return false;

      for (BoundingBox box : candidates) {
         // Bounds are inclusive on all three axes, matching BoundingBox min and max values.
         if (pos.getX() >= box.minX() && pos.getX() <= box.maxX()
               && pos.getY() >= box.minY() && pos.getY() <= box.maxY()
               && pos.getZ() >= box.minZ() && pos.getZ() <= box.maxZ()) {
            return true;
         }
      }

      return false;
   }

   /**
    * Maps a packed chunk key to every box overlapping that chunk column, so one lookup narrows the
    * search.
    */
   private record PieceBoxIndex(Map<Long, List<BoundingBox>> boxesByChunk) {

      private static PieceBoxIndex create(List<BoundingBox> boxes) {
         Map<Long, List<BoundingBox>> byChunk = new HashMap<>();

         for (BoundingBox box : boxes) {
            // The arithmetic shift is floor division by 16, so negative coordinates land in the
            // right chunk: 15 >> 4 = 0, -1 >> 4 = -1.
            int minChunkX = box.minX() >> 4;
            int maxChunkX = box.maxX() >> 4;
            int minChunkZ = box.minZ() >> 4;
            int maxChunkZ = box.maxZ() >> 4;

            // A box spanning x 10..40 and z 0..5 covers chunks x 0..2 at z 0, so it is added to
            // three lists.
            for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
               for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                  byChunk.computeIfAbsent(
                              chunkKey(chunkX, chunkZ),
                              ignored -> new ArrayList<>())
                        .add(box);
               }
            }
         }

         return new PieceBoxIndex(byChunk);
      }

      private List<BoundingBox> boxesFor(BlockPos pos) {
         return boxesByChunk.get(
               chunkKey(pos.getX() >> 4, pos.getZ() >> 4));
      }

      /**
       * X fills the low 32 bits and Z the high 32; the mask stops a negative X from sign-extending
       * into Z, so (-1, 0) packs to 0x00000000FFFFFFFF.
       */
      private static long chunkKey(int chunkX, int chunkZ) {
         return (chunkX & 0xffffffffL)
               | ((chunkZ & 0xffffffffL) << 32);
      }
   }

   /**
    * Answers only when the innermost fortress piece is main3 itself; otherwise it is empty.
    */
   public static OptionalInt getCurrentMain3TopY() {
      ArrayDeque<PoolElementStructurePiece> currentPieces =
            CURRENT_PIECE_STACK.get();

      if (currentPieces.isEmpty()) return OptionalInt.empty();

      PoolElementStructurePiece current = currentPieces.peek();

      return containsExactTemplate(
            current,
            "netherstorm:nether_fortress_main3")
            ? OptionalInt.of(current.getBoundingBox().maxY())
            : OptionalInt.empty();
   }

   private static boolean isFortressPiece(
         PoolElementStructurePiece piece) {

      // Identifies the piece by the lowercased text of its pool element.
      return piece.getElement() != null
            && piece.getElement().toString()
            .toLowerCase(Locale.ROOT)
            .contains("netherstorm:nether_fortress_");
   }

   private static boolean containsExactTemplate(
         PoolElementStructurePiece piece,
         String template) {

      if (piece.getElement() == null) return false;

      String name = piece.getElement()
            .toString()
            .toLowerCase(Locale.ROOT);

      int index = name.indexOf(template);
      if (index < 0) return false;

      int end = index + template.length();

      // The match must not run on into a digit, so "..._main3]" and "..._main3_alt" count but
      // "..._main31" does not.
      return end >= name.length()
            || !Character.isDigit(name.charAt(end));
   }
}
