package io.github.TalmeNo;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Hoe work over the 3x3 around a block. Each block is checked for farming rights here, because the
 * callers run on cancelled events too.
 */
public class BetterHoe {

	// Harvests the mature crops and replants them at stage 1; the caller cancels the break
	public static void breakCrop(Block block, Player player, Material blocktype) {
		final ItemStack item = player.getItemInHand();
		// The nine values of i pick the cells of the 3x3 through Util.addLoc.
		for (int i = 0; i < 9; i++) {
			// A fresh location on each pass, because addLoc shifts loc in place and the offsets
			// would add up.
			Location loc = block.getLocation();
			Util.addLoc(loc, i);
			Block cropblock = loc.getBlock();
			if (!BukkitExtras.Plugin.playerCanFarm(player, cropblock.getLocation())) { continue; }
			if (!Util.isA(cropblock.getType(), "Crop") || cropblock.getData() != 7) { continue; }

			// The type is kept first, as breakNaturally leaves air.
			Material cropblocktype = cropblock.getType();
			cropblock.breakNaturally(item);
			cropblock.setType(cropblocktype);
			cropblock.setData((byte) 1);
			// One point of wear for each crop harvested.
			Util.damageItem(player, item, player.getInventory().getHeldItemSlot());
		}
	}

	// Grows the crops to stage 7 with bone meal from the inventory; creative needs none
	public static void growCrop(Block block, Player player) {
		for (int i = 0; i < 9; i++) {
			Location loc = block.getLocation();
			Util.addLoc(loc, i);
			Block cropblock = loc.getBlock();
			if (!BukkitExtras.Plugin.playerCanFarm(player, cropblock.getLocation())) { continue; }
			if (!Util.isA(cropblock.getType(), "GrowCrop") || cropblock.getData() == 7) { continue; }

			// Two bone meal for stages 0 to 2, one for later stages
			int bonemealuse = (int) Math.round((7 - cropblock.getData()) / 5 + 0.5);
			// The count above comes from integer division: (7 - 0) / 5 is 1 and round(1.5) is 2;
			// (7 - 3) / 5 is 0 and round(0.5) is 1.
			if (player.getGameMode() == GameMode.CREATIVE) {
				cropblock.setData((byte) 7);
			} else if (player.getInventory().containsAtLeast(BukkitExtras.Plugin.BONE_MEAL, bonemealuse)) {
				PlayerUtil.removeItem(player, BukkitExtras.Plugin.BONE_MEAL, bonemealuse);
				cropblock.setData((byte) 7);
			}
		}
	}

	// Plants the seeds from the slot after the held one on the soil with air above
	public static void plantCrop(Block block, Player player) {
		for (int i = 0; i < 9; i++) {
			Location loc = block.getLocation();
			Util.addLoc(loc, i);
			Block cropblock = loc.getBlock();
			if (!BukkitExtras.Plugin.playerCanFarm(player, cropblock.getLocation())) { continue; }
			if (cropblock.getType() != Material.SOIL) { continue; }

			PlayerInventory inventory = player.getInventory();
			// The seeds come from the slot after the held one.
			ItemStack seeditem = inventory.getItem(inventory.getHeldItemSlot() + 1);
			Block airblock = Util.getAbove(loc).getBlock();
			if (airblock.isEmpty() && seeditem != null && Util.isA(seeditem.getType(), "Seed")) {
				if (player.getGameMode() != GameMode.CREATIVE) {
					// One seed of the same type and data is taken, from whichever stack holds it
					// first.
					PlayerUtil.removeItem(player, seeditem, 1);
				}
				Material material = BlockUtil.getBlockFromItem(seeditem.getType());
				if (material != null) {
					airblock.setType(material);
				}
			}
		}
	}
}
