// Stand-in of Bukkit's Chicken for the host stand-in (not the real server).
package org.bukkit.entity;

public class Chicken extends Animals {
	public Chicken() {
		super(EntityType.CHICKEN);
	}
}
