// Stand-in of Bukkit's PlayerInventory for the host stand-in (not the real server): 36 slots and a held slot.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
	/**
	 * Fixed at 0; Bukkit lets it change.
	 */
	private final int heldItemSlot = 0;

	public PlayerInventory() {
		super(36);
	}

	public int getHeldItemSlot() {
		return heldItemSlot;
	}

	/** The held stack itself, or an AIR stack for an empty hand. */
	public ItemStack getItemInHand() {
		ItemStack item = getItem(heldItemSlot);
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public void setItemInHand(ItemStack item) {
		setItem(heldItemSlot, item);
	}
}
