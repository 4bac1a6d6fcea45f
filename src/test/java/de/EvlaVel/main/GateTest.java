/*
 * Tests how the plugin treats players while config.yml says the beta is on. Commands of
 * unregistered players are blocked. Unregistered joins get effects and a delayed kick unless a key
 * is typed. Late rejoins of registered players earn warnings and then exclusion. The wait line
 * lets scheduler ticks pass.
 */
package de.EvlaVel.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Starts on an existing config.yml with the beta on. */
class GateTest extends ServerTest {
	static final String BLOCKED = "§cDu musst für die Beta registriert sein um Commands auszuführen!";

	@BeforeAll
	static void startWithTheBetaOn() throws Exception {
		// The prefix and name differ from the defaults, so the printed §2Gate and §bS show that
		// the file was read and kept.
		start("name: '&bS'\nts: '&bT'\nprefix: '&2Gate'\nyoutuberkeys: true\ninaktivverwarnungen: true\nBeta: true\n");
	}

	@Test
	void commandsOfUnregisteredNonOpsAreBlockedFromTheStart() {
		assertEquals("&2Gate", file("config.yml").getString("prefix"));
		assertPrinted(run("join Una", "chat Una /beta"), "[Una] §2Gate " + BLOCKED);
		assertFalse(run("join Opa", "op Opa", "chat Opa /beta").contains(BLOCKED));
		assertFalse(run("beta addkey R1 1", "join Red", "chat Red R1", "chat Red /beta").contains(BLOCKED));
	}

	@Test
	void anUnregisteredJoinIsSlowedBlindedAndKickedAfter160Ticks() {
		assertPrinted(run("join Jo"), "[Jo] effect SLOW", "[Jo] effect JUMP", "[Jo] effect BLINDNESS");
		assertFalse(run("wait 150").contains("[Jo] kicked"));
		// The join and wait lines each add one tick, so 152 ticks had passed without a kick and
		// 162 have passed now; the kick is due in between.
		assertPrinted(run("wait 10"), "[Jo] effect BLINDNESS ended", "[Jo] kicked: §bS §cDu hast keinen zutritt");
		assertFalse(run("beta add Al", "join Al", "wait 170").contains("[Al]"));
	}

	@Test
	void aKeyInChatRegistersAndUsesItUpAnyOtherLineKicks() {
		run("beta addkey Two 2", "beta addkey Forever perm");
		String printed = run("join A1", "chat A1 Two", "join A2", "chat A2 Two", "join A3", "chat A3 Forever", "join A4", "chat A4 hello");
		assertPrinted(printed, "[A1] §2Gate §aDu wurdest erfolgreich freigeschaltet!", "[A1] effect SLOW ended", "[A4] kicked: ");
		// Server.chat prints only lines that were not cancelled, so the absence of any "<A" line
		// means every typed key or text was swallowed.
		assertFalse(printed.contains("<A"), printed);
		assertTrue(file("users.yml").contains("A1") && file("users.yml").contains("A2") && file("users.yml").contains("A3"));
		assertFalse(file("users.yml").contains("A4") || file("keys.yml").contains("Two"));
		assertEquals("perm", file("keys.yml").getString("Forever"));
	}

	@Test
	void quittingEndsTheEffects() {
		assertPrinted(run("join Quinn", "quit Quinn"), "[Quinn] effect SLOW ended");
	}

	@Test
	void lateRejoinsWarnThenKickAndExclude() {
		run("beta add Ina", "join Ina", "quit Ina");
		assertTrue(file("lastjoin.yml").getLong("Ina.Quit") > System.currentTimeMillis());
		assertFalse(run("join Ina", "quit Ina").contains("warnungen"));
		// Moving the quit time to just past makes the next join count as late.
		main.lastjoin.set("Ina.Quit", System.currentTimeMillis() - 1);
		assertPrinted(run("join Ina", "quit Ina"), "[Ina] §2Gate§cDu hast 1 §cwarnungen!");
		assertEquals(1, file("lastjoin.yml").getInt("Ina.Warns"));
		main.lastjoin.set("Ina.Quit", System.currentTimeMillis() - 1);
		assertPrinted(run("join Ina"), "[Ina] kicked: §bS §cDu wurdest aus der Beta wegen inaktivität ausgeschlossen!");
		assertFalse(file("users.yml").contains("Ina"));
	}
}
