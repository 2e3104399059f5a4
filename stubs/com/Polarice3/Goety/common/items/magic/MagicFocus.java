// Stand-in for Goety's MagicFocus: the item that holds a spell; a staff casts the spell of its focus.
package com.Polarice3.Goety.common.items.magic;

import com.Polarice3.Goety.common.magic.SummonSpell;

import net.minecraft.world.item.Item;

public class MagicFocus extends Item {
	private final SummonSpell spell;

	public MagicFocus(SummonSpell spell) {
		super(new Item.Properties().stacksTo(1));
		this.spell = spell;
	}

	public SummonSpell getSpell() {
		return spell;
	}
}
