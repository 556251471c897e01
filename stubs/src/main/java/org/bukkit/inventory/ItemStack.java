// Stand-in of Bukkit's ItemStack for the host stand-in (not the real server).
package org.bukkit.inventory;

import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private Material type;
	private int amount;
	private short durability;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public ItemStack(ItemStack stack) {
		this(stack.type, stack.amount, stack.durability);
		meta = stack.meta.clone();
	}

	public Material getType() { return type; }
	public int getAmount() { return amount; }
	public void setAmount(int amount) { this.amount = amount; }
	public short getDurability() { return durability; }
	public void setDurability(short durability) { this.durability = durability; }

	public boolean hasItemMeta() {
		return !meta.isEmpty();
	}

	/**
	 * Always a copy and never null, even for AIR, whereas Bukkit gives null for AIR.
	 */
	public ItemMeta getItemMeta() {
		return meta.clone();
	}

	/**
	 * Always true here, whereas Bukkit returns false when the meta cannot be applied to the item's
	 * material.
	 */
	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null ? new ItemMeta() : itemMeta.clone();
		return true;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return meta.getEnchants();
	}

	public boolean containsEnchantment(Enchantment enchantment) {
		return meta.getEnchants().containsKey(enchantment);
	}

	public int getEnchantmentLevel(Enchantment enchantment) {
		Integer level = meta.getEnchants().get(enchantment);
		return level == null ? 0 : level;
	}

	/** Same type, durability and meta; the amount is not compared. */
	public boolean isSimilar(ItemStack stack) {
		return stack != null && type == stack.type && durability == stack.durability && meta.equals(stack.meta);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ItemStack && isSimilar((ItemStack) other) && amount == ((ItemStack) other).amount;
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, durability, meta);
	}

	@Override
	public String toString() {
		return "ItemStack{" + type.name() + " x " + amount + (hasItemMeta() ? ", " + meta : "") + "}";
	}
}
