// Stand-in of Bukkit's EnchantItemEvent for the host stand-in (not the real server).
package org.bukkit.event.enchantment;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class EnchantItemEvent extends Event implements Cancellable {
	private final Player enchanter;
	private final ItemStack item;
	private final int level;

	/**
	 * Bukkit's event also holds the table and enchantments to add.
	 */
	public EnchantItemEvent(Player enchanter, ItemStack item, int level) {
		this.enchanter = enchanter;
		this.item = item;
		this.level = level;
	}

	public Player getEnchanter() { return enchanter; }
	public ItemStack getItem() { return item; }
	public int getExpLevelCost() { return level; }
}
