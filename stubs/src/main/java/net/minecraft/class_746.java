// Stand-in for Minecraft's ClientPlayerEntity (class_746): the client's own player.
package net.minecraft;

public class class_746 extends class_1657 {
	public class_746(String name) {
		super(name);
	}

	public void method_7353(class_2561 message, boolean overlay) {
		class_310.method_1551().record(overlay ? "overlay" : "chat", message.getString());
	}
}
