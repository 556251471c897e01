// Stand-in of the BukkitDev update checker under the name parts 001 and 005 use: the Updater stand-in does the work.
package io.github.TalmeNo;

import java.io.File;

import org.bukkit.plugin.Plugin;

public class UpdateHandler extends Updater {
	public UpdateHandler(Plugin plugin, int id, File file, UpdateType type, boolean announce) {
		super(plugin, id, file, type, announce);
	}
}
