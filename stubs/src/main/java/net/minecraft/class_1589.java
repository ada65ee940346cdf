// Stand-in for Minecraft's MagmaCubeEntity (class_1589), a slime.
package net.minecraft;

public class class_1589 extends class_1621 {
	public class_1589() {
		super("magma cube");
	}
}
