// Stand-in of Bukkit's Sound for the host stand-in (not the real server): sounds are accepted and do nothing.
package org.bukkit;

public enum Sound {
	DIG_GRASS, DIG_STONE, ENDERMAN_TELEPORT, ITEM_BREAK, ITEM_PICKUP, ZOMBIE_METAL, ZOMBIE_WOOD
}
