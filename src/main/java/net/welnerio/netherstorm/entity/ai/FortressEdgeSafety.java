/*
 * Filters a mob's requested movement so that listed fortress defenders in combat do not walk off
 * ledges. protectMovement passes the movement through unchanged unless the mob is one of the
 * defender types, has a target, is on the ground, is moving horizontally and stands on fortress
 * material. In that case it probes a point just ahead, and if no sturdy top face lies within four
 * blocks below it (with no fluid met first), it stops navigation and cancels the horizontal part
 * of the movement. The vertical component is kept, so falling and jumping are unaffected.
 */
package net.welnerio.netherstorm.entity.ai;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.phys.Vec3;
import net.welnerio.netherstorm.entity.GreatNetherDraurgEntity;
import net.welnerio.netherstorm.entity.NetherDraurgAxeEntity;
import net.welnerio.netherstorm.entity.NetherDraurgBowEntity;
import net.welnerio.netherstorm.entity.NetherDraurgEntity;
import net.welnerio.netherstorm.entity.NetherDraurgSwordEntity;
import net.welnerio.netherstorm.entity.OverlordEntity;
import net.welnerio.netherstorm.entity.WitherKnightBowEntity;
import net.welnerio.netherstorm.entity.WitherKnightHalberdEntity;
import net.welnerio.netherstorm.entity.WitherKnightSwordEntity;

public final class FortressEdgeSafety {
    private FortressEdgeSafety() {
    }

    public static Vec3 protectMovement(Entity entity, Vec3 movement) {
        if (!(entity instanceof Mob mob)
                || mob.getTarget() == null
                || !mob.onGround()
                || movement.horizontalDistanceSqr() < 1.0E-6
                || !isGuardedDefender(mob)
                || !isStandingOnFortressFloor(mob)) {
            return movement;
        }

        Vec3 horizontal = new Vec3(movement.x, 0.0, movement.z);
        // The probe lies one movement step ahead plus 0.72 blocks further in the same direction;
        // e.g. at x=10.5 with movement (0.1, 0, 0), the probe x is 10.5 + 0.1 + 0.72 = 11.32.
        Vec3 probe = mob.position().add(horizontal).add(horizontal.normalize().scale(0.72));
        // Sampling 0.10 below the feet picks the block the mob would stand on rather than the air
        // block at foot level.
        BlockPos belowProbe = BlockPos.containing(probe.x, mob.getY() - 0.10, probe.z);
        // A maximumDrop of 3 checks the probe block and the three below it, so drops of up to four
        // blocks onto solid ground are allowed.
        if (hasSafeSupport(mob, belowProbe, 3)) {
            return movement;
        }

        mob.getNavigation().stop();
        return new Vec3(0.0, movement.y, 0.0);
    }

    private static boolean isGuardedDefender(Mob mob) {
        return mob instanceof AbstractSkeleton
                || mob instanceof OverlordEntity
                || mob instanceof WitherKnightSwordEntity
                || mob instanceof WitherKnightHalberdEntity
                || mob instanceof WitherKnightBowEntity
                || mob instanceof NetherDraurgEntity
                || mob instanceof NetherDraurgAxeEntity
                || mob instanceof NetherDraurgSwordEntity
                || mob instanceof NetherDraurgBowEntity
                || mob instanceof GreatNetherDraurgEntity;
    }

    private static boolean isStandingOnFortressFloor(Mob mob) {
        BlockPos cursor = BlockPos.containing(mob.getX(), mob.getY() - 0.10, mob.getZ());
        // Checks the block under the feet and up to two more below; air is skipped, but the first
        // block that is neither air nor fortress material ends the search with false.
        for (int down = 0; down <= 2; down++) {
            BlockPos pos = cursor.below(down);
            if (isFortressMaterial(mob, pos)) {
                return true;
            }
            if (!mob.level().getBlockState(pos).isAir()) {
                return false;
            }
        }
        return false;
    }

    private static boolean hasSafeSupport(Mob mob, BlockPos start, int maximumDrop) {
        for (int down = 0; down <= maximumDrop; down++) {
            BlockPos pos = start.below(down);
            // Fluid is tested before sturdiness at each level, so lava or water found before solid
            // ground makes the step unsafe.
            if (!mob.level().getFluidState(pos).isEmpty()) {
                return false;
            }
            if (mob.level().getBlockState(pos).isFaceSturdy(mob.level(), pos, Direction.UP)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isFortressMaterial(Mob mob, BlockPos pos) {
        // The block is matched by substring on its registry path in any namespace, so every block
        // whose path contains one of these fragments counts.
        String path = BuiltInRegistries.BLOCK.getKey(mob.level().getBlockState(pos).getBlock()).getPath();
        return path.contains("nether_brick") || path.contains("netherite_plate") || path.contains("netherite_tread");
    }
}
