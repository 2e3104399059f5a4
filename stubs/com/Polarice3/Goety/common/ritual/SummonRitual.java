// Stand-in for Goety's SummonRitual: a ritual that summons a mob and sets it up.
package com.Polarice3.Goety.common.ritual;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.crafting.RitualRecipe;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class SummonRitual extends Ritual {
	public SummonRitual(RitualRecipe recipe) {
		super(recipe);
	}

	/** Sets up a mob the ritual summoned (Goety's own setup is not modelled). */
	public void initSummoned(LivingEntity summoned, Level world, BlockPos pos, DarkAltarBlockEntity altar, Player player) {
	}
}
