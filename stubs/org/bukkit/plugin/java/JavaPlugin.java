/* Stand-in for the Bukkit API: the base of a plugin, loaded by the stand-in Server. */
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
	public void onEnable() {
	}

	public void onDisable() {
	}

	public PluginCommand getCommand(String name) {
		return getServer().getCommand(name);
	}

	public Server getServer() {
		return Bukkit.getServer();
	}
}
