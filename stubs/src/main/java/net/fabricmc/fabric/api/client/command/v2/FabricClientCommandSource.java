// Stand-in for Fabric API's FabricClientCommandSource: feedback goes to the client's chat.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_2561;
import net.minecraft.class_310;

public record FabricClientCommandSource(class_310 client) {
	public void sendFeedback(class_2561 message) {
		client.record("chat", message.getString());
	}
}
