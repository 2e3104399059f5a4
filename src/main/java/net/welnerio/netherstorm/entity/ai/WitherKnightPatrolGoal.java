/*
 * Makes an idle Wither knight walk back and forth between two fortress floor points. buildRoute
 * samples up to 14 random points 10 to 28 blocks away and keeps only those with a stand position
 * and a reachable path whose every node lies on the fortress floor tag; it scores them to stay
 * clear of other idle knights and starts walking to the best one. tick counts down waits, swaps
 * waypoints on arrival, rebuilds the route after 60 ticks without progress, and periodically
 * re-plans away from a crowding knight. The goal holds MOVE and LOOK and ends once the knight has
 * a target, rides something or is an owned servant; the route points persist across stop and
 * start.
 */
package net.welnerio.netherstorm.entity.ai;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.welnerio.netherstorm.entity.ServantCombatAccess;
import net.welnerio.netherstorm.entity.WitherKnightBowEntity;
import net.welnerio.netherstorm.entity.WitherKnightHalberdEntity;
import net.welnerio.netherstorm.entity.WitherKnightSwordEntity;

public final class WitherKnightPatrolGoal extends Goal {
    private static final int ROUTE_ATTEMPTS = 14;
    private static final int MIN_ROUTE_DISTANCE = 10;
    private static final int MAX_ROUTE_DISTANCE = 28;
    /**
     * Nearest-neighbour distance adds to a route's score only up to this radius, i.e. at most 20²
     * = 400.
     */
    private static final double DESIRED_SEPARATION = 20.0;
    /**
     * A rebuild away from others is forced when another idle knight is within 12 blocks (144
     * squared).
     */
    private static final double URGENT_SEPARATION = 12.0;
    /**
     * Adding the entity id to tickCount staggers knights so they do not all run the separation
     * check on the same tick.
     */
    private static final int SEPARATION_INTERVAL = 80;

    private final Mob knight;
    private final double speed;

    @Nullable
    private BlockPos pointA, pointB, destination;
    private int waitTicks;
    private int stuckTicks;
    /**
     * Starting at MAX_VALUE makes the first distance sample always count as progress.
     */
    private double lastDistanceSqr = Double.MAX_VALUE;

    public WitherKnightPatrolGoal(Mob knight, double speed) {
        this.knight = knight;
        this.speed = speed;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        // Player-owned servants do not patrol.
        return knight.getTarget() == null && !knight.isPassenger() && !isOwnedServant();
    }

    @Override
    public boolean canContinueToUse() {
        return knight.getTarget() == null && !knight.isPassenger() && !isOwnedServant();
    }

    private boolean isOwnedServant() {
        return knight instanceof ServantCombatAccess servant
                && servant.netherstorm$isOwnedServant();
    }

    @Override
    public void start() {
        // A random start delay of 0 to 20 ticks before the goal acts.
        this.waitTicks = knight.getRandom().nextInt(21);
        this.stuckTicks = 0;
        if (pointA == null || pointB == null) {
            buildRoute(false);
        } else {
            // An existing route is resumed rather than rebuilt, heading back to the last
            // destination.
            moveTo(destination == null ? pointB : destination);
        }
    }

    @Override
    public void stop() {
        knight.getNavigation().stop();
        this.stuckTicks = 0;
        this.lastDistanceSqr = Double.MAX_VALUE;
    }

    @Override
    public void tick() {
        if (waitTicks > 0) {
            waitTicks--;
            return;
        }
        if (destination == null) {
            buildRoute(false);
            return;
        }

        double distanceSqr = knight.distanceToSqr(Vec3.atCenterOf(destination));
        // 4.0 squared means within 2 blocks of the waypoint block's centre.
        if (distanceSqr < 4.0) {
            // Waypoint reached: pause briefly, then turn toward the other patrol point.
            BlockPos next = destination.equals(pointB) ? pointA : pointB;
            this.waitTicks = 15 + knight.getRandom().nextInt(31);
            moveTo(next);
            return;
        }

        // Progress requires the squared distance to shrink by more than 0.10 since the previous
        // tick; otherwise the stuck counter rises, and at 60 the route is rebuilt.
        if (distanceSqr + 0.10 < lastDistanceSqr) {
            this.stuckTicks = 0;
        } else if (++this.stuckTicks >= 60) {
            buildRoute(false);
            return;
        }
        this.lastDistanceSqr = distanceSqr;

        // When navigation has finished without arriving, the path to the destination is
        // re-requested, and an unreachable destination triggers a new route.
        if (knight.getNavigation().isDone() && !moveTo(destination)) {
            buildRoute(false);
        }

        // Periodically pick a route away from the others when another idle knight is too close.
        if ((knight.tickCount + knight.getId()) % SEPARATION_INTERVAL == 0
                && nearestIdleKnightDistanceSqr() < URGENT_SEPARATION * URGENT_SEPARATION) {
            buildRoute(true);
        }
    }

    private void buildRoute(boolean movingAwayFromNeighbour) {
        // The origin is snapped to the nearest valid stand position within 4 blocks up or down;
        // the raw block position is used if none exists.
        BlockPos origin = findStandPosition(knight.blockPosition(), 4);
        if (origin == null) {
            origin = knight.blockPosition();
        }

        List<Mob> neighbours = nearbyIdleKnights();
        BlockPos best = null;
        Path bestPath = null;
        double bestScore = -Double.MAX_VALUE;
        for (int attempt = 0; attempt < ROUTE_ATTEMPTS; attempt++) {
            double angle = knight.getRandom().nextDouble() * Math.PI * 2.0;
            // Yields a distance from 10 to 28 inclusive, since nextInt(19) returns 0 to 18.
            int distance = MIN_ROUTE_DISTANCE + knight.getRandom()
                    .nextInt(MAX_ROUTE_DISTANCE - MIN_ROUTE_DISTANCE + 1);
            // The rough target is offset along a random direction, with a vertical offset from -3
            // to +3.
            BlockPos rough = origin.offset(
                    (int) Math.round(Math.cos(angle) * distance),
                    knight.getRandom().nextInt(7) - 3,
                    (int) Math.round(Math.sin(angle) * distance));
            BlockPos candidate = findStandPosition(rough, 5);
            // A candidate too close to the current point is not a patrol route:
            // the knights would shuffle between two nearly identical points.
            if (candidate == null || candidate.distSqr(origin) < 100.0) {
                continue;
            }
            Path path = knight.getNavigation().createPath(candidate, 0);
            if (path == null || !path.canReach() || !pathStaysOnFortress(path)) {
                continue;
            }
            double nearest = nearestDistanceSqr(candidate, neighbours);
            // Example: nearest neighbour 25 blocks from the candidate gives 625, capped at 400,
            // and a candidate 20 blocks from the origin adds 400 × 0.05 = 20, for a score of 420.
            double score = Math.min(nearest, DESIRED_SEPARATION * DESIRED_SEPARATION)
                    + candidate.distSqr(origin) * 0.05;
            if (movingAwayFromNeighbour) {
                // Favour candidates far from the other idle knights.
                score += nearest * 0.5;
            }
            if (score > bestScore) {
                bestScore = score;
                best = candidate;
                bestPath = path;
            }
        }

        // With no usable candidate the knight stands still for 30 to 80 ticks; the null
        // destination makes tick try buildRoute again after the wait.
        if (best == null) {
            this.destination = null;
            knight.getNavigation().stop();
            this.waitTicks = 30 + knight.getRandom().nextInt(51);
            return;
        }

        this.pointA = origin.immutable();
        this.pointB = best.immutable();
        this.destination = pointB;
        this.stuckTicks = 0;
        this.lastDistanceSqr = Double.MAX_VALUE;
        // The path already computed for the winning candidate is reused instead of being
        // recomputed.
        knight.getNavigation().moveTo(bestPath, speed);
    }

    private boolean moveTo(@Nullable BlockPos pos) {
        if (pos == null) {
            return false;
        }
        Path path = knight.getNavigation().createPath(pos, 0);
        if (path == null || !path.canReach() || !pathStaysOnFortress(path)) {
            return false;
        }
        this.destination = pos;
        this.stuckTicks = 0;
        this.lastDistanceSqr = Double.MAX_VALUE;
        // Returns whether navigation accepted the path; destination is updated even when it did
        // not.
        return knight.getNavigation().moveTo(path, speed);
    }

    @Nullable
    private BlockPos findStandPosition(BlockPos around, int verticalRange) {
        for (int delta = 0; delta <= verticalRange * 2; delta++) {
            // Offsets are tried in the order 0, -1, +1, -2, +2 and so on; e.g. delta 3 gives ((3 +
            // 1) / 2) × -1 = -2, so nearer levels come first and below before above.
            int yOffset = delta == 0 ? 0 : ((delta + 1) / 2) * (delta % 2 == 1 ? -1 : 1);
            BlockPos stand = around.offset(0, yOffset, 0);
            if (isValidStandPosition(stand)) {
                return stand;
            }
        }
        return null;
    }

    /**
     * A stand position needs fortress floor beneath it and no collision in its own block or the
     * two blocks above, room for a three-block-tall body.
     */
    private boolean isValidStandPosition(BlockPos stand) {
        return WitherKnightSpawnRules.isFortressFloor(knight.level().getBlockState(stand.below()))
                && knight.level().getBlockState(stand).getCollisionShape(knight.level(), stand).isEmpty()
                && knight.level().getBlockState(stand.above()).getCollisionShape(knight.level(), stand.above()).isEmpty()
                && knight.level().getBlockState(stand.above(2))
                .getCollisionShape(knight.level(), stand.above(2)).isEmpty();
    }

    /**
     * Rejects any path that has a node whose supporting block is not fortress floor, so routes
     * never lead off the structure.
     */
    private boolean pathStaysOnFortress(Path path) {
        for (int i = 0; i < path.getNodeCount(); i++) {
            Node node = path.getNode(i);
            BlockPos feet = new BlockPos(node.x, node.y, node.z);
            if (!WitherKnightSpawnRules.isFortressFloor(knight.level().getBlockState(feet.below()))) {
                return false;
            }
        }
        return true;
    }

    /** Other idle knights within 32 blocks horizontally and 8 blocks vertically. */
    private List<Mob> nearbyIdleKnights() {
        AABB search = knight.getBoundingBox().inflate(32.0, 8.0, 32.0);
        return knight.level().getEntitiesOfClass(Mob.class, search,
                other -> other != knight
                        && other.isAlive()
                        && other.getTarget() == null
                        && isKnight(other));
    }

    /**
     * Returns MAX_VALUE when no idle knight is nearby, which never passes the urgent separation
     * check.
     */
    private double nearestIdleKnightDistanceSqr() {
        double nearest = Double.MAX_VALUE;
        for (Mob other : nearbyIdleKnights()) {
            nearest = Math.min(nearest, knight.distanceToSqr(other));
        }
        return nearest;
    }

    /**
     * Returns MAX_VALUE for an empty neighbour list, which the score cap then reduces to 400.
     */
    private static double nearestDistanceSqr(BlockPos candidate, List<Mob> neighbours) {
        double nearest = Double.MAX_VALUE;
        for (Mob other : neighbours) {
            nearest = Math.min(nearest, other.distanceToSqr(Vec3.atCenterOf(candidate)));
        }
        return nearest;
    }

    private static boolean isKnight(Mob mob) {
        return mob instanceof WitherKnightSwordEntity
                || mob instanceof WitherKnightHalberdEntity
                || mob instanceof WitherKnightBowEntity;
    }
}
