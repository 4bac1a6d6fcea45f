/*
 * Checks a first start with no config.yml. It looks for the enable message, the defaults written
 * to config.yml and users.yml on disk. It also checks that both /beta and /betakey answer and that
 * the stop line brings the disable message.
 */
package de.EvlaVel.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class EnableTest extends ServerTest {
	@Test
	void firstStartWritesDefaultsAndRegistersBothCommands() throws Exception {
		assertTrue(start(null).contains("§6BetaKeySystem§7>> §cErfolgreich Enabled"));
		YamlConfiguration config = file("config.yml");
		assertEquals("&bYOURSERVER.NET", config.getString("name"));
		assertEquals("&bYOURTS.NET", config.getString("ts"));
		assertEquals("&6BetaKeySystem&7>>", config.getString("prefix"));
		assertTrue(config.getBoolean("youtuberkeys") && config.getBoolean("inaktivverwarnungen"));
		assertFalse(config.getBoolean("Beta"));
		assertTrue(new File("plugins/Beta/users.yml").exists());

		// Ann is an operator, so she has every node, and with the beta off she reaches the help.
		assertTrue(run("join Ann", "op Ann", "chat Ann /beta").contains("[Ann] §3§l/beta gui"));
		assertTrue(run("chat Ann /betakey").contains("[Ann] §6BetaKeySystem§7>>§c Falsche benutzung!"));
		assertTrue(run("stop").contains("§6BetaKeySystem§7>> §cErfolgreich Disabled"));
	}
}
