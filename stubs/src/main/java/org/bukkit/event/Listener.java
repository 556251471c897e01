// Stand-in of Bukkit's Listener for the host stand-in (not the real server).
package org.bukkit.event;

public interface Listener {
}
