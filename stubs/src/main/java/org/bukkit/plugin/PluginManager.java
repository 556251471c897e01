// Stand-in of Bukkit's PluginManager for the host stand-in (not the real server): loads plug-ins and calls their handlers.
package org.bukkit.plugin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.bukkit.Server;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
	private final Server server;
	private final List<Plugin> plugins = new ArrayList<Plugin>();
	private final List<Handler> handlers = new ArrayList<Handler>();

	private static class Handler {
		final Plugin plugin;
		final Listener listener;
		final Method method;
		final EventHandler annotation;

		Handler(Plugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
			this.annotation = method.getAnnotation(EventHandler.class);
		}

		@Override
		public String toString() {
			return method.getName() + "(" + method.getParameterTypes()[0].getSimpleName() + ") " + annotation.priority()
					+ (annotation.ignoreCancelled() ? " ignoreCancelled" : "");
		}
	}

	public PluginManager(Server server) {
		this.server = server;
	}

	/** A file of a jar, or of a folder of classes; null when it has none. */
	public static byte[] read(File jarOrFolder, String name) {
		try {
			if (jarOrFolder == null) {
				return null;
			}
			if (jarOrFolder.isDirectory()) {
				File file = new File(jarOrFolder, name);
				return file.exists() ? Files.readAllBytes(file.toPath()) : null;
			}
			try (JarFile jar = new JarFile(jarOrFolder)) {
				ZipEntry entry = jar.getEntry(name);
				if (entry == null) {
					return null;
				}
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				try (InputStream in = jar.getInputStream(entry)) {
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
				}
				return out.toByteArray();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Reads plugin.yml from the jar or folder and creates its main class through a class loader over it. */
	public Plugin loadPlugin(File file) throws Exception {
		byte[] yml = read(file, "plugin.yml");
		if (yml == null) {
			throw new IllegalArgumentException(file + " has no plugin.yml");
		}
		Map<?, ?> description = (Map<?, ?>) new Yaml().load(new String(yml, StandardCharsets.UTF_8));
		ClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		// No dependency checks are made here, whereas Bukkit's loadPlugin throws when a plug-in's
		// declared dependencies are not loaded.
		Object main = loader.loadClass(String.valueOf(description.get("main"))).getConstructor().newInstance();
		return addPlugin((JavaPlugin) main, description, file);
	}

	/** Adds a plug-in that the host creates itself. */
	public Plugin addPlugin(JavaPlugin plugin, Map<?, ?> description, File file) {
		plugin.init(server, description, file);
		plugins.add(plugin);
		return plugin;
	}

	public Plugin getPlugin(String name) {
		for (Plugin plugin : plugins) {
			if (plugin.getName().equals(name)) {
				return plugin;
			}
		}
		return null;
	}

	public boolean isPluginEnabled(String name) {
		Plugin plugin = getPlugin(name);
		return plugin != null && plugin.isEnabled();
	}

	public void enablePlugin(Plugin plugin) {
		plugin.setEnabled(true);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are scanned and a disabled plug-in is accepted, whereas Bukkit also
		// registers non-public handlers declared on the class and refuses a plug-in that is not
		// enabled.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
					&& Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				handlers.add(new Handler(plugin, listener, method));
			}
		}
	}

	/** The plug-in's handlers, as "Method(Event) PRIORITY". */
	public List<String> getHandlers(Plugin plugin) {
		List<String> names = new ArrayList<String>();
		for (Handler handler : handlers) {
			if (handler.plugin == plugin) {
				names.add(handler.toString());
			}
		}
		Collections.sort(names);
		return names;
	}

	/** Calls the handlers of the event by priority; a handler's exception is let out. */
	public void callEvent(Event event) {
		List<Handler> called = new ArrayList<Handler>();
		for (Handler handler : handlers) {
			if (handler.method.getParameterTypes()[0].isInstance(event)) {
				called.add(handler);
			}
		}
		Collections.sort(called, new Comparator<Handler>() {
			@Override
			public int compare(Handler a, Handler b) {
				return a.annotation.priority().compareTo(b.annotation.priority());
			}
		});
		for (Handler handler : called) {
			if (handler.annotation.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
				continue;
			}
			// A handler's exception stops the remaining handlers and reaches the caller, whereas
			// Bukkit logs it and goes on to the next handler.
			try {
				handler.method.invoke(handler.listener, event);
			} catch (InvocationTargetException e) {
				if (e.getCause() instanceof RuntimeException) {
					throw (RuntimeException) e.getCause();
				}
				throw new IllegalStateException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
