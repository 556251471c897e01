// Stand-in of Bukkit's PlayerInteractEntityEvent for the host stand-in (not the real server).
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class PlayerInteractEntityEvent extends Event implements Cancellable {
	private final Player player;
	private final Entity clicked;

	public PlayerInteractEntityEvent(Player who, Entity clickedEntity) {
		this.player = who;
		this.clicked = clickedEntity;
	}

	public Player getPlayer() { return player; }
	public Entity getRightClicked() { return clicked; }
}
