// Stand-in of BukkitProtect's ProtectionZone for the host stand-in: its owner may do everything, others what they were given.
package io.github.elitejynx.BukkitProtect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;

public class ProtectionZone {
	private final Location min, max;
	private final String owner;
	private final Map<String, List<UserType>> users = new HashMap<String, List<UserType>>();

	public ProtectionZone(Location corner1, Location corner2, String owner) {
		min = new Location(corner1.getWorld(), Math.min(corner1.getBlockX(), corner2.getBlockX()), Math.min(corner1.getBlockY(), corner2.getBlockY()), Math.min(corner1.getBlockZ(), corner2.getBlockZ()));
		max = new Location(corner1.getWorld(), Math.max(corner1.getBlockX(), corner2.getBlockX()), Math.max(corner1.getBlockY(), corner2.getBlockY()), Math.max(corner1.getBlockZ(), corner2.getBlockZ()));
		this.owner = owner;
	}

	public boolean contains(Location location) {
		return location.getWorld() == min.getWorld() && location.getBlockX() >= min.getX() && location.getBlockX() <= max.getX()
				&& location.getBlockY() >= min.getY() && location.getBlockY() <= max.getY()
				&& location.getBlockZ() >= min.getZ() && location.getBlockZ() <= max.getZ();
	}

	public void giveUserType(String player, UserType type) {
		if (!users.containsKey(player)) {
			users.put(player, new ArrayList<UserType>());
		}
		users.get(player).add(type);
	}

	public boolean userHasType(String player, UserType type) {
		return player.equals(owner) || (users.containsKey(player) && users.get(player).contains(type));
	}

	public boolean canUseBlock(String player) {
		return userHasType(player, Util.parseUserType("BuildBlocks"));
	}

	public boolean canUseOther(String player) {
		return userHasType(player, Util.parseUserType("Access"));
	}
}
