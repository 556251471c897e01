// Stand-in of Bukkit's ShapelessRecipe for the host stand-in (not the real server).
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class ShapelessRecipe implements Recipe {
	private final ItemStack result;
	private final List<ItemStack> ingredients = new ArrayList<ItemStack>();

	public ShapelessRecipe(ItemStack result) {
		this.result = new ItemStack(result);
	}

	/**
	 * No nine-ingredient limit here, whereas Bukkit throws past nine.
	 */
	public ShapelessRecipe addIngredient(Material ingredient) {
		ingredients.add(new ItemStack(ingredient));
		return this;
	}

	public List<ItemStack> getIngredientList() {
		return ingredients;
	}

	@Override
	public ItemStack getResult() {
		return new ItemStack(result);
	}
}
