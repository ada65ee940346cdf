// Stand-in for Minecraft's BlockHitResult (class_3965), a hit on a block or a missed one.
package net.minecraft;

public class class_3965 extends class_239 {
	private final class_2350 side;
	private final class_2338 blockPos;
	private final boolean missed;

	public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
		this(pos, side, blockPos, insideBlock, false);
	}

	private class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock, boolean missed) {
		super(pos);
		this.side = side;
		this.blockPos = blockPos;
		this.missed = missed;
	}

	/**
	 * The side is always UP and the block is the one that holds pos; Minecraft's createMissed
	 * takes both as arguments.
	 */
	public static class_3965 missed(class_243 pos) {
		return new class_3965(pos, class_2350.UP, new class_2338((int) Math.floor(pos.field_1352), (int) Math.floor(pos.field_1351), (int) Math.floor(pos.field_1350)), false, true);
	}

	@Override
	public class_240 method_17783() {
		return missed ? class_240.field_1333 : class_240.field_1332;
	}

	public class_2338 method_17777() {
		return blockPos;
	}

	public class_2350 method_17780() {
		return side;
	}
}
