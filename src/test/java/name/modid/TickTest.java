/*
 * Drives the end-of-tick features with keys and mouse buttons pressed in the game window through
 * Host.input, then reads the log, the held key bindings and the inventory. held lists the names of
 * bindings that report pressed, and step changes one key and runs a tick. press holds a key for
 * two ticks, releases it, and runs one more tick whose lines it leaves out. Inputs pressed in a
 * test are released before it ends, because the window keeps them down across tests.
 */
package name.modid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_304;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;

/** The mod's end-of-tick features, driven by keys pressed in the game window. */
class TickTest {
	private static long count(List<String> log, String line) {
		return log.stream().filter(line::equals).count();
	}

	private static List<String> held() {
		return Host.CLIENT.field_1690.keys.stream().filter(class_304::method_1434).map(key -> key.name).toList();
	}

	private static List<String> step(String key, boolean down) throws Exception {
		Host.input(key, down);
		Host.run(null);
		return held();
	}

	/** Presses the key for two ticks, once the elytra swap's 250 ms cooldown is over when asked. */
	private static List<String> press(String key, boolean afterCooldown) throws Exception {
		// 260 ms clears the 250 ms cooldown with a small margin.
		if (afterCooldown) Thread.sleep(260);
		Host.input(key, true);
		List<String> log = Host.ticks(2);
		Host.input(key, false);
		Host.run(null);
		return log;
	}

	private static List<String> clicks(int slot) {
		// The swap as three PICKUP clicks: take the stack at the slot, click slot 6 to exchange it
		// with the stack there, then put that stack back at the first slot.
		return List.of("sent: clickSlot 0 " + slot + " 0 PICKUP", "sent: clickSlot 0 6 0 PICKUP", "sent: clickSlot 0 " + slot + " 0 PICKUP");
	}

	@Test
	void glowLightsUpEveryOtherPlayer() {
		class_746 player = Host.reset();
		Host.run("/cGlow");
		assertTrue(Host.entity("Opponent").glowing);
		assertFalse(player.glowing);
	}

	@Test
	void fastBlockPlacementSendsEveryTickWithABlockItemOnABlock() throws Exception {
		class_746 player = Host.reset();
		Host.toggle("/cFastBlockPlacement", true);
		String floor = "sent: interactBlock main hand 0 64 2 UP";
		player.method_31548().selected = 2;
		Host.input("mouse3", true);
		try {
			// The game's own use fires every fourth tick, which gives its 2 in 8.
			assertEquals(10, count(Host.ticks(8), floor), "8 from the mod, 2 from the game's own use item");
			player.method_31548().selected = 0;
			// With slot 0 selected the mod sends nothing, and only the game's two uses remain.
			assertEquals(2, count(Host.ticks(8), floor));
			player.method_31548().selected = 2;
			player.method_36457(-90);
			// Looking straight up targets no block, so neither the mod nor the game sends one.
			assertTrue(Host.ticks(8).stream().noneMatch(line -> line.startsWith("sent: interactBlock")));
		} finally {
			Host.input("mouse3", false);
		}
	}

	@Test
	void strafeLetsTheLatestOfTwoOppositeKeysMove() throws Exception {
		Host.reset();
		Host.toggle("/cStrafe", true);
		// With both A and D down, only the later one stays pressed; releasing it hands movement
		// back to the other.
		assertEquals(List.of("key.left"), step("a", true));
		assertEquals(List.of("key.right"), step("d", true));
		assertEquals(List.of("key.left"), step("d", false));
		assertEquals(List.of("key.right"), step("d", true));
		assertEquals(List.of("key.right"), step("a", false));
		assertEquals(List.of("key.left"), step("a", true));
		step("a", false);
		step("d", false);
		// W and S follow the same rule.
		assertEquals(List.of("key.forward"), step("w", true));
		assertEquals(List.of("key.back"), step("s", true));
		step("w", false);
		step("s", false);
		Host.toggle("/cStrafe", false);
		step("a", true);
		// With strafe off, both bindings are held together.
		assertEquals(List.of("key.left", "key.right"), step("d", true));
		step("a", false);
		step("d", false);
	}

	@Test
	void elytraSwapTradesChestplateAndElytraOncePerPress() throws Exception {
		class_746 player = Host.reset();
		class_1661 inventory = player.method_31548();
		// The elytra at inventory index 9 is clicked at slot 9, the same number. Afterwards the
		// chestplate sits at index 9 and the elytra in armor slot 2.
		assertEquals(clicks(9), press("r", true));
		assertEquals(class_1802.field_8833, inventory.method_7372(2).method_7909());
		assertEquals(class_1802.DIAMOND_CHESTPLATE, inventory.field_7547.get(9).method_7909());
		// There is no sleep, so the press falls within 250 ms of the last swap and sends nothing.
		assertEquals(List.of(), press("r", false), "within the cooldown");
		assertEquals(clicks(9), press("r", true));
		assertEquals(class_1802.DIAMOND_CHESTPLATE, inventory.method_7372(2).method_7909());

		// List.set returns the old stack, so this moves the elytra from index 9 to hotbar index 4,
		// which the swap clicks as slot 40 (36 + 4).
		inventory.field_7547.set(4, inventory.field_7547.set(9, class_1799.EMPTY));
		assertEquals(clicks(40), press("r", true), "hotbar slot 4");
		inventory.field_7547.set(12, inventory.field_7547.set(4, class_1799.EMPTY));
		// Moves the chestplate from index 4 on to 12 and the worn elytra to 20, leaving the chest
		// empty. With both items in the inventory, the empty chest gets the elytra.
		inventory.field_7547.set(20, inventory.armor.set(2, class_1799.EMPTY));
		assertEquals(clicks(20), press("r", true), "an empty chest takes the elytra first");
		// Clearing the chest again leaves only the chestplate at 12, which is taken next.
		inventory.armor.set(2, class_1799.EMPTY);
		assertEquals(clicks(12), press("r", true), "else the chestplate");
		// The chestplate is now worn and no elytra remains anywhere, so only an overlay message
		// appears and no click is sent.
		assertEquals(List.of("overlay: §cNo elytra found in inventory!"), press("r", true));
		inventory.armor.set(2, new class_1799(class_1802.field_8833, 1));
		assertEquals(List.of("overlay: §cNo chestplate found in inventory!"), press("r", true));
		inventory.armor.set(2, class_1799.EMPTY);
		assertEquals(List.of("overlay: §cNo elytra or chestplate found in inventory!"), press("r", true));

		Host.reset();
		Host.run("/cElytraSwapKeybind G");
		// Once the keybind is changed to G, R no longer triggers the swap.
		assertEquals(List.of(), press("r", true));
		assertEquals(clicks(9), press("g", true));
		Host.toggle("/cElytraSwap", false);
		// With Elytra Swap off, the bound key does nothing.
		assertEquals(List.of(), press("g", true));
	}

	@Test
	void windChargeIsThrownOnceAtTheOptimizedPitch() throws Exception {
		class_746 player = Host.reset();
		Host.toggle("/cWindCharge", true);
		player.method_36457(0);
		player.method_31548().selected = 1;
		Host.input("mouse3", true);
		// Three ticks with use held still throw only one charge, at 82 degrees from 0 at full
		// strength, followed by a swing.
		assertEquals(List.of("sent: interactItem main hand pitch 82.0 yaw 0.0", "swing: main hand"), Host.ticks(3));
		assertEquals(0, player.method_36455());
		// Afterwards method_36455 still reads 0, and the field_1904 binding reads as released even
		// though mouse3 is still down.
		assertFalse(Host.CLIENT.field_1690.field_1904.method_1434());
		Host.input("mouse3", false);

		player.method_31548().selected = 0;
		player.method_31548().offHand = new class_1799(class_1802.field_49098, 16);
		// Idle ticks before each new press let the game's item use cooldown run out, as the ticks
		// in reset do.
		Host.ticks(4);
		Host.input("mouse3", true);
		// With the charge only in the off hand, it is thrown and swung from there.
		assertEquals(List.of("sent: interactItem off hand pitch 82.0 yaw 0.0", "swing: off hand"), Host.ticks(2));
		Host.input("mouse3", false);

		Host.run("/cWindChargeStrength 0");
		Host.ticks(4);
		Host.input("mouse3", true);
		// At strength 0 the throw keeps the current pitch of 0.
		assertEquals(List.of("sent: interactItem off hand pitch 0.0 yaw 0.0", "swing: off hand"), Host.ticks(2));
		Host.input("mouse3", false);
	}
}
