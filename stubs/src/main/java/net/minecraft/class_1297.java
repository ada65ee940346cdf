// Stand-in for Minecraft's Entity (class_1297): position, velocity, rotation, size and flags.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
	public final String name;
	private final UUID uuid = UUID.randomUUID();
	private final double width;
	private final double height;
	private final double eyeHeight;
	public class_243 pos = new class_243(0, 0, 0);
	public class_243 velocity = new class_243(0, 0, 0);
	private float yaw;
	private float pitch;
	public boolean glowing;
	public boolean removed;

	public class_1297(String name, double width, double height, double eyeHeight) {
		this.name = name;
		this.width = width;
		this.height = height;
		this.eyeHeight = eyeHeight;
	}

	public class_243 method_19538() {
		return pos;
	}

	public class_243 method_18798() {
		return velocity;
	}

	public float method_36454() {
		return yaw;
	}

	public float method_36455() {
		return pitch;
	}

	public void method_36456(float yaw) {
		this.yaw = yaw;
	}

	public void method_36457(float pitch) {
		this.pitch = pitch;
	}

	public double method_23317() {
		return pos.field_1352;
	}

	public double method_23320() {
		return pos.field_1351 + eyeHeight;
	}

	public double method_23321() {
		return pos.field_1350;
	}

	public class_243 method_33571() {
		return new class_243(method_23317(), method_23320(), method_23321());
	}

	public class_238 method_5829() {
		double half = width / 2;
		return new class_238(pos.field_1352 - half, pos.field_1351, pos.field_1350 - half, pos.field_1352 + half, pos.field_1351 + height, pos.field_1350 + half);
	}

	public void method_5834(boolean glowing) {
		this.glowing = glowing;
	}

	public void method_31472() {
		removed = true;
		class_310.method_1551().record("discarded", name);
	}

	public UUID method_5667() {
		return uuid;
	}

	/** The unit vector the entity looks along, from its yaw and pitch in degrees. */
	public class_243 rotationVector() {
		double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
		return new class_243(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
	}
}
