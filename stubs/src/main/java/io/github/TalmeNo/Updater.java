// Stand-in of the BukkitDev update checker: its server cannot be reached here, so it logs the check and downloads nothing.
package io.github.TalmeNo;

import java.io.File;

import org.bukkit.plugin.Plugin;

public class Updater {
	public enum UpdateType { DEFAULT }

	public Updater(Plugin plugin, int id, File file, UpdateType type, boolean announce) {
		System.out.println("[Updater] " + plugin.getName() + ": would check project " + id + " for " + file + " (" + type + "); nothing downloaded");
	}
}
