/* Stand-in for the Bukkit API: hands each event to the @EventHandler methods that take its type. */
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Consumer<Object>> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Public handlers only; Bukkit also finds the class's non-public ones.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(event -> {
					if (method.getParameterTypes()[0].isInstance(event)) {
						try {
							method.invoke(listener, event);
						} catch (ReflectiveOperationException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	}

	/** An exception from a handler is printed, and the other handlers still get the event. */
	public void callEvent(Object event) {
		for (Consumer<Object> handler : handlers) {
			handler.accept(event);
		}
	}
}
