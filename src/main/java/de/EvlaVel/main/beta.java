/*
 * Carries out /beta for senders with BetaKeySystem.use, choosing first by argument count and then
 * by the first word. enable and disable flip the Beta setting in config.yml together with
 * main.active, and rl reads the file back into the main fields. add and remove edit the player
 * list that CommandEvent checks, while addkey and removekey edit the key store that betakey also
 * writes. gui builds the menu that ClickEvent handles, whose wool items just run enable and
 * disable again. Each change is saved to its file straight away, and a failed save only prints a
 * stack trace.
 */
package de.EvlaVel.main;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class beta implements CommandExecutor {
	/**
	 * Always returns true, so Bukkit never adds the command's usage text to the replies below.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("beta")) {
			if(sender.hasPermission("BetaKeySystem.use")) {
				if (args.length == 0) {
					sender.sendMessage("§7|§eBetaKeySystem§7|");
					sender.sendMessage("§3§l/beta add <Player> ");
					sender.sendMessage("§3§l/beta remove <Player> ");
					sender.sendMessage("§3§l/beta enable");
					sender.sendMessage("§3§l/beta disable");
					sender.sendMessage("§3§l/beta addkey <Key> <uses>");
					sender.sendMessage("§3§l/beta removekey <key>");
					sender.sendMessage("§3§l/beta gui");
					sender.sendMessage("§3§l/beta rl");
					sender.sendMessage("§7|§eBetaKeySystem§7|");
				} else if (args.length == 1) {
					if (args[0].equalsIgnoreCase("enable")) {
						// The file and main.active are set side by side: config.yml keeps the
						// state across restarts and rl, while main.active is what CommandEvent and
						// betakey read. If the save fails, main.active is still changed.
						main.config.set("Beta", true);
						main.active = true;
						sender.sendMessage(main.prefix + "§a Die Beta wurde erfolgreich aktiviert!");
						try {
							main.config.save(main.configfile);
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else if (args[0].equalsIgnoreCase("disable")) {
						main.config.set("Beta", false);
						main.active = false;
						sender.sendMessage(main.prefix + "§c Die Beta wurde erfolgreich deaktiviert!");
						try {
							main.config.save(main.configfile);
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else if (args[0].equalsIgnoreCase("gui")){
						// ClickEvent finds this menu by this exact title, case aside; the same
						// holds for the Enable and Disable names below.
						Inventory inv = Bukkit.createInventory(null, 27, "§cBetaKeySystem - Gui");
						ItemStack Enable = new ItemStack(Material.WOOL, 1, (short) 5);
						ItemMeta enablem = Enable.getItemMeta();
						enablem.setDisplayName("§aEnable");
						Enable.setItemMeta(enablem);
						
						ItemStack disable = new ItemStack(Material.WOOL, 1, (short) 14);
						ItemMeta disablem = disable.getItemMeta();
						disablem.setDisplayName("§cDisable");
						disable.setItemMeta(disablem);
						
						// ClickEvent tells the chest apart by its material, so its name is not
						// compared.
						ItemStack addkey = new ItemStack(Material.CHEST);
						ItemMeta addm = addkey.getItemMeta();
						addm.setDisplayName("§aKeys");
						addkey.setItemMeta(addm);
						
						// A 27-slot inventory is three rows of nine, so slots 10, 13 and 16 are
						// the second, fifth and eighth places of the middle row.
						inv.setItem(10, Enable);
						inv.setItem(16, disable);
						inv.setItem(13, addkey);
						
						// Only the menu needs a player; every other branch answers the sender.
						((Player) sender).openInventory(inv);						
					} else if (args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("rl")) {
						// This reads config.yml again and copies its values. It then turns "&" into
						// the section sign used for colour codes.
						main.config = YamlConfiguration.loadConfiguration(main.configfile);
						main.prefix = main.config.getString("prefix");
						main.name = main.config.getString("name");
						main.ts = main.config.getString("ts");
						main.inaktivverwarnungen = main.config.getBoolean("inaktivverwarnungen");
						main.youtube = main.config.getBoolean("youtuberkeys");

						main.prefix = main.prefix.replaceAll("&", "§");
						main.name = main.name.replaceAll("&", "§");
						main.ts = main.ts.replaceAll("&", "§");
						// main.active is reloaded here as well, so an edit of Beta in the file
						// takes effect at this point.
						main.active = main.config.getBoolean("Beta");
						sender.sendMessage(main.prefix + " §aConfig erfolgreich reloadet");
					}
				} else if (args.length == 2) {
					if (args[0].equalsIgnoreCase("add")) {
						sender.sendMessage(main.prefix + " §aDu hast " + args[1] + " §azur Beta hinzugefügt!" );
						// The value 1 is only a marker, since CommandEvent checks whether the name
						// is present; the name is stored as typed.
						main.user.set(args[1], 1);
						try {
							main.user.save(main.usersfile);
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else if (args[0].equalsIgnoreCase("remove")) {
						sender.sendMessage(main.prefix + " §cDu hast " + args[1] + " §caus der Beta ausgeschlossen!" );
						// The online player is looked up before the entry goes and is kicked only
						// after the file has been saved; a player who is offline just loses the
						// entry.
						Player p1 = Bukkit.getPlayer(args[1]);
						main.user.set(args[1], null);
						try {
							main.user.save(main.usersfile);
						} catch (IOException e) {
							e.printStackTrace();
						}
						if(p1 != null) {
							p1.kickPlayer(main.name + "\n"
									+ "§cDu wurdest aus der Beta ausgechlossen!" + "\n"
									+ "§cWenn du zuunrecht ausgeschlossen wurdest sag uns im TS bescheid:" + "\n" + main.name);
						}
					} else if (args[0].equalsIgnoreCase("removekey")) {
						// Setting a path to null deletes it, so the key and its count or perm mark
						// vanish from the file.
						main.beta.set(args[1], null);
						sender.sendMessage(main.prefix + " §cBeta-Key erfolgreich entfernt!");
						try {
							main.beta.save(main.betafile);
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						// A two-word command other than add, remove or removekey gets the help
						// text.
						sender.sendMessage("§7|§eBetaKeySystem§7|");
						sender.sendMessage("§3§l/beta add <Player> ");
						sender.sendMessage("§3§l/beta remove <Player> ");
						sender.sendMessage("§3§l/beta enable");
						sender.sendMessage("§3§l/beta disable");
						sender.sendMessage("§3§l/beta addkey <Key> <uses>");
						sender.sendMessage("§3§l/beta removekey <key>");
						sender.sendMessage("§3§l/beta gui");
						sender.sendMessage("§3§l/beta rl");
						sender.sendMessage("§7|§eBetaKeySystem§7|");
					}
				} else if (args.length == 3) {
					if (args[0].equalsIgnoreCase("addkey")) {
						if(main.isInt(args[2])) {
							// For example, /beta addkey summer 5 stores summer: 5, matching <uses>
							// in the help text.
							Integer amount = Integer.parseInt(args[2]);
							main.beta.set(args[1], amount);
							sender.sendMessage(main.prefix + " §aBeta-Key erfolgreich hinzugefügt");
							try {
								main.beta.save(main.betafile);
							} catch (IOException e) {
								e.printStackTrace();
							}
						} else if(args[2].equalsIgnoreCase("perm")) {
							main.beta.set(args[1], "perm");
							sender.sendMessage(main.prefix + " §aBeta-Key erfolgreich hinzugefügt");
							try {
								main.beta.save(main.betafile);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					} else {
						// Three words with a first word other than addkey get the help text.
						sender.sendMessage("§7|§eBetaKeySystem§7|");
						sender.sendMessage("§3§l/beta add <Player> ");
						sender.sendMessage("§3§l/beta remove <Player> ");
						sender.sendMessage("§3§l/beta enable");
						sender.sendMessage("§3§l/beta disable");
						sender.sendMessage("§3§l/beta addkey <Key> <uses>");
						sender.sendMessage("§3§l/beta removekey <key>");
						sender.sendMessage("§3§l/beta gui");
						sender.sendMessage("§3§l/beta rl");
						sender.sendMessage("§7|§eBetaKeySystem§7|");
					}
				}
			} else {
				sender.sendMessage(main.prefix + " §cKeine Rechte!");
			}
		} else {
			// Reached when this executor runs for a command whose name is not beta.
			sender.sendMessage("§7|§eBetaKeySystem§7|");
			sender.sendMessage("§3§l/beta add <Player> ");
			sender.sendMessage("§3§l/beta remove <Player> ");
			sender.sendMessage("§3§l/beta enable");
			sender.sendMessage("§3§l/beta disable");
			sender.sendMessage("§3§l/beta addkey <Key> <uses>");
			sender.sendMessage("§3§l/beta removekey <key>");
			sender.sendMessage("§3§l/beta gui");
			sender.sendMessage("§3§l/beta rl");
			sender.sendMessage("§7|§eBetaKeySystem§7|");
		}
		return true;
	}
}
