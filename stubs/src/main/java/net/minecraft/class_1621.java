// Stand-in for Minecraft's SlimeEntity (class_1621), at size 2.
package net.minecraft;

public class class_1621 extends class_1297 {
	public class_1621(String name) {
		super(name, 1.04, 1.04, 0.65);
	}
}
