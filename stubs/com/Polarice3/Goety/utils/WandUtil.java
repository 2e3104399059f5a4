// Stand-in for Goety's WandUtil: reads the focus a caster casts with (a focus held in either hand)
// and its enchantments.
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.items.magic.MagicFocus;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public class WandUtil {
	public static boolean enchantedFocus(LivingEntity caster) {
		return !enchantments(caster).isEmpty();
	}

	public static int getPotencyLevel(LivingEntity caster) {
		return getLevels(ModEnchantments.POTENCY, caster);
	}

	public static int getLevels(ResourceKey<Enchantment> enchantment, LivingEntity caster) {
		ItemEnchantments enchantments = enchantments(caster);
		for (Holder<Enchantment> holder : enchantments.keySet()) {
			if (holder.is(enchantment)) {
				return enchantments.getLevel(holder);
			}
		}
		return 0;
	}

	private static ItemEnchantments enchantments(LivingEntity caster) {
		for (ItemStack stack : new ItemStack[] {caster.getMainHandItem(), caster.getOffhandItem()}) {
			if (stack.getItem() instanceof MagicFocus) {
				return stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
			}
		}
		return ItemEnchantments.EMPTY;
	}
}
