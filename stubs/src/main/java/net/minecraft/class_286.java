// Stand-in for Minecraft's BufferRenderer (class_286): records each draw's vertices for the frame.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_286 {
	public static final List<List<float[]>> drawn = new ArrayList<>();

	private class_286() {
	}

	/**
	 * The vertices are only recorded and nothing is drawn, unlike Minecraft, which uploads and
	 * renders the buffer.
	 */
	public static void method_43433(class_287 built) {
		drawn.add(built.vertices);
	}
}
