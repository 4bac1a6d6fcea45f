/* Stand-in for the Bukkit API's static entry point: it hands each call to the stand-in Server. */
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	/**
	 * In this stub a name matches only whole, ignoring case; Bukkit's getPlayer also matches by
	 * the start of a name.
	 */
	public static Player getPlayer(String name) {
		return server.players.get(name.toLowerCase());
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}

	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		return server.dispatchCommand(sender, commandLine);
	}

	public static Inventory createInventory(Object holder, int size, String title) {
		return new Inventory(size, title);
	}
}
