// Stand-in for Minecraft's Items (class_1802): the items the mod names, and those the scene needs.
package net.minecraft;

public final class class_1802 {
	public static final class_1792 field_8301 = new class_1774("end_crystal");
	public static final class_1792 field_8833 = new class_1792("elytra").with(class_9334.field_54196, new class_10192(class_1304.field_6174));
	public static final class_1792 field_49098 = new class_1792("wind_charge");
	public static final class_1792 field_8634 = new class_1792("ender_pearl");
	public static final class_1792 DIAMOND_CHESTPLATE = new class_1792("diamond_chestplate").with(class_9334.field_54196, new class_10192(class_1304.field_6174));
	public static final class_1792 OBSIDIAN = new class_1747("obsidian");

	private class_1802() {
	}
}
