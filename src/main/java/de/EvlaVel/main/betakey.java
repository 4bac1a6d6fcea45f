/*
 * Lets a player with BetaKeySystem.YouTube or BetaKeySystem.JrYouTube create one beta key, given
 * as the single argument, in the key store with a count of 1. Each tier keeps a per-player time in
 * its own file for when the next key may be made: about 1 h 55 min later for YouTube and about 3 h
 * 22 min later for JrYouTube. The YouTube permission is checked first, so a player holding both
 * gets its shorter wait and its rules.
 */
package de.EvlaVel.main;

import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class betakey implements CommandExecutor {
	public boolean onCommand(CommandSender sender, Command cmd, String label , String[] args) {
		if(cmd.getName().equalsIgnoreCase("betakey")) {
			Player p = (Player) sender;
			if(p.hasPermission("BetaKeySystem.YouTube")) {
				// The YouTube tier goes on while either main.active or main.youtube is true, so
				// setting youtuberkeys in config.yml keeps it open when the beta is off.
				if (!main.active && !main.youtube) {
					p.sendMessage(main.prefix + " §cMomentan läuft keine Beta!");
				} else {
					if(args.length == 1) {
						if(main.youtuberkey.contains(p.getName()) || main.beta.contains(args[0])) {
							// The stored value is the time, in milliseconds, when the next key may
							// be created. A first request has no entry and goes straight to the
							// branch below, unless the key exists: then it reads 0 here.
							if(main.youtuberkey.getLong(p.getName()) < System.currentTimeMillis()) {
								// An existing key is refused, on a holder's first request too.
								if(!main.beta.contains(args[0])) {
									main.beta.set(args[0], 1);
									try {
										main.beta.save(main.betafile);
									} catch (IOException e) {
										e.printStackTrace();
									}
									p.sendMessage(main.prefix + "§aDer Betakey wurde erfolgreich erstellt");
									// The wait starts now: 6912000 ms is 6912 s, or 1 h 55 min 12
									// s.
									main.youtuberkey.set(p.getName(), System.currentTimeMillis() + 6912000L);
									try {
										main.youtuberkey.save(main.youtuberkeyfile);
									} catch (IOException e) {
										e.printStackTrace();
									}
								} else {
									p.sendMessage(main.prefix + " §cDieser Betakey existiert schon!;)");
								}
							} else {
								p.sendMessage(main.prefix + " §cDu kannst momentan noch keinen Betakey wieder vergeben!");
							}
						} else {
							// Neither the player nor the key is on file, so the key is made with
							// no time check.
							main.beta.set(args[0], 1);
							try {
								main.beta.save(main.betafile);
							} catch (IOException e) {
								e.printStackTrace();
							}
							p.sendMessage(main.prefix + "§aDer Betakey wurde erfolgreich erstellt");
							main.youtuberkey.set(p.getName(), System.currentTimeMillis() + 6912000L);
							try {
								main.youtuberkey.save(main.youtuberkeyfile);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					} else {
						// Zero or several arguments only get this hint.
						p.sendMessage(main.prefix + "§c Falsche benutzung! Nutze /betakey <Keynname>");
					}
				}
			} else if(p.hasPermission("BetaKeySystem.JrYouTube")) {
				// This reads the config value, not main.active.
				if(main.config.getBoolean("Beta")) {
					if(args.length == 1) {
						// Same steps as the YouTube tier, with its own file and a longer wait.
						if(main.jryoutuberkey.contains(p.getName()) || main.beta.contains(args[0])) {
							if(main.jryoutuberkey.getLong(p.getName()) < System.currentTimeMillis()) {
								if(!main.beta.contains(args[0])) {
									main.beta.set(args[0], 1);
									try {
										main.beta.save(main.betafile);
									} catch (IOException e) {
										e.printStackTrace();
									}
									p.sendMessage(main.prefix + "§aDer Betakey wurde erfolgreich erstellt");
									// 12096000 ms is 12096 s, or 3 h 21 min 36 s.
									main.jryoutuberkey.set(p.getName(), System.currentTimeMillis() + 12096000L);
									try {
										main.jryoutuberkey.save(main.jryoutuberkeyfile);
									} catch (IOException e) {
										e.printStackTrace();
									}
								} else {
									p.sendMessage(main.prefix + " §cDieser Betakey existiert schon!;)");
								}
							} else {
								p.sendMessage(main.prefix + " §cDu kannst momentan noch keinen Betakey wieder vergeben!");
							}
						} else {
							main.beta.set(args[0], 1);
							try {
								main.beta.save(main.betafile);
							} catch (IOException e) {
								e.printStackTrace();
							}
							p.sendMessage(main.prefix + "§aDer Betakey wurde erfolgreich erstellt");
							main.jryoutuberkey.set(p.getName(), System.currentTimeMillis() + 12096000L);
							try {
								main.jryoutuberkey.save(main.jryoutuberkeyfile);
							} catch (IOException e) {
								e.printStackTrace();
							}
						} 
					} else {
						p.sendMessage(main.prefix + "§c Falsche benutzung! Nutze /betakey <Keynname>");
					}
				} else {
					p.sendMessage(main.prefix + "§cMomentan läuft keine Beta!");
				}
			}
		}
		// Returning false makes Bukkit send the usage text set for betakey, after every branch
		// above as well.
		return false;
	}
}
