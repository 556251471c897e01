// Stand-in of Bukkit's FileConfiguration for the host stand-in (not the real server): top-level YAML keys over defaults.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

public class FileConfiguration {
	private final Map<Object, Object> values = new LinkedHashMap<Object, Object>();

	public FileConfiguration(Map<?, ?> defaults, Map<?, ?> values) {
		if (defaults != null) {
			this.values.putAll(defaults);
		}
		if (values != null) {
			this.values.putAll(values);
		}
	}

	public String getString(String path) {
		// A dotted path is not split into sections here, unlike Bukkit.
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(values.get(path));
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
