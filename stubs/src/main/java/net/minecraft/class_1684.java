// Stand-in for Minecraft's EnderPearlEntity (class_1684): a thrown pearl.
package net.minecraft;

public class class_1684 extends class_1297 {
	public class_1684() {
		super("ender pearl", 0.25, 0.25, 0.0);
	}
}
