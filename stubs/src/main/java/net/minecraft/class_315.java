// Stand-in for Minecraft's GameOptions (class_315): the key bindings and the FOV option.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public class class_315 {
	/**
	 * Only these six bindings are listed here; Minecraft's list holds every game key.
	 */
	public final List<class_304> keys = new ArrayList<>();
	public final class_304 field_1894 = bind("key.forward", class_3675.class_307.field_1668, GLFW.GLFW_KEY_W);
	public final class_304 field_1913 = bind("key.left", class_3675.class_307.field_1668, GLFW.GLFW_KEY_A);
	public final class_304 field_1881 = bind("key.back", class_3675.class_307.field_1668, GLFW.GLFW_KEY_S);
	public final class_304 field_1849 = bind("key.right", class_3675.class_307.field_1668, GLFW.GLFW_KEY_D);
	public final class_304 field_1886 = bind("key.attack", class_3675.class_307.field_1672, GLFW.GLFW_MOUSE_BUTTON_LEFT);
	public final class_304 field_1904 = bind("key.use", class_3675.class_307.field_1672, GLFW.GLFW_MOUSE_BUTTON_RIGHT);
	private final class_7172<Integer> fov = new class_7172<>(70);

	private class_304 bind(String name, class_3675.class_307 type, int code) {
		class_304 key = new class_304(name, type, code, "key.categories.gameplay");
		keys.add(key);
		return key;
	}

	public class_7172<Integer> method_41808() {
		return fov;
	}
}
