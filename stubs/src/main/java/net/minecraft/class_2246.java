// Stand-in for Minecraft's Blocks (class_2246).
package net.minecraft;

public final class class_2246 {
	public static final class_2248 AIR = new class_2248("air");
	public static final class_2248 field_10540 = new class_2248("obsidian");
	public static final class_2248 field_9987 = new class_2248("bedrock");

	private class_2246() {
	}
}
