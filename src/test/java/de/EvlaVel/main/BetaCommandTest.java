/*
 * Runs the /beta subcommands as console lines on one server that starts once for the class, then
 * checks what was printed and the yml files read back from plugins/Beta. The tests share that
 * server, its players and its files, and the tests that switch the Beta flag on switch it back
 * off. A line that is not a server keyword, as in the console test, runs as a command from the
 * console.
 */
package de.EvlaVel.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Mod holds BetaKeySystem.use and types /beta in chat; the tests look at what is printed and saved. */
class BetaCommandTest extends ServerTest {
	@BeforeAll
	static void startWithMod() throws Exception {
		start(null);
		// Mod puts itself on the beta list, so its commands still pass while another test has the
		// beta on.
		run("join Mod", "perm Mod BetaKeySystem.use", "chat Mod /beta add Mod");
	}

	@Test
	void helpForNoOrAnUnknownSubcommandAndNoRightsWithoutTheNode() {
		String help = "[Mod] §3§l/beta addkey <Key> <uses>";
		assertPrinted(run("chat Mod /beta"), help);
		assertPrinted(run("chat Mod /beta foo bar"), help);
		assertPrinted(run("chat Mod /beta foo bar baz"), help);
		assertPrinted(run("join Eve", "chat Eve /beta"), "[Eve] §6BetaKeySystem§7>> §cKeine Rechte!");
	}

	@Test
	void enableAndDisableSwitchTheGateAndSaveIt() {
		run("join Gus");
		run("chat Mod /beta enable");
		assertTrue(file("config.yml").getBoolean("Beta"));
		// With the beta on, an unregistered player is stopped before the command runs. Once the
		// beta is off, Gus gets through to /beta and then lacks the node.
		assertPrinted(run("chat Gus /beta"), "§cDu musst für die Beta registriert sein um Commands auszuführen!");
		run("chat Mod /beta disable");
		assertFalse(file("config.yml").getBoolean("Beta"));
		assertPrinted(run("chat Gus /beta"), "§cKeine Rechte!");
	}

	@Test
	void addAndRemoveKickTheRemovedPlayer() {
		run("chat Mod /beta add Bob", "join Bob");
		assertTrue(file("users.yml").contains("Bob"));
		assertPrinted(run("chat Mod /beta remove Bob"), "[Bob] kicked: ", "§cDu wurdest aus der Beta ausgechlossen!");
		assertFalse(file("users.yml").contains("Bob"));
	}

	@Test
	void addkeyWithUsesOrPermAndRemovekey() {
		run("chat Mod /beta addkey K1 5", "chat Mod /beta addkey K2 perm");
		assertEquals(5, file("keys.yml").getInt("K1"));
		assertEquals("perm", file("keys.yml").getString("K2"));
		run("chat Mod /beta removekey K1");
		assertFalse(file("keys.yml").contains("K1"));
	}

	@Test
	void guiButtonsSwitchTheBetaAndKeysReopensTheMenu() {
		String menu = "[Mod] opens §cBetaKeySystem - Gui";
		// Each item line reads slot, material, damage value and display name, as
		// Player.openInventory prints them.
		assertPrinted(run("chat Mod /beta gui"), menu, "[Mod]   10 WOOL 5 §aEnable", "[Mod]   16 WOOL 14 §cDisable", "[Mod]   13 CHEST 0 §aKeys");
		run("click Mod 10");
		assertTrue(main.active && file("config.yml").getBoolean("Beta"));
		run("click Mod 16");
		assertFalse(main.active || file("config.yml").getBoolean("Beta"));
		assertPrinted(run("click Mod 13"), "[Mod] Noch in arbeit!", menu);
	}

	@Test
	void reloadReadsTheEditedConfig() throws Exception {
		YamlConfiguration config = file("config.yml");
		config.set("prefix", "&1Neu");
		config.save(new File("plugins/Beta/config.yml"));
		// The & codes of the edited prefix come back as § codes, so the reply shows that the file
		// was read again.
		assertPrinted(run("chat Mod /beta rl"), "[Mod] §1Neu §aConfig erfolgreich reloadet");
	}

	@Test
	void theConsoleUsesBeta() {
		assertPrinted(run("beta addkey C1 3"), "§aBeta-Key erfolgreich hinzugefügt");
		assertEquals(3, file("keys.yml").getInt("C1"));
	}
}
