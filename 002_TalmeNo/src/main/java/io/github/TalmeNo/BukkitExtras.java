/*
 * Bukkit plugin entry point that, when enabled, stores itself in a static field and registers
 * itself as a listener, so player right-clicks on entities reach Events.PlayerInteractEntity.
 */
package io.github.TalmeNo;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitExtras extends JavaPlugin implements Listener
{
     // Declare variables
    public static BukkitExtras Plugin = null;

    @Override
    public void onEnable()
    {
        // Set Variables
        Plugin = this;
        // Without this registration InteractEntity is never called.
        getServer().getPluginManager().registerEvents(this, this);
    }

    // Events
	@EventHandler(priority = EventPriority.NORMAL)
    public void InteractEntity(PlayerInteractEntityEvent event)
    {
        // The handler may cancel the event here.
        Events.PlayerInteractEntity(event);
    }
}
