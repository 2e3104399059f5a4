/*
 * Defines a rare enchantment for the BALLISTA category that applies to the main-hand slot. It has
 * two level-scaled values 50 apart, a fixed value of 3 from m_6586_, and one exclusion on top of
 * the inherited compatibility rule.
 */
package net.welnerio.netherstorm.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.welnerio.netherstorm.init.NetherstormModEnchantments;

public final class ExplosiveEnchantment extends Enchantment {
	public ExplosiveEnchantment() {
		super(Rarity.RARE, NetherstormModEnchantments.BALLISTA, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
	}

	@Override
	public int m_6183_(int level) {
		// Starts at 12 and adds 15 per level: level 1 gives 12, and level 3 gives 12 + 2 * 15 =
		// 42.
		return 12 + (level - 1) * 15;
	}

	@Override
	public int m_6175_(int level) {
		// Always 50 above m_6183_ for the same level, so level 3 gives 42 + 50 = 92.
		return m_6183_(level) + 50;
	}

	@Override
	public int m_6586_() {
		return 3;
	}

	@Override
	protected boolean m_5975_(Enchantment other) {
		// Additionally excludes one specific vanilla enchantment so the two can never be stacked on one item.
		return super.m_5975_(other) && other != Enchantments.f_44960_;
	}
}
