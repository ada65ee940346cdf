// Stand-in for Minecraft's Box (class_238).
package net.minecraft;

public class class_238 {
	public final double field_1323;
	public final double field_1322;
	public final double field_1321;
	public final double field_1320;
	public final double field_1325;
	public final double field_1324;

	public class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
		this.field_1323 = Math.min(minX, maxX);
		this.field_1322 = Math.min(minY, maxY);
		this.field_1321 = Math.min(minZ, maxZ);
		this.field_1320 = Math.max(minX, maxX);
		this.field_1325 = Math.max(minY, maxY);
		this.field_1324 = Math.max(minZ, maxZ);
	}

	public boolean intersects(class_238 other) {
		return field_1323 < other.field_1320 && field_1320 > other.field_1323 && field_1322 < other.field_1325
				&& field_1325 > other.field_1322 && field_1321 < other.field_1324 && field_1324 > other.field_1321;
	}

	/** The distance along the ray from start in the unit direction at which it enters this box, or -1 when it misses. */
	public double rayEntry(class_243 start, class_243 direction) {
		double[] from = {start.field_1352, start.field_1351, start.field_1350};
		double[] dir = {direction.field_1352, direction.field_1351, direction.field_1350};
		double[] min = {field_1323, field_1322, field_1321};
		double[] max = {field_1320, field_1325, field_1324};
		double enter = 0, exit = Double.MAX_VALUE;
		for (int axis = 0; axis < 3; axis++) {
			if (dir[axis] == 0) {
				if (from[axis] < min[axis] || from[axis] > max[axis]) return -1;
				continue;
			}
			double t1 = (min[axis] - from[axis]) / dir[axis], t2 = (max[axis] - from[axis]) / dir[axis];
			enter = Math.max(enter, Math.min(t1, t2));
			exit = Math.min(exit, Math.max(t1, t2));
		}
		return enter <= exit ? enter : -1;
	}
}
