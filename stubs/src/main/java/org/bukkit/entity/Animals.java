// Stand-in of Bukkit's Animals for the host stand-in (not the real server).
package org.bukkit.entity;

public class Animals extends Ageable {
	public Animals(EntityType type) {
		super(type);
	}
}
