// Stand-in of Bukkit's Recipe for the host stand-in (not the real server).
package org.bukkit.inventory;

public interface Recipe {
	ItemStack getResult();
}
