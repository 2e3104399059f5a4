/*
 * Respawns Eye of Doom entities at fixed spots in Netherstorm fortress pieces unless the eye in
 * that spot was recorded as destroyed. Every 40 ticks, in a Nether level that is not peaceful,
 * each fortress start holding a non-spectator player is checked once. For each pool piece whose
 * template has a known eye offset, the offset is rotated into world space and extra eyes near the
 * slot are culled down to the closest one. An eye is spawned only after three checks in a row find
 * none. markEyeDestroyed records slots in per-level saved data, so those slots are skipped
 * permanently, while the miss counts are kept only in memory.
 */
package net.welnerio.netherstorm.world;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.welnerio.netherstorm.entity.EyeOfDoomEntity;
import net.welnerio.netherstorm.init.NetherstormModEntities;

@EventBusSubscriber
public final class FortressStructureEntityRecoveryHandler {
    private static final ResourceLocation FORTRESS_ID =
            ResourceLocation.fromNamespaceAndPath("minecraft", "fortress");
    /**
     * Checks run only when game time is a multiple of 40, which is every two seconds at 20 ticks
     * per second.
     */
    private static final int CHECK_INTERVAL = 40;
    /**
     * Stored squared so it compares directly with distanceToSqr; the range is 144 blocks.
     */
    private static final double ACTIVATION_RANGE_SQR = 144.0D * 144.0D;
    private static final String DATA_NAME = "netherstorm_destroyed_structure_eyes";
    /**
     * With the 40-tick interval, the first miss counts 1, the next check 2 and the third 3, so a
     * spawn happens about 80 ticks after the first miss.
     */
    private static final int MISSING_CONFIRMATIONS = 3;
    /**
     * Weak keys let unloaded levels drop their counts; each inner map goes from a packed BlockPos
     * to the number of consecutive missed checks.
     */
    private static final Map<ServerLevel, Map<Long, Integer>> MISSING_EYES = new WeakHashMap<>();
    /**
     * Keys must match what templateId extracts; values are offsets within the unrotated template.
     * Several variants share the same offset.
     */
    private static final Map<String, Vec3> EYE_POSITIONS = new HashMap<>();

    static {
        EYE_POSITIONS.put("netherstorm:nether_fortress_main3", new Vec3(31.5D, 27.0D, 31.5D));
        EYE_POSITIONS.put("netherstorm:nether_fortress_main3_b", new Vec3(31.5D, 27.0D, 11.5D));
        EYE_POSITIONS.put("netherstorm:nether_fortress_main3_c", new Vec3(11.5D, 27.0D, 31.5D));
        EYE_POSITIONS.put("netherstorm:nether_fortress_tower5", new Vec3(6.5D, 42.0D, 6.5D));
        EYE_POSITIONS.put("netherstorm:nether_fortress_fwarts_b", new Vec3(3.5D, 34.0D, 23.5D));
        EYE_POSITIONS.put("netherstorm:nether_fortress_fwarts_c", new Vec3(23.5D, 34.0D, 23.5D));
        EYE_POSITIONS.put("netherstorm:nether_fortress_fwarts_d", new Vec3(3.5D, 34.0D, 3.5D));
        EYE_POSITIONS.put("netherstorm:nether_fortress_fwarts_e", new Vec3(23.5D, 34.0D, 3.5D));
        EYE_POSITIONS.put("netherstorm:nether_fortress_fwarts_e_reverse", new Vec3(23.5D, 34.0D, 3.5D));
        EYE_POSITIONS.put("netherstorm:nether_fortress_fwarts_g", new Vec3(23.5D, 34.0D, 3.5D));
        EYE_POSITIONS.put("netherstorm:nether_fortress_fwarts_g_reverse", new Vec3(23.5D, 34.0D, 3.5D));
    }

    private FortressStructureEntityRecoveryHandler() {
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        for (ServerLevel level : event.getServer().getAllLevels()) {
            if (level.dimension() != Level.NETHER || level.getDifficulty() == Difficulty.PEACEFUL
                    || level.getGameTime() % CHECK_INTERVAL != 0) {
                continue;
            }

            // Looked up on every cycle; a level whose registry has no fortress entry is skipped.
            Structure fortress = level.registryAccess()
                    .registryOrThrow(Registries.STRUCTURE)
                    .get(FORTRESS_ID);
            if (fortress == null) {
                continue;
            }

            // Prevents several players standing in the same fortress from processing one start
            // more than once per cycle, because add returns false for a repeat.
            Set<StructureStart> checkedStarts = new HashSet<>();
            for (ServerPlayer player : level.players()) {
                if (player.isSpectator()) {
                    continue;
                }

                // A fortress is examined only while some non-spectator player stands at a position
                // the structure manager places inside it.
                StructureStart start = level.structureManager().getStructureAt(player.blockPosition(), fortress);
                if (start == null || !start.isValid() || !checkedStarts.add(start)) {
                    continue;
                }

                ensureSavedEyes(level, start);
            }
        }
    }

    public static void markEyeDestroyed(ServerLevel level, BlockPos position) {
        EyeData data = data(level);
        // add returns false for a position already recorded, so the saved data is marked dirty
        // only when a new slot is added.
        if (data.destroyed.add(position.asLong())) {
            data.setDirty();
        }
    }

    private static void ensureSavedEyes(ServerLevel level, StructureStart start) {
        EyeData data = data(level);
        // The per-level count map is created lazily on the first check of that level.
        Map<Long, Integer> missingEyes = MISSING_EYES.computeIfAbsent(level, ignored -> new HashMap<>());
        for (StructurePiece piece : start.getPieces()) {
            // Only jigsaw pool pieces carry a template element; any other piece type is ignored.
            if (!(piece instanceof PoolElementStructurePiece poolPiece) || poolPiece.getElement() == null) {
                continue;
            }

            // Templates with no entry in EYE_POSITIONS give null and hold no eye.
            Vec3 local = EYE_POSITIONS.get(templateId(poolPiece));
            if (local == null) {
                continue;
            }

            // Rotates the local offset around the origin using the piece's rotation, then adds the
            // piece's corner. With no rotation, a piece at (100, 40, 200) and the main3 offset
            // (31.5, 27, 31.5) give (131.5, 67, 231.5), which lands in block (131, 67, 231).
            Vec3 transformed = StructureTemplate.transform(local, Mirror.NONE,
                    poolPiece.getRotation(), BlockPos.ZERO).add(Vec3.atLowerCornerOf(poolPiece.getPosition()));
            BlockPos position = BlockPos.containing(transformed);
            long positionKey = position.asLong();

            // A destroyed slot, an unloaded chunk, or no player within 144 blocks resets the
            // count, so the confirmations must come from consecutive checks where all of these
            // conditions hold.
            if (data.destroyed.contains(positionKey) || !level.hasChunkAt(position)
                    || !hasNearbyPlayer(level, transformed)) {
                missingEyes.remove(positionKey);
                continue;
            }

            // The search box is the slot's block grown by 4 in every direction, a 9x9x9 region.
            AABB check = new AABB(position).inflate(4.0D);
            List<EyeOfDoomEntity> nearbyEyes = level.getEntitiesOfClass(EyeOfDoomEntity.class, check);
            if (!nearbyEyes.isEmpty()) {
                // Keep only the eye closest to its slot and discard duplicates.
                EyeOfDoomEntity keeper = nearbyEyes.get(0);
                double keeperDistance = keeper.distanceToSqr(transformed);
                // Each eye that loses the comparison is discarded and the closest one survives; on
                // equal distance, the earlier eye in the list is kept.
                for (int index = 1; index < nearbyEyes.size(); index++) {
                    EyeOfDoomEntity candidate = nearbyEyes.get(index);
                    double candidateDistance = candidate.distanceToSqr(transformed);
                    if (candidateDistance < keeperDistance) {
                        keeper.discard();
                        keeper = candidate;
                        keeperDistance = candidateDistance;
                    } else {
                        candidate.discard();
                    }
                }
                missingEyes.remove(positionKey);
                continue;
            }

            // Only respawn after the eye has been seen missing on several consecutive checks.
            int missingCount = missingEyes.merge(positionKey, 1, Integer::sum);
            if (missingCount < MISSING_CONFIRMATIONS) {
                continue;
            }

            EyeOfDoomEntity eye = NetherstormModEntities.EYE_OF_DOOM.get().create(level);
            // The count is left at three or more, so the next check tries again at once.
            if (eye == null) {
                continue;
            }
            eye.moveTo(transformed.x, transformed.y, transformed.z, 0.0F, 0.0F);
            eye.finalizeSpawn(level, level.getCurrentDifficultyAt(position), MobSpawnType.STRUCTURE, null);
            level.addFreshEntity(eye);
            // The count is cleared after the spawn attempt, so any later absence needs three fresh
            // misses.
            missingEyes.remove(positionKey);
        }
    }

    private static boolean hasNearbyPlayer(ServerLevel level, Vec3 position) {
        for (ServerPlayer player : level.players()) {
            if (!player.isSpectator() && player.distanceToSqr(position) <= ACTIVATION_RANGE_SQR) {
                return true;
            }
        }
        return false;
    }

    // Pulls the "netherstorm:..." template location out of the pool element's string form.
    private static String templateId(PoolElementStructurePiece piece) {
        // Relies on the element's string form containing the template location; lowercasing lets
        // "netherstorm:" match in any case, and only its first occurrence is used.
        String text = piece.getElement().toString().toLowerCase(Locale.ROOT);
        int start = text.indexOf("netherstorm:");
        if (start < 0) {
            return "";
        }
        int end = start;
        while (end < text.length()) {
            char c = text.charAt(end);
            // The id ends at the first comma, closing bracket, brace, parenthesis or whitespace,
            // or at the end of the text. For example, "...netherstorm:nether_fortress_main3]..."
            // yields "netherstorm:nether_fortress_main3".
            if (c == ',' || c == '}' || c == ']' || c == ')' || Character.isWhitespace(c)) {
                break;
            }
            end++;
        }
        return text.substring(start, end);
    }

    private static EyeData data(ServerLevel level) {
        // Loads the data from the level's storage under DATA_NAME, or creates it empty when none
        // exists, so every caller in a level shares one instance.
        return level.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(EyeData::new, EyeData::load),
                DATA_NAME);
    }

    private static final class EyeData extends SavedData {
        /**
         * Packed BlockPos longs of destroyed eye slots; the code here only ever adds to this set.
         */
        private final Set<Long> destroyed = new HashSet<>();

        private static EyeData load(CompoundTag tag, HolderLookup.Provider registries) {
            EyeData data = new EyeData();
            // A save without the tag reads as an empty array, which leaves the set empty.
            for (long position : tag.getLongArray("Destroyed")) {
                data.destroyed.add(position);
            }
            return data;
        }

        @Override
        public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
            // Copies the set into a primitive array in iteration order; the order carries no
            // meaning on load.
            long[] positions = new long[this.destroyed.size()];
            int index = 0;
            for (long position : this.destroyed) {
                positions[index++] = position;
            }
            tag.putLongArray("Destroyed", positions);
            return tag;
        }
    }
}
