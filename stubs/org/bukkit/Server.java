/*
 * Stand-in for a Bukkit server, not a rebuilt one. It loads the plugin that plugin.yml names, reads
 * console lines from standard input (see README.md) and prints what players see as "[name] message".
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}

		public boolean hasPermission(String node) {
			return true;
		}
	};
	private final PluginManager pluginManager = new PluginManager();
	final BukkitScheduler scheduler = new BukkitScheduler();
	final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final Map<String, Set<String>> permissions = new HashMap<>();
	private final JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server server = new Server();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		do {
			line = in.readLine();
		} while (server.console(line == null ? "stop" : line));
	}

	/** Loads the plugin as a server does: from plugin.yml, its main class and its commands. */
	public Server() throws ReflectiveOperationException {
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		// Only the command names are registered here; in Bukkit, a command's aliases from
		// plugin.yml also reach it.
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put(name.toString(), new PluginCommand(name.toString()));
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.onEnable();
	}

	/** Runs one console line, then lets one tick pass. Gives false once the server stops. */
	public boolean console(String line) {
		String[] words = line.trim().split(" +", 3);
		try {
			switch (words[0]) {
			case "join":
				players.put(words[1].toLowerCase(), new Player(words[1]));
				pluginManager.callEvent(new PlayerJoinEvent(Bukkit.getPlayer(words[1])));
				break;
			case "quit":
				quit(Bukkit.getPlayer(words[1]));
				break;
			case "op":
				ops.add(words[1]);
				break;
			case "perm":
				permissions.computeIfAbsent(words[1], name -> new HashSet<>()).add(words[2]);
				break;
			case "chat":
				chat(Bukkit.getPlayer(words[1]), words[2]);
				break;
			case "click":
				Player clicker = Bukkit.getPlayer(words[1]);
				pluginManager.callEvent(new InventoryClickEvent(clicker, clicker.getOpenInventory(), Integer.parseInt(words[2])));
				break;
			case "wait":
				for (int tick = 0; tick < Integer.parseInt(words[1]); tick++) {
					scheduler.tick();
				}
				break;
			case "stop":
				plugin.onDisable();
				return false;
			default:
				dispatchCommand(console, line);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		scheduler.tick();
		return true;
	}

	private void chat(Player player, String text) {
		if (text.startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				dispatchCommand(player, text.substring(1));
			}
		} else {
			// The chat event fires here on the caller's thread; in Bukkit, AsyncPlayerChatEvent
			// usually fires off the main server thread.
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				System.out.println("<" + player.getName() + "> " + text);
			}
		}
	}

	/** A kicked or quitting player leaves with a quit event; one who has left already is not touched. */
	public void kick(Player player, String reason) {
		if (players.get(player.getName().toLowerCase()) == player) {
			System.out.println("[" + player.getName() + "] kicked: " + reason.replace("\n", " "));
			quit(player);
		}
	}

	private void quit(Player player) {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		players.remove(player.getName().toLowerCase());
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** An operator has every node, another player only the nodes granted to the name. */
	public boolean hasPermission(String name, String node) {
		return ops.contains(name) || permissions.getOrDefault(name, new HashSet<>()).contains(node);
	}

	public boolean isOp(String name) {
		return ops.contains(name);
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}
}
