// Stand-in of the BukkitProtect protection plug-in for the host stand-in: zones, their owners and user types.
package io.github.elitejynx.BukkitProtect;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitProtect extends JavaPlugin {
	public static BukkitProtect Plugin;

	final List<UserType> userTypes = new ArrayList<UserType>();
	private final List<ProtectionZone> zones = new ArrayList<ProtectionZone>();

	@Override
	public void onEnable() {
		Plugin = this;
		for (String name : new String[] { "BuildBlocks", "Access", "UseBlocks", "Entities" }) {
			addUserType(new UserType(name, name, null, 1, false));
		}
	}

	public void addUserType(UserType type) {
		userTypes.add(type);
	}

	/** The zone around the location, or null. */
	public ProtectionZone isInsideProtection(Location location) {
		for (ProtectionZone zone : zones) {
			if (zone.contains(location)) {
				return zone;
			}
		}
		return null;
	}

	/** A zone between two corners, owned by the player of that name. */
	public ProtectionZone addZone(Location corner1, Location corner2, String owner) {
		ProtectionZone zone = new ProtectionZone(corner1, corner2, owner);
		zones.add(zone);
		return zone;
	}
}
