// Stand-in of Bukkit's DoubleChestInventory for the host stand-in (not the real server): the two halves' slots, left first.
package org.bukkit.inventory;

public class DoubleChestInventory extends Inventory {
	private final Inventory left, right;

	public DoubleChestInventory(Inventory left, Inventory right) {
		// With super(0), the inherited addItem and containsAtLeast see no slots, so addItem hands
		// everything back, unlike Bukkit's double chest.
		super(0);
		this.left = left;
		this.right = right;
	}

	@Override
	public int getSize() {
		return left.getSize() + right.getSize();
	}

	@Override
	public ItemStack getItem(int slot) {
		return slot < left.getSize() ? left.getItem(slot) : right.getItem(slot - left.getSize());
	}

	@Override
	public void setItem(int slot, ItemStack item) {
		if (slot < left.getSize()) {
			left.setItem(slot, item);
		} else {
			right.setItem(slot - left.getSize(), item);
		}
	}

	@Override
	public ItemStack[] getContents() {
		ItemStack[] items = new ItemStack[getSize()];
		for (int i = 0; i < items.length; i++) {
			items[i] = getItem(i);
		}
		return items;
	}

	@Override
	public void clear() {
		left.clear();
		right.clear();
	}
}
