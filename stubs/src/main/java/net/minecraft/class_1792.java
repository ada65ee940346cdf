// Stand-in for Minecraft's Item (class_1792): a name and its components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 {
	public final String name;
	public final Map<class_9331<?>, Object> components = new HashMap<>();

	public class_1792(String name) {
		this.name = name;
	}

	public <T> class_1792 with(class_9331<T> type, T value) {
		components.put(type, value);
		return this;
	}

	public class_1269 method_7884(class_1838 context) {
		return class_1269.PASS;
	}
}
