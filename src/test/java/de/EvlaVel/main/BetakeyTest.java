/*
 * Tests /betakey for players who hold the YouTube or JrYouTube node and were put on the beta by
 * the console before joining. It checks three things. A created key lands in keys.yml and lets one
 * new player in once. A cooldown in delayedkey.yml blocks a second key. A name already in keys.yml
 * is refused.
 */
package de.EvlaVel.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BetakeyTest extends ServerTest {
	static final String EXISTS = "§cDieser Betakey existiert schon!;)";

	@BeforeAll
	static void startWithHolders() throws Exception {
		start(null);
		run("beta add Yt", "join Yt", "perm Yt BetaKeySystem.YouTube", "beta add Jr", "join Jr", "perm Jr BetaKeySystem.JrYouTube");
	}

	@Test
	void aYouTubeKeyServesOnePlayerThenTheCooldownHolds() {
		run("beta disable");
		assertPrinted(run("chat Yt /betakey Yk1"), "[Yt] §6BetaKeySystem§7>>§aDer Betakey wurde erfolgreich erstellt");
		// The cooldown is kept as an end time in milliseconds, so it must lie ahead of now.
		assertTrue(file("delayedkey.yml").getLong("Yt") > System.currentTimeMillis());
		assertPrinted(run("chat Yt /betakey Yk2"), "§cDu kannst momentan noch keinen Betakey wieder vergeben!");
		assertFalse(file("keys.yml").contains("Yk2"));
		assertPrinted(run("beta enable", "join New", "chat New Yk1"), "[New] §6BetaKeySystem§7>> §aDu wurdest erfolgreich freigeschaltet!");
		assertFalse(file("keys.yml").contains("Yk1"));
	}

	@Test
	void withTheBetaOffAJrYouTubeHolderIsToldThatNoBetaRuns() {
		// The YouTube holder above got a key with the beta off, but a JrYouTube holder is refused.
		assertPrinted(run("beta disable", "chat Jr /betakey Jk"), "[Jr] §6BetaKeySystem§7>>§cMomentan läuft keine Beta!");
		assertFalse(file("keys.yml").contains("Jk"));
	}

	@Test
	void aFirstRequestForAnExistingKeyIsRefused() {
		run("beta enable", "beta addkey Big 50", "beta addkey Forever perm", "beta add Yt2", "join Yt2", "perm Yt2 BetaKeySystem.YouTube");
		assertPrinted(run("chat Yt2 /betakey Big"), "[Yt2] §6BetaKeySystem§7>> " + EXISTS);
		assertPrinted(run("chat Jr /betakey Forever"), "[Jr] §6BetaKeySystem§7>> " + EXISTS);
		assertEquals(50, file("keys.yml").getInt("Big"));
		assertEquals("perm", file("keys.yml").getString("Forever"));
	}

	@Test
	void noKeyNameTellsTheRightUse() {
		assertPrinted(run("chat Yt /betakey"), "[Yt] §6BetaKeySystem§7>>§c Falsche benutzung! Nutze /betakey <Keynname>");
	}
}
