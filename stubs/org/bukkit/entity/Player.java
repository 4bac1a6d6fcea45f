/* Stand-in for the Bukkit API: an online player of the stand-in Server, which prints what the player sees. */
package org.bukkit.entity;

import java.util.EnumSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements CommandSender {
	private final String name;
	private final Set<PotionEffectType> effects = EnumSet.noneOf(PotionEffectType.class);
	private Inventory openInventory;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return Bukkit.getServer().isOp(name);
	}

	public boolean hasPermission(String node) {
		return Bukkit.getServer().hasPermission(name, node);
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public void kickPlayer(String reason) {
		Bukkit.getServer().kick(this, reason);
	}

	/**
	 * An effect here stays until it is removed; in Bukkit it also ends when its duration runs out.
	 */
	public void addPotionEffect(PotionEffect effect) {
		effects.add(effect.getType());
		sendMessage("effect " + effect.getType());
	}

	public void removePotionEffect(PotionEffectType type) {
		if (effects.remove(type)) {
			sendMessage("effect " + type + " ended");
		}
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		sendMessage("opens " + inventory.getName());
		ItemStack[] items = inventory.getContents();
		for (int slot = 0; slot < items.length; slot++) {
			if (items[slot] != null) {
				sendMessage("  " + slot + " " + items[slot].getType() + " " + items[slot].getDurability() + " " + items[slot].getItemMeta().getDisplayName());
			}
		}
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}
}
