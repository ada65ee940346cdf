// Stand-in for Minecraft's DataComponentTypes (class_9334).
package net.minecraft;

public final class class_9334 {
	public static final class_9331<class_10192> field_54196 = new class_9331<>();

	private class_9334() {
	}
}
