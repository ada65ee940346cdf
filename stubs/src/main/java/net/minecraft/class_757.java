// Stand-in for Minecraft's GameRenderer (class_757): the FOV of a frame is the FOV option's value.
package net.minecraft;

public class class_757 {
	private final class_310 client;

	public class_757(class_310 client) {
		this.client = client;
	}

	/**
	 * The camera, tick delta and changingFov are ignored here; Minecraft changes the option's FOV
	 * for movement and submersion.
	 */
	public float method_3196(class_4184 camera, float tickDelta, boolean changingFov) {
		return client.field_1690.method_41808().method_41753();
	}
}
