package io.github.TalmeNo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Enchants kept as lore lines of the name and the level in Roman numerals, such as "Feller II".
 */
public class CustomEnchant {
	/**
	 * Index i holds level i + 1, so levels run 1 to 10 and a maxLevel above 10 makes
	 * addCustomEnchants throw.
	 */
	private static final List<String> Numerals = Arrays.asList("I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X");

	private static final List<CustomEnchant> Enchants = new ArrayList<CustomEnchant>();

	private final String name, itemType;
	private final int chance, minCost, maxLevel;

	private CustomEnchant(String name, String itemType, int chance, int minCost, int maxLevel) {
		this.name = name;
		this.itemType = itemType;
		this.chance = chance;
		this.minCost = minCost;
		this.maxLevel = maxLevel;
	}

	// An enchant that items of the Util.isA group itemType can get
	public static void registerEnchantment(String name, String itemType, int chance, int minCost, int maxLevel) {
		Enchants.add(new CustomEnchant(name, itemType, chance, minCost, maxLevel));
	}

	// Each enchant of the item's group that the cost reaches is added with its chance in percent
	public static void addCustomEnchants(Player player, ItemStack item, int expLevelCost) {
		ItemMeta meta = item.getItemMeta();
		List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<String>();
		for (CustomEnchant enchant : Enchants) {
			if (!Util.isA(item.getType(), enchant.itemType) || expLevelCost < enchant.minCost) { continue; }
			// The owned check stops a second line for a name registered twice; a chance of 30
			// passes when the roll is under 30, so 30 in 100.
			if (hasCustomEnchant(enchant.name, item) || Math.random() * 100 >= enchant.chance) { continue; }

			// The roll gives an index of 0 to maxLevel - 1, so maxLevel 3 gives "I", "II" or
			// "III".
			lore.add(enchant.name + " " + Numerals.get((int) (Math.random() * enchant.maxLevel)));
			// The meta is written back each time so a later hasCustomEnchant, which reads the
			// item, sees this line.
			meta.setLore(lore);
			item.setItemMeta(meta);
		}
	}

	public static boolean hasCustomEnchant(String name, ItemStack item) {
		return getCustomEnchantLevel(name, item) > 0;
	}

	// The level of the enchant, 0 when the item has none
	public static int getCustomEnchantLevel(String name, ItemStack item) {
		if (!item.hasItemMeta() || !item.getItemMeta().hasLore()) { return 0; }
		for (String line : item.getItemMeta().getLore()) {
			if (line.startsWith(name + " ")) {
				// A suffix that is not a numeral gives -1 + 1 = 0, the same as no enchant.
				return Numerals.indexOf(line.substring(name.length() + 1)) + 1;
			}
		}
		return 0;
	}
}
