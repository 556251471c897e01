// Stand-in of Bukkit's World for the host stand-in (not the real server): a map of blocks and a list of entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	private final Map<List<Integer>, Block> blocks = new HashMap<List<Integer>, Block>();
	private final List<Entity> entities = new ArrayList<Entity>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		List<Integer> key = Arrays.asList(x, y, z);
		if (!blocks.containsKey(key)) {
			blocks.put(key, new Block(this, x, y, z));
		}
		return blocks.get(key);
	}

	public Block getBlockAt(Location location) {
		return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	/** The live list: spawned, dropped and added entities, less the removed ones. */
	public List<Entity> getEntities() {
		// Server worlds hand back a fresh copy of this list, so removing from it there has no
		// effect.
		return entities;
	}

	public <T extends Entity> List<T> getEntitiesByClass(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Entity entity : entities) {
			if (type.isInstance(entity)) {
				found.add(type.cast(entity));
			}
		}
		return found;
	}

	public <T extends Entity> T spawn(Location location, Class<T> type) {
		try {
			T entity = type.getConstructor().newInstance();
			entity.teleport(location);
			entities.add(entity);
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot spawn " + type, e);
		}
	}

	public Item dropItemNaturally(Location location, ItemStack item) {
		Item drop = new Item(item);
		drop.teleport(location);
		entities.add(drop);
		return drop;
	}

	/**
	 * Sounds and effects are dropped here; on a server both reach nearby players.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
	}

	public void playEffect(Location location, Effect effect, int data) {
	}
}
