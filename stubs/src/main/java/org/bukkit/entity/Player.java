// Stand-in of Bukkit's Player for the host stand-in (not the real server): it keeps the messages sent to it.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity {
	private final String name;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean sneaking, op;
	private final Set<String> permissions = new HashSet<String>();
	private final PlayerInventory inventory = new PlayerInventory();
	private final List<String> messages = new ArrayList<String>();

	public Player(String name) {
		super(EntityType.PLAYER);
		this.name = name;
	}

	public String getName() { return name; }
	public GameMode getGameMode() { return gameMode; }
	public void setGameMode(GameMode mode) { gameMode = mode; }
	public boolean isSneaking() { return sneaking; }
	public void setSneaking(boolean sneak) { sneaking = sneak; }
	public void setOp(boolean value) { op = value; }
	public PlayerInventory getInventory() { return inventory; }
	public ItemStack getItemInHand() { return inventory.getItemInHand(); }
	public void setItemInHand(ItemStack item) { inventory.setItemInHand(item); }
	public void updateInventory() { }
	public void sendMessage(String message) { messages.add(message); }
	public List<String> getMessages() { return messages; }

	/** An op has every permission; others only those granted. */
	public boolean hasPermission(String permission) {
		// On a server an op gets only the permissions whose default covers ops, and explicit
		// grants or denials still count.
		return op || permissions.contains(permission);
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}
}
