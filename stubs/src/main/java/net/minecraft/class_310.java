// Stand-in for Minecraft's MinecraftClient (class_310): the client's parts, one tick and one frame of
// the game loop, and chat. What the game would show or send is recorded in the log.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

import org.lwjgl.glfw.GLFW;

public class class_310 {
	private static final double BLOCK_REACH = 4.5;
	private static final double ENTITY_REACH = 3.0;
	private static class_310 instance;
	public class_746 field_1724;
	public class_638 field_1687;
	public class_239 field_1765;
	public final class_315 field_1690 = new class_315();
	public final class_636 field_1761 = new class_636(this);
	public class_437 field_1755;
	public final List<String> log = new ArrayList<>();
	public final class_4184 camera = new class_4184();
	public float fov;
	private final class_757 gameRenderer = new class_757(this);
	private final class_634 networkHandler = new class_634();
	private final class_1041 window;
	private CommandDispatcher<FabricClientCommandSource> dispatcher;
	private int itemUseCooldown;

	public class_310() {
		instance = this;
		window = new class_1041(this);
	}

	public static class_310 method_1551() {
		return instance;
	}

	public class_1041 method_22683() {
		return window;
	}

	public class_634 method_1562() {
		return networkHandler;
	}

	public void record(String kind, Object what) {
		log.add(kind + ": " + what);
	}

	/** One tick: input, the crosshair target, the game's use item (every 4 ticks at most), then the mods' tick. */
	public void tick() {
		GLFW.glfwPollEvents();
		if (itemUseCooldown > 0) itemUseCooldown--;
		if (field_1724 != null && field_1687 != null) {
			field_1765 = findCrosshairTarget();
			if (field_1690.field_1904.method_1434() && itemUseCooldown == 0) method_1583();
		}
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}

	private class_239 findCrosshairTarget() {
		class_243 eye = field_1724.method_33571();
		class_243 look = field_1724.rotationVector();
		class_3965 blockHit = field_1687.method_17742(new class_3959(eye, eye.method_1019(look.method_1021(BLOCK_REACH)), class_3959.class_3960.field_17559, class_3959.class_242.field_1348, field_1724));
		class_243 blockPos = blockHit.method_17784();
		double reach = Math.min(ENTITY_REACH, Math.sqrt(eye.method_1028(blockPos.field_1352, blockPos.field_1351, blockPos.field_1350)));
		class_239 target = blockHit;
		for (class_1297 entity : field_1687.method_18112()) {
			// Any entity but the player can be targeted here; Minecraft skips those whose canHit
			// is false.
			double distance = entity == field_1724 ? -1 : entity.method_5829().rayEntry(eye, look);
			if (distance >= 0 && distance <= reach) {
				reach = distance;
				target = new class_3966(entity, eye.method_1019(look.method_1021(distance)));
			}
		}
		return target;
	}

	/**
	 * Only the main hand is tried here, and only with a block hit; Minecraft tries entity and
	 * block hits for each hand in turn before it uses the item.
	 */
	private void method_1583() {
		itemUseCooldown = 4;
		if (field_1765 instanceof class_3965 hit && hit.method_17783() == class_239.class_240.field_1332) {
			field_1761.method_2896(field_1724, class_1268.field_5808, hit);
		} else {
			field_1761.method_2919(field_1724, class_1268.field_5808);
		}
	}

	/** One frame: the camera at the eye, the FOV, then the mods' world render; the draws go to class_286.drawn. */
	public void frame() {
		if (field_1724 != null) camera.pos = field_1724.method_33571();
		fov = gameRenderer.method_3196(camera, 1, true);
		class_286.drawn.clear();
		WorldRenderEvents.LAST.invoker().onLast(new WorldRenderContext(new class_4587(), camera));
	}

	/** A chat line; one that starts with '/' runs as a client command. */
	public void chat(String line) {
		if (!line.startsWith("/")) {
			record("chat", line);
			return;
		}
		// Client commands are registered once, on the first '/' line; an unknown command is shown
		// in red here, where Fabric passes it on to the server.
		if (dispatcher == null) {
			dispatcher = new CommandDispatcher<>();
			ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157());
		}
		try {
			dispatcher.execute(line.substring(1), new FabricClientCommandSource(this));
		} catch (CommandSyntaxException e) {
			record("chat", "§c" + e.getMessage());
		}
	}
}
