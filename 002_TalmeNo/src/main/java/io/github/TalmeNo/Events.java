package io.github.TalmeNo;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Static handlers called by the plugin listener.
 */
public class Events
{
	// Events
    public static void PlayerInteractEntity(PlayerInteractEntityEvent event)
    {
    	// Returns before anything is read when there is no player.
    	if (event.getPlayer() == null) { return; }
    	
		Player player = event.getPlayer();            
        // May be any entity; only horses are acted on below.
        Entity target = event.getRightClicked();
        // Read before the sneak check; the rest of the method relies on this stack.
        ItemStack itemHand = player.getItemInHand();
        // Only sneaking players trigger a transform, so ordinary right-clicks on horses behave as
        // normal.
        if (player.isSneaking())
        {
        	// Check player has item in hand
            if (player.getItemInHand() == null) { return; }
            
            // Check if event has been cancelled
            if (event.isCancelled()) { return; }
            
            // Check if its a horse
            if (target instanceof Horse)
            {
            	// Skip horses that are already undead or skeleton
            	if (((Horse)target).getVariant() == Horse.Variant.UNDEAD_HORSE || ((Horse)target).getVariant() == Horse.Variant.SKELETON_HORSE ) { return; }
            	
            	// Check if player has permission for special horses
                if (!player.hasPermission("bukkitextras.specialhorses")) { return; }
            	
            	// Check if player is holding rotten flesh or bone
                if (!itemHand.isSimilar(new ItemStack(Material.ROTTEN_FLESH)) && !itemHand.isSimilar(new ItemStack(Material.BONE))) { return; }

            	// Cancel event
                event.setCancelled(true);
                
                // Transform horse
                AnimalTag.Transform(target, player, itemHand);
            }
        }
    }

}
