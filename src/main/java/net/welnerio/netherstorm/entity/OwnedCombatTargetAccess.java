/*
 * Declares one query that a combatant implements to report whether a player owns it.
 */
package net.welnerio.netherstorm.entity;

public interface OwnedCombatTargetAccess {
    boolean netherstorm$isPlayerOwnedCombatant();
}
