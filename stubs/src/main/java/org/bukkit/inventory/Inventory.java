// Stand-in of Bukkit's Inventory for the host stand-in (not the real server): slots that hold the stacks themselves.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.Material;

public class Inventory implements Iterable<ItemStack> {
	private final ItemStack[] items;

	public Inventory(int size) {
		items = new ItemStack[size];
	}

	public int getSize() {
		return items.length;
	}

	/** The stack in the slot, or null for an empty one. */
	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item == null || item.getType() == Material.AIR ? null : item;
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	public void clear() {
		Arrays.fill(items, null);
	}

	public boolean containsAtLeast(ItemStack item, int amount) {
		int found = 0;
		for (ItemStack stack : items) {
			if (item.isSimilar(stack)) {
				found += stack.getAmount();
			}
		}
		return found >= amount;
	}

	/** Fills similar stacks up to 64, then empty slots; gives back what did not fit, by argument index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int n = 0; n < add.length; n++) {
			int rest = add[n].getAmount();
			for (int pass = 0; pass < 2; pass++) {
				for (int i = 0; i < items.length && rest > 0; i++) {
					if (pass == 1 && items[i] == null) {
						items[i] = new ItemStack(add[n]);
						items[i].setAmount(0);
					}
					if (add[n].isSimilar(items[i])) {
						// Always 64, unlike Bukkit, which caps by the material's max stack size.
						int put = Math.min(rest, 64 - items[i].getAmount());
						items[i].setAmount(items[i].getAmount() + put);
						rest -= put;
					}
				}
			}
			if (rest > 0) {
				ItemStack stack = new ItemStack(add[n]);
				stack.setAmount(rest);
				left.put(n, stack);
			}
		}
		return left;
	}

	/** Every slot in order, null for an empty one. */
	@Override
	public Iterator<ItemStack> iterator() {
		return Arrays.asList(getContents()).iterator();
	}
}
