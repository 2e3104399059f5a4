/*
 * Redirects Goety's blackguard spell when it is cast from the nether staff. At the head of
 * SpellResult it checks the staff, runs the spell's common result and, unless the caster is
 * shifting, summons a wither knight sword servant and plays the summon feedback. It then cancels
 * the original method. Any other staff returns early and the unmodified spell runs.
 */
package net.welnerio.netherstorm.mixin.goety;

import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.spells.necromancy.BlackguardSpell;
import com.Polarice3.Goety.init.ModSounds;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.welnerio.netherstorm.compat.goety.GoetySummonHelper;
import net.welnerio.netherstorm.init.NetherstormModEntities;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BlackguardSpell.class, remap = false)
public abstract class BlackguardSpellMixin {
    @Inject(method = "SpellResult", at = @At("HEAD"), cancellable = true)
    private void netherstorm$netherStaffKnight(ServerLevel level, LivingEntity caster, ItemStack staffStack, SpellStat spellStat, CallbackInfo ci) {
        // Only the nether staff is handled here; for every other staff the method returns without
        // cancelling, so Goety's own result runs.
        if (!staffStack.is(ModItems.NETHER_STAFF.get())) {
            return;
        }

        // The mixin instance is the spell object at runtime, so the double cast gives access to
        // the spell's own helpers.
        BlackguardSpell spell = (BlackguardSpell) (Object) this;
        spell.commonResult(level, caster);
        // A shifting caster still gets commonResult but no summon, sound or SummonDown call.
        if (!spell.isShifting(caster)) {
            GoetySummonHelper.summonFromSpell(spell, level, caster, staffStack, spellStat, NetherstormModEntities.WITHER_KNIGHT_SWORD_SERVANT.get());
            spell.SummonDown(caster);
            spell.playSound(level, caster, ModSounds.VANGUARD_SUMMON.get());
        }
        // Cancelling here stops the original SpellResult from also summoning its own creature.
        ci.cancel();
    }
}
