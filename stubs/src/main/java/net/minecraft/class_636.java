// Stand-in for Minecraft's ClientPlayerInteractionManager (class_636): records each packet that the
// game would send, and applies it on the client as the server's answer would.
package net.minecraft;

public class class_636 {
	private final class_310 client;

	public class_636(class_310 client) {
		this.client = client;
	}

	/**
	 * Only the held item's use on the block runs here; Minecraft first gives the block's own use a
	 * turn.
	 */
	public class_1269 method_2896(class_746 player, class_1268 hand, class_3965 hit) {
		client.record("sent", "interactBlock " + hand + " " + hit.method_17777() + " " + hit.method_17780());
		class_1838 context = new class_1838(client.field_1687, player, hand);
		return context.method_8041().method_7960() ? class_1269.PASS : context.method_8041().method_7909().method_7884(context);
	}

	public class_1269 method_2919(class_1657 player, class_1268 hand) {
		client.record("sent", String.format("interactItem %s pitch %.1f yaw %.1f", hand, player.method_36455(), player.method_36454()));
		return class_1269.PASS;
	}

	public void method_2906(int syncId, int slot, int button, class_1713 action, class_1657 player) {
		client.record("sent", "clickSlot " + syncId + " " + slot + " " + button + " " + action);
		player.field_7498.pickup(slot);
	}
}
