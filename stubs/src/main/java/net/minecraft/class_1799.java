// Stand-in for Minecraft's ItemStack (class_1799).
package net.minecraft;

public class class_1799 {
	public static final class_1799 EMPTY = new class_1799(null, 0);
	private final class_1792 item;
	private int count;
	private final int bobbingTime = 5;

	public class_1799(class_1792 item, int count) {
		this.item = item;
		this.count = count;
	}

	public boolean method_7960() {
		return item == null || count <= 0;
	}

	public boolean method_31574(class_1792 other) {
		return !method_7960() && item == other;
	}

	public class_1792 method_7909() {
		return item;
	}

	public int getCount() {
		return count;
	}

	public void method_7934(int amount) {
		count -= amount;
	}

	@SuppressWarnings("unchecked")
	public <T> T method_57824(class_9331<T> type) {
		return item == null ? null : (T) item.components.get(type);
	}

	/** The pick-up bobbing animation time (ticks); the game's own value is 5 for a stack just taken. */
	public int method_7965() {
		return bobbingTime;
	}
}
