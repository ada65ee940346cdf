// Stand-in for Minecraft's EndCrystalItem (class_1774): used on a block, it takes one crystal from the
// used stack and succeeds.
package net.minecraft;

public class class_1774 extends class_1792 {
	public class_1774(String name) {
		super(name);
	}

	@Override
	public class_1269 method_7884(class_1838 context) {
		context.method_8041().method_7934(1);
		return class_1269.SUCCESS;
	}
}
