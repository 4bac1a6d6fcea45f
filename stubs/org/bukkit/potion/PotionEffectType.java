/* Stand-in for the Bukkit API: the effect types that the plugin names. */
package org.bukkit.potion;

public enum PotionEffectType {
	SLOW, JUMP, BLINDNESS
}
