package io.github.TalmeNo;

import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Inventory helpers that leave creative players' items alone where noted.
 */
public class PlayerUtil {

	//One point of wear on the item in the slot; past its maximum durability it breaks
	public static void damageItem(Player player, ItemStack item, int slot) {
		//Creative items take no wear
		if (player.getGameMode() == GameMode.CREATIVE) return;

		// Durability counts wear upward from 0.
		item.setDurability((short) (item.getDurability() + 1));
		// The item breaks only once wear passes the maximum; with a maximum of 250 it breaks on
		// the 251st point.
		if (item.getDurability() > item.getType().getMaxDurability())
		{
			player.getInventory().setItem(slot, null);
			player.getWorld().playSound(player.getLocation(), Sound.ITEM_BREAK, 1.0F, 1.0F);
		}
	}

	//Takes amount items of the same material and data value as item from the inventory, across stacks
	public static void removeItem(Player player, ItemStack item, int amount) {
		PlayerInventory inventory = player.getInventory();
		// Stops once amount is reached; if the inventory holds fewer, it takes what there is and
		// reports nothing.
		for (int i = 0; i < inventory.getSize() && amount > 0; i++)
		{
			ItemStack stack = inventory.getItem(i);
			// The durability doubles as the data value, so bone meal (ink sack 15) is told apart
			// from other dyes.
			if (stack == null || stack.getType() != item.getType() || stack.getDurability() != item.getDurability()) continue;

			int taken = Math.min(amount, stack.getAmount());
			amount -= taken;
			if (taken == stack.getAmount())
			{
				inventory.setItem(i, null);
			}
			else
			{
				stack.setAmount(stack.getAmount() - taken);
			}
		}
		player.updateInventory();
	}

	//Takes one item from the hand, unless the player is in creative
	public static void removeOneOf(Player player) {
		if (player.getGameMode() == GameMode.CREATIVE) return;

		ItemStack item = player.getItemInHand();
		// The last item empties the hand instead of leaving a stack of 0.
		if (item.getAmount() <= 1)
		{
			player.setItemInHand(null);
		}
		else
		{
			item.setAmount(item.getAmount() - 1);
		}
	}

}
