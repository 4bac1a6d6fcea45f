/* Stand-in for the Bukkit API: a chest-like inventory with a title and numbered slots. */
package org.bukkit.inventory;

public class Inventory {
	private final ItemStack[] contents;
	private final String name;

	public Inventory(int size, String name) {
		this.contents = new ItemStack[size];
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setItem(int slot, ItemStack item) {
		contents[slot] = item;
	}

	public ItemStack getItem(int slot) {
		return contents[slot];
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}
}
