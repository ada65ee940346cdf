// Stand-in for Minecraft's BufferBuilder (class_287); the built buffer is folded into it. Each vertex is
// kept as x, y, z (transformed by the matrix) and r, g, b, a.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_287 {
	public final List<float[]> vertices = new ArrayList<>();

	public class_287 method_22918(Matrix4f matrix, float x, float y, float z) {
		Vector3f position = matrix.transformPosition(new Vector3f(x, y, z));
		// A vertex that is given no colour stays white here; Minecraft throws for a vertex with
		// missing elements.
		vertices.add(new float[]{position.x, position.y, position.z, 1, 1, 1, 1});
		return this;
	}

	public class_287 method_22915(float red, float green, float blue, float alpha) {
		float[] vertex = vertices.get(vertices.size() - 1);
		vertex[3] = red;
		vertex[4] = green;
		vertex[5] = blue;
		vertex[6] = alpha;
		return this;
	}

	public class_287 method_60800() {
		return this;
	}
}
