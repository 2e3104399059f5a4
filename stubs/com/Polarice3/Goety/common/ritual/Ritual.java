// Stand-in for Goety's Ritual: a ritual run at a dark altar from its recipe.
package com.Polarice3.Goety.common.ritual;

import com.Polarice3.Goety.common.crafting.RitualRecipe;

public class Ritual {
	public RitualRecipe recipe;

	public Ritual(RitualRecipe recipe) {
		this.recipe = recipe;
	}
}
