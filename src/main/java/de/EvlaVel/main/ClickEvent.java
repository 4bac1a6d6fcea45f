/*
 * Handles clicks in the menu that /beta gui opens: any click there is cancelled, the wool items
 * run /beta enable or /beta disable as the player, and the chest sends a notice and reopens the
 * menu. The menu is found by its title and the wool items by display name, so both must match the
 * strings that beta.java sets.
 */
package de.EvlaVel.main;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class ClickEvent implements Listener {
	List<String> texte = main.beta.getStringList("Keys.");

	
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		if(e.getClickedInventory() != null && e.getClickedInventory().getName().equalsIgnoreCase("§cBetaKeySystem - Gui")) {
			// Cancelling keeps items from being taken out of the menu.
			e.setCancelled(true);
			if(e.getCurrentItem().getType() == Material.WOOL) {
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aEnable")) {
					if(p.hasPermission("BetaKeySystem.use")) {
						// The player runs "/beta enable", which switches main.active and saves
						// config.yml.
						Bukkit.dispatchCommand(p, "beta enable");
					}
				} else if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cDisable")) {
					if(p.hasPermission("BetaKeySystem.use")) {
						Bukkit.dispatchCommand(p, "beta disable");
					}
				}
			} else if(e.getCurrentItem().getType() == Material.CHEST) {
				p.sendMessage("Noch in arbeit!");
				Bukkit.dispatchCommand(p, "beta gui");
			}
		}
	}
}
