// Stand-in for Minecraft's PlayerListEntry (class_640): a player's latency in ms.
package net.minecraft;

public class class_640 {
	public int latency;

	public class_640(int latency) {
		this.latency = latency;
	}

	public int method_2959() {
		return latency;
	}
}
