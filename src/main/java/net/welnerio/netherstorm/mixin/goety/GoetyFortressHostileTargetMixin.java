/*
 * Adds one extra target goal to the wither knight bow and overlord entities after their own goals
 * are registered. With it they hunt Goety owned creatures that have an owner id and are not
 * flagged hostile.
 */
package net.welnerio.netherstorm.mixin.goety;

import com.Polarice3.Goety.api.entities.IOwned;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.welnerio.netherstorm.entity.OverlordEntity;
import net.welnerio.netherstorm.entity.WitherKnightBowEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin({WitherKnightBowEntity.class, OverlordEntity.class})
public abstract class GoetyFortressHostileTargetMixin {
    @Inject(method = "registerGoals", at = @At("TAIL"))
    private void netherstorm$targetPlayerServants(CallbackInfo ci) {
        Mob mob = (Mob) (Object) this;
        // Priority 3, random interval 10, must see the target, reach not required. The mob's own
        // canAttack is checked last so its existing exclusions still apply.
        mob.targetSelector.addGoal(3, new NearestAttackableTargetGoal<LivingEntity>(mob, LivingEntity.class, 10, true, false,
                target -> target instanceof IOwned owned && owned.getOwnerId() != null && !owned.isHostile() && mob.canAttack(target)));
    }
}
