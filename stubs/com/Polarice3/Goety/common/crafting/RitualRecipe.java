// Stand-in for Goety's RitualRecipe: a ritual's ingredients.
package com.Polarice3.Goety.common.crafting;

import java.util.List;

import net.minecraft.world.item.crafting.Ingredient;

public class RitualRecipe {
	private final List<Ingredient> ingredients;

	public RitualRecipe(List<Ingredient> ingredients) {
		this.ingredients = List.copyOf(ingredients);
	}

	public List<Ingredient> getIngredients() {
		return ingredients;
	}
}
