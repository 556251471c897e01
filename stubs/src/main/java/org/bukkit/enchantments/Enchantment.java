// Stand-in of Bukkit's Enchantment for the host stand-in (not the real server): the 1.6 ids and names.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public class Enchantment {
	private static final Map<String, Enchantment> byName = new HashMap<String, Enchantment>();

	public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment(0, "PROTECTION_ENVIRONMENTAL");
	public static final Enchantment DAMAGE_ALL = new Enchantment(16, "DAMAGE_ALL");
	public static final Enchantment DIG_SPEED = new Enchantment(32, "DIG_SPEED");
	public static final Enchantment SILK_TOUCH = new Enchantment(33, "SILK_TOUCH");
	public static final Enchantment DURABILITY = new Enchantment(34, "DURABILITY");
	public static final Enchantment LOOT_BONUS_BLOCKS = new Enchantment(35, "LOOT_BONUS_BLOCKS");
	public static final Enchantment ARROW_FIRE = new Enchantment(50, "ARROW_FIRE");

	private final int id;
	private final String name;

	private Enchantment(int id, String name) {
		this.id = id;
		this.name = name;
		byName.put(name, this);
	}

	public String getName() {
		return name;
	}

	public static Enchantment getByName(String name) {
		return byName.get(name);
	}

	@Override
	public String toString() {
		return "Enchantment[" + id + ", " + name + "]";
	}
}
