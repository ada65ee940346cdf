// Stand-in for Minecraft's ShaderProgramKeys (class_10142); the key type is folded into it.
package net.minecraft;

public final class class_10142 {
	public static final class_10142 field_53876 = new class_10142();
}
