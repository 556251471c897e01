// Stand-in of Bukkit's Item (a dropped item) for the host stand-in (not the real server).
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
	private final ItemStack item;

	public Item(ItemStack item) {
		super(EntityType.DROPPED_ITEM);
		this.item = item;
	}

	public ItemStack getItemStack() {
		return item;
	}
}
