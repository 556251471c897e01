/*
 * Records a block's material and data value in an item's lore, then uses that lore to turn other
 * blocks into the recorded one. DoTrade does nothing until SetTrade has written the lore. Outside
 * creative it consumes one matching item and drops the replaced block.
 */
package io.github.TalmeNo;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class WandOfTrading {
    public static void DoTrade(Block block, ItemStack item, Player player) {
        ItemMeta meta = item.getItemMeta();
        List<String> lore = meta.getLore();
        PlayerInventory playerInventory = player.getInventory();
        if (meta.hasLore()) {
            // Lore holds the material name and data value stored by SetTrade
            Material material = Material.valueOf(lore.get(0));
            // Lore with fewer than two lines, or text that is not a material name or a decimal
            // byte, makes these parses throw.
            byte data = Byte.parseByte(lore.get(1));
            ItemStack itemStack = new ItemStack(material);
            // Durability carries the data value, so stored WOOL with data 14 matches only WOOL
            // stacks of durability 14.
            itemStack.setDurability(data);

            // A block that already matches returns before any sound plays or any item is used.
            if (block.getType()==material && block.getData()==data) {
                return;
            }

            if (player.getGameMode()==GameMode.CREATIVE) {
                block.setType(material);
                block.setData(data);
                player.getWorld().playSound(block.getLocation(), Sound.DIG_STONE, 1, 1);
            }
            else if (playerInventory.containsAtLeast(itemStack, 1)) {
                // Drop the old block, then place the stored one using an item from the inventory
                block.breakNaturally(new ItemStack(Material.IRON_PICKAXE));
                block.setType(material);
                block.setData(data);
                PlayerUtil.removeItem(player, itemStack, 1);
                player.getWorld().playSound(block.getLocation(), Sound.DIG_STONE, 1, 1);
            }
            player.updateInventory();
        }
    }
    public static void SetTrade(Block block, ItemStack item, Player player) {
        ItemMeta meta = item.getItemMeta();
        List<String> lore = new ArrayList<>();
        // Replaces any existing lore with the two lines that DoTrade parses.
        lore.add(block.getType().toString());
        lore.add(block.getData() + "");
        meta.setLore(lore);
        item.setItemMeta(meta);
    }
}
