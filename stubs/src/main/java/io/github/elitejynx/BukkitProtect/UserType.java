// Stand-in of BukkitProtect's UserType for the host stand-in: a named right that a zone gives a player.
package io.github.elitejynx.BukkitProtect;

import org.bukkit.Material;

public class UserType {
	private final String name;

	/** Only the name is used here; the rest is what the caller passes to the protection plug-in. */
	public UserType(String name, String description, Material icon, int number, boolean flag) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
