/*
 * Blocks every command from a player not listed in main.user while main.active is true; operators
 * are let through, and listed players are never blocked.
 */
package de.EvlaVel.main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandEvent implements Listener {
	@EventHandler
	public void PlayerCommand(PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		if(!main.user.contains(p.getName())) {
			if(main.active) {
				if(!p.isOp()) {
					e.setCancelled(true);
					p.sendMessage(main.prefix + " §cDu musst für die Beta registriert sein um Commands auszuführen!");
				}
			}
		}
	}
}
