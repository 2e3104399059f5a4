/*
 * Lets callers ask an entity whether it is an owned servant and whether it may attack a given
 * target as one; WitherKnightPatrolGoal uses the first check to skip patrolling.
 */
package net.welnerio.netherstorm.entity;

import net.minecraft.world.entity.LivingEntity;

public interface ServantCombatAccess {
    boolean netherstorm$isOwnedServant();

    boolean netherstorm$canAttackAsServant(LivingEntity target);
}
