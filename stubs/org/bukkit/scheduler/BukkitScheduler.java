/* Stand-in for the Bukkit API: counts ticks and runs each task once its tick has come. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<Long> dueTicks = new ArrayList<>();
	private final List<Runnable> tasks = new ArrayList<>();
	private long currentTick;

	public void runTask(JavaPlugin plugin, Runnable task) {
		runTaskLater(plugin, task, 1);
	}

	/**
	 * No task is returned; Bukkit returns a cancellable one.
	 */
	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		dueTicks.add(currentTick + delay);
		tasks.add(task);
	}

	/** Lets one tick pass. An exception from a task is printed, and the other tasks still run. */
	public void tick() {
		currentTick++;
		for (int i = 0; i < tasks.size(); i++) {
			if (dueTicks.get(i) <= currentTick) {
				dueTicks.remove(i);
				Runnable task = tasks.remove(i--);
				try {
					task.run();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
