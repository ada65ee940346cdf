// Stand-in for Fabric API's WorldRenderEvents: LAST runs at the end of each frame's world render.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
	public static final Event<Last> LAST = new Event<>(listeners -> context -> listeners.forEach(listener -> listener.onLast(context)));

	private WorldRenderEvents() {
	}

	public interface Last {
		void onLast(WorldRenderContext context);
	}
}
