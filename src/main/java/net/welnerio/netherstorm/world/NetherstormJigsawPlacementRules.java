/*
 * Steers jigsaw generation of netherstorm structures (fortress, catacombs and mines pieces) by
 * keeping per-thread state around each parent piece and using it to filter, reorder and weight
 * pool candidates and to veto candidate placements. begin pushes one frame per parent onto a set
 * of thread-local stacks and end pops it, so every other hook must run between a matching begin
 * and end to read that parent's frame. filterTemplates and selectTerminalFallback shape which pool
 * elements are offered, while the priority and jigsaw hooks adjust connector order and connectors.
 * shouldRejectOrCollides applies height, distance, family-limit, spacing, overlap and territory
 * rules before the collision test, and records every accepted piece into per-placement lists and
 * counters. Those lists persist across frames and are cleared only when begin sees a placement
 * token object it has not seen last.
 */
package net.welnerio.netherstorm.world;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.JigsawBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Static-only holder; all state lives in ThreadLocals, so concurrent generation threads do not
 * share frames, counters or recorded pieces.
 */
public final class NetherstormJigsawPlacementRules {

    /**
     * Caps rejections from the lava-level-top rule per parent frame; canRejectLavaLevelTop counts
     * them, so the third and later such candidates under one parent are no longer rejected by that
     * rule.
     */
    private static final int MAX_MINES_LAVA_LEVEL_TOP_REJECTS_PER_PARENT = 2;
    /**
     * At this jigsaw depth or deeper, begin reports true for parents whose names contain
     * "coridor", "corridor" or "connector", the same result it gives for terminal pieces.
     */
    private static final int MAX_REPEAT_DEPTH_FOR_LINEAR_PIECES = 7;

    /**
     * With a lava-corridor run of 1, each non-lava candidate is listed this many times against one
     * entry per lava candidate, e.g. one of each gives a 12:1 list.
     */
    private static final int CATACOMBS_LAVA_CORRIDOR_SOFT_PENALTY_MULTIPLIER = 12;
    /**
     * A lava-corridor run of this length or more removes lava corridor candidates entirely,
     * provided a non-lava candidate remains.
     */
    private static final int CATACOMBS_LAVA_CORRIDOR_HARD_RUN_LENGTH = 2;
    /**
     * From this catacombs generation on, filterTemplates offers only defined final pieces and
     * excludePrematureCatacombsFinalPieces stops removing them.
     */
    private static final int CATACOMBS_FINAL_ONLY_PARENT_GENERATION = 6;

    /**
     * Generations 4 and 5 form the window in which an unused final room may be offered early and
     * is moved ahead of other candidates.
     */
    private static final int CATACOMBS_FINAL_ROOM_IDEAL_MIN_GENERATION = 4;
    private static final int CATACOMBS_FINAL_ROOM_IDEAL_MAX_GENERATION = 5;

    /**
     * Outside generations 6 and 7, each non-final candidate is listed this many times and each
     * final piece once, e.g. one of each gives 18:1 toward the non-final piece.
     */
    private static final int CATACOMBS_NON_FINAL_END_PIECE_PENALTY_MULTIPLIER = 18;
    /**
     * A catacombs parent whose box center lies at least this far horizontally from the root center
     * switches filterTemplates to final pieces only.
     */
    private static final double CATACOMBS_EDGE_FINAL_ONLY_PARENT_DISTANCE = 88.0D;
    /**
     * Non-final, non-central catacombs candidates whose farthest corner lies at least this far
     * from the root center are rejected.
     */
    private static final double CATACOMBS_EDGE_REJECT_NON_FINAL_CANDIDATE_DISTANCE = 104.0D;

    /**
     * Fortress candidates whose farthest corner is beyond this distance are rejected unless they
     * are terminal pieces.
     */
    private static final double FORTRESS_FINAL_ONLY_DISTANCE = 112.0D;
    /**
     * Fortress candidates whose farthest corner is beyond this distance are rejected outright,
     * terminal or not.
     */
    private static final double FORTRESS_MAX_DISTANCE = 128.0D;
    /**
     * Wart candidates are pushed to the front until this many wart-family pieces are counted and
     * the base wart template has been placed.
     */
    private static final int FORTRESS_REQUIRED_WARTS = 2;
    private static final double FORTRESS_LARGE_TOWER_MIN_SPACING = 32.0D;
    private static final double FORTRESS_SMALL_TOWER_MIN_SPACING = 20.0D;
    /**
     * Tower and wart spacings are horizontal distances between box centers, compared only against
     * pieces of the same family.
     */
    private static final double FORTRESS_WART_MIN_SPACING = 40.0D;

    /**
     * Enables the capped debug output of the log helpers.
     */
    private static final boolean DEBUG_LOGS = true;
    /**
     * The three log caps count per placement, since begin resets their counters whenever the
     * placement token changes.
     */
    private static final int MAX_FINAL_ONLY_EMPTY_LOGS_PER_STRUCTURE = 10;
    private static final int MAX_FINAL_ONLY_SUCCESS_LOGS_PER_STRUCTURE = 20;
    private static final int MAX_REJECT_LOGS_PER_STRUCTURE = 20;

    /**
     * Mines parents at this generation get upper elevator finals weighted ahead of other
     * candidates.
     */
    private static final int MINES_UPPER_ELEVATOR_PRIORITY_GENERATION = 5;
    /**
     * Mines parents at this generation or deeper are offered only upper elevator finals while
     * fewer than the required number exist.
     */
    private static final int MINES_UPPER_ELEVATOR_FORCE_GENERATION = 6;
    /**
     * Number of times each elevator final is repeated in the weighted list at the priority
     * generation.
     */
    private static final int MINES_UPPER_ELEVATOR_PRIORITY_MULTIPLIER = 64;
    private static final int MINES_REQUIRED_UPPER_ELEVATORS = 2;
    /**
     * Minimum horizontal center distance between two upper elevator finals.
     */
    private static final double MINES_UPPER_ELEVATOR_MIN_SPACING = 48.0D;
    /**
     * Both a catacombs parent and a catacombs candidate are refused when their box maxY exceeds
     * this height.
     */
    private static final int CATACOMBS_MAX_Y = 32;

    /**
     * Per-frame mines generation: the jigsaw depth of a mines parent, 0 for other parents.
     */
    private static final ThreadLocal<ArrayDeque<Integer>> MINES_GENERATION_STACK =
            ThreadLocal.withInitial(ArrayDeque::new);

    /**
     * One entry per begin; the top is true only for parents whose name contains "netherstorm:",
     * and isActive reads it so every hook passes input through untouched for other parents.
     */
    private static final ThreadLocal<ArrayDeque<Boolean>> ACTIVE_STACK =
            ThreadLocal.withInitial(ArrayDeque::new);

    /**
     * Lowercased element name of the parent of each frame; the top is read as the current parent
     * by the filters and rules.
     */
    private static final ThreadLocal<ArrayDeque<String>> PARENT_NAME_STACK =
            ThreadLocal.withInitial(ArrayDeque::new);
    /**
     * Rotation of each frame's parent, read by captureParentJigsawDirection to turn the template's
     * east side into a world direction.
     */
    private static final ThreadLocal<ArrayDeque<Rotation>> PARENT_ROTATION_STACK =
            ThreadLocal.withInitial(ArrayDeque::new);
    /**
     * Set by captureParentJigsawDirection for the connector being expanded and cleared by each
     * active begin; forceGateOuterBridgeCandidates reads it.
     */
    private static final ThreadLocal<Boolean> GATE_OUTER_CONNECTOR_ACTIVE =
            ThreadLocal.withInitial(() -> false);

    /**
     * Per-frame count of lava-level-top rejections, starting at 0 for each parent.
     */
    private static final ThreadLocal<ArrayDeque<Integer>> LAVA_LEVEL_TOP_REJECTS_STACK =
            ThreadLocal.withInitial(ArrayDeque::new);

    /**
     * Per-frame catacombs generation, equal to the jigsaw depth for catacombs parents and 0
     * otherwise.
     */
    private static final ThreadLocal<ArrayDeque<Integer>> CATACOMBS_GENERATION_STACK =
            ThreadLocal.withInitial(ArrayDeque::new);
    /**
     * Per-frame count of consecutive catacombs lava corridor parents along the current chain.
     */
    private static final ThreadLocal<ArrayDeque<Integer>> CATACOMBS_LAVA_CORRIDOR_RUN_STACK =
            ThreadLocal.withInitial(ArrayDeque::new);
    /**
     * Per-frame horizontal distance of a catacombs parent's box center from the root center, 0 for
     * other parents.
     */
    private static final ThreadLocal<ArrayDeque<Double>> CATACOMBS_PARENT_DISTANCE_STACK =
            ThreadLocal.withInitial(ArrayDeque::new);

    /**
     * Root center is the integer midpoint of the first active parent box seen in a placement; e.g.
     * minX 10 and maxX 21 give 15, since the sum is divided as an int.
     */
    private static final ThreadLocal<Boolean> ROOT_CENTER_SET = ThreadLocal.withInitial(() -> false);
    private static final ThreadLocal<Integer> ROOT_CENTER_X = ThreadLocal.withInitial(() -> 0);
    private static final ThreadLocal<Integer> ROOT_CENTER_Z = ThreadLocal.withInitial(() -> 0);

    /**
     * Sequence added to CORE_QUEUE_BASE_PRIORITY by queuePriority, so each later backbone
     * candidate gets a strictly higher value within a placement.
     */
    private static final ThreadLocal<Integer> CORE_QUEUE_SEQUENCE = ThreadLocal.withInitial(() -> 0);
    private static final int CORE_QUEUE_BASE_PRIORITY = 1_000_000_000;

    /**
     * Set once a catacombs final room is a parent; after that final rooms are filtered out and
     * rejected for the rest of the placement.
     */
    private static final ThreadLocal<Boolean> FINAL_ROOM_ALREADY_USED =
            ThreadLocal.withInitial(() -> false);

    /**
     * Name of the candidate most recently passed to captureCandidateElement;
     * shouldRejectOrCollides and shouldQueueLastCandidateFirst use it as the candidate under test.
     */
    private static final ThreadLocal<String> LAST_CANDIDATE_ELEMENT_NAME = new ThreadLocal<>();

    private static final ThreadLocal<Integer> FINAL_ONLY_EMPTY_LOG_COUNT =
            ThreadLocal.withInitial(() -> 0);

    private static final ThreadLocal<Integer> FINAL_ONLY_SUCCESS_LOG_COUNT =
            ThreadLocal.withInitial(() -> 0);

    private static final ThreadLocal<Integer> REJECT_LOG_COUNT =
            ThreadLocal.withInitial(() -> 0);

    // Per-placement state, reset whenever a new placement token is seen.
    private static final ThreadLocal<Object> FORTRESS_PLACEMENT_TOKEN = new ThreadLocal<>();
    /**
     * Boxes of accepted pieces that no later fortress piece may be placed under; exact duplicates
     * are stored once.
     */
    private static final ThreadLocal<List<BoundingBox>> PROTECTED_FORTRESS_FOUNDATION_BOXES =
            ThreadLocal.withInitial(ArrayList::new);
    /**
     * Boxes of every accepted fortress piece, used to stop a protected foundation piece being
     * placed above one.
     */
    private static final ThreadLocal<List<BoundingBox>> ALL_FORTRESS_PIECE_BOXES =
            ThreadLocal.withInitial(ArrayList::new);
    /**
     * Accepted fortress pieces with template location and box, used for overlap, spacing and
     * base-wart checks.
     */
    private static final ThreadLocal<List<FortressPiecePlacement>> FORTRESS_PIECE_PLACEMENTS =
            ThreadLocal.withInitial(ArrayList::new);
    /**
     * Accepted catacombs and mines pieces, since isCatacombsStructurePieceName covers both, used
     * for overlap and elevator spacing.
     */
    private static final ThreadLocal<List<StructurePiecePlacement>> CATACOMBS_PIECE_PLACEMENTS =
            ThreadLocal.withInitial(ArrayList::new);
    /**
     * Horizontal areas reserved from the catacombs main complex's mines connector; catacombs
     * candidates overlapping them are rejected.
     */
    private static final ThreadLocal<List<BoundingBox>> RESERVED_MINES_BACKBONE_BOXES =
            ThreadLocal.withInitial(ArrayList::new);
    /**
     * Facing of the lowest mines connector's blue main-super jigsaw, which together with its
     * position bounds where mines pieces may extend.
     */
    private static final ThreadLocal<Direction> MINES_BACK_TO_CATACOMBS_DIRECTION =
            new ThreadLocal<>();
    private static final ThreadLocal<BlockPos> MINES_CATACOMBS_BOUNDARY =
            new ThreadLocal<>();
    /**
     * Accepted piece count per family id, incremented once per distinct location and box recorded
     * in COUNTED_FAMILY_PIECES.
     */
    private static final ThreadLocal<Map<String, Integer>> PIECE_FAMILY_COUNTS =
            ThreadLocal.withInitial(HashMap::new);
    private static final ThreadLocal<Set<String>> COUNTED_FAMILY_PIECES =
            ThreadLocal.withInitial(HashSet::new);

    private NetherstormJigsawPlacementRules() {
    }

    /**
     * Returns true for parents whose expansion is to be cut short: too-high catacombs, deep
     * corridor-like pieces, terminal pieces and the mines catacombs entrance. Every path pushes
     * exactly one entry onto each of the eight frame stacks, so end must be called once for each
     * begin whatever it returned.
     */
    public static boolean begin(PoolElementStructurePiece parentPiece, int depth, Object placementToken) {
        ArrayDeque<Boolean> activeStack = ACTIVE_STACK.get();

        // Compared by reference, so only a different token object resets the per-placement state;
        // frame stacks are not cleared here.
        if (FORTRESS_PLACEMENT_TOKEN.get() != placementToken) {
            FORTRESS_PLACEMENT_TOKEN.set(placementToken);
            PROTECTED_FORTRESS_FOUNDATION_BOXES.get().clear();
            ALL_FORTRESS_PIECE_BOXES.get().clear();
            FORTRESS_PIECE_PLACEMENTS.get().clear();
            CATACOMBS_PIECE_PLACEMENTS.get().clear();
            RESERVED_MINES_BACKBONE_BOXES.get().clear();
            MINES_BACK_TO_CATACOMBS_DIRECTION.remove();
            MINES_CATACOMBS_BOUNDARY.remove();
            PIECE_FAMILY_COUNTS.get().clear();
            COUNTED_FAMILY_PIECES.get().clear();
            FINAL_ROOM_ALREADY_USED.set(false);
            CORE_QUEUE_SEQUENCE.set(0);
            ROOT_CENTER_SET.set(false);
            ROOT_CENTER_X.set(0);
            ROOT_CENTER_Z.set(0);
            FINAL_ONLY_EMPTY_LOG_COUNT.set(0);
            FINAL_ONLY_SUCCESS_LOG_COUNT.set(0);
            REJECT_LOG_COUNT.set(0);
        }

        // The name is the element's lowercased toString, so "active" means the element's
        // description mentions a netherstorm template.
        String parentName = getPieceName(parentPiece);
        boolean active = parentName.contains("netherstorm:");

        // Inactive frames push neutral values so stack depths stay aligned and isActive reports
        // false until end pops them.
        if (!active) {
            ACTIVE_STACK.get().push(false);
            PARENT_NAME_STACK.get().push("");
            PARENT_ROTATION_STACK.get().push(Rotation.NONE);
            LAVA_LEVEL_TOP_REJECTS_STACK.get().push(0);

            CATACOMBS_GENERATION_STACK.get().push(0);
            CATACOMBS_LAVA_CORRIDOR_RUN_STACK.get().push(0);
            CATACOMBS_PARENT_DISTANCE_STACK.get().push(0.0D);
            MINES_GENERATION_STACK.get().push(0);
            return false;
        }

        // isCatacombsPieceName excludes any name containing "mines", so a mines piece never counts
        // as a catacombs parent here.
        boolean catacombsParent = isCatacombsPieceName(parentName);
        boolean minesParent = isMinesPieceName(parentName);
        BoundingBox parentBox = parentPiece.getBoundingBox();
        // Recording the parent here covers pieces that reach begin without having passed
        // shouldRejectOrCollides; the exact location-and-box dedupe keeps a piece recorded at
        // acceptance from being counted twice.
        registerAcceptedFamilyPiece(parentName, parentBox);
        if (parentBox != null && isNetherFortressPieceName(parentName)) {
            registerFortressBox(ALL_FORTRESS_PIECE_BOXES.get(), parentBox);
            registerFortressPlacement(parentName, parentBox);
        }
        if (parentBox != null && isCatacombsStructurePieceName(parentName)) {
            registerCatacombsPlacement(parentName, parentBox);
        }
        if (parentBox != null && isProtectedFortressFoundationPieceName(parentName)) {
            registerProtectedFortressFoundationBox(parentBox);
        }

        if (!ROOT_CENTER_SET.get() && parentBox != null) {
            ROOT_CENTER_SET.set(true);
            ROOT_CENTER_X.set((parentBox.minX() + parentBox.maxX()) / 2);
            ROOT_CENTER_Z.set((parentBox.minZ() + parentBox.maxZ()) / 2);
        }

        int currentCatacombsGeneration = catacombsParent ? depth : 0;
        // The run is read from the enclosing frame before this frame is pushed: a lava corridor
        // parent adds one (run 1 becomes 2), another catacombs parent resets it to 0, and a
        // non-catacombs parent carries it unchanged.
        int currentCatacombsLavaCorridorRun = getCurrentCatacombsLavaCorridorRun();
        if (catacombsParent) {
            if (isCatacombsLavaCorridorPieceName(parentName)) {
                currentCatacombsLavaCorridorRun++;
            } else {
                currentCatacombsLavaCorridorRun = 0;
            }
        }
        int currentMinesGeneration = minesParent ? depth : 0;

        // Distance uses the parent box center, so a parent at 88 or more from the root center puts
        // the frame in the edge final-only mode.
        double currentCatacombsParentDistance = 0.0D;
        if (catacombsParent && parentBox != null) {
            currentCatacombsParentDistance = getDistanceFromRootCenter(parentBox);
        }

        ACTIVE_STACK.get().push(true);
        PARENT_NAME_STACK.get().push(parentName);
        PARENT_ROTATION_STACK.get().push(parentPiece.getRotation());
        // Cleared for each new parent so a gate connector flag from a previous parent cannot leak
        // into this one.
        GATE_OUTER_CONNECTOR_ACTIVE.set(false);
        LAVA_LEVEL_TOP_REJECTS_STACK.get().push(0);

        CATACOMBS_GENERATION_STACK.get().push(currentCatacombsGeneration);
        CATACOMBS_LAVA_CORRIDOR_RUN_STACK.get().push(currentCatacombsLavaCorridorRun);
        CATACOMBS_PARENT_DISTANCE_STACK.get().push(currentCatacombsParentDistance);
        MINES_GENERATION_STACK.get().push(currentMinesGeneration);

        // Marks the final room as used while the frame is already pushed, so the checks below and
        // later filters both see it.
        if (isExclusiveFinalRoomPieceName(parentName)) {
            FINAL_ROOM_ALREADY_USED.set(true);
        }

        // The frame is pushed before these early returns, so the caller's end still balances the
        // stacks.
        if (catacombsParent && parentBox != null && parentBox.maxY() > CATACOMBS_MAX_Y) {
            logReject("CATACOMBS_TOO_HIGH", parentName, "", parentBox);
            return true;
        }

        if (depth >= MAX_REPEAT_DEPTH_FOR_LINEAR_PIECES && isLinearRepeatRiskPiece(parentName)) {
            logReject("LINEAR_REPEAT_DEPTH", parentName, "", parentBox);
            return true;
        }

        if (NetherstormJigsawFamilyPolicy.isTerminalPiece(parentName)) {
            return true;
        }

        // The mines catacombs entrance is handled like a terminal piece.
        if (extractTemplateLocation(parentName).equals("netherstorm:mines_catacombs_entrance")) {
            return true;
        }

        if (isGuaranteedCatacombsMinesBackbonePiece(parentName)) {
            System.out.println("[Netherstorm Mines] PROCESS depth=" + depth
                    + " parent=" + extractTemplateLocation(parentName)
                    + " box=" + boxToString(parentBox));
        }

        return false;
    }

    /**
     * Pops one frame from every stack; once the outermost frame is gone the frame ThreadLocals and
     * the last candidate name are removed, while per-placement lists and counters stay until begin
     * sees a new token.
     */
    public static void end() {
        popStack(ACTIVE_STACK.get());
        popStack(PARENT_NAME_STACK.get());
        popStack(PARENT_ROTATION_STACK.get());
        popStack(LAVA_LEVEL_TOP_REJECTS_STACK.get());

        popStack(CATACOMBS_GENERATION_STACK.get());
        popStack(CATACOMBS_LAVA_CORRIDOR_RUN_STACK.get());
        popStack(CATACOMBS_PARENT_DISTANCE_STACK.get());
        popStack(MINES_GENERATION_STACK.get());

        if (ACTIVE_STACK.get().isEmpty()) {
            ACTIVE_STACK.remove();
            PARENT_NAME_STACK.remove();
            PARENT_ROTATION_STACK.remove();
            GATE_OUTER_CONNECTOR_ACTIVE.remove();
            LAVA_LEVEL_TOP_REJECTS_STACK.remove();

            CATACOMBS_GENERATION_STACK.remove();
            CATACOMBS_LAVA_CORRIDOR_RUN_STACK.remove();
            CATACOMBS_PARENT_DISTANCE_STACK.remove();
            MINES_GENERATION_STACK.remove();
            LAST_CANDIDATE_ELEMENT_NAME.remove();
        }
    }

    /**
     * Candidate pipeline for the current parent; several steps may return an empty list, which
     * filterTemplates passes straight back. Steps run in a fixed order: gate bridge forcing,
     * family limits, premature final exclusion, wart priority, per-structure compaction and
     * forcing, final-only mode, mines elevator priority, then same-piece and used-final-room
     * removal with lava, branching and end-piece weighting.
     */
    public static List<StructurePoolElement> filterTemplates(
            StructureTemplatePool sourcePool,
            Registry<StructureTemplatePool> pools,
            List<StructurePoolElement> original) {
        if (!isActive()) {
            return original;
        }

        String parentName = getCurrentParentName();

        // Returns an empty list when the gate's outer connector draws from any pool other than the
        // fortress main pool.
        original = forceGateOuterBridgeCandidates(sourcePool, pools, original);
        if (original.isEmpty()) {
            return original;
        }
        // Whether the pool being drawn is the catacombs terminal pool, in which case final pieces
        // are not stripped as premature.
        boolean catacombsTerminalFallback = NetherstormJigsawFamilyPolicy.CATACOMBS_TERMINAL_POOL
                .equals(pools.getKey(sourcePool));
        original = removeCandidatesFromExhaustedFamilies(original);
        if (original.isEmpty()) {
            return original;
        }
        original = excludePrematureCatacombsFinalPieces(parentName, original, catacombsTerminalFallback);
        if (original.isEmpty()) {
            return original;
        }
        // Runs before compaction, so wart entries moved to the front keep their place once
        // duplicates collapse.
        original = prioritizeRequiredFortressWarts(parentName, original);

        if (isNetherFortressPieceName(parentName)) {
            // Collapse repeated weight entries to one entry per piece.
            original = compactRepeatedFortressCandidates(original);
            original = deferEmergencyFortressBalconies(original);
        } else if (isCatacombsStructurePieceName(parentName)) {
            original = compactRepeatedFortressCandidates(original);
            original = forceGuaranteedCatacombsBackboneCandidate(parentName, original);
            original = forceCatacombsFinalRoomForPreFinalCorridor(parentName, original);
        }

        // Read once so every branch below sees the same final-room state.
        boolean finalRoomAlreadyUsed = FINAL_ROOM_ALREADY_USED.get();
        boolean forceOnlyFinalPieces = shouldForceOnlyFinalCatacombsPieces(parentName)
                || shouldForceOnlyEdgeFinalCatacombsPieces(parentName);

        // Final-only mode keeps non-empty defined final pieces, minus final rooms once one is
        // used.
        if (forceOnlyFinalPieces) {
            List<StructurePoolElement> finalOnly = new ArrayList<>();
            for (StructurePoolElement element : original) {
                String elementName = getPoolElementName(element);

                if (isEmptyPoolElementName(elementName)) {
                    continue;
                }

                if (!isDefinedFinalPieceName(elementName)) {
                    continue;
                }

                if (finalRoomAlreadyUsed && isExclusiveFinalRoomPieceName(elementName)) {
                    continue;
                }

                finalOnly.add(element);
            }

            if (!finalOnly.isEmpty()) {
                logFinalOnlySuccess(parentName, original.size(), finalOnly.size());
                return finalOnly;
            }

            // When no final piece survives, the parent still gets its non-empty candidates rather
            // than nothing.
            logFinalOnlyEmpty(parentName, original);
            return removeEmptyPoolElements(original);
        }

        // The helper returns the same list instance when it changes nothing, so an identity check
        // tells whether elevator priority took over.
        List<StructurePoolElement> minesElevatorPriority =
                prioritizeMinesUpperElevatorFinalIfNeeded(parentName, original);
        if (minesElevatorPriority != original) {
            return minesElevatorPriority;
        }

        // First pass drops candidates whose template location equals the parent's, plus used final
        // rooms.
        List<StructurePoolElement> filtered = new ArrayList<>();
        for (StructurePoolElement element : original) {
            String elementName = getPoolElementName(element);

            if (isSameStructurePiece(parentName, elementName)) {
                continue;
            }

            if (finalRoomAlreadyUsed && isExclusiveFinalRoomPieceName(elementName)) {
                continue;
            }

            filtered.add(element);
        }

        if (!filtered.isEmpty()) {
            filtered = penalizeRepeatedCatacombsLavaCorridors(parentName, filtered);
            filtered = prioritizeCatacombsBranchingPieces(parentName, filtered);
            return penalizeEarlyCatacombsEndPieces(parentName, filtered);
        }

        // Second pass, reached only when every candidate repeated the parent's template, keeps
        // them and drops only used final rooms.
        filtered = new ArrayList<>();
        for (StructurePoolElement element : original) {
            String elementName = getPoolElementName(element);

            if (finalRoomAlreadyUsed && isExclusiveFinalRoomPieceName(elementName)) {
                continue;
            }

            filtered.add(element);
        }

        if (!filtered.isEmpty()) {
            filtered = penalizeRepeatedCatacombsLavaCorridors(parentName, filtered);
            filtered = prioritizeCatacombsBranchingPieces(parentName, filtered);
            return penalizeEarlyCatacombsEndPieces(parentName, filtered);
        }

        // Reached only when every candidate was a used final room; shouldRejectOrCollides still
        // rejects those by FINAL_ROOM_ALREADY_USED.
        return original;
    }

    /**
     * Removes defined final pieces for catacombs parents below generation 6, except final rooms
     * inside the 4–5 window while none is used; e.g. at generation 3 every final piece goes, at
     * generation 4 only final rooms stay. May return an empty list.
     */
    private static List<StructurePoolElement> excludePrematureCatacombsFinalPieces(
            String parentName,
            List<StructurePoolElement> candidates,
            boolean terminalFallback) {
        // Terminal fallback pools and the pre-final corridor parent keep their final pieces
        // untouched.
        if (!isCatacombsPieceName(parentName) || terminalFallback) {
            return candidates;
        }
        if (extractTemplateLocation(parentName).equals("netherstorm:catacombs_final_final_coridor")) {
            return candidates;
        }
        if (getCurrentCatacombsGeneration() >= CATACOMBS_FINAL_ONLY_PARENT_GENERATION) {
            return candidates;
        }

        int generation = getCurrentCatacombsGeneration();
        boolean finalRoomWindow = generation >= CATACOMBS_FINAL_ROOM_IDEAL_MIN_GENERATION
                && generation <= CATACOMBS_FINAL_ROOM_IDEAL_MAX_GENERATION
                && !FINAL_ROOM_ALREADY_USED.get();
        List<StructurePoolElement> nonFinal = new ArrayList<>();
        for (StructurePoolElement candidate : candidates) {
            String candidateName = getPoolElementName(candidate);
            if (!isDefinedFinalPieceName(candidateName)
                    || (finalRoomWindow && isCatacombsFinalRoomPieceName(candidateName))) {
                nonFinal.add(candidate);
            }
        }
        return nonFinal;
    }

    /**
     * For the four backbone parents, restricts candidates to families that still have no accepted
     * piece, so the guaranteed route is tried before anything else; if no candidate belongs to a
     * missing family the list is returned whole.
     */
    private static List<StructurePoolElement> forceGuaranteedCatacombsBackboneCandidate(
            String parentName,
            List<StructurePoolElement> candidates) {
        String parent = extractTemplateLocation(parentName);
        List<String> requiredFamilies = switch (parent) {
            case "netherstorm:catacombs_second_complex_main" ->
                    List.of("catacombs_entrance", "catacombs_main_intersection");
            case "netherstorm:mines_connector_super_main_lowest" ->
                    List.of("mines_lowest_main");
            case "netherstorm:catacombs_coridor_park_intersect_final" ->
                    List.of("catacombs_final_corridor");
            case "netherstorm:catacombs_final_final_coridor" ->
                    List.of("catacombs_final_room");
            default -> List.of();
        };
        List<String> missingFamilies = requiredFamilies.stream()
                .filter(family -> PIECE_FAMILY_COUNTS.get().getOrDefault(family, 0) == 0)
                .toList();
        if (missingFamilies.isEmpty()) {
            return candidates;
        }
        List<StructurePoolElement> required = new ArrayList<>();
        for (StructurePoolElement candidate : candidates) {
            if (NetherstormJigsawFamilyPolicy.familyOf(getPoolElementName(candidate))
                    .map(family -> missingFamilies.contains(family.id()))
                    .orElse(false)) {
                required.add(candidate);
            }
        }
        // Only reached when a family is missing, which implies the parent is one of the four
        // mapped backbone parents.
        if (!requiredFamilies.isEmpty()) {
            System.out.println("[Netherstorm Mines] SELECT parent=" + parent
                    + " missing=" + missingFamilies
                    + " poolCandidates=" + candidates.size()
                    + " requiredCandidates=" + required.size()
                    + " required=" + summarizePoolElements(required, 5));
        }
        return required.isEmpty() ? candidates : required;
    }

    /**
     * Under the pre-final corridor only final rooms are offered; elsewhere, from generation 4 with
     * no final room used, final rooms go first, and otherwise final rooms are removed unless that
     * would leave nothing.
     */
    private static List<StructurePoolElement> forceCatacombsFinalRoomForPreFinalCorridor(
            String parentName,
            List<StructurePoolElement> candidates) {
        String parent = extractTemplateLocation(parentName);
        List<StructurePoolElement> finalRooms = new ArrayList<>();
        List<StructurePoolElement> otherPieces = new ArrayList<>();
        for (StructurePoolElement candidate : candidates) {
            if (isCatacombsFinalRoomPieceName(getPoolElementName(candidate))) {
                finalRooms.add(candidate);
            } else {
                otherPieces.add(candidate);
            }
        }
        if (parent.equals("netherstorm:catacombs_final_final_coridor")) {
            return finalRooms.isEmpty() ? candidates : finalRooms;
        }
        // Mines parents carry catacombs generation 0, so for them final rooms are always removed
        // when other pieces exist.
        int generation = getCurrentCatacombsGeneration();
        if (!FINAL_ROOM_ALREADY_USED.get()
                && generation >= CATACOMBS_FINAL_ROOM_IDEAL_MIN_GENERATION
                && !finalRooms.isEmpty()) {
            List<StructurePoolElement> prioritized = new ArrayList<>(finalRooms);
            prioritized.addAll(otherPieces);
            return prioritized;
        }
        return otherPieces.isEmpty() ? candidates : otherPieces;
    }

    /**
     * Keeps the first element per distinct lowercased toString, preserving order; elements whose
     * descriptions differ in any detail stay as separate entries.
     */
    private static List<StructurePoolElement> compactRepeatedFortressCandidates(
            List<StructurePoolElement> weightedCandidates) {
        List<StructurePoolElement> compact = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (StructurePoolElement element : weightedCandidates) {
            String name = getPoolElementName(element);
            if (seen.add(name)) {
                compact.add(element);
            }
        }
        return compact;
    }

    /**
     * When the gate's outer connector is being expanded, only fortress main-pool bridge starters
     * are allowed; other pools yield an empty list and the main pool may too if no starter is in
     * it.
     */
    private static List<StructurePoolElement> forceGateOuterBridgeCandidates(
            StructureTemplatePool sourcePool,
            Registry<StructureTemplatePool> pools,
            List<StructurePoolElement> candidates) {
        if (!GATE_OUTER_CONNECTOR_ACTIVE.get()
                || !extractTemplateLocation(getCurrentParentName()).equals("netherstorm:nether_fortress_mbrgate")) {
            return candidates;
        }
        ResourceLocation poolId = pools.getKey(sourcePool);
        if (!ResourceLocation.fromNamespaceAndPath("netherstorm", "nether_fortress/main")
                .equals(poolId)) {
            return List.of();
        }
        List<StructurePoolElement> bridges = new ArrayList<>();
        for (StructurePoolElement candidate : candidates) {
            if (isFortressGateBridgeStarter(getPoolElementName(candidate))) {
                bridges.add(candidate);
            }
        }
        return bridges;
    }

    /**
     * Prefix matches, so every template whose location starts with one of these three stems
     * counts.
     */
    private static boolean isFortressGateBridgeStarter(String pieceName) {
        String location = extractTemplateLocation(pieceName);
        return location.startsWith("netherstorm:nether_fortress_bridgesm")
                || location.startsWith("netherstorm:nether_fortress_cros")
                || location.startsWith("netherstorm:nether_fortress_ti");
    }

    /**
     * Moves both balcony templates behind all other candidates, keeping relative order in each
     * group, and returns the input unchanged when no balcony is present.
     */
    private static List<StructurePoolElement> deferEmergencyFortressBalconies(
            List<StructurePoolElement> candidates) {
        List<StructurePoolElement> normal = new ArrayList<>();
        List<StructurePoolElement> balconies = new ArrayList<>();
        for (StructurePoolElement candidate : candidates) {
            String location = extractTemplateLocation(getPoolElementName(candidate));
            if (location.equals("netherstorm:nether_fortress_balcony1")
                    || location.equals("netherstorm:nether_fortress_balcony2")) {
                balconies.add(candidate);
            } else {
                normal.add(candidate);
            }
        }
        if (balconies.isEmpty()) {
            return candidates;
        }
        // Balconies are kept, but moved behind all other candidates.
        normal.addAll(balconies);
        return normal;
    }

    /**
     * Puts required wart candidates first for fortress parents until two wart-family pieces exist
     * and the base wart is placed.
     */
    private static List<StructurePoolElement> prioritizeRequiredFortressWarts(
            String parentName,
            List<StructurePoolElement> original) {
        if (!isNetherFortressPieceName(parentName)) {
            return original;
        }

        int wartCount = PIECE_FAMILY_COUNTS.get().getOrDefault("fortress_warts", 0);
        boolean baseAlreadyPlaced = hasAcceptedBaseFortressWarts();
        if (wartCount >= FORTRESS_REQUIRED_WARTS && baseAlreadyPlaced) {
            return original;
        }

        List<StructurePoolElement> required = new ArrayList<>();
        List<StructurePoolElement> fallback = new ArrayList<>();
        for (StructurePoolElement element : original) {
            String location = extractTemplateLocation(getPoolElementName(element));
            boolean wart = isTemplateOrVariant(location, "netherstorm:nether_fortress_fwarts");
            // Non-wart candidates always follow in the fallback part.
            if (!wart) {
                fallback.add(element);
                continue;
            }
            // The base wart is required first; once it is placed, its variants are.
            boolean base = location.equals("netherstorm:nether_fortress_fwarts");
            if ((!baseAlreadyPlaced && base) || (baseAlreadyPlaced && !base)) {
                required.add(element);
            }
            // Before the base is placed, wart variants are left out entirely and only the base is
            // offered ahead of others; afterwards variants appear both in front and again in the
            // fallback.
            if (baseAlreadyPlaced) {
                fallback.add(element);
            }
        }
        // No required wart in this pool leaves the list exactly as given.
        if (required.isEmpty()) {
            return original;
        }

        List<StructurePoolElement> prioritized = new ArrayList<>(required);
        prioritized.addAll(fallback);
        return prioritized;
    }

    /**
     * Matches the exact base wart location, which registerFortressPlacement stores without variant
     * suffix.
     */
    private static boolean hasAcceptedBaseFortressWarts() {
        for (FortressPiecePlacement placement : FORTRESS_PIECE_PLACEMENTS.get()) {
            if (placement.name().equals("netherstorm:nether_fortress_fwarts")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the fallback pool with the family policy's terminal pool for the current parent,
     * falling back to the given holder when inactive, when the policy has no pool, or when the
     * registry lacks that key.
     */
    public static Holder<StructureTemplatePool> selectTerminalFallback(
            Holder<StructureTemplatePool> vanillaFallback,
            Registry<StructureTemplatePool> pools) {
        if (!isActive()) {
            return vanillaFallback;
        }
        ResourceLocation terminalPool =
                NetherstormJigsawFamilyPolicy.terminalPoolFor(getCurrentParentName());
        if (terminalPool == null) {
            return vanillaFallback;
        }
        ResourceKey<StructureTemplatePool> key = ResourceKey.create(Registries.TEMPLATE_POOL, terminalPool);
        return pools.getHolder(key).map(holder -> (Holder<StructureTemplatePool>) holder).orElse(vanillaFallback);
    }

    /**
     * Drops candidates whose family already reached its maximum and, when the parent has a
     * terminal pool, also drops empty elements so the terminal fallback is used instead.
     */
    private static List<StructurePoolElement> removeCandidatesFromExhaustedFamilies(
            List<StructurePoolElement> original) {
        List<StructurePoolElement> filtered = new ArrayList<>();
        boolean forceTerminalFallback = NetherstormJigsawFamilyPolicy
                .terminalPoolFor(getCurrentParentName()) != null;
        for (StructurePoolElement element : original) {
            String elementName = getPoolElementName(element);
            if ((forceTerminalFallback && isEmptyPoolElementName(elementName))
                    || isFamilyAtLimit(elementName)) {
                continue;
            }
            filtered.add(element);
        }
        return filtered;
    }

    /**
     * Pieces with no family are never at a limit.
     */
    private static boolean isFamilyAtLimit(String pieceName) {
        return NetherstormJigsawFamilyPolicy.familyOf(pieceName)
                .map(family -> PIECE_FAMILY_COUNTS.get().getOrDefault(family.id(), 0) >= family.maximum())
                .orElse(false);
    }

    /**
     * Counts a piece toward its family once per location and box, keyed as
     * "location@minX,minY,minZ:maxX,maxY,maxZ"; a null box is ignored, so pieces without a box
     * never count.
     */
    private static void registerAcceptedFamilyPiece(String pieceName, BoundingBox box) {
        if (box == null) {
            return;
        }
        NetherstormJigsawFamilyPolicy.familyOf(pieceName).ifPresent(family -> {
            String location = extractTemplateLocation(pieceName);
            String pieceKey = location + "@" + box.minX() + "," + box.minY() + "," + box.minZ()
                    + ":" + box.maxX() + "," + box.maxY() + "," + box.maxZ();
            if (COUNTED_FAMILY_PIECES.get().add(pieceKey)) {
                PIECE_FAMILY_COUNTS.get().merge(family.id(), 1, Integer::sum);
            }
        });
    }

    /**
     * Must be called before shouldRejectOrCollides for the same candidate, since the rejection
     * rules read this name.
     */
    public static void captureCandidateElement(StructurePoolElement element) {
        LAST_CANDIDATE_ELEMENT_NAME.set(getPoolElementName(element));
    }

    /**
     * Raises connector selection_priority by tiers: 3,000,000 for the gate's green target,
     * 1,000,000 for non-generic targets of central pieces, and 2,000,000 for catacombs backbone
     * targets; e.g. a declared 2 on a backbone target becomes 2,000,002. Missing NBT gives 0.
     */
    public static int getParentJigsawPriority(StructureTemplate.StructureBlockInfo info) {
        int declaredPriority = info.nbt() == null ? 0 : info.nbt().getInt("selection_priority");
        if (!isActive() || info.nbt() == null) {
            return declaredPriority;
        }
        String parentName = getCurrentParentName();
        String target = info.nbt().getString("target").toLowerCase(Locale.ROOT);
        if (extractTemplateLocation(parentName).equals("netherstorm:nether_fortress_mbrgate")
                && target.equals("netherstorm:green")) {
            return 3_000_000 + declaredPriority;
        }
        if (isCentralFortressNetworkPiece(parentName)) {
            // Green and blue targets on central fortress pieces keep their declared priority, so
            // main-network connectors are taken before them.
            boolean genericSecondaryExit = target.equals("netherstorm:green")
                    || target.equals("netherstorm:blue");
            return genericSecondaryExit ? declaredPriority : 1_000_000 + declaredPriority;
        }
        if (isCentralCatacombsNetworkPiece(parentName)) {
            if (isGuaranteedCatacombsBackboneTarget(target)) {
                return 2_000_000 + declaredPriority;
            }
            boolean genericSecondaryExit = isGenericCatacombsTarget(target);
            return genericSecondaryExit ? declaredPriority : 1_000_000 + declaredPriority;
        }
        return declaredPriority;
    }

    /**
     * Flags the gate's outer connector: the parent's rotation turns the template's east into the
     * world direction, e.g. CLOCKWISE_90 maps EAST to SOUTH.
     */
    public static void captureParentJigsawDirection(Direction direction) {
        String parent = extractTemplateLocation(getCurrentParentName());
        Rotation rotation = PARENT_ROTATION_STACK.get().isEmpty()
                ? Rotation.NONE
                : PARENT_ROTATION_STACK.get().peek();
        GATE_OUTER_CONNECTOR_ACTIVE.set(parent.equals("netherstorm:nether_fortress_mbrgate")
                && direction == rotation.rotate(Direction.EAST));
    }

    /**
     * Reads parent connectors once per placement: the catacombs main complex's mines connector
     * sets the backbone reservation, and the lowest mines connector's blue main-super jigsaw sets
     * the mines boundary and its facing.
     */
    public static void captureParentJigsaws(List<StructureTemplate.StructureBlockInfo> jigsaws) {
        if (!isActive()) {
            return;
        }
        String parent = extractTemplateLocation(getCurrentParentName());
        if (parent.equals("netherstorm:catacombs_second_complex_main")
                && RESERVED_MINES_BACKBONE_BOXES.get().isEmpty()) {
            for (StructureTemplate.StructureBlockInfo info : jigsaws) {
                if (info.nbt() == null) {
                    continue;
                }
                if (info.nbt().getString("name").equals("netherstorm:catacombs_connector_main_complex")
                        || info.nbt().getString("target")
                        .equals("netherstorm:catacombs_connector_main_coridor_dest")) {
                    Direction outward = JigsawBlock.getFrontFacing(info.state());
                    if (outward.getAxis().isHorizontal()) {
                        reserveMinesBackbone(info.pos(), outward);
                    }
                    // Stops at the first matching connector even when its facing is vertical, in
                    // which case nothing is reserved.
                    break;
                }
            }
        }
        if (parent.equals("netherstorm:mines_connector_super_main_lowest")
                && MINES_CATACOMBS_BOUNDARY.get() == null) {
            for (StructureTemplate.StructureBlockInfo info : jigsaws) {
                if (info.nbt() != null
                        && info.nbt().getString("name").equals("netherstorm:mine_connector_blue_main_super")) {
                    MINES_CATACOMBS_BOUNDARY.set(info.pos());
                    MINES_BACK_TO_CATACOMBS_DIRECTION.set(JigsawBlock.getFrontFacing(info.state()));
                    break;
                }
            }
        }
    }

    /**
     * Removes the blue main-super connector from the lowest mines connector parent, the same
     * connector captureParentJigsaws records as the mines boundary.
     */
    public static List<StructureTemplate.StructureBlockInfo> filterParentJigsaws(
            List<StructureTemplate.StructureBlockInfo> jigsaws) {
        if (isActive()
                && extractTemplateLocation(getCurrentParentName())
                .equals("netherstorm:mines_connector_super_main_lowest")) {
            return jigsaws.stream()
                    .filter(info -> info.nbt() == null
                            || !info.nbt().getString("name")
                            .equals("netherstorm:mine_connector_blue_main_super"))
                    .toList();
        }
        return jigsaws;
    }

    /**
     * Backbone candidates get CORE_QUEUE_BASE_PRIORITY plus a rising sequence, e.g. the third one
     * gets 1,000,000,003; others keep their declared value.
     */
    public static int queuePriority(int declaredPriority) {
        if (!shouldQueueLastCandidateFirst()) {
            return declaredPriority;
        }
        int sequence = CORE_QUEUE_SEQUENCE.get() + 1;
        CORE_QUEUE_SEQUENCE.set(sequence);
        return CORE_QUEUE_BASE_PRIORITY + sequence;
    }

    /**
     * True when the last captured candidate is a central fortress piece or a catacombs final-room
     * or mines backbone piece.
     */
    public static boolean shouldQueueLastCandidateFirst() {
        return isActive()
                && (isCentralFortressNetworkPiece(LAST_CANDIDATE_ELEMENT_NAME.get())
                || isGuaranteedCatacombsFinalRoomBackbonePiece(LAST_CANDIDATE_ELEMENT_NAME.get())
                || isGuaranteedCatacombsMinesBackbonePiece(LAST_CANDIDATE_ELEMENT_NAME.get()));
    }

    /**
     * Rewrites a final room's connectors under the pre-final corridor, then gives an empty
     * connector list to non-terminal, non-central fortress and catacombs candidates that have at
     * most one connector.
     */
    public static List<StructureTemplate.StructureBlockInfo> validateCandidateJigsaws(
            StructurePoolElement element,
            List<StructureTemplate.StructureBlockInfo> jigsaws) {
        if (!isActive()) {
            return jigsaws;
        }
        String parentName = getCurrentParentName();
        String candidateName = getPoolElementName(element);
        if (isCatacombsFinalRoomPieceName(candidateName)
                && extractTemplateLocation(parentName)
                .equals("netherstorm:catacombs_final_final_coridor")) {
            jigsaws = remapCatacombsFinalRoomConnector(jigsaws);
        }

        boolean fortressCandidate = isNetherFortressPieceName(candidateName);
        boolean catacombsCandidate = isCatacombsStructurePieceName(candidateName);
        // Reads as (neither fortress nor catacombs) or terminal, since && binds tighter than ||.
        if (!fortressCandidate && !catacombsCandidate
                || NetherstormJigsawFamilyPolicy.isTerminalPiece(candidateName)) {
            return jigsaws;
        }
        if ((fortressCandidate && isCentralFortressNetworkPiece(candidateName))
                || (catacombsCandidate && isCentralCatacombsNetworkPiece(candidateName))) {
            return jigsaws;
        }
        // A non-terminal piece with at most one connector would be a dead end, so it gets no jigsaws.
        return jigsaws.size() <= 1 ? List.of() : jigsaws;
    }

    /**
     * Every connector keeps its position and state but gets the same name and target, copied into
     * a fresh tag so the template's own NBT is not modified.
     */
    private static List<StructureTemplate.StructureBlockInfo> remapCatacombsFinalRoomConnector(
            List<StructureTemplate.StructureBlockInfo> jigsaws) {
        List<StructureTemplate.StructureBlockInfo> remapped = new ArrayList<>(jigsaws.size());
        for (StructureTemplate.StructureBlockInfo info : jigsaws) {
            CompoundTag tag = info.nbt() == null ? new CompoundTag() : info.nbt().copy();
            tag.putString("name", "netherstorm:catacombs_connector_final_room");
            tag.putString("target", "netherstorm:catacombs_connector_pre_final_room");
            remapped.add(new StructureTemplate.StructureBlockInfo(info.pos(), info.state(), tag));
        }
        return remapped;
    }

    /**
     * Uses the shape join as the default collision test, evaluated only if no rule rejects first.
     */
    public static boolean shouldRejectOrCollides(
            VoxelShape existingShape,
            VoxelShape candidateShape,
            BooleanOp booleanOp) {
        return shouldRejectOrCollides(
                existingShape,
                candidateShape,
                booleanOp,
                () -> Shapes.joinIsNotEmpty(existingShape, candidateShape, booleanOp));
    }

    /**
     * Returns true to refuse the candidate: rule checks run in order only for active parents with
     * a non-empty shape, and the first match returns before the collision test. A candidate that
     * passes and does not collide is recorded as accepted; when inactive or the shape is empty
     * nothing is recorded.
     */
    public static boolean shouldRejectOrCollides(
            VoxelShape existingShape,
            VoxelShape candidateShape,
            BooleanOp booleanOp,
            BooleanSupplier collisionTest) {
        String candidateName = LAST_CANDIDATE_ELEMENT_NAME.get();
        BoundingBox candidateBox = null;

        if (isActive() && !candidateShape.isEmpty()) {
            String parentName = getCurrentParentName();
            AABB bounds = candidateShape.bounds();
            // Each bound is floored, so an AABB from 0.0 to 16.0 becomes a box with minX 0 and
            // maxX 16.
            candidateBox = boundingBoxFromCandidateShape(bounds);

            if (candidateBox != null && candidateBox.minY() < 0) {
                logReject("BELOW_BEDROCK", parentName, candidateName, candidateBox);
                return true;
            }

            // Fortress pieces must lie entirely above Y 32; a box reaching down to 32 itself is
            // refused.
            if (candidateBox != null
                    && isNetherFortressPieceName(candidateName)
                    && candidateBox.minY() <= 32) {
                logReject("NETHER_FORTRESS_BELOW_Y32", parentName, candidateName, candidateBox);
                return true;
            }

            if (candidateBox != null
                    && isCatacombsPieceName(candidateName)
                    && candidateBox.maxY() > CATACOMBS_MAX_Y) {
                logReject("CATACOMBS_TOO_HIGH", parentName, candidateName, candidateBox);
                return true;
            }

            if (candidateBox != null && isNetherFortressPieceName(candidateName)) {
                // Uses the farthest box corner, e.g. with the root center at (0,0) a box spanning
                // x 100–110 and z 0–10 measures about 110.5, beyond 112 only if larger.
                double fortressDistance = getMaxDistanceFromRootCenter(candidateBox);
                if (fortressDistance > FORTRESS_MAX_DISTANCE) {
                    logReject("NETHER_FORTRESS_BEYOND_128", parentName, candidateName, candidateBox);
                    return true;
                }
                if (fortressDistance > FORTRESS_FINAL_ONLY_DISTANCE
                        && !NetherstormJigsawFamilyPolicy.isTerminalPiece(candidateName)) {
                    logReject("NETHER_FORTRESS_NON_FINAL_BEYOND_112", parentName, candidateName, candidateBox);
                    return true;
                }
            }

            // Repeats the family-limit check because counts can grow after filterTemplates built
            // the candidate list.
            if (candidateBox != null && isFamilyAtLimit(candidateName)) {
                logReject("PIECE_FAMILY_LIMIT", parentName, candidateName, candidateBox);
                return true;
            }

            if (candidateBox != null && violatesFortressFamilySpacing(candidateName, candidateBox)) {
                logReject("NETHER_FORTRESS_FAMILY_SPACING", parentName, candidateName, candidateBox);
                return true;
            }

            if (candidateBox != null && violatesMinesElevatorSpacing(candidateName, candidateBox)) {
                logReject("MINES_UPPER_ELEVATOR_SPACING", parentName, candidateName, candidateBox);
                return true;
            }

            if (candidateBox != null
                    && isNetherFortressPieceName(candidateName)
                    && conflictsWithAcceptedFortressPiece(candidateName, candidateBox)) {
                logReject("NETHER_FORTRESS_PIECE_OVERLAP", parentName, candidateName, candidateBox);
                return true;
            }

            if (candidateBox != null
                    && isCatacombsStructurePieceName(candidateName)
                    && conflictsWithAcceptedCatacombsPiece(candidateName, candidateBox)) {
                logReject("CATACOMBS_PIECE_OVERLAP", parentName, candidateName, candidateBox);
                return true;
            }

            if (candidateBox != null
                    && isCatacombsPieceName(candidateName)
                    && conflictsWithReservedMinesBackbone(candidateBox)) {
                logReject("CATACOMBS_IN_RESERVED_MINES_ROUTE", parentName, candidateName, candidateBox);
                return true;
            }

            if (candidateBox != null
                    && isMinesPieceName(candidateName)
                    && crossesIntoCatacombsTerritory(candidateBox)) {
                logReject("MINES_CROSS_CATACOMBS_BOUNDARY", parentName, candidateName, candidateBox);
                return true;
            }

            // Emergency balconies are exempt from the rule that nothing may sit below a protected
            // foundation piece.
            if (candidateBox != null
                    && isNetherFortressPieceName(candidateName)
                    && !isEmergencyFortressBalcony(candidateName)
                    && isBelowProtectedFortressFoundation(candidateBox)) {
                logReject("NETHER_FORTRESS_BELOW_ALWAYS_FOUNDED_PIECE", parentName, candidateName, candidateBox);
                return true;
            }

            if (candidateBox != null
                    && isProtectedFortressFoundationPieceName(candidateName)
                    && hasAcceptedFortressPieceBelow(candidateBox)) {
                logReject("NETHER_FORTRESS_ALWAYS_FOUNDED_PIECE_ABOVE_STRUCTURE",
                        parentName, candidateName, candidateBox);
                return true;
            }

            // Uses the AABB overload of logReject, since only the raw bounds are needed here.
            if (isExclusiveFinalRoomPieceName(candidateName) && FINAL_ROOM_ALREADY_USED.get()) {
                logReject("FINAL_ROOM_ALREADY_USED", parentName, candidateName, bounds);
                return true;
            }

            if (shouldRejectCatacombsEdgeCandidate(candidateName, candidateBox)) {
                logReject("CATACOMBS_EDGE_NON_FINAL", parentName, candidateName, candidateBox);
                return true;
            }

            // The counter is only consumed when the lava-level-top rule matches, because &&
            // evaluates canRejectLavaLevelTop only then.
            if (shouldRejectMinesLavaLevelTop(parentName, candidateName, bounds)
                    && canRejectLavaLevelTop()) {
                logReject("MINES_LAVA_LEVEL_TOP", parentName, candidateName, bounds);
                return true;
            }
        }

        // The collision test runs only after every rule passed, so a rejected candidate never
        // costs the test.
        boolean collides = collisionTest.getAsBoolean();
        if (collides && isGuaranteedCatacombsMinesBackbonePiece(candidateName)) {
            logReject("VANILLA_COLLISION", getCurrentParentName(), candidateName, candidateBox);
        }
        // Accepted pieces are recorded into the same lists begin fills for parents, so later
        // candidates in this placement are checked against them.
        if (!collides) {
            String acceptedName = candidateName;
            registerAcceptedFamilyPiece(acceptedName, candidateBox);
            if (candidateBox != null && isNetherFortressPieceName(acceptedName)) {
                registerFortressBox(ALL_FORTRESS_PIECE_BOXES.get(), candidateBox);
                registerFortressPlacement(acceptedName, candidateBox);
            }
            if (candidateBox != null && isCatacombsStructurePieceName(acceptedName)) {
                registerCatacombsPlacement(acceptedName, candidateBox);
            }
            if (candidateBox != null && isProtectedFortressFoundationPieceName(acceptedName)) {
                registerProtectedFortressFoundationBox(candidateBox);
            }
        }
        return collides;
    }

    /**
     * True when the candidate starts lower than a protected box and their X/Z footprints overlap,
     * boundaries inclusive.
     */
    private static boolean isBelowProtectedFortressFoundation(BoundingBox candidateBox) {
        for (BoundingBox protectedBox : PROTECTED_FORTRESS_FOUNDATION_BOXES.get()) {
            if (candidateBox.minY() < protectedBox.minY()
                    && candidateBox.maxX() >= protectedBox.minX()
                    && candidateBox.minX() <= protectedBox.maxX()
                    && candidateBox.maxZ() >= protectedBox.minZ()
                    && candidateBox.minZ() <= protectedBox.maxZ()) {
                return true;
            }
        }
        return false;
    }

    private static void registerProtectedFortressFoundationBox(BoundingBox box) {
        registerFortressBox(PROTECTED_FORTRESS_FOUNDATION_BOXES.get(), box);
    }

    /**
     * Inverse of the protected-foundation rule: true when any accepted fortress box starts lower
     * than the candidate and shares its footprint.
     */
    private static boolean hasAcceptedFortressPieceBelow(BoundingBox protectedCandidate) {
        for (BoundingBox existing : ALL_FORTRESS_PIECE_BOXES.get()) {
            if (existing.minY() < protectedCandidate.minY()
                    && existing.maxX() >= protectedCandidate.minX()
                    && existing.minX() <= protectedCandidate.maxX()
                    && existing.maxZ() >= protectedCandidate.minZ()
                    && existing.minZ() <= protectedCandidate.maxZ()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ignores a box equal on all six coordinates to one already stored and otherwise stores a
     * fresh copy.
     */
    private static void registerFortressBox(List<BoundingBox> boxes, BoundingBox box) {
        for (BoundingBox existing : boxes) {
            if (existing.minX() == box.minX() && existing.minY() == box.minY() && existing.minZ() == box.minZ()
                    && existing.maxX() == box.maxX() && existing.maxY() == box.maxY() && existing.maxZ() == box.maxZ()) {
                return;
            }
        }
        boxes.add(new BoundingBox(box.minX(), box.minY(), box.minZ(), box.maxX(), box.maxY(), box.maxZ()));
    }

    /**
     * Rejects 3D overlap with any accepted fortress piece unless both are central; also rejects
     * stacking above or below with footprint overlap unless both are central or the candidate is a
     * balcony.
     */
    private static boolean conflictsWithAcceptedFortressPiece(String candidateName, BoundingBox candidateBox) {
        boolean candidateIsCentral = isCentralFortressNetworkPiece(candidateName);
        boolean candidateIsBalcony = isEmergencyFortressBalcony(candidateName);
        for (FortressPiecePlacement placement : FORTRESS_PIECE_PLACEMENTS.get()) {
            BoundingBox existing = placement.box();
            boolean existingIsCentral = isCentralFortressNetworkPiece(placement.name());
            if (intersectsInThreeDimensions(candidateBox, existing)
                    && (!candidateIsCentral || !existingIsCentral)) {
                return true;
            }
            // Unless both pieces are central, a non-balcony piece may not sit directly
            // above or below an accepted piece.
            boolean verticallySeparated = candidateBox.maxY() < existing.minY()
                    || existing.maxY() < candidateBox.minY();
            if (!candidateIsBalcony
                    && (!candidateIsCentral || !existingIsCentral)
                    && verticallySeparated && hasHorizontalFootprintOverlap(candidateBox, existing)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inclusive on every axis, so boxes that share a face coordinate, e.g. maxX 10 and minX 10,
     * count as intersecting.
     */
    private static boolean intersectsInThreeDimensions(BoundingBox first, BoundingBox second) {
        return first.maxX() >= second.minX()
                && first.minX() <= second.maxX()
                && first.maxY() >= second.minY()
                && first.minY() <= second.maxY()
                && first.maxZ() >= second.minZ()
                && first.minZ() <= second.maxZ();
    }

    /**
     * Inclusive X/Z overlap test that ignores Y.
     */
    private static boolean hasHorizontalFootprintOverlap(BoundingBox first, BoundingBox second) {
        return Math.min(first.maxX(), second.maxX()) >= Math.max(first.minX(), second.minX())
                && Math.min(first.maxZ(), second.maxZ()) >= Math.max(first.minZ(), second.minZ());
    }

    /**
     * Only the tower and wart families have a minimum spacing; a candidate closer than that to an
     * accepted piece of its own family is refused, e.g. two warts with centers 30 apart.
     */
    private static boolean violatesFortressFamilySpacing(String candidateName, BoundingBox candidateBox) {
        String candidateFamily = NetherstormJigsawFamilyPolicy.familyOf(candidateName)
                .map(NetherstormJigsawFamilyPolicy.PieceFamily::id)
                .orElse("");
        double minimumSpacing = switch (candidateFamily) {
            case "fortress_large_towers" -> FORTRESS_LARGE_TOWER_MIN_SPACING;
            case "fortress_small_towers" -> FORTRESS_SMALL_TOWER_MIN_SPACING;
            case "fortress_warts" -> FORTRESS_WART_MIN_SPACING;
            default -> 0.0D;
        };
        if (minimumSpacing <= 0.0D) {
            return false;
        }
        for (FortressPiecePlacement placement : FORTRESS_PIECE_PLACEMENTS.get()) {
            String existingFamily = NetherstormJigsawFamilyPolicy.familyOf(placement.name())
                    .map(NetherstormJigsawFamilyPolicy.PieceFamily::id)
                    .orElse("");
            if (!candidateFamily.equals(existingFamily)) {
                continue;
            }
            if (horizontalCenterDistance(candidateBox, placement.box()) < minimumSpacing) {
                return true;
            }
        }
        return false;
    }

    /**
     * Elevator finals are mines pieces, so they are found in CATACOMBS_PIECE_PLACEMENTS; e.g.
     * centers 30 apart is under 48 and refused.
     */
    private static boolean violatesMinesElevatorSpacing(String candidateName, BoundingBox candidateBox) {
        if (!isMinesUpperElevatorFinalPieceName(candidateName)) {
            return false;
        }
        for (StructurePiecePlacement placement : CATACOMBS_PIECE_PLACEMENTS.get()) {
            if (isMinesUpperElevatorFinalPieceName(placement.name())
                    && horizontalCenterDistance(candidateBox, placement.box()) < MINES_UPPER_ELEVATOR_MIN_SPACING) {
                return true;
            }
        }
        return false;
    }

    /**
     * Centers are computed in doubles, so a box from 0 to 5 has center 2.5.
     */
    private static double horizontalCenterDistance(BoundingBox first, BoundingBox second) {
        double firstX = (first.minX() + first.maxX()) * 0.5D;
        double firstZ = (first.minZ() + first.maxZ()) * 0.5D;
        double secondX = (second.minX() + second.maxX()) * 0.5D;
        double secondZ = (second.minZ() + second.maxZ()) * 0.5D;
        return horizontalDistance(firstX, firstZ, secondX, secondZ);
    }

    /**
     * Converts candidate shape bounds to integer block coordinates by flooring each side.
     */
    private static BoundingBox boundingBoxFromCandidateShape(AABB bounds) {
        return new BoundingBox(
                (int) Math.floor(bounds.minX),
                (int) Math.floor(bounds.minY),
                (int) Math.floor(bounds.minZ),
                (int) Math.floor(bounds.maxX),
                (int) Math.floor(bounds.maxY),
                (int) Math.floor(bounds.maxZ));
    }

    /**
     * Central fortress pieces may overlap each other and keep their full connector lists.
     */
    private static boolean isCentralFortressNetworkPiece(String pieceName) {
        String location = extractTemplateLocation(pieceName);
        return isTemplateOrVariant(location, "netherstorm:nether_fortress_main1")
                || isTemplateOrVariant(location, "netherstorm:nether_fortress_main2")
                || isTemplateOrVariant(location, "netherstorm:nether_fortress_main3")
                || location.equals("netherstorm:nether_fortress_fbr")
                || isTemplateOrVariant(location, "netherstorm:nether_fortress_fwarts")
                || location.startsWith("netherstorm:nether_fortress_main_tower")
                || location.startsWith("netherstorm:nether_fortress_mbr");
    }

    /**
     * Central catacombs pieces form the backbone from the mines entrance to the final rooms and
     * are exempt from edge rejection and connector trimming.
     */
    private static boolean isCentralCatacombsNetworkPiece(String pieceName) {
        String location = extractTemplateLocation(pieceName);
        return location.equals("netherstorm:mines_catacombs_entrance")
                || location.equals("netherstorm:mines_connector_super_main_lowest")
                || location.equals("netherstorm:mines_complex_lowest_main")
                || location.equals("netherstorm:catacombs_second_complex_main")
                || location.equals("netherstorm:catacombs_coridor_park_intersect_final")
                || location.equals("netherstorm:catacombs_final_final_coridor")
                || isCatacombsFinalRoomPieceName(location);
    }

    /**
     * Backbone pieces on the route to the final room, used to queue them ahead of other
     * candidates.
     */
    private static boolean isGuaranteedCatacombsFinalRoomBackbonePiece(String pieceName) {
        String location = extractTemplateLocation(pieceName);
        return location.equals("netherstorm:catacombs_second_complex_main")
                || location.equals("netherstorm:catacombs_coridor_park_intersect_final")
                || location.equals("netherstorm:catacombs_final_final_coridor")
                || isCatacombsFinalRoomPieceName(location);
    }

    /**
     * Backbone pieces of the mines route, also logged when they are processed or collide.
     */
    private static boolean isGuaranteedCatacombsMinesBackbonePiece(String pieceName) {
        String location = extractTemplateLocation(pieceName);
        return location.equals("netherstorm:mines_catacombs_entrance")
                || location.equals("netherstorm:mines_connector_super_main_lowest")
                || location.equals("netherstorm:mines_complex_lowest_main");
    }

    /**
     * Generic colour connectors whose priority is not raised on central catacombs pieces.
     */
    private static boolean isGenericCatacombsTarget(String target) {
        return target.equals("netherstorm:catacombs_connector_blue")
                || target.equals("netherstorm:catacombs_connector_green")
                || target.equals("netherstorm:catacombs_connector_blue_upper")
                || target.equals("netherstorm:catacombs_connector_green_upper")
                || target.equals("netherstorm:catacombs_connector_blue_lava")
                || target.equals("netherstorm:catacombs_connector_green_lava")
                || target.equals("netherstorm:mine_connector_blue")
                || target.equals("netherstorm:mine_connector_green");
    }

    /**
     * Backbone connector targets that get the highest priority tier on central catacombs pieces.
     */
    private static boolean isGuaranteedCatacombsBackboneTarget(String target) {
        return target.equals("netherstorm:catacombs_connector_main_complex")
                || target.equals("netherstorm:catacombs_connector_main_coridor_dest")
                || target.equals("netherstorm:catacombs_connector_blue_to_main")
                || target.equals("netherstorm:catacombs_connector_green_to_main")
                || target.equals("netherstorm:catacombs_connector_final_cor")
                || target.equals("netherstorm:catacombs_connector_final_room")
                || target.equals("netherstorm:mine_connector_blue_main_super")
                || target.equals("netherstorm:mine_connector_green_main_super")
                || target.equals("netherstorm:mine_connector_blue_main_complex")
                || target.equals("netherstorm:mine_connector_green_main_complex");
    }

    private static boolean isEmergencyFortressBalcony(String pieceName) {
        String location = extractTemplateLocation(pieceName);
        return location.equals("netherstorm:nether_fortress_balcony1")
                || location.equals("netherstorm:nether_fortress_balcony2");
    }

    /**
     * Name holds the extracted template location, not the full element description.
     */
    private record FortressPiecePlacement(String name, BoundingBox box) {
    }

    /**
     * Duplicate location and box pairs are ignored, so a piece recorded both as parent and as
     * accepted candidate appears once.
     */
    private static void registerFortressPlacement(String name, BoundingBox box) {
        String location = extractTemplateLocation(name);
        for (FortressPiecePlacement placement : FORTRESS_PIECE_PLACEMENTS.get()) {
            BoundingBox existing = placement.box();
            if (placement.name().equals(location)
                    && existing.minX() == box.minX() && existing.minY() == box.minY()
                    && existing.minZ() == box.minZ() && existing.maxX() == box.maxX()
                    && existing.maxY() == box.maxY() && existing.maxZ() == box.maxZ()) {
                return;
            }
        }
        FORTRESS_PIECE_PLACEMENTS.get().add(new FortressPiecePlacement(
                location,
                new BoundingBox(box.minX(), box.minY(), box.minZ(), box.maxX(), box.maxY(), box.maxZ())));
    }

    private record StructurePiecePlacement(String name, BoundingBox box) {
    }

    private static void registerCatacombsPlacement(String name, BoundingBox box) {
        registerStructurePlacement(CATACOMBS_PIECE_PLACEMENTS.get(), name, box);
    }

    /**
     * Same dedupe as registerFortressPlacement, storing a copy of the box.
     */
    private static void registerStructurePlacement(
            List<StructurePiecePlacement> placements,
            String name,
            BoundingBox box) {
        String location = extractTemplateLocation(name);
        for (StructurePiecePlacement placement : placements) {
            BoundingBox existing = placement.box();
            if (placement.name().equals(location)
                    && existing.minX() == box.minX() && existing.minY() == box.minY()
                    && existing.minZ() == box.minZ() && existing.maxX() == box.maxX()
                    && existing.maxY() == box.maxY() && existing.maxZ() == box.maxZ()) {
                return;
            }
        }
        placements.add(new StructurePiecePlacement(location,
                new BoundingBox(box.minX(), box.minY(), box.minZ(), box.maxX(), box.maxY(), box.maxZ())));
    }

    /**
     * Any 3D intersection with a recorded catacombs or mines piece refuses the candidate, whatever
     * its name.
     */
    private static boolean conflictsWithAcceptedCatacombsPiece(
            String candidateName,
            BoundingBox candidateBox) {
        for (StructurePiecePlacement placement : CATACOMBS_PIECE_PLACEMENTS.get()) {
            if (intersectsInThreeDimensions(candidateBox, placement.box())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reserves a strip from 1 to 160 blocks ahead of the connector, 160 blocks to each side,
     * across the whole height band.
     */
    private static void reserveMinesBackbone(BlockPos connector, Direction outward) {
        registerOrientedReservation(connector, outward, 1, 160, 160);
        System.out.println("[Netherstorm Mines] RESERVED origin=" + connector
                + " direction=" + outward
                + " boxes=" + RESERVED_MINES_BACKBONE_BOXES.get().stream()
                .map(NetherstormJigsawPlacementRules::boxToString).toList());
    }

    /**
     * Uses the boundary connector's facing to decide which side belongs to the catacombs; e.g.
     * facing EAST at x 100, a mines box with maxX 101 crosses. Before the boundary is captured
     * nothing crosses.
     */
    private static boolean crossesIntoCatacombsTerritory(BoundingBox candidateBox) {
        Direction back = MINES_BACK_TO_CATACOMBS_DIRECTION.get();
        BlockPos boundary = MINES_CATACOMBS_BOUNDARY.get();
        if (back == null || boundary == null) {
            return false;
        }
        return switch (back) {
            case EAST -> candidateBox.maxX() > boundary.getX();
            case WEST -> candidateBox.minX() < boundary.getX();
            case SOUTH -> candidateBox.maxZ() > boundary.getZ();
            case NORTH -> candidateBox.minZ() < boundary.getZ();
            default -> false;
        };
    }

    /**
     * The side axis is the forward axis turned a quarter; e.g. origin (0,0) facing EAST with
     * distances 1 and 160 and half-width 160 gives x 1–160 and z -160–160.
     */
    private static void registerOrientedReservation(
            BlockPos origin,
            Direction forward,
            int startDistance,
            int endDistance,
            int halfWidth) {
        int forwardX = forward.getStepX();
        int forwardZ = forward.getStepZ();
        int sideX = -forwardZ;
        int sideZ = forwardX;
        int startX = origin.getX() + forwardX * startDistance;
        int startZ = origin.getZ() + forwardZ * startDistance;
        int endX = origin.getX() + forwardX * endDistance;
        int endZ = origin.getZ() + forwardZ * endDistance;
        int minX = Math.min(startX, endX) - Math.abs(sideX) * halfWidth;
        int maxX = Math.max(startX, endX) + Math.abs(sideX) * halfWidth;
        int minZ = Math.min(startZ, endZ) - Math.abs(sideZ) * halfWidth;
        int maxZ = Math.max(startZ, endZ) + Math.abs(sideZ) * halfWidth;
        // Y is fixed at -64 to 64, but only the footprint is compared in
        // conflictsWithReservedMinesBackbone.
        RESERVED_MINES_BACKBONE_BOXES.get().add(new BoundingBox(minX, -64, minZ, maxX, 64, maxZ));
    }

    private static boolean conflictsWithReservedMinesBackbone(BoundingBox candidateBox) {
        for (BoundingBox reserved : RESERVED_MINES_BACKBONE_BOXES.get()) {
            if (hasHorizontalFootprintOverlap(candidateBox, reserved)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The last condition is grouped as (prefix && contains "tower"), since && binds tighter than
     * ||.
     */
    private static boolean isProtectedFortressFoundationPieceName(String pieceName) {
        String location = extractTemplateLocation(pieceName);
        return isTemplateOrVariant(location, "netherstorm:nether_fortress_main1")
                || isTemplateOrVariant(location, "netherstorm:nether_fortress_fwarts")
                || location.equals("netherstorm:nether_fortress_mbrgate")
                || location.startsWith("netherstorm:nether_fortress_") && location.contains("tower");
    }

    /**
     * Matches the base or a variant with an underscore suffix, so "main1" matches "main1_b" but
     * not "main10".
     */
    private static boolean isTemplateOrVariant(String location, String baseLocation) {
        return location.equals(baseLocation) || location.startsWith(baseLocation + "_");
    }

    /**
     * While fewer than two elevator finals exist, a mines parent at generation 5 gets each
     * elevator final repeated 64 times ahead of the non-empty candidates, and from generation 6
     * only elevator finals; otherwise the same list instance is returned.
     */
    private static List<StructurePoolElement> prioritizeMinesUpperElevatorFinalIfNeeded(
            String parentName,
            List<StructurePoolElement> original) {
        if (!isMinesPieceName(parentName)) {
            return original;
        }

        if (getMinesUpperElevatorCount() >= MINES_REQUIRED_UPPER_ELEVATORS) {
            return original;
        }

        int generation = getCurrentMinesGeneration();
        if (generation < MINES_UPPER_ELEVATOR_PRIORITY_GENERATION) {
            return original;
        }

        // Empty elements are left out of the weighted list.
        List<StructurePoolElement> elevatorFinals = new ArrayList<>();
        List<StructurePoolElement> nonEmptyOriginal = new ArrayList<>();
        for (StructurePoolElement element : original) {
            String elementName = getPoolElementName(element);
            if (isEmptyPoolElementName(elementName)) {
                continue;
            }
            if (isMinesUpperElevatorFinalPieceName(elementName)) {
                elevatorFinals.add(element);
            }
            nonEmptyOriginal.add(element);
        }
        if (elevatorFinals.isEmpty()) {
            return original;
        }

        if (generation >= MINES_UPPER_ELEVATOR_FORCE_GENERATION) {
            return elevatorFinals;
        }

        List<StructurePoolElement> weighted = new ArrayList<>();
        for (StructurePoolElement elevatorFinal : elevatorFinals) {
            for (int i = 0; i < MINES_UPPER_ELEVATOR_PRIORITY_MULTIPLIER; i++) {
                weighted.add(elevatorFinal);
            }
        }
        weighted.addAll(nonEmptyOriginal);
        return weighted.isEmpty() ? original : weighted;
    }

    /**
     * Relies on the family policy giving elevator finals the "mines_upper_elevator_final" family
     * id.
     */
    private static int getMinesUpperElevatorCount() {
        return PIECE_FAMILY_COUNTS.get().getOrDefault("mines_upper_elevator_final", 0);
    }

    private static int getCurrentMinesGeneration() {
        ArrayDeque<Integer> stack = MINES_GENERATION_STACK.get();
        if (stack.isEmpty()) {
            return 0;
        }
        return stack.peek();
    }

    /**
     * Exact match on the three elevator templates, so other suffixes are not counted.
     */
    private static boolean isMinesUpperElevatorFinalPieceName(String pieceName) {
        String location = extractTemplateLocation(pieceName);
        if (location.isEmpty()) {
            return false;
        }
        return location.equals("netherstorm:mines_upper_elevator_final")
                || location.equals("netherstorm:mines_upper_elevator_final_2")
                || location.equals("netherstorm:mines_upper_elevator_final_3");
    }

    /**
     * Catacombs parents only; mines parents carry generation 0 and never enter this mode.
     */
    private static boolean shouldForceOnlyFinalCatacombsPieces(String parentName) {
        return isCatacombsPieceName(parentName)
                && getCurrentCatacombsGeneration() >= CATACOMBS_FINAL_ONLY_PARENT_GENERATION;
    }

    private static boolean shouldForceOnlyEdgeFinalCatacombsPieces(String parentName) {
        return isCatacombsPieceName(parentName)
                && getCurrentCatacombsParentDistance() >= CATACOMBS_EDGE_FINAL_ONLY_PARENT_DISTANCE;
    }

    /**
     * For catacombs parents outside generations 6 and 7, repeats each non-final candidate 18 times
     * and each defined final piece once.
     */
    private static List<StructurePoolElement> penalizeEarlyCatacombsEndPieces(
            String parentName,
            List<StructurePoolElement> elements) {
        if (!isCatacombsPieceName(parentName)) {
            return elements;
        }

        int generation = getCurrentCatacombsGeneration();
        if (generation == 6 || generation == 7) {
            return elements;
        }

        List<StructurePoolElement> weighted = new ArrayList<>();
        for (StructurePoolElement element : elements) {
            String elementName = getPoolElementName(element);
            if (isDefinedFinalPieceName(elementName)) {
                weighted.add(element);
                continue;
            }
            for (int i = 0; i < CATACOMBS_NON_FINAL_END_PIECE_PENALTY_MULTIPLIER; i++) {
                weighted.add(element);
            }
        }

        return weighted.isEmpty() ? elements : weighted;
    }

    /**
     * Removes empty elements unless that would leave nothing, in which case the input is returned.
     */
    private static List<StructurePoolElement> removeEmptyPoolElements(List<StructurePoolElement> elements) {
        List<StructurePoolElement> filtered = new ArrayList<>();
        for (StructurePoolElement element : elements) {
            String elementName = getPoolElementName(element);
            if (isEmptyPoolElementName(elementName)) {
                continue;
            }
            filtered.add(element);
        }
        return filtered.isEmpty() ? elements : filtered;
    }

    /**
     * Unparseable locations count as not final; the final-piece set itself lives in
     * NetherstormFinalStructurePieces.
     */
    private static boolean isDefinedFinalPieceName(String pieceName) {
        String location = extractTemplateLocation(pieceName);
        if (location.isEmpty()) {
            return false;
        }

        ResourceLocation pieceId = ResourceLocation.tryParse(location);
        if (pieceId == null) {
            return false;
        }

        return NetherstormFinalStructurePieces.isFinalPiece(pieceId);
    }

    /**
     * Returns 0 outside any frame, so generation-based rules do not fire.
     */
    private static int getCurrentCatacombsGeneration() {
        ArrayDeque<Integer> stack = CATACOMBS_GENERATION_STACK.get();
        if (stack.isEmpty()) {
            return 0;
        }
        return stack.peek();
    }

    private static double getCurrentCatacombsParentDistance() {
        ArrayDeque<Double> stack = CATACOMBS_PARENT_DISTANCE_STACK.get();
        if (stack.isEmpty()) {
            return 0.0D;
        }
        return stack.peek();
    }

    /**
     * Edge rule only for catacombs candidates with a box that are neither defined final pieces nor
     * central backbone pieces.
     */
    private static boolean shouldRejectCatacombsEdgeCandidate(String candidateName, BoundingBox candidateBox) {
        if (!isCatacombsPieceName(candidateName)) {
            return false;
        }
        if (candidateBox == null) {
            return false;
        }
        if (isDefinedFinalPieceName(candidateName)) {
            return false;
        }
        if (isCentralCatacombsNetworkPiece(candidateName)) {
            return false;
        }
        return getMaxDistanceFromRootCenter(candidateBox) >= CATACOMBS_EDGE_REJECT_NON_FINAL_CANDIDATE_DISTANCE;
    }

    /**
     * Center-to-root distance; returns 0 until a root center exists, so early parents never
     * trigger edge rules.
     */
    private static double getDistanceFromRootCenter(BoundingBox box) {
        if (box == null || !ROOT_CENTER_SET.get()) {
            return 0.0D;
        }

        double centerX = (box.minX() + box.maxX()) * 0.5D;
        double centerZ = (box.minZ() + box.maxZ()) * 0.5D;
        double dx = centerX - ROOT_CENTER_X.get();
        double dz = centerZ - ROOT_CENTER_Z.get();
        return Math.sqrt(dx * dx + dz * dz);
    }

    /**
     * Largest of the four corner distances from the root center, so a box partly inside the limit
     * is still measured by its far corner.
     */
    private static double getMaxDistanceFromRootCenter(BoundingBox box) {
        if (box == null || !ROOT_CENTER_SET.get()) {
            return 0.0D;
        }

        double rootX = ROOT_CENTER_X.get();
        double rootZ = ROOT_CENTER_Z.get();
        double distanceA = horizontalDistance(rootX, rootZ, box.minX(), box.minZ());
        double distanceB = horizontalDistance(rootX, rootZ, box.minX(), box.maxZ());
        double distanceC = horizontalDistance(rootX, rootZ, box.maxX(), box.minZ());
        double distanceD = horizontalDistance(rootX, rootZ, box.maxX(), box.maxZ());
        return Math.max(Math.max(distanceA, distanceB), Math.max(distanceC, distanceD));
    }

    private static double horizontalDistance(double firstX, double firstZ, double secondX, double secondZ) {
        double dx = secondX - firstX;
        double dz = secondZ - firstZ;
        return Math.sqrt(dx * dx + dz * dz);
    }

    private static int getCurrentCatacombsLavaCorridorRun() {
        ArrayDeque<Integer> stack = CATACOMBS_LAVA_CORRIDOR_RUN_STACK.get();
        if (stack.isEmpty()) {
            return 0;
        }
        return stack.peek();
    }

    /**
     * Applies only when the parent is itself a lava corridor and both lava and non-lava candidates
     * exist; run 1 weights non-lava 12:1, run 2 or more drops lava candidates.
     */
    private static List<StructurePoolElement> penalizeRepeatedCatacombsLavaCorridors(
            String parentName,
            List<StructurePoolElement> elements) {
        if (!isCatacombsLavaCorridorPieceName(parentName)) {
            return elements;
        }

        int lavaRun = getCurrentCatacombsLavaCorridorRun();
        if (lavaRun <= 0) {
            return elements;
        }

        List<StructurePoolElement> nonLava = new ArrayList<>();
        List<StructurePoolElement> lava = new ArrayList<>();
        for (StructurePoolElement element : elements) {
            String elementName = getPoolElementName(element);
            if (isCatacombsLavaCorridorPieceName(elementName)) {
                lava.add(element);
            } else {
                nonLava.add(element);
            }
        }

        if (lava.isEmpty() || nonLava.isEmpty()) {
            return elements;
        }

        if (lavaRun >= CATACOMBS_LAVA_CORRIDOR_HARD_RUN_LENGTH) {
            return nonLava;
        }

        List<StructurePoolElement> weighted = new ArrayList<>();
        for (StructurePoolElement element : nonLava) {
            for (int i = 0; i < CATACOMBS_LAVA_CORRIDOR_SOFT_PENALTY_MULTIPLIER; i++) {
                weighted.add(element);
            }
        }
        weighted.addAll(lava);
        return weighted.isEmpty() ? elements : weighted;
    }

    /**
     * When the parent is a small park corridor, or two small park corridors already exist,
     * branching candidates move ahead of the rest.
     */
    private static List<StructurePoolElement> prioritizeCatacombsBranchingPieces(
            String parentName,
            List<StructurePoolElement> elements) {
        if (!isCatacombsPieceName(parentName)) {
            return elements;
        }

        int smallParkCount = PIECE_FAMILY_COUNTS.get()
                .getOrDefault("catacombs_small_park_corridors", 0);
        if (!isSmallCatacombsParkCorridorPieceName(parentName) && smallParkCount < 2) {
            return elements;
        }

        List<StructurePoolElement> branching = new ArrayList<>();
        List<StructurePoolElement> ordinary = new ArrayList<>();
        for (StructurePoolElement element : elements) {
            if (isCatacombsBranchingPieceName(getPoolElementName(element))) {
                branching.add(element);
            } else {
                ordinary.add(element);
            }
        }

        if (branching.isEmpty()) {
            return elements;
        }

        branching.addAll(ordinary);
        return branching;
    }

    /**
     * Exact template list for small park corridors, matching the family counted as
     * "catacombs_small_park_corridors".
     */
    private static boolean isSmallCatacombsParkCorridorPieceName(String pieceName) {
        String location = extractTemplateLocation(pieceName);
        return location.equals("netherstorm:catacombs_coridor_park_1")
                || location.equals("netherstorm:catacombs_coridor_park_2")
                || location.equals("netherstorm:catacombs_coridor_park_2_alt1")
                || location.equals("netherstorm:catacombs_coridor_park_2_alt2");
    }

    /**
     * Branching templates are crosses, park intersections, the new park corridor, stair circles
     * and non-final "_complex" pieces.
     */
    private static boolean isCatacombsBranchingPieceName(String pieceName) {
        String location = extractTemplateLocation(pieceName);

        // Medium parks never count as branching pieces.
        if (location.startsWith("netherstorm:catacombs_park_medium")) {
            return false;
        }

        return location.startsWith("netherstorm:catacombs_cross_")
                || location.startsWith("netherstorm:catacombs_coridor_park_intersect")
                || location.equals("netherstorm:catacombs_coridor_park_new")
                || location.contains("_complex") && !isCatacombsFinalRoomPieceName(location)
                || location.startsWith("netherstorm:catacombs_stairs_circle");
    }

    /**
     * Applies only between two mines pieces, neither of them critical, whose top block sits at Y
     * 30 to 32.
     */
    private static boolean shouldRejectMinesLavaLevelTop(
            String parentName,
            String candidateName,
            AABB bounds) {
        if (!isMinesPieceName(parentName)) {
            return false;
        }

        if (!isMinesPieceName(candidateName)) {
            return false;
        }

        if (isCriticalMinesPieceName(parentName)) {
            return false;
        }

        if (isCriticalMinesPieceName(candidateName)) {
            return false;
        }

        return hasLavaLevelTop(bounds);
    }

    /**
     * Plain substring matches on the full name, so any name containing "entrance" or "start" is
     * critical.
     */
    private static boolean isCriticalMinesPieceName(String pieceName) {
        return pieceName.contains("mines_catacombs_entrance")
                || pieceName.contains("mines_upper_elevator_final")
                || pieceName.contains("mines_elevator")
                || pieceName.contains("entrance")
                || pieceName.contains("start");
    }

    /**
     * False outside any frame and for frames pushed for non-netherstorm parents.
     */
    private static boolean isActive() {
        ArrayDeque<Boolean> stack = ACTIVE_STACK.get();
        if (stack.isEmpty()) {
            return false;
        }

        return Boolean.TRUE.equals(stack.peek());
    }

    private static String getCurrentParentName() {
        ArrayDeque<String> stack = PARENT_NAME_STACK.get();
        if (stack.isEmpty()) {
            return "";
        }

        return stack.peek();
    }

    /**
     * The small offset turns an exclusive top face into the highest block; e.g. maxY 33.0 gives 32
     * and is matched, 34.0 gives 33 and is not.
     */
    private static boolean hasLavaLevelTop(AABB bounds) {
        int highestBlockY = (int) Math.floor(bounds.maxY - 0.000001D);
        return highestBlockY >= 30 && highestBlockY <= 32;
    }

    /**
     * Updates the current frame's counter by pop and push; once it holds 2, it stays and further
     * calls return false.
     */
    private static boolean canRejectLavaLevelTop() {
        ArrayDeque<Integer> stack = LAVA_LEVEL_TOP_REJECTS_STACK.get();
        if (stack.isEmpty()) {
            return false;
        }

        int current = stack.pop();
        if (current >= MAX_MINES_LAVA_LEVEL_TOP_REJECTS_PER_PARENT) {
            stack.push(current);
            return false;
        }

        stack.push(current + 1);
        return true;
    }

    private static <T> void popStack(ArrayDeque<T> stack) {
        if (!stack.isEmpty()) {
            stack.pop();
        }
    }

    /**
     * The exclusive final rooms are exactly the four big final complexes.
     */
    private static boolean isExclusiveFinalRoomPieceName(String pieceName) {
        return isCatacombsFinalRoomPieceName(pieceName);
    }

    private static boolean isCatacombsFinalRoomPieceName(String pieceName) {
        String location = extractTemplateLocation(pieceName);
        return location.equals("netherstorm:catacombs_complex_big_final_1")
                || location.equals("netherstorm:catacombs_complex_big_final_2")
                || location.equals("netherstorm:catacombs_complex_big_final_3")
                || location.equals("netherstorm:catacombs_complex_big_final_4");
    }

    /**
     * Substring test on the full name, covering both spellings of corridor.
     */
    private static boolean isLinearRepeatRiskPiece(String pieceName) {
        return pieceName.contains("coridor")
                || pieceName.contains("corridor")
                || pieceName.contains("connector");
    }

    /**
     * Lava corridors must also pass the catacombs test, so a name containing "mines" never counts.
     */
    private static boolean isCatacombsLavaCorridorPieceName(String pieceName) {
        return isCatacombsPieceName(pieceName)
                && pieceName.contains("catacombs_complex_with_stairs_lava");
    }

    /**
     * A name containing both words, such as the mines catacombs entrance, counts as mines and not
     * catacombs.
     */
    private static boolean isCatacombsPieceName(String pieceName) {
        return pieceName.contains("catacombs") && !pieceName.contains("mines");
    }

    private static boolean isMinesPieceName(String pieceName) {
        return pieceName.contains("mines");
    }

    private static boolean isCatacombsStructurePieceName(String pieceName) {
        return isCatacombsPieceName(pieceName) || isMinesPieceName(pieceName);
    }

    /**
     * Null-safe, unlike the other name tests, because it receives LAST_CANDIDATE_ELEMENT_NAME,
     * which may be unset.
     */
    private static boolean isNetherFortressPieceName(String pieceName) {
        return pieceName != null
                && pieceName.contains("nether_fortress_");
    }

    /**
     * Names without a netherstorm location are never treated as the same piece.
     */
    private static boolean isSameStructurePiece(String firstName, String secondName) {
        String firstLocation = extractTemplateLocation(firstName);
        String secondLocation = extractTemplateLocation(secondName);

        if (firstLocation.isEmpty() || secondLocation.isEmpty()) {
            return false;
        }

        return firstLocation.equals(secondLocation);
    }

    /**
     * Null or empty names are not empty elements; matching is on lowercased substrings of the
     * description.
     */
    private static boolean isEmptyPoolElementName(String pieceName) {
        if (pieceName == null || pieceName.isEmpty()) {
            return false;
        }

        String lowerName = pieceName.toLowerCase(Locale.ROOT);
        return lowerName.contains("empty_pool_element")
                || lowerName.contains("minecraft:empty")
                || lowerName.equals("empty")
                || lowerName.contains("empty[]");
    }

    /**
     * Takes the first "netherstorm:" occurrence up to a comma, bracket, parenthesis, quote or
     * whitespace; e.g. a name containing "[netherstorm:catacombs_x]" yields
     * "netherstorm:catacombs_x", and a name without that namespace yields an empty string.
     */
    private static String extractTemplateLocation(String pieceName) {
        if (pieceName == null || pieceName.isEmpty()) {
            return "";
        }

        String lowerName = pieceName.toLowerCase(Locale.ROOT);
        int netherstormIndex = lowerName.indexOf("netherstorm:");
        if (netherstormIndex < 0) {
            return "";
        }

        int end = netherstormIndex;
        while (end < lowerName.length()) {
            char c = lowerName.charAt(end);
            if (c == ',' || c == '}' || c == ']' || c == ')' || c == '"' || c == '\'' || Character.isWhitespace(c)) {
                break;
            }
            end++;
        }

        return lowerName.substring(netherstormIndex, end).trim();
    }

    /**
     * Pieces without an element give an empty name, which makes begin treat them as inactive.
     */
    private static String getPieceName(PoolElementStructurePiece piece) {
        if (piece == null || piece.getElement() == null) {
            return "";
        }

        return piece.getElement().toString().toLowerCase(Locale.ROOT);
    }

    private static String getPoolElementName(StructurePoolElement element) {
        if (element == null) {
            return "";
        }

        return element.toString().toLowerCase(Locale.ROOT);
    }

    /**
     * Reports a successful final-only filter, at most 20 times per placement.
     */
    private static void logFinalOnlySuccess(String parentName, int originalSize, int finalOnlySize) {
        if (!DEBUG_LOGS) {
            return;
        }

        int count = FINAL_ONLY_SUCCESS_LOG_COUNT.get();
        if (count >= MAX_FINAL_ONLY_SUCCESS_LOGS_PER_STRUCTURE) {
            return;
        }

        FINAL_ONLY_SUCCESS_LOG_COUNT.set(count + 1);

        System.out.println("[Netherstorm Jigsaw] FINAL_ONLY_OK"
                + " gen=" + getCurrentCatacombsGeneration()
                + " original=" + originalSize
                + " finalOnly=" + finalOnlySize
                + " parent=" + shortName(parentName));
    }

    /**
     * Reports final-only mode finding no final piece, at most 10 times per placement.
     */
    private static void logFinalOnlyEmpty(String parentName, List<StructurePoolElement> original) {
        if (!DEBUG_LOGS) {
            return;
        }

        int count = FINAL_ONLY_EMPTY_LOG_COUNT.get();
        if (count >= MAX_FINAL_ONLY_EMPTY_LOGS_PER_STRUCTURE) {
            return;
        }

        FINAL_ONLY_EMPTY_LOG_COUNT.set(count + 1);

        System.out.println("[Netherstorm Jigsaw] FINAL_ONLY_EMPTY"
                + " gen=" + getCurrentCatacombsGeneration()
                + " original=" + original.size()
                + " nonEmpty=" + countNonEmptyPoolElements(original)
                + " parent=" + shortName(parentName)
                + " candidates=" + summarizePoolElements(original, 5));
    }

    /**
     * Only catacombs and mines parents are logged, sharing one cap of 20 per placement with the
     * AABB overload.
     */
    private static void logReject(String reason, String parentName, String candidateName, BoundingBox box) {
        if (!DEBUG_LOGS) {
            return;
        }

        if (!isCatacombsStructurePieceName(parentName)) {
            return;
        }

        int count = REJECT_LOG_COUNT.get();
        if (count >= MAX_REJECT_LOGS_PER_STRUCTURE) {
            return;
        }

        REJECT_LOG_COUNT.set(count + 1);

        System.out.println("[Netherstorm Jigsaw] REJECT"
                + " reason=" + reason
                + " gen=" + getCurrentCatacombsGeneration()
                + " parent=" + shortName(parentName)
                + " candidate=" + shortName(candidateName)
                + " box=" + boxToString(box));
    }

    private static void logReject(String reason, String parentName, String candidateName, AABB bounds) {
        if (!DEBUG_LOGS) {
            return;
        }

        if (!isCatacombsStructurePieceName(parentName)) {
            return;
        }

        int count = REJECT_LOG_COUNT.get();
        if (count >= MAX_REJECT_LOGS_PER_STRUCTURE) {
            return;
        }

        REJECT_LOG_COUNT.set(count + 1);

        System.out.println("[Netherstorm Jigsaw] REJECT"
                + " reason=" + reason
                + " gen=" + getCurrentCatacombsGeneration()
                + " parent=" + shortName(parentName)
                + " candidate=" + shortName(candidateName)
                + " box=" + aabbToString(bounds));
    }

    /**
     * Counts entries that are not empty elements, for the final-only log.
     */
    private static int countNonEmptyPoolElements(List<StructurePoolElement> elements) {
        int count = 0;
        for (StructurePoolElement element : elements) {
            String elementName = getPoolElementName(element);
            if (!isEmptyPoolElementName(elementName)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Lists up to maxElements locations, naming empty elements "minecraft:empty" and unrecognised
     * ones "unknown"; e.g. seven elements with a limit of 5 print five locations followed by ",
     * ...".
     */
    private static String summarizePoolElements(List<StructurePoolElement> elements, int maxElements) {
        StringBuilder builder = new StringBuilder("[");
        int added = 0;

        for (StructurePoolElement element : elements) {
            if (added >= maxElements) {
                break;
            }

            String elementName = getPoolElementName(element);
            String location = extractTemplateLocation(elementName);
            if (location.isEmpty()) {
                if (isEmptyPoolElementName(elementName)) {
                    location = "minecraft:empty";
                } else {
                    location = "unknown";
                }
            }

            if (added > 0) {
                builder.append(", ");
            }
            builder.append(location);
            added++;
        }

        if (elements.size() > maxElements) {
            builder.append(", ...");
        }

        builder.append("]");
        return builder.toString();
    }

    /**
     * Prefers the template location; otherwise flattens line breaks and cuts to 96 characters plus
     * "...".
     */
    private static String shortName(String name) {
        String location = extractTemplateLocation(name);
        if (!location.isEmpty()) {
            return location;
        }

        if (name == null || name.isEmpty()) {
            return "";
        }

        String cleaned = name.replace('\n', ' ').replace('\r', ' ').trim();
        if (cleaned.length() > 96) {
            return cleaned.substring(0, 96) + "...";
        }
        return cleaned;
    }

    /**
     * Prints "null" for a missing box so log lines never fail.
     */
    private static String boxToString(BoundingBox box) {
        if (box == null) {
            return "null";
        }

        return "[" + box.minX() + "," + box.minY() + "," + box.minZ()
                + " -> " + box.maxX() + "," + box.maxY() + "," + box.maxZ() + "]";
    }

    private static String aabbToString(AABB bounds) {
        if (bounds == null) {
            return "null";
        }

        return "[" + round(bounds.minX) + "," + round(bounds.minY) + "," + round(bounds.minZ)
                + " -> " + round(bounds.maxX) + "," + round(bounds.maxY) + "," + round(bounds.maxZ) + "]";
    }

    /**
     * Fixed two decimals with the root locale, so output does not vary with the system locale.
     */
    private static String round(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
