package de.EvlaVel.main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;

/** Runs the plugin through the stand-in server and its console lines, in target/test-server. */
abstract class ServerTest {
	private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private static Server server;

	/** Empties plugins/Beta before main is first touched, writes config.yml if given, and starts the server. */
	static String start(String config) throws Exception {
		File folder = new File("plugins/Beta");
		// mkdirs first, so listFiles gives an array rather than null on a first run.
		folder.mkdirs();
		for (File file : folder.listFiles()) {
			file.delete();
		}
		if (config != null) {
			Files.write(new File(folder, "config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
		}
		// Before the server starts, so the enable message is caught and start can return it.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server();
		return run();
	}

	/** Gives what the lines printed. */
	static String run(String... lines) {
		for (String line : lines) {
			server.console(line);
		}
		String printed = new String(out.toByteArray(), StandardCharsets.UTF_8);
		// Reset, so each call gives only what its own lines printed.
		out.reset();
		return printed;
	}

	static void assertPrinted(String printed, String... expected) {
		for (String line : expected) {
			assertTrue(printed.contains(line), printed);
		}
	}

	/**
	 * Reads the file anew, so only what the plugin has saved shows.
	 */
	static YamlConfiguration file(String name) {
		return YamlConfiguration.loadConfiguration(new File("plugins/Beta", name));
	}
}
