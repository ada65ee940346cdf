// Stand-in for Minecraft's KeyBinding (class_304): a named binding to one key, pressed or not.
package net.minecraft;

public class class_304 {
	public final String name;
	public final class_3675.class_306 boundKey;
	private boolean pressed;

	/**
	 * The category is dropped here, unlike Minecraft, which keeps it with the binding.
	 */
	public class_304(String name, class_3675.class_307 type, int code, String category) {
		this.name = name;
		this.boundKey = new class_3675.class_306(type, code);
	}

	public boolean method_1434() {
		return pressed;
	}

	public void method_23481(boolean pressed) {
		this.pressed = pressed;
	}

	public String method_1428() {
		return boundKey.translationKey();
	}
}
