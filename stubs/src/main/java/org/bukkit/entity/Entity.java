// Stand-in of Bukkit's Entity for the host stand-in (not the real server): a type at a location in a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	private final EntityType type;
	private Location location;

	public Entity(EntityType type) {
		this.type = type;
	}

	public EntityType getType() {
		return type;
	}

	public World getWorld() {
		// Throws NullPointerException before the first teleport or spawn; a Bukkit entity always
		// has a location.
		return location.getWorld();
	}

	public Location getLocation() {
		return location.clone();
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	/** Takes the entity out of its world. */
	public void remove() {
		getWorld().getEntities().remove(this);
	}
}
