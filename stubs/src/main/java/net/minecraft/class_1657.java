// Stand-in for Minecraft's PlayerEntity (class_1657), with LivingEntity's hands and swing folded in.
package net.minecraft;

public class class_1657 extends class_1297 {
	private final class_1661 inventory = new class_1661();
	public final class_1723 field_7498 = new class_1723(inventory);

	public class_1657(String name) {
		super(name, 0.6, 1.8, 1.62);
	}

	public class_1661 method_31548() {
		return inventory;
	}

	public class_1799 method_6047() {
		return inventory.field_7547.get(inventory.selected);
	}

	public class_1799 method_6079() {
		return inventory.offHand;
	}

	public void method_6104(class_1268 hand) {
		class_310.method_1551().record("swing", hand);
	}
}
