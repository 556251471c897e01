package io.github.TalmeNo;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Util {
	public static List<Material> Doors = Arrays.asList(Material.WOODEN_DOOR, Material.IRON_DOOR_BLOCK, Material.TRAP_DOOR, Material.FENCE_GATE);

	/**
	 * x and z offsets of addLoc: 0 to 3 the four blocks beside, 4 the block itself, 5 to 8 the corners.
	 */
	private static final int[][] Offsets = { { -1, 0 }, { 1, 0 }, { 0, -1 }, { 0, 1 }, { 0, 0 }, { -1, -1 }, { -1, 1 }, { 1, -1 }, { 1, 1 } };

	// Groups of ItemUtil, plus Shovel (its spades) and Door
	public static boolean isA(Material material, String type) {
		// Checked before ItemUtil so that "shovel" means the spade group.
		if (type.equalsIgnoreCase("shovel")) { return ItemUtil.isA(material, "spade"); }
		// Only the four types in Doors count as doors.
		if (type.equalsIgnoreCase("door")) { return Doors.contains(material); }
		return ItemUtil.isA(material, type);
	}

	// Changes loc in place
	public static void addLoc(Location loc, int i) {
		// i must be 0 to 8; y is never changed.
		loc.add(Offsets[i][0], 0, Offsets[i][1]);
	}

	public static Location getBelow(Location loc) {
		return BlockUtil.getBelow(loc);
	}

	public static Location getAbove(Location loc) {
		return BlockUtil.getAbove(loc);
	}

	public static void removeOneOf(Player player) {
		PlayerUtil.removeOneOf(player);
	}

	public static void damageItem(Player player, ItemStack item, int slot) {
		PlayerUtil.damageItem(player, item, slot);
	}

	// Into the inventory, or dropped at the player when it is full
	public static void giveItem(Player player, ItemStack item) {
		// addItem returns what did not fit, an empty map when all of it fit.
		for (ItemStack left : player.getInventory().addItem(item).values()) {
			player.getWorld().dropItemNaturally(player.getLocation(), left);
		}
	}

	// What a furnace makes of the material, or null
	public static Material getSmeltedForm(Material material) {
		if (material == Material.COBBLESTONE) { return Material.STONE; }
		if (material == Material.SAND) { return Material.GLASS; }
		if (material == Material.IRON_ORE) { return Material.IRON_INGOT; }
		if (material == Material.GOLD_ORE) { return Material.GOLD_INGOT; }
		return null;
	}

	// A drop count of 1 to level
	public static int multiplyByFortune(int level) {
		// Level 3 gives 1, 2 or 3; level 0 gives 1.
		return (int) (Math.random() * level + 1);
	}

	// How many blocks of the type follow loc in a row, up (1) or down (-1), at most distance
	public static int getAllOfBlock(Location loc, Material type, int direction, int distance) {
		// Starting from the block's corner makes fractional coordinates of loc not matter.
		Location next = loc.getBlock().getLocation();
		int count = 0;
		// The first block read is the one after loc; count is tested first so no block past
		// distance is read. Logs at 65 to 67 from y 64, up, distance 2, give 2.
		while (count < distance && next.add(0, direction, 0).getBlock().getType() == type) {
			count++;
		}
		return count;
	}

	public static Location changeLoc(Location loc, Vector vector) {
		// Changes loc in place and returns it.
		return loc.add(vector);
	}
}
