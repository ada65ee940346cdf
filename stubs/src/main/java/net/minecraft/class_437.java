// Stand-in for Minecraft's Screen (class_437): an open screen; null while playing.
package net.minecraft;

public class class_437 {
}
