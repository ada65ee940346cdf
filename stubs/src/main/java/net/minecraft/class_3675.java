// Stand-in for Minecraft's InputUtil (class_3675), its Key (class_306) and key Type (class_307). A key's
// translation key here is the type's prefix and the GLFW code ("key.keyboard.82", "key.mouse.1").
package net.minecraft;

public final class class_3675 {
	private class_3675() {
	}

	public static class_306 method_15981(String translationKey) {
		for (class_307 type : class_307.values()) {
			if (translationKey.startsWith(type.prefix)) return new class_306(type, Integer.parseInt(translationKey.substring(type.prefix.length())));
		}
		throw new IllegalArgumentException("Unknown key name: " + translationKey);
	}

	public enum class_307 {
		field_1668("key.keyboard."), field_1672("key.mouse.");

		private final String prefix;

		class_307(String prefix) {
			this.prefix = prefix;
		}
	}

	public record class_306(class_307 method_1442, int method_1444) {
		public String translationKey() {
			return method_1442.prefix + method_1444;
		}
	}
}
