// Stand-in of Bukkit's Tameable for the host stand-in (not the real server).
package org.bukkit.entity;

public interface Tameable {
	Player getOwner();

	void setOwner(Player owner);
}
