/*
 * Checks that the mod was loaded from its fabric.mod.json: the start message in the captured
 * stderr, the registered elytra swap key binding, and a command and the FOV both reaching the
 * client.
 */
package name.modid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class LoadTest {
	@Test
	void hostLoadsTheModFromItsFabricModJson() throws Exception {
		Host.reset();
		assertTrue(Host.START_OUTPUT.contains("Hello Fabric world!"), Host.START_OUTPUT);
		assertTrue(Host.CLIENT.field_1690.keys.stream().anyMatch(key -> key.name.equals("key.modid.elytra_swap")));
		assertEquals(List.of("chat: Glow toggled: §aON"), Host.run("/cGlow"));
		Host.run("/cFOV 150");
		assertEquals(150, Host.CLIENT.fov);
	}
}
