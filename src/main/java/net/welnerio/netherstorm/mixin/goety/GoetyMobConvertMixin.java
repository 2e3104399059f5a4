/*
 * Runs after Goety's MobUtil.convertTo returns. If the resulting entity is a mob whose type is
 * registered under the netherstorm namespace, every equipment slot is emptied. Conversions into
 * mobs from any other namespace keep their equipment.
 */
package net.welnerio.netherstorm.mixin.goety;

import com.Polarice3.Goety.utils.MobUtil;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = MobUtil.class, remap = false)
public abstract class GoetyMobConvertMixin {
    @Inject(method = "convertTo(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/entity/EntityType;ZZLnet/minecraft/world/entity/player/Player;)Lnet/minecraft/world/entity/Entity;",
            at = @At("RETURN"))
    private static void netherstorm$dropCopiedEquipment(CallbackInfoReturnable<Entity> cir) {
        // A null or non-mob result fails the instanceof test and is left alone.
        Entity converted = cir.getReturnValue();
        if (!(converted instanceof Mob mob)) {
            return;
        }

        ResourceLocation typeId = BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType());
        // Only entity types whose registry id lives in the netherstorm namespace are stripped.
        if (!typeId.getNamespace().equals("netherstorm")) {
            return;
        }

        // Every slot is set to the empty stack, hands and armour alike; nothing is dropped into
        // the world.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            mob.setItemSlot(slot, ItemStack.EMPTY);
        }
    }
}
