// Stand-in of Bukkit's Cow for the host stand-in (not the real server).
package org.bukkit.entity;

public class Cow extends Animals {
	public Cow() {
		super(EntityType.COW);
	}
}
