// Stand-in for Minecraft's ComponentType (class_9331): a key to an item component.
package net.minecraft;

public final class class_9331<T> {
}
