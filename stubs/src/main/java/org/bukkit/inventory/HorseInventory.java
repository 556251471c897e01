// Stand-in of Bukkit's HorseInventory for the host stand-in (not the real server): saddle and armour slots.
package org.bukkit.inventory;

/**
 * No getSaddle or getArmor here, unlike Bukkit.
 */
public class HorseInventory extends Inventory {
	public HorseInventory() {
		super(2);
	}
}
