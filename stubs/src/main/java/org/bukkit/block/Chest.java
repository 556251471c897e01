// Stand-in of Bukkit's Chest block state for the host stand-in (not the real server): 27 slots that stay with the block.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest extends BlockState {
	private final Inventory inventory = new Inventory(27);

	public Inventory getInventory() {
		return inventory;
	}
}
