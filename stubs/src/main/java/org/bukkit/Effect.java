// Stand-in of Bukkit's Effect for the host stand-in (not the real server): effects are accepted and do nothing.
package org.bukkit;

public enum Effect {
	ENDER_SIGNAL
}
