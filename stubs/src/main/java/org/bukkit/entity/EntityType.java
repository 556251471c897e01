// Stand-in of Bukkit's EntityType for the host stand-in (not the real server).
package org.bukkit.entity;

public enum EntityType {
	HORSE, WOLF, OCELOT, SHEEP, PIG, COW, CHICKEN, MUSHROOM_COW, VILLAGER, PLAYER, DROPPED_ITEM
}
