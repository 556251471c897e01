// Stand-in of BukkitProtect's UserType for the host stand-in: a named right that a zone gives a player.
package io.github.elitejynx.BukkitProtect;

import org.bukkit.Material;

public class UserType {
	private final String name, description;
	private final Material icon;
	private final int cost;
	private final boolean hidden;

	public UserType(String name, String description, Material icon, int cost, boolean hidden) {
		this.name = name;
		this.description = description;
		this.icon = icon;
		this.cost = cost;
		this.hidden = hidden;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return "UserType{" + name + ", " + description + ", " + icon + ", " + cost + ", " + hidden + "}";
	}
}
