// Stand-in for Minecraft's Window (class_1041): a real GLFW window (no client API). Its key and mouse
// button callbacks press and release the bindings bound to that key, keys 1-9 select the hotbar slot,
// and mouse movement turns the player.
package net.minecraft;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;

public class class_1041 {
	private static final double DEGREES_PER_PIXEL = 0.15;
	private final class_310 client;
	private final long handle;
	private double lastX = Double.NaN;
	private double lastY = Double.NaN;

	public class_1041(class_310 client) {
		this.client = client;
		GLFWErrorCallback.createPrint(System.err).set();
		if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW cannot start: no display");
		GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
		handle = GLFW.glfwCreateWindow(854, 480, "Minecraft 1.21.4 (stand-in)", 0, 0);
		if (handle == 0) throw new IllegalStateException("GLFW cannot open a window");
		GLFW.glfwSetKeyCallback(handle, (window, key, scancode, action, mods) -> {
			if (action == GLFW.GLFW_REPEAT) return;
			press(class_3675.class_307.field_1668, key, action == GLFW.GLFW_PRESS);
			if (action == GLFW.GLFW_PRESS && key >= GLFW.GLFW_KEY_1 && key <= GLFW.GLFW_KEY_9 && client.field_1724 != null) {
				client.field_1724.method_31548().selected = key - GLFW.GLFW_KEY_1;
			}
		});
		GLFW.glfwSetMouseButtonCallback(handle, (window, button, action, mods) -> press(class_3675.class_307.field_1672, button, action == GLFW.GLFW_PRESS));
		GLFW.glfwSetCursorPosCallback(handle, (window, x, y) -> {
			if (!Double.isNaN(lastX) && client.field_1724 != null) {
				class_746 player = client.field_1724;
				player.method_36456(player.method_36454() + (float) ((x - lastX) * DEGREES_PER_PIXEL));
				player.method_36457(class_3532.method_15363(player.method_36455() + (float) ((y - lastY) * DEGREES_PER_PIXEL), -90, 90));
			}
			lastX = x;
			lastY = y;
		});
	}

	private void press(class_3675.class_307 type, int code, boolean pressed) {
		class_3675.class_306 input = new class_3675.class_306(type, code);
		for (class_304 key : client.field_1690.keys) {
			if (key.boundKey.equals(input)) key.method_23481(pressed);
		}
	}

	public long method_4490() {
		return handle;
	}
}
