// Stand-in for Minecraft's main class: starts the client and its window, loads the mods through the
// stand-in loader, builds a small world, then runs one tick and one frame for each line of standard
// input (a non-empty line is typed into chat first) and prints what they changed.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.ModLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1511;
import net.minecraft.class_1621;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1684;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_746;

public final class Main {
	private Main() {
	}

	/**
	 * The arguments are ignored here; Minecraft's main reads options such as the username and game
	 * directory from them.
	 */
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		if (System.getProperty("fabric-api.datagen") != null) {
			FabricDataGenerator generator = new FabricDataGenerator();
			ModLoader.invokeEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class, entrypoint -> entrypoint.onInitializeDataGenerator(generator));
			System.out.println("Data generation: " + generator.providers.size() + " providers added");
			return;
		}
		class_310 client = start();
		buildWorld(client);
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		int printed = 0;
		String lastState = "";
		// One tick and one frame run for each input line, where Minecraft's loop runs on its own
		// clock at twenty ticks a second.
		for (String line; (line = input.readLine()) != null; ) {
			if (!line.isBlank()) client.chat(line.trim());
			client.tick();
			client.frame();
			List<String> log = client.log;
			log.subList(printed, log.size()).forEach(System.out::println);
			printed = log.size();
			String state = state(client);
			if (!state.equals(lastState)) System.out.println(state);
			lastState = state;
			class_243 camera = client.camera.method_19326();
			for (List<float[]> draw : class_286.drawn) {
				float[] first = draw.get(0), last = draw.get(draw.size() - 1);
				System.out.printf(Locale.ROOT, "draw: %d vertices, colour %.2f %.2f %.2f %.2f, last vertex %s%n", draw.size(), first[3], first[4], first[5], first[6],
						new class_243(last[0], last[1], last[2]).method_1019(camera));
			}
		}
	}

	/** Creates the client, then runs the mods' `main` and `client` entrypoints. */
	public static class_310 start() {
		class_310 client = new class_310();
		ModLoader.invokeEntrypoints("main", ModInitializer.class, ModInitializer::onInitialize);
		ModLoader.invokeEntrypoints("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
		return client;
	}

	/** Joins the client to a new small world: an obsidian floor at y=64 with a row of bedrock at x=1, another player, a slime, an end crystal and a thrown pearl. */
	public static void buildWorld(class_310 client) {
		class_638 world = new class_638();
		for (int x = -8; x <= 8; x++) {
			for (int z = -8; z <= 8; z++) world.blocks.put(new class_2338(x, 64, z), class_2246.field_10540);
		}
		for (int z = -1; z <= 1; z++) world.blocks.put(new class_2338(1, 64, z), class_2246.field_9987);
		class_746 player = new class_746("Player");
		player.pos = new class_243(0.5, 65, 0.5);
		player.method_36457(45);
		class_1661 inventory = player.method_31548();
		inventory.field_7547.set(0, new class_1799(class_1802.field_8301, 64));
		inventory.field_7547.set(1, new class_1799(class_1802.field_49098, 16));
		inventory.field_7547.set(2, new class_1799(class_1802.OBSIDIAN, 64));
		inventory.field_7547.set(9, new class_1799(class_1802.field_8833, 1));
		inventory.armor.set(2, new class_1799(class_1802.DIAMOND_CHESTPLATE, 1));
		inventory.offHand = new class_1799(class_1802.field_8634, 16);
		class_1657 opponent = new class_1657("Opponent");
		opponent.pos = new class_243(0.5, 65, 3);
		opponent.method_36456(180);
		opponent.method_31548().field_7547.set(0, new class_1799(class_1802.field_8634, 16));
		class_1297 crystal = new class_1511();
		crystal.pos = new class_243(3.5, 65, 2.5);
		class_1297 slime = new class_1621("slime");
		slime.pos = new class_243(-3.5, 65, 2.5);
		class_1297 pearl = new class_1684();
		pearl.pos = new class_243(-2, 68, -4);
		pearl.velocity = new class_243(0.2, 0.3, 0.3);
		world.entities.addAll(List.of(player, opponent, crystal, slime, pearl));
		client.field_1687 = world;
		client.field_1724 = player;
		client.method_1562().playerList.put(player.method_5667(), new class_640(20));
	}

	private static String state(class_310 client) {
		List<String> glowing = client.field_1687.method_18456().stream().filter(p -> p.glowing).map(p -> p.name).toList();
		List<String> held = client.field_1690.keys.stream().filter(class_304::method_1434).map(k -> k.name).toList();
		return "glowing: " + glowing + "; keys held: " + held + "; fov: " + client.fov;
	}
}
