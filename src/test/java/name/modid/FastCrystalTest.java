/*
 * Exercises fast crystal by holding mouse buttons in the real game window through Host.input, then
 * reading what each tick sends, swings or discards. The latency set on the player's entry decides
 * how many hits a tick may count: one below 50 ms and two from 50 ms. That limit shifts the tick
 * on which the game's own use and the discard happen. Every press is released before a test ends,
 * because the window keeps buttons down across tests.
 */
package name.modid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1589;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;

/** The crystal optimizer's tick and its three mixins, reached through the host's own calls. */
class FastCrystalTest {
	/**
	 * Resets, turns fast crystal on, and writes the given latency into the entry that method_2871
	 * returns for the player's method_5667 value; the limit tests read that latency.
	 */
	private static class_746 fastCrystal(int latency) {
		class_746 player = Host.reset();
		Host.toggle("/cFastCrystal", true);
		Host.CLIENT.method_1562().method_2871(player.method_5667()).latency = latency;
		return player;
	}

	/** Puts the entity in front of the player, who looks at it. */
	private static void aimAt(class_746 player, class_1297 target) {
		target.pos = new class_243(0.5, 65, 2.5);
		// With method_36457(20), the game's own interactItem reports pitch 20.0, which is the line
		// the hit-limit tests look for.
		player.method_36457(20);
	}

	@Test
	void bobbingTimeIsZeroWhileFastCrystalIsOn() {
		Host.reset();
		class_1799 stack = new class_1799(class_1802.field_8833, 1);
		assertEquals(5, stack.method_7965());
		Host.toggle("/cFastCrystal", true);
		assertEquals(0, stack.method_7965());
	}

	@Test
	void placingSendsOnObsidianOrBedrockAndSwingsWhenTheTopIsFree() throws Exception {
		class_746 player = fastCrystal(20);
		Host.input("mouse3", true);
		try {
			player.method_36457(60);
			// One interactBlock for the block below, then a swing; a single line shows that the
			// game did not also send its own use.
			assertEquals(List.of("sent: interactBlock main hand 0 64 1 UP", "swing: main hand"), Host.run(null), "the game's own use is cancelled");
			player.method_36456(-90);
			// method_36456(-90) moves the target to block 1 64 0.
			assertEquals(List.of("sent: interactBlock main hand 1 64 0 UP", "swing: main hand"), Host.run(null));
			player.method_36456(0);
			player.method_36457(45);
			// The opponent occupies the space above 0 64 2, so the placement is still sent, but
			// without a swing.
			assertEquals(List.of("sent: interactBlock main hand 0 64 2 UP"), Host.run(null), "the opponent stands above");
			player.method_36457(-90);
			// Looking straight up hits no block, so two ticks send nothing.
			assertEquals(List.of(), Host.ticks(2));
			player.method_36457(60);
			player.method_31548().selected = 1;
			// With slot 1 selected the mod sends nothing. In four ticks the game's own use fires
			// once, the same one-in-four rate as the 2-in-8 count in TickTest.
			assertEquals(List.of("sent: interactBlock main hand 0 64 1 UP"), Host.ticks(4), "only the game's own use");
		} finally {
			Host.input("mouse3", false);
		}
	}

	@Test
	void crystalUseKeepsTheStackOnlyWhereACrystalCanStand() throws Exception {
		class_746 player = fastCrystal(20);
		player.method_36457(60);
		Host.input("mouse3", true);
		Host.ticks(3);
		// On a free top the main hand stays at 64 over three ticks.
		assertEquals(64, player.method_6047().getCount());
		player.method_36457(45);
		Host.ticks(3);
		Host.input("mouse3", false);
		// Above 0 64 2, where the opponent stands, the stack drops by one per tick: 64 to 61 over
		// three ticks.
		assertEquals(61, player.method_6047().getCount());

		player.method_36457(60);
		Host.run(null);
		// A separate class_1657 in a fresh class_1937(false) plays the server side; its item use
		// must still take one crystal, 64 to 63.
		class_1657 serverPlayer = new class_1657("Player");
		serverPlayer.method_31548().field_7547.set(0, new class_1799(class_1802.field_8301, 64));
		class_1802.field_8301.method_7884(new class_1838(new class_1937(false), serverPlayer, class_1268.field_5808));
		assertEquals(63, serverPlayer.method_6047().getCount(), "the integrated server's use takes its crystal");
	}

	@Test
	void gameUseItemWaitsUntilTheHitCountMeetsThePacketLimit() throws Exception {
		for (int latency : new int[]{20, 50}) {
			class_746 player = fastCrystal(latency);
			aimAt(player, Host.entity("end crystal"));
			Host.input("mouse1", true);
			Host.input("mouse3", true);
			List<Boolean> used = new ArrayList<>();
			// Records, for each tick, whether the game's own interactItem went out at the aimed
			// pitch 20.0 and yaw 0.0.
			for (int tick = 0; tick < 3; tick++) used.add(Host.run(null).contains("sent: interactItem main hand pitch 20.0 yaw 0.0"));
			Host.input("mouse1", false);
			Host.input("mouse3", false);
			// At 20 ms the limit is one hit, so the use comes on the second tick. At 50 ms the
			// limit is two hits, so it waits for the third tick.
			assertEquals(latency < 50 ? List.of(false, true, false) : List.of(false, false, true), used, "latency " + latency);
		}
	}

	@Test
	void breakingDiscardsTheLookedAtEntityOnTheSecondHitFrom50ms() throws Exception {
		for (String name : List.of("end crystal", "slime", "magma cube")) {
			class_746 player = fastCrystal(50);
			// An extra class_1589 in the world must not change which entity is discarded; the
			// reset in fastCrystal builds a new world for each round.
			Host.CLIENT.field_1687.entities.add(new class_1589());
			aimAt(player, Host.entity(name));
			Host.input("mouse1", true);
			Host.input("mouse3", true);
			// From 50 ms, the first tick only counts a hit and the second tick discards the entity
			// being looked at.
			assertFalse(Host.run(null).contains("discarded: " + name));
			assertTrue(Host.run(null).contains("discarded: " + name), name);
			Host.input("mouse1", false);
			Host.input("mouse3", false);
		}
		class_746 player = fastCrystal(49);
		aimAt(player, Host.entity("slime"));
		Host.input("mouse1", true);
		Host.input("mouse3", true);
		assertTrue(Host.ticks(2).stream().noneMatch(line -> line.startsWith("discarded")), "below 50 ms the limit is one hit");
		Host.input("mouse1", false);
		Host.input("mouse3", false);
	}

	@Test
	void breakingStopsWhileAttackIsHeldLongOrUseIsLetGo() throws Exception {
		class_746 player = fastCrystal(50);
		Host.input("mouse1", true);
		// Attack held for three ticks before aiming counts as held long, so nothing is discarded
		// once use joins it.
		Host.ticks(3);
		aimAt(player, Host.entity("slime"));
		Host.input("mouse3", true);
		assertTrue(Host.ticks(2).stream().noneMatch(line -> line.startsWith("discarded")), "attack held over 2 ticks");
		Host.input("mouse1", false);
		Host.input("mouse3", false);
		// One tick with both buttons released separates the two cases.
		Host.run(null);
		Host.input("mouse1", true);
		assertTrue(Host.ticks(2).stream().noneMatch(line -> line.startsWith("discarded")), "use let go");
		Host.input("mouse1", false);
	}
}
