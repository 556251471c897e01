// Stand-in of the Bukkit server for the host stand-in (not the real server): one world, its plug-ins, recipes and players.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;

public class Server {
	private final File folder;
	private final PluginManager pluginManager = new PluginManager(this);
	private final List<World> worlds = Collections.singletonList(new World("world"));
	private final List<Recipe> recipes = new ArrayList<Recipe>();

	public Server(File folder) {
		this.folder = folder;
	}

	public File getWorldContainer() {
		return folder;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public List<World> getWorlds() {
		return worlds;
	}

	public boolean addRecipe(Recipe recipe) {
		return recipes.add(recipe);
	}

	public List<Recipe> getRecipes() {
		return recipes;
	}

	/** A player joins at the location. */
	public Player addPlayer(String name, Location location) {
		Player player = new Player(name);
		player.teleport(location);
		location.getWorld().getEntities().add(player);
		return player;
	}
}
