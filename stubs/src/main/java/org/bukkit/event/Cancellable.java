// Stand-in of Bukkit's Cancellable for the host stand-in (not the real server).
package org.bukkit.event;

public interface Cancellable {
	boolean isCancelled();

	void setCancelled(boolean cancel);
}
