/*
 * Runs after Goety's SummonRitual finishes initSummoned. If the summoned creature is a
 * DoomSkullEntity and any ingredient of the ritual's recipe accepts netherite scrap, it marks the
 * skull as a greater doom skull. All other summons are untouched.
 */
package net.welnerio.netherstorm.mixin.goety;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.Polarice3.Goety.common.ritual.Ritual;
import com.Polarice3.Goety.common.ritual.SummonRitual;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.welnerio.netherstorm.entity.DoomSkullEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SummonRitual.class, remap = false)
public abstract class GoetyRitualSummonMixin {
    @Inject(method = "initSummoned", at = @At("TAIL"))
    private void netherstorm$summonGreaterDoomSkull(LivingEntity summoned, Level world, BlockPos pos, DarkAltarBlockEntity altar, Player player, CallbackInfo ci) {
        // Any other summoned type is left exactly as the ritual made it.
        if (!(summoned instanceof DoomSkullEntity doomSkull)) {
            return;
        }

        // The recipe field sits on the Ritual type, so the mixin instance is cast to Ritual to
        // read it. A null recipe leaves the skull a normal one.
        RitualRecipe recipe = ((Ritual) (Object) this).recipe;
        if (recipe == null) {
            return;
        }

        // One scrap stack is tested against each ingredient, so an ingredient that accepts scrap
        // among other items also counts.
        ItemStack netheriteScrap = new ItemStack(Items.NETHERITE_SCRAP);
        for (Ingredient ingredient : recipe.getIngredients()) {
            if (ingredient.test(netheriteScrap)) {
                // The first match is enough; the loop stops at once, and the flag is never cleared
                // here.
                doomSkull.setGreaterDoomSkull(true);
                return;
            }
        }
    }
}
