// Stand-in for Minecraft's MatrixStack (class_4587); its entry type is folded into it.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public class class_4587 {
	/**
	 * Only position matrices are kept; Minecraft's entries also carry a normal matrix.
	 */
	private final Deque<Matrix4f> stack = new ArrayDeque<>();

	public class_4587() {
		stack.push(new Matrix4f());
	}

	public void method_22903() {
		stack.push(new Matrix4f(stack.peek()));
	}

	public void method_22909() {
		stack.pop();
	}

	public void method_22904(double x, double y, double z) {
		stack.peek().translate((float) x, (float) y, (float) z);
	}

	public class_4587 method_23760() {
		return this;
	}

	public Matrix4f method_23761() {
		return stack.peek();
	}
}
