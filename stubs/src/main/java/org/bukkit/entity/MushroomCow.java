// Stand-in of Bukkit's MushroomCow for the host stand-in (not the real server).
package org.bukkit.entity;

public class MushroomCow extends Animals {
	public MushroomCow() {
		super(EntityType.MUSHROOM_COW);
	}
}
