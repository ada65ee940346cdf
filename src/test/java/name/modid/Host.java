/*
 * Starts the game once, in the static initializer, and hands the tests a shared client to drive.
 * reset gives a clean world and settings, run and ticks advance the game and collect the log lines
 * produced, and toggle forces a feature's state. entity looks up world entities by name, and input
 * presses real keys and buttons in the window. All tests share CLIENT and its log, so each test
 * calls reset first and releases any input it presses.
 */
package name.modid;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.client.main.Main;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWNativeX11;

/** The stand-in game, started once for all tests as Main starts it, with the mod loaded by the agent. */
final class Host {
	/**
	 * Everything written to System.err while Main.start ran, kept for LoadTest.
	 */
	static final String START_OUTPUT;
	static final class_310 CLIENT;
	/**
	 * The commands that reset switches off. Elytra Swap is not in this list because reset turns it
	 * on instead.
	 */
	private static final String[] TOGGLES = {"/cGlow", "/cPearlTrajectory", "/cOwnPearlTrajectory", "/cFastBlockPlacement", "/cStrafe", "/cOutline", "/cFastCrystal", "/cWindCharge"};

	static {
		// System.err is swapped only around Main.start and restored in finally, so a failing start
		// does not leave later output captured.
		PrintStream err = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setErr(new PrintStream(captured, true));
		try {
			CLIENT = Main.start();
		} finally {
			System.setErr(err);
		}
		START_OUTPUT = captured.toString();
	}

	private Host() {
	}

	/** A new world, the mod's settings back to their defaults, and an empty log (the toggles' ticks also let the game's item use cooldown run out). */
	static class_746 reset() {
		Main.buildWorld(CLIENT);
		for (String toggle : TOGGLES) toggle(toggle, false);
		toggle("/cElytraSwap", true);
		// These go through CLIENT.chat alone, with no tick or frame, and the clear below drops
		// their feedback.
		for (String command : List.of("/cFOVReset", "/cOutlineColor green", "/cWindChargeStrength 100", "/cElytraSwapKeybind R")) CLIENT.chat(command);
		CLIENT.log.clear();
		return CLIENT.field_1724;
	}

	/** Runs a toggle command once more when its feedback is not the wanted state. */
	static void toggle(String command, boolean on) {
		// Reads only the first feedback line. Each call runs one tick and one frame, or two of
		// each when the state has to be flipped back.
		if (run(command).get(0).endsWith("§aON") != on) run(command);
	}

	/** Types the line into chat (when not null), runs one tick and one frame, and returns what they logged. */
	static List<String> run(String line) {
		int from = CLIENT.log.size();
		if (line != null) CLIENT.chat(line);
		CLIENT.tick();
		CLIENT.frame();
		// Returns a copy, so later ticks and the clear in reset do not change a list a test is
		// holding.
		return new ArrayList<>(CLIENT.log.subList(from, CLIENT.log.size()));
	}

	static List<String> ticks(int count) {
		List<String> log = new ArrayList<>();
		// Runs count empty ticks and joins their log lines in order.
		for (int i = 0; i < count; i++) log.addAll(run(null));
		return log;
	}

	static class_1297 entity(String name) {
		// Returns the first entity with exactly that name, and throws NoSuchElementException when
		// there is none.
		return CLIENT.field_1687.entities.stream().filter(entity -> entity.name.equals(name)).findFirst().orElseThrow();
	}

	/** Presses or releases a key ("a") or mouse button ("mouse3") in the game window with xdotool, and waits until GLFW reports it. */
	static void input(String key, boolean down) throws Exception {
		long handle = CLIENT.method_22683().method_4490();
		boolean mouse = key.startsWith("mouse");
		String action = (mouse ? "mouse" : "key") + (down ? "down" : "up");
		String target = mouse ? key.substring(5) : key;
		new ProcessBuilder("xdotool", action, "--window", Long.toString(GLFWNativeX11.glfwGetX11Window(handle)), target).inheritIO().start().waitFor();
		// mouse1 maps to the left button and any other number to the right. Keys are counted from
		// GLFW_KEY_A, so only the lower-case letters a to z map to the right code.
		int code = mouse ? (target.equals("1") ? GLFW.GLFW_MOUSE_BUTTON_LEFT : GLFW.GLFW_MOUSE_BUTTON_RIGHT) : GLFW.GLFW_KEY_A + key.charAt(0) - 'a';
		// Polls every 10 ms for up to 5 seconds, so the X event has reached GLFW before the test
		// goes on; glfwPollEvents is what lets GLFW see it.
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			GLFW.glfwPollEvents();
			int state = mouse ? GLFW.glfwGetMouseButton(handle, code) : GLFW.glfwGetKey(handle, code);
			if ((state == GLFW.GLFW_PRESS) == down) return;
		}
		throw new AssertionError("GLFW did not report " + action + " " + key);
	}
}
