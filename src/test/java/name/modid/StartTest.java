/*
 * Launches the game in a child JVM with the same command a user runs, feeds it lines on standard
 * input, and checks its combined output and exit code. Each input line runs as chat followed by a
 * tick and a frame. The frame's summary line shows the glowing entities, the held keys and the
 * fov.
 */
package name.modid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The start command of the README, run as a user runs it. */
class StartTest {
	private static String start(String input, String... properties) throws Exception {
		// Uses the java binary of the running JVM. The properties go before the main class name;
		// after it, they would reach main as plain arguments.
		List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
		command.addAll(List.of(properties));
		command.addAll(List.of("-javaagent:stubs/target/stand-in-host.jar", "-cp", "target/classes:" + Files.readString(Path.of("target/classpath.txt")).trim(), "net.minecraft.client.main.Main"));
		Process game = new ProcessBuilder(command).redirectErrorStream(true).start();
		// Closing standard input after writing tells the game there are no more lines, and only
		// then does it exit.
		try (OutputStream in = game.getOutputStream()) {
			in.write(input.getBytes(StandardCharsets.UTF_8));
		}
		// All output is read before waitFor, so a full pipe cannot block the child; stderr is
		// merged into the same stream.
		String output = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(0, game.waitFor(), output);
		return output;
	}

	@Test
	void startRunsEachLineOfInputAsChatThenATickAndAFrame() throws Exception {
		String output = start("/cFOVToggle\n/cFOV 90\n");
		assertTrue(output.contains("Hello Fabric world!"), output);
		assertTrue(output.contains("chat: §cNo custom FOV set! Use /cFOV <value> first.\n"), output);
		assertTrue(output.contains("chat: §aFOV set to §e90\nglowing: []; keys held: []; fov: 90.0\n"), output);
	}

	@Test
	void datagenRunCallsTheDataGeneratorEntrypoint() throws Exception {
		// With the datagen property the whole output is this one line, so the usual start message
		// is not printed.
		assertEquals("Data generation: 0 providers added\n", start("", "-Dfabric-api.datagen"));
	}
}
