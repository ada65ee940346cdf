// Stand-in for Minecraft's PlayerScreenHandler (class_1723): slots 5-8 armour (6 the chest), 9-35 main
// inventory, 36-44 hotbar; PICKUP swaps the clicked stack with the cursor stack.
package net.minecraft;

import java.util.List;

public class class_1723 {
	public final int field_7763 = 0;
	private class_1799 cursor = class_1799.EMPTY;
	private final class_1661 inventory;

	public class_1723(class_1661 inventory) {
		this.inventory = inventory;
	}

	public void pickup(int slot) {
		List<class_1799> stacks = slot < 9 ? inventory.armor : inventory.field_7547;
		int index = slot < 9 ? 8 - slot : slot < 36 ? slot : slot - 36;
		class_1799 clicked = stacks.get(index);
		stacks.set(index, cursor);
		cursor = clicked;
	}
}
