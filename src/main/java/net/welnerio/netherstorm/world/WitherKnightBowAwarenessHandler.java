/*
 * Makes wither knight archers in the Nether react when a player breaks or places a block inside a
 * Nether fortress piece. Each event is reduced to a disturbed position and a player. Creative or
 * spectator players are replaced by the nearest eligible living entity near the block. Living
 * archers in range of the target then each have a 10% chance to be alerted to it.
 */
package net.welnerio.netherstorm.world;

import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.welnerio.netherstorm.entity.WitherKnightBowEntity;

@EventBusSubscriber
public final class WitherKnightBowAwarenessHandler {
    private static final ResourceLocation FORTRESS_ID =
            ResourceLocation.fromNamespaceAndPath("minecraft", "fortress");

    /**
     * Serves both as the half-size of the archer search box around the block and as the maximum
     * archer-to-target distance.
     */
    private static final double ALERT_RANGE = 100.0D;
    private static final double CREATIVE_TARGET_SEARCH_RANGE = 16.0D;
    private static final float NOTICE_CHANCE = 0.10F;

    private WitherKnightBowAwarenessHandler() {
    }

    @SubscribeEvent
    public static void onBlockBroken(BlockEvent.BreakEvent event) {
        // Client-side levels are ignored.
        if (event.getLevel() instanceof ServerLevel level) {
            alertArchers(level, event.getPos(), event.getPlayer());
        }
    }

    @SubscribeEvent
    public static void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        // Only placements by players count; blocks placed by other entities alert nobody.
        if (event.getLevel() instanceof ServerLevel level && event.getEntity() instanceof Player player) {
            alertArchers(level, event.getPos(), player);
        }
    }

    private static void alertArchers(ServerLevel level, BlockPos disturbedPos, Player player) {
        // The dimension check runs first, so the structure lookup happens only in the Nether.
        if (level.dimension() != Level.NETHER || !isInsideFortressPiece(level, disturbedPos)) {
            return;
        }

        // Creative and spectator players are never targeted; pick a nearby valid entity instead.
        LivingEntity target = player.isCreative() || player.isSpectator()
                ? findNearbyValidTarget(level, disturbedPos, player)
                : player;

        if (target == null) {
            return;
        }

        // new AABB(BlockPos) covers the one block, so inflating by 100 gives a 201-block cube.
        AABB search = new AABB(disturbedPos).inflate(ALERT_RANGE);

        for (WitherKnightBowEntity archer : level.getEntitiesOfClass(WitherKnightBowEntity.class, search, LivingEntity::isAlive)) {
            // Comparing squared values avoids a square root, and each archer rolls its own 10%
            // chance.
            if (archer.distanceToSqr(target) <= ALERT_RANGE * ALERT_RANGE && archer.getRandom().nextFloat() < NOTICE_CHANCE) {
                archer.alertTo(target);
            }
        }
    }

    private static boolean isInsideFortressPiece(ServerLevel level, BlockPos pos) {
        Structure structure = level.registryAccess()
                .registryOrThrow(Registries.STRUCTURE)
                .get(FORTRESS_ID);

        // Null when no fortress structure is registered.
        if (structure == null) {
            return false;
        }

        // A start's overall bounds can include open space between pieces, so the position must lie
        // inside one piece's own box.
        StructureStart start = level.structureManager().getStructureAt(pos, structure);

        if (start == null || !start.isValid()) {
            return false;
        }

        for (StructurePiece piece : start.getPieces()) {
            if (piece.getBoundingBox() != null && piece.getBoundingBox().isInside(pos)) {
                return true;
            }
        }

        return false;
    }

    @Nullable
    private static LivingEntity findNearbyValidTarget(ServerLevel level, BlockPos pos, Player creativePlayer) {
        // A 33-block cube centred on the disturbed block.
        AABB search = new AABB(pos).inflate(CREATIVE_TARGET_SEARCH_RANGE);

        return level.getEntitiesOfClass(LivingEntity.class, search, candidate -> {
                    // Excludes the player who triggered the event, dead entities and undead types.
                    if (candidate == creativePlayer || !candidate.isAlive() || candidate.getType().is(EntityTypeTags.UNDEAD)) {
                        return false;
                    }

                    // Other players qualify only when they are neither creative nor spectator.
                    if (candidate instanceof Player player) {
                        return !player.isCreative() && !player.isSpectator();
                    }

                    // Among non-players, only iron golems, any piglin subtype and hoglins qualify.
                    return candidate instanceof IronGolem
                            || candidate instanceof AbstractPiglin
                            || candidate instanceof Hoglin;
                })
                .stream()
                .min(Comparator.comparingDouble(candidate -> candidate.distanceToSqr(
                        pos.getX() + 0.5D,
                        pos.getY() + 0.5D,
                        pos.getZ() + 0.5D)))
                .orElse(null);
    }
}
