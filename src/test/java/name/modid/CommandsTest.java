/*
 * Drives the mod's chat commands through Host.run, which types a line, runs one tick and one
 * frame, and returns the log lines they produced. Each test checks the exact feedback and the
 * state the command leaves behind: toggle states, the frame's fov, the colour the outline is drawn
 * in, the elytra swap key and the wind charge preview. Every test starts with Host.reset, so
 * settings changed in one test do not carry into the next.
 */
package name.modid;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.minecraft.class_286;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;

class CommandsTest {
	/**
	 * The exact list line that follows an unknown or missing colour name, kept whole so that any
	 * change to the list or its order fails the test.
	 */
	private static final String COLORS = "chat: §7Available colors: red, green, blue, yellow, cyan, magenta, orange, pink, purple, white, black, gray, lime, aqua, gold, rainbow";

	@Test
	void togglesReportTheirNewStateWithTheirHints() {
		// Number of feedback lines each toggle sends when switched on. Map.of gives no iteration
		// order, which does not matter because each command is turned on and back off before the
		// next one runs. Only /cOutline also sends two lines when switched off.
		Map<String, Integer> linesWhenOn = Map.of("/cGlow", 1, "/cPearlTrajectory", 1, "/cOwnPearlTrajectory", 1, "/cFastBlockPlacement", 1,
				"/cStrafe", 2, "/cOutline", 2, "/cFastCrystal", 1, "/cWindCharge", 5);
		Host.reset();
		linesWhenOn.forEach((command, lines) -> {
			List<String> on = Host.run(command);
			assertEquals(lines, on.size(), command);
			assertTrue(on.get(0).endsWith(": §aON"), on.get(0));
			List<String> off = Host.run(command);
			assertEquals(command.equals("/cOutline") ? 2 : 1, off.size(), command);
			assertTrue(off.get(0).endsWith(": §cOFF"), off.get(0));
		});
		// Host.reset leaves Elytra Swap on, so its first toggle reports OFF and the second reports
		// ON.
		assertEquals(List.of("chat: Elytra Swap toggled: §cOFF"), Host.run("/cElytraSwap"));
		assertEquals(List.of("chat: Elytra Swap toggled: §aON"), Host.run("/cElytraSwap"));
	}

	@Test
	void fovSetsTheFrameFovAndTheOptionOnlyWithinItsRange() {
		Host.reset();
		// Right after reset no custom FOV is stored, so the toggle has nothing to enable.
		assertEquals(List.of("chat: §cNo custom FOV set! Use /cFOV <value> first."), Host.run("/cFOVToggle"));
		assertEquals(List.of("chat: §aFOV set to §e150"), Host.run("/cFOV 150"));
		assertEquals(150, Host.CLIENT.fov);
		// 150 sets the frame's fov but leaves this option at its default 70, while /cFOV 110
		// further down does reach it; the test name takes this as the option's range.
		assertEquals(70, Host.CLIENT.field_1690.method_41808().method_41753());
		assertEquals(List.of("chat: §aCustom FOV §cdisabled"), Host.run("/cFOVToggle"));
		assertEquals(70, Host.CLIENT.fov);
		assertEquals(List.of("chat: §aCustom FOV §aenabled §7(150)"), Host.run("/cFOVToggle"));
		assertEquals(150, Host.CLIENT.fov);
		Host.run("/cFOV 110");
		assertEquals(110, Host.CLIENT.field_1690.method_41808().method_41753());
		assertEquals(List.of("chat: §7Current FOV: §e110", "chat: §7Usage: /cFOV <1-360>"), Host.run("/cFOV"));
		// 0 and 400 fall outside the 1-360 bounds, so the argument parser rejects them with its
		// own messages before the command body runs.
		assertEquals(List.of("chat: §cInteger must not be less than 1, found 0"), Host.run("/cFOV 0"));
		assertEquals(List.of("chat: §cInteger must not be more than 360, found 400"), Host.run("/cFOV 400"));
		assertEquals(List.of("chat: §aFOV reset to default (70)"), Host.run("/cFOVReset"));
		assertEquals(70, Host.CLIENT.fov);
		// The reset also drops the stored custom value, so the toggle fails again as it did at the
		// start.
		assertEquals(List.of("chat: §cNo custom FOV set! Use /cFOV <value> first."), Host.run("/cFOVToggle"));
	}

	/** The outline colour as the frame draws it around the targeted player. */
	private static float[] drawnColor(String command) {
		Host.run(command);
		float[] vertex = class_286.drawn.get(0).get(0);
		return new float[]{vertex[3], vertex[4], vertex[5], vertex[6]};
	}

	@Test
	void outlineColorTakesNamesRgbAndHex() {
		class_746 player = Host.reset();
		// With method_36457(0) and the outline on, the frame draws the outline box around the
		// opponent, as in RenderTest.
		player.method_36457(0);
		Host.toggle("/cOutline", true);
		assertArrayEquals(new float[]{1, 0, 0, 1}, drawnColor("/cOutlineColor RED"));
		assertEquals(List.of("chat: §cUnknown color: teal", COLORS), Host.run("/cOutlineColor teal"));
		assertEquals(List.of("chat: §7Current Outline color: §aR:255 G:0 B:0 A:255", COLORS), Host.run("/cOutlineColor"));
		// RGB values are divided by 255, so 51 gives 0.2; a missing alpha counts as 255, which
		// gives 1.
		assertArrayEquals(new float[]{0, 51 / 255f, 1, 1}, drawnColor("/cOutlineColorRGB 0 51 255"));
		assertArrayEquals(new float[]{1, 1, 0, 0.2f}, drawnColor("/cOutlineColorRGB 255 255 0 51"));
		assertEquals(List.of("chat: §cInteger must not be more than 255, found 256"), Host.run("/cOutlineColorRGB 256 0 0"));
		assertEquals(List.of("chat: §7Usage: /cOutlineColorRGB <red> <green> <blue> [alpha]", "chat: §7Values range from 0-255"), Host.run("/cOutlineColorRGB"));
		assertArrayEquals(new float[]{0, 1, 0, 1}, drawnColor("/cOutlineColorHex #00ff00"));
		// The hex pairs FF, 00, 33 and 99 are 255, 0, 51 and 153, giving 1, 0, 0.2 and 0.6; a
		// leading # is accepted, as with #00ff00 above.
		assertArrayEquals(new float[]{1, 0, 0.2f, 0.6f}, drawnColor("/cOutlineColorHex FF003399"));
		// Five digits is neither six nor eight, so the length check fails. 12G456 has the right
		// length, but G is not a hex digit.
		assertEquals(List.of("chat: §cInvalid hex format. Use RRGGBB or RRGGBBAA"), Host.run("/cOutlineColorHex #12345"));
		assertEquals(List.of("chat: §cInvalid hex color: 12G456"), Host.run("/cOutlineColorHex 12G456"));
		// The two rejected hex commands left the last good colour in place.
		assertArrayEquals(new float[]{1, 0, 0.2f, 0.6f}, drawnColor(null));
	}

	@Test
	void elytraSwapKeybindTakesKnownKeyNamesOnly() {
		Host.reset();
		// The key name is taken in any case and reported in upper case.
		assertEquals(List.of("chat: §aElytra Swap keybind set to: §eLSHIFT"), Host.run("/cElytraSwapKeybind lshift"));
		assertEquals(List.of("chat: §cInvalid key: NUMPAD1", "chat: §7Valid keys: A-Z, 0-9, F1-F12, SPACE, LSHIFT, RSHIFT, LCTRL, RCTRL, TAB, etc."), Host.run("/cElytraSwapKeybind numpad1"));
		assertEquals(List.of("chat: §7Current Elytra Swap keybind: §eLSHIFT", "chat: §7Usage: /cElytraSwapKeybind <key>"), Host.run("/cElytraSwapKeybind"));
		Host.run("/cElytraSwapKeybind pageup");
		// PAGEUP is not listed in the valid-key hint, yet it is accepted and shown back.
		assertEquals("chat: §7Current Elytra Swap keybind: §ePAGEUP", Host.run("/cElytraSwapKeybind").get(0), "every name it takes, it shows");
	}

	@Test
	void windChargeStrengthScalesThePreviewedPitch() {
		class_746 player = Host.reset();
		player.method_36457(0);
		// With method_36457(0) the preview shows a current pitch of 0.0, an optimized pitch of 82
		// and a horizontal boost.
		assertEquals(List.of("chat: §6Wind Charge Analysis:", "chat: §7  Current pitch: §e0.0°", "chat: §7  Optimized pitch: §a82.0°", "chat: §7  Adjustment: §b+82.0°", "chat: §7  Mode: §aHorizontal boost"),
				Host.run("/cWindChargePreview"));
		player.method_36457(-60);
		List<String> up = Host.run("/cWindChargePreview");
		// Indices 2 and 4 are the optimized pitch line and the mode line of the five-line report.
		assertEquals(List.of("chat: §7  Optimized pitch: §a85.0°", "chat: §7  Mode: §bUpward boost"), List.of(up.get(2), up.get(4)));
		player.method_36457(45);
		assertEquals("chat: §7  Optimized pitch: §a-72.5°", Host.run("/cWindChargePreview").get(2));
		assertEquals(List.of("chat: §aOptimization strength set to §e50%", "chat: §7(100% = full optimization, 0% = no change)"), Host.run("/cWindChargeStrength 50"));
		assertEquals(List.of("chat: §7Current strength: §e50%", "chat: §7Usage: /cWindChargeStrength <0-100>"), Host.run("/cWindChargeStrength"));
		assertEquals(List.of("chat: §cInteger must not be more than 100, found 101"), Host.run("/cWindChargeStrength 101"));
		player.method_36457(0);
		// At 50% the preview moves halfway from the current pitch to the full result: 0 + (82 - 0)
		// × 0.5 = 41.
		assertEquals("chat: §7  Optimized pitch: §a41.0°", Host.run("/cWindChargePreview").get(2));
	}
}
