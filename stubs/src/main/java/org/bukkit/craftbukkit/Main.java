// Stand-in of the server's start for the host stand-in (not the real server): enables the plug-ins named and reports them.
package org.bukkit.craftbukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.github.elitejynx.BukkitProtect.BukkitProtect;

import org.bukkit.Server;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class Main {
	/** Arguments: plug-in jars or class folders; the word BukkitProtect enables the protection stand-in first. */
	public static void main(String[] args) {
		Server server = new Server(new File("."));
		PluginManager manager = server.getPluginManager();
		List<String> names = Arrays.asList(args);
		try {
			if (names.contains("BukkitProtect")) {
				Map<String, String> description = new HashMap<String, String>();
				description.put("name", "BukkitProtect");
				description.put("version", "stand-in");
				enable(server, manager.addPlugin(new BukkitProtect(), description, null));
			}
			for (String name : names) {
				if (!name.equals("BukkitProtect")) {
					enable(server, manager.loadPlugin(new File(name)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
	}

	private static void enable(Server server, Plugin plugin) {
		int recipes = server.getRecipes().size();
		server.getPluginManager().enablePlugin(plugin);
		System.out.println(plugin.getName() + " " + plugin.getDescription().get("version") + " enabled");
		for (String handler : server.getPluginManager().getHandlers(plugin)) {
			System.out.println("  handler " + handler);
		}
		for (Recipe recipe : server.getRecipes().subList(recipes, server.getRecipes().size())) {
			if (recipe instanceof ShapedRecipe) {
				ShapedRecipe shaped = (ShapedRecipe) recipe;
				System.out.println("  recipe " + recipe.getResult() + " shaped " + Arrays.toString(shaped.getShape()) + " " + shaped.getIngredientMap());
			} else {
				System.out.println("  recipe " + recipe.getResult() + " shapeless " + ((ShapelessRecipe) recipe).getIngredientList());
			}
		}
		System.out.println("  config " + plugin.getConfig());
	}
}
