// Stand-in of Bukkit's GameMode for the host stand-in (not the real server).
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE
}
