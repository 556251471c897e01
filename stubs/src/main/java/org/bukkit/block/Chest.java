// Stand-in of Bukkit's Chest block state for the host stand-in (not the real server): 27 slots that stay with the block.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.inventory.DoubleChestInventory;
import org.bukkit.inventory.Inventory;

public class Chest extends BlockState {
	private final Block block;
	private final Inventory inventory = new Inventory(27);

	public Chest(Block block) {
		this.block = block;
	}

	/** With a chest beside it, both halves' 54 slots, the half at the lower x or z first. */
	public Inventory getInventory() {
		for (int[] side : new int[][] { { -1, 0 }, { 0, -1 }, { 1, 0 }, { 0, 1 } }) {
			Block other = block.getWorld().getBlockAt(block.getX() + side[0], block.getY(), block.getZ() + side[1]);
			if (other.getType() == Material.CHEST) {
				Inventory half = ((Chest) other.getState()).getBlockInventory();
				return side[0] + side[1] < 0 ? new DoubleChestInventory(half, inventory) : new DoubleChestInventory(inventory, half);
			}
		}
		return inventory;
	}

	/** This block's own 27 slots, also when it is half of a double chest. */
	public Inventory getBlockInventory() {
		return inventory;
	}
}
