// Stand-in for Minecraft's Block (class_2248): every block but air is a full cube.
package net.minecraft;

public class class_2248 {
	public final String name;
	public final class_2680 state = new class_2680(this);

	public class_2248(String name) {
		this.name = name;
	}
}
