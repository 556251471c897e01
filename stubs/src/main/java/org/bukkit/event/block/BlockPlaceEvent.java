// Stand-in of Bukkit's BlockPlaceEvent for the host stand-in (not the real server).
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends Event implements Cancellable {
	private final Block placedBlock;
	private final ItemStack itemInHand;
	private final Player player;

	/**
	 * Bukkit also takes the replaced state, the placed-against block and canBuild here.
	 */
	public BlockPlaceEvent(Block placedBlock, ItemStack itemInHand, Player player) {
		this.placedBlock = placedBlock;
		this.itemInHand = itemInHand;
		this.player = player;
	}

	public Block getBlockPlaced() { return placedBlock; }
	public ItemStack getItemInHand() { return itemInHand; }
	public Player getPlayer() { return player; }
}
