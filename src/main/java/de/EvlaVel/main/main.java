/*
 * Gates a Minecraft server's beta behind a list of player names. On enable it writes default
 * settings when config.yml is missing, reads them, turns each & colour code into §, and registers
 * the commands and listeners. While the gate is active, any unlisted non-op player who joins is
 * slowed and blinded and kicked after eight seconds. Typing a key stored in keys.yml into chat
 * lists them and uses up that key; any other message kicks them. Listed players get a 24-hour
 * deadline on quit, and a late rejoin earns a warning. The YAML files live in static fields shared
 * by every handler.
 */
package de.EvlaVel.main;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Beta gate plugin. Players whose name is not listed in users.yml are slowed,
 * blinded and kicked unless they redeem a key from keys.yml in chat. Ops are exempt from the join
 * gate.
 */
public class main extends JavaPlugin implements Listener {
	
	
	
	/**
	 * These hold translated config values and are static, so they can be read without the plugin
	 * instance; they stay null until onEnable runs.
	 */
	public static String prefix;
	public static String name;
	public static String ts;
	public static boolean active;
	public static boolean youtube;
	public static boolean inaktivverwarnungen;
	
	public void onEnable() {
		if (!configfile.exists()) {
			// Defaults are written only when config.yml is absent, so an existing file keeps its
			// own values.
			config.set("name", "&bYOURSERVER.NET");
			config.set("ts", "&bYOURTS.NET");
			config.set("prefix", "&6BetaKeySystem&7>>");
			config.set("youtuberkeys", true);
			config.set("inaktivverwarnungen", true);
			config.set("Beta", false);
			try {
				config.save(configfile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
			prefix = config.getString("prefix");
			name = config.getString("name");
			ts = config.getString("ts");
			youtube = config.getBoolean("youtuberkeys");
			inaktivverwarnungen = config.getBoolean("inaktivverwarnungen");
			// This runs at once, so the enable line below prints the translated prefix
			// and joins and chats are gated from the start.
			prefix = prefix.replaceAll("&", "§");
			name = name.replaceAll("&", "§");
			ts = ts.replaceAll("&", "§");
			// The gate defaults to false, so no join or chat is blocked until Beta is set to true.
			active = config.getBoolean("Beta");
						
			
		getCommand("beta").setExecutor(new beta());
		getCommand("betakey").setExecutor(new betakey());
		getServer().getConsoleSender().sendMessage(prefix+" §cErfolgreich Enabled");
		// Registers this instance, which handles join, quit and chat, next to the two separate
		// listeners.
		getServer().getPluginManager().registerEvents(this, this);
		getServer().getPluginManager().registerEvents(new ClickEvent(), this);
		getServer().getPluginManager().registerEvents(new CommandEvent(), this);
		if (!usersfile.exists()) {
			try {
				user.save(usersfile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} 
		
	}
	
	
	/**
	 * Each file is loaded by a static initialiser when the class loads, before onEnable runs. The
	 * paths are relative to the server's working directory.
	 */
	public static File usersfile = new File("plugins//Beta//users.yml");
	public static YamlConfiguration user = YamlConfiguration.loadConfiguration(usersfile);
	
	public static File configfile = new File("plugins//Beta//config.yml");
	public static YamlConfiguration config = YamlConfiguration.loadConfiguration(configfile);
	
	public static File betafile = new File("plugins//Beta//keys.yml");
	/**
	 * Maps each key to either a remaining use count or the word perm.
	 */
	public static YamlConfiguration beta = YamlConfiguration.loadConfiguration(betafile);
	
	public static File youtuberkeyfile = new File("plugins//Beta//delayedkey.yml");
	public static YamlConfiguration youtuberkey = YamlConfiguration.loadConfiguration(youtuberkeyfile);
	
	public static File jryoutuberkeyfile = new File("plugins//Beta//jrdelayedkey.yml");
	public static YamlConfiguration jryoutuberkey = YamlConfiguration.loadConfiguration(jryoutuberkeyfile);
	
	/**
	 * Holds <name>.Quit as a deadline in epoch milliseconds and <name>.Warns as a count.
	 */
	public static File lastjoinfile = new File("plugins//Beta//lastjoin.yml");
	public static YamlConfiguration lastjoin = YamlConfiguration.loadConfiguration(lastjoinfile);
	
	
	
	
	
	public void onDisable() {	
		getServer().getConsoleSender().sendMessage(prefix+ " §cErfolgreich Disabled");
		
	} 
	
	 
	@EventHandler 
	
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
			// Because && binds tighter than ||, this removes the effects from unlisted players
			// while the gate is active and from every op.
			if (!user.contains(e.getPlayer().getName()) && active || p.isOp()) {
				p.removePotionEffect(PotionEffectType.SLOW);
				p.removePotionEffect(PotionEffectType.JUMP);
				p.removePotionEffect(PotionEffectType.BLINDNESS);
			}
			if (user.contains(e.getPlayer().getName())) {
				// Stores the quit time plus 86400000 ms, which is 24 hours, under <name>.Quit beside
				// the warning count <name>.Warns, and saves lastjoin.yml.
				lastjoin.set(e.getPlayer().getName()+".Quit", System.currentTimeMillis()+86400000);
				try {
					lastjoin.save(lastjoinfile);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
	}
	
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// Durations are 20*10 = 200 ticks, which is 10 seconds at 20 ticks per second. The kick
		// check below runs at 20*8 = 160 ticks, before the effects would expire.
		if (!user.contains(p.getName()) && active && !p.isOp()) {
			e.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 20*10, 2600));
			e.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 20*10, 200));
			e.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 20*10, 256));
			// Kick the player if no key was redeemed within the delay
			Bukkit.getScheduler().runTaskLater(this, new Runnable() {
				public void run() {
					YamlConfiguration.loadConfiguration(usersfile);
					// This reads the in-memory user config, which onChat updates on a redeemed
					// key, so a player who redeemed in time is not kicked.
					if (!user.contains(p.getName())) {
						p.removePotionEffect(PotionEffectType.SLOW);
						p.removePotionEffect(PotionEffectType.JUMP);
						p.removePotionEffect(PotionEffectType.BLINDNESS);
						e.getPlayer().kickPlayer(name+"\n"
								+ "§cDu hast keinen zutritt zum Betapogramm des Servers"+"\n"
								+ "§cWenn du durch einen neuen Namen nicht mehr joinen kannst gib uns per TS bescheid"+"\n"
								+ name);
					}
					
				}
			},20*8);
		}
			// Warnings apply only to listed non-op players while the gate is active, and only once
			// a lastjoin entry exists, which a previous quit creates.
			if (inaktivverwarnungen) {
				if (user.contains(e.getPlayer().getName()) && active) {
					if (!p.isOp()) {
						if (lastjoin.contains(p.getName())) {
							// Example: a quit at T stores T+86400000, so a join at T+90000000
							// finds the deadline passed and counts a warning.
							if (lastjoin.getLong(p.getName()+".Quit") < System.currentTimeMillis()) {
									// The first late rejoin finds no count and makes it 1.
									lastjoin.set(p.getName()+".Warns", lastjoin.getInt(p.getName()+".Warns")+1);
									try {
										lastjoin.save(lastjoinfile);
									} catch (IOException e1) {
										e1.printStackTrace();
									}
									// Exactly two warnings kick the player and remove their name
									// from users.yml, so their next join goes through the key gate
									// again.
									if (lastjoin.getInt(p.getName()+".Warns") == 2) {
										p.kickPlayer(name+"\n"
												+"§cDu wurdest aus der Beta wegen inaktivität ausgeschlossen!"+"\n"
												+"§cWenn du vermutest, dass dies ein fehler ist "+"\n"
												+ name);
										user.set(p.getName(), null);
										try {
											user.save(usersfile);
										} catch (IOException e1) {
											e1.printStackTrace();
										}
									} else {
										// Any other count only tells the player how many warnings
										// they have.
										p.sendMessage("§7----------"+name+"§7----------");
										p.sendMessage(prefix+"§cDu hast "+lastjoin.getInt(p.getName()+".Warns")+" §cwarnungen!");
										p.sendMessage(prefix+"Bitte spiele aktiver!");
										p.sendMessage("§7----------"+name+"§7----------");
								}
						}
					} 
				} 
			}
		}
	}
	
	@EventHandler
	public synchronized void onChat(AsyncPlayerChatEvent e) { 
		Player p = e.getPlayer();	
		if (!user.contains(p.getName()) && active) {
			// Every message from an unlisted player is cancelled while the gate is active, so a
			// typed key is never broadcast.
			e.setCancelled(true);
			// The whole message must match a top-level key whose value is a plain value, not a
			// section.
			if (beta.contains(e.getMessage()) && !beta.isConfigurationSection(e.getMessage())) {
				p.sendMessage(prefix+" §aDu wurdest erfolgreich freigeschaltet!");
				user.set(p.getName(), 1);
				p.removePotionEffect(PotionEffectType.SLOW);
				p.removePotionEffect(PotionEffectType.JUMP);
				p.removePotionEffect(PotionEffectType.BLINDNESS);
				try {
					user.save(usersfile);
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				// A perm key is never used up. A counted key loses one use per redemption; for
				// example, 3 becomes 2, and 1 becomes 0 and the key is deleted.
				if (!beta.getString(e.getMessage()).equalsIgnoreCase("perm")) {
					Integer newamount = beta.getInt(e.getMessage())-1;
					beta.set(e.getMessage(), newamount);
					if(beta.getInt(e.getMessage()) == 0) {
						beta.set(e.getMessage(), null);
						try {
							beta.save(betafile);
						} catch (IOException e2) {
							e2.printStackTrace();
						}
					}
					e.setCancelled(true);
					try {
						beta.save(betafile);
					} catch (IOException e1) {
						e1.printStackTrace();
					}	
				} else {
					Bukkit.getConsoleSender().sendMessage(prefix+" §aDieser Key ist permanent");
				}
			} else {
			

			// The kick is handed to the main thread with runTask, since Bukkit player actions are
			// not meant to run on the async chat thread. Any failure is announced to ops and
			// holders of BetaSystem.debug.
			Bukkit.getScheduler().runTask(this, new Runnable() {
					public void run() {
						try {
							p.kickPlayer(name+"\n"
									+ "§cDu hast keinen zutritt zum Betapogramm des Servers"+"\n"
									+ "§cWenn du durch einen neuen Namen nicht mehr joinen kannst gib uns per TS bescheid"+"\n"
									+ name);
						} catch (Exception exe) {
							for (Player all : Bukkit.getOnlinePlayers()) { 
								if (all.hasPermission("BetaSystem.debug") || all.isOp()) {
									all.sendMessage(prefix + " §cBeim kicken ist ein Fehler aurgetreten, informiere den DEV");
									exe.printStackTrace();
								}
							}
						}
						
					}
				});
					
				
			}
		}
	}
	
	
	
	
	/**
	 * Returns whether Integer.parseInt accepts s: "12" and "-3" give true, while "12a", "" and
	 * null give false.
	 */
	public static boolean isInt(String s) {
		try {
			Integer.parseInt(s);
		} catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}
}
