/*
 * Gives Goety's Owned base class the netherstorm combatant check, which is true when the creature
 * has an owner id and is not hostile.
 */
package net.welnerio.netherstorm.mixin.goety;

import com.Polarice3.Goety.api.entities.IOwned;

import net.welnerio.netherstorm.entity.OwnedCombatTargetAccess;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(targets = "com.Polarice3.Goety.common.entities.neutral.Owned")
public abstract class GoetyOwnedCombatTargetMixin implements OwnedCombatTargetAccess {

    @Override
    public boolean netherstorm$isPlayerOwnedCombatant() {
        IOwned owned = (IOwned) this;
        return owned.getOwnerId() != null && !owned.isHostile();
    }
}
