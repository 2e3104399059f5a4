/*
 * Decides whether an attacker counts as wielding an axe by testing both hands against the vanilla
 * axe class and the Better Combat compatibility check.
 */
package net.welnerio.netherstorm.entity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.welnerio.netherstorm.compat.bettercombat.BetterCombatCompat;

public final class GuardBreakWeapons {
    private GuardBreakWeapons() {
    }

    public static boolean isAxeAttack(LivingEntity attacker) {
        return isAxe(attacker.getMainHandItem()) || isAxe(attacker.getOffhandItem());
    }

    /**
     * Either test is enough, so a weapon the compat check accepts counts even if it is not an
     * AxeItem.
     */
    private static boolean isAxe(ItemStack stack) {
        return stack.getItem() instanceof AxeItem || BetterCombatCompat.isAxeWeapon(stack);
    }
}
