// Stand-in of Bukkit's Pig for the host stand-in (not the real server).
package org.bukkit.entity;

public class Pig extends Animals {
	public Pig() {
		super(EntityType.PIG);
	}
}
