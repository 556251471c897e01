// Stand-in of Bukkit's JavaPlugin for the host stand-in (not the real server).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin implements Plugin {
	private Server server;
	private Map<?, ?> description;
	private File file;
	private boolean enabled;
	private FileConfiguration config;

	/** Set by the loader before the plug-in is enabled. */
	public final void init(Server server, Map<?, ?> description, File file) {
		this.server = server;
		this.description = description;
		this.file = file;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public String getName() { return String.valueOf(description.get("name")); }
	@Override
	public Map<?, ?> getDescription() { return description; }
	@Override
	public Server getServer() { return server; }
	@Override
	public boolean isEnabled() { return enabled; }

	/** Enabling runs onEnable, disabling onDisable. */
	@Override
	public void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	/** The jar or folder the plug-in was loaded from. */
	protected File getFile() {
		return file;
	}

	@Override
	public File getDataFolder() {
		return new File(new File(server.getWorldContainer(), "plugins"), getName());
	}

	/** Copies the jar's config.yml to the data folder when that has none. */
	public void saveDefaultConfig() {
		File saved = new File(getDataFolder(), "config.yml");
		byte[] bundled = PluginManager.read(file, "config.yml");
		// A jar without config.yml is passed over here; Bukkit throws.
		if (!saved.exists() && bundled != null) {
			try {
				getDataFolder().mkdirs();
				Files.write(saved.toPath(), bundled);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	/** The data folder's config.yml, with the jar's one as defaults. */
	@Override
	public FileConfiguration getConfig() {
		if (config == null) {
			File saved = new File(getDataFolder(), "config.yml");
			byte[] bundled = PluginManager.read(file, "config.yml");
			byte[] own = saved.exists() ? PluginManager.read(getDataFolder(), "config.yml") : null;
			config = new FileConfiguration(load(bundled), load(own));
		}
		return config;
	}

	private static Map<?, ?> load(byte[] yaml) {
		return yaml == null ? null : (Map<?, ?>) new Yaml().load(new String(yaml, StandardCharsets.UTF_8));
	}
}
