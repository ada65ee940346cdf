// Stand-in for Minecraft's ItemUsageContext (class_1838): an item used on a block, by a player in a world.
package net.minecraft;

public class class_1838 {
	private final class_1937 world;
	private final class_1657 player;
	private final class_1268 hand;

	public class_1838(class_1937 world, class_1657 player, class_1268 hand) {
		this.world = world;
		this.player = player;
		this.hand = hand;
	}

	public class_1937 method_8045() {
		return world;
	}

	public class_1799 method_8041() {
		return hand == class_1268.field_5808 ? player.method_6047() : player.method_6079();
	}
}
