/*
 * Provides the spawn predicate for Wither knights and the fortress floor test shared with the
 * patrol goal. checkSpawn rejects peaceful difficulty, positions outside the world border,
 * positions without fortress floor beneath them, and any fluid or collision in the block and the
 * two above it. On a ServerLevel it also looks up the vanilla fortress structure and lets only one
 * in three attempts succeed inside a pool piece whose element matches the main template name.
 */
package net.welnerio.netherstorm.entity.ai;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public final class WitherKnightSpawnRules {
    private static final ResourceLocation FORTRESS_ID =
            ResourceLocation.fromNamespaceAndPath("minecraft", "fortress");
    private static final String MAIN_TEMPLATE_PREFIX =
            "netherstorm:nether_fortress_main";
    /**
     * Membership in this block tag comes from data, so which blocks count as fortress floor is set
     * outside this class.
     */
    private static final TagKey<Block> FORTRESS_FLOOR = TagKey.create(
            Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("netherstorm", "fortress_floor"));
    private static final int MAIN_SPAWN_DIVISOR = 3;

    private WitherKnightSpawnRules() {
    }

    public static boolean checkSpawn(
            EntityType<? extends Mob> type,
            ServerLevelAccessor level,
            MobSpawnType reason,
            BlockPos pos,
            RandomSource random) {
        if (level.getDifficulty() == Difficulty.PEACEFUL
                || !level.getWorldBorder().isWithinBounds(pos)) {
            return false;
        }
        if (!isFortressFloor(level.getBlockState(pos.below()))
                || !level.getFluidState(pos).isEmpty()
                || !level.getFluidState(pos.above()).isEmpty()
                || !level.getFluidState(pos.above(2)).isEmpty()
                || !level.getBlockState(pos).getCollisionShape(level, pos).isEmpty()
                || !level.getBlockState(pos.above()).getCollisionShape(level, pos.above()).isEmpty()
                || !level.getBlockState(pos.above(2)).getCollisionShape(level, pos.above(2)).isEmpty()) {
            return false;
        }
        // Accessors that are not a ServerLevel skip the structure lookup and accept the position
        // as it stands.
        if (!(level instanceof ServerLevel serverLevel)) {
            return true;
        }
        // Inside the fortress main piece only one in MAIN_SPAWN_DIVISOR attempts succeeds.
        return !isInsideMainPiece(serverLevel, pos)
                || random.nextInt(MAIN_SPAWN_DIVISOR) == 0;
    }

    public static boolean isFortressFloor(BlockState state) {
        return state.is(FORTRESS_FLOOR);
    }

    // Looks up the vanilla fortress structure at the position and checks whether the
    // containing pool piece uses the main fortress template.
    private static boolean isInsideMainPiece(ServerLevel level, BlockPos pos) {
        Structure structure = level.registryAccess()
                .registryOrThrow(Registries.STRUCTURE)
                .get(FORTRESS_ID);
        // Without a registered fortress structure no position counts as the main piece.
        if (structure == null) {
            return false;
        }
        StructureStart start = level.structureManager().getStructureAt(pos, structure);
        // A missing or invalid start means the position is in no fortress at all.
        if (start == null || !start.isValid()) {
            return false;
        }
        for (StructurePiece piece : start.getPieces()) {
            // Only jigsaw pool pieces whose bounding box contains the position are inspected;
            // other piece types never match.
            if (piece.getBoundingBox() != null
                    && piece.getBoundingBox().isInside(pos)
                    && piece instanceof PoolElementStructurePiece poolPiece
                    && poolPiece.getElement() != null) {
                // The element's string form is lowercased and searched for the template name
                // anywhere, so letter case in it does not matter.
                String template = poolPiece.getElement().toString()
                        .toLowerCase(Locale.ROOT);
                if (template.contains(MAIN_TEMPLATE_PREFIX)) {
                    return true;
                }
            }
        }
        return false;
    }
}
