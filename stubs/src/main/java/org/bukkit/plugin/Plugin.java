// Stand-in of Bukkit's Plugin for the host stand-in (not the real server).
package org.bukkit.plugin;

import java.io.File;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
	String getName();

	/**
	 * A raw map here, not Bukkit's PluginDescriptionFile.
	 */
	Map<?, ?> getDescription();

	Server getServer();

	File getDataFolder();

	FileConfiguration getConfig();

	boolean isEnabled();

	void setEnabled(boolean enabled);
}
