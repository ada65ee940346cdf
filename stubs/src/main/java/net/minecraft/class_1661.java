// Stand-in for Minecraft's PlayerInventory (class_1661): 36 main stacks (0-8 the hotbar), armour
// (0 feet, 1 legs, 2 chest, 3 head), the off hand and the selected hotbar slot.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1661 {
	public final List<class_1799> field_7547 = new ArrayList<>(Collections.nCopies(36, class_1799.EMPTY));
	public final List<class_1799> armor = new ArrayList<>(Collections.nCopies(4, class_1799.EMPTY));
	public class_1799 offHand = class_1799.EMPTY;
	public int selected;

	public class_1799 method_7372(int slot) {
		return armor.get(slot);
	}
}
