// Stand-in for Minecraft's RenderSystem: render state calls, no-ops here (nothing is rasterized; the
// stand-in BufferRenderer records what is drawn).
package com.mojang.blaze3d.systems;

import net.minecraft.class_10142;

public final class RenderSystem {
	private RenderSystem() {
	}

	public static void enableBlend() {
	}

	public static void disableBlend() {
	}

	public static void defaultBlendFunc() {
	}

	public static void enableCull() {
	}

	public static void disableCull() {
	}

	public static void enableDepthTest() {
	}

	public static void disableDepthTest() {
	}

	public static void setShader(class_10142 shader) {
	}

	public static void lineWidth(float width) {
	}
}
