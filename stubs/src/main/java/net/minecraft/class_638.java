// Stand-in for Minecraft's ClientWorld (class_638): full-cube blocks by position (air where none is set)
// and the entities, players among them.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_638 extends class_1937 {
	private static final class_2350[][] ENTERED_SIDE = {{class_2350.WEST, class_2350.EAST}, {class_2350.DOWN, class_2350.UP}, {class_2350.NORTH, class_2350.SOUTH}};
	public final Map<class_2338, class_2248> blocks = new HashMap<>();
	public final List<class_1297> entities = new CopyOnWriteArrayList<>();

	public class_638() {
		super(true);
	}

	public class_2680 method_8320(class_2338 pos) {
		return blocks.getOrDefault(pos, class_2246.AIR).state;
	}

	public boolean method_22347(class_2338 pos) {
		return method_8320(pos).method_26215();
	}

	public List<class_1657> method_18456() {
		return entities.stream().filter(e -> !e.removed && e instanceof class_1657).map(e -> (class_1657) e).toList();
	}

	public List<class_1297> method_18112() {
		return entities.stream().filter(e -> !e.removed).toList();
	}

	/**
	 * Spectators are not left out here, unlike Minecraft, which filters them from this query.
	 */
	public List<class_1297> method_8335(class_1297 except, class_238 box) {
		return method_18112().stream().filter(e -> e != except && e.method_5829().intersects(box)).toList();
	}

	/**
	 * This is fixed at -64 here; Minecraft takes the bottom from the dimension.
	 */
	public int method_31607() {
		return -64;
	}

	/** Walks the segment block by block; the first solid block is hit where the segment enters it. */
	public class_3965 method_17742(class_3959 context) {
		class_243 start = context.start;
		class_243 delta = context.end.method_1019(start.method_1021(-1));
		double[] from = {start.field_1352, start.field_1351, start.field_1350};
		double[] along = {delta.field_1352, delta.field_1351, delta.field_1350};
		int[] block = new int[3];
		int[] step = new int[3];
		double[] nextT = new double[3];
		double[] stepT = new double[3];
		for (int axis = 0; axis < 3; axis++) {
			block[axis] = (int) Math.floor(from[axis]);
			step[axis] = (int) Math.signum(along[axis]);
			stepT[axis] = step[axis] == 0 ? Double.POSITIVE_INFINITY : 1 / Math.abs(along[axis]);
			double toBorder = step[axis] > 0 ? block[axis] + 1 - from[axis] : from[axis] - block[axis];
			nextT[axis] = step[axis] == 0 ? Double.POSITIVE_INFINITY : toBorder * stepT[axis];
		}
		double t = 0;
		class_2350 side = null;
		while (true) {
			class_2338 pos = new class_2338(block[0], block[1], block[2]);
			if (!method_22347(pos)) return new class_3965(start.method_1019(delta.method_1021(t)), side == null ? class_2350.UP : side, pos, side == null);
			int axis = nextT[0] < nextT[1] ? (nextT[0] < nextT[2] ? 0 : 2) : (nextT[1] < nextT[2] ? 1 : 2);
			t = nextT[axis];
			// A miss faces UP here; Minecraft's miss faces back along the ray.
			if (t > 1) return class_3965.missed(context.end);
			block[axis] += step[axis];
			nextT[axis] += stepT[axis];
			side = ENTERED_SIDE[axis][step[axis] > 0 ? 0 : 1];
		}
	}
}
