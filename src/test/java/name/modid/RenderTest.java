/*
 * Reads what the frame recorded in class_286.drawn, one list of vertices per draw, each vertex
 * holding seven floats. The first three are a position relative to the camera, and the last four
 * are red, green, blue and alpha. Positions are shifted back by the camera position, so they can
 * be compared with block coordinates within EPSILON. The tests cover the own pearl trajectory,
 * other players' and pearls' trajectories, and the outline box, including when each is left out.
 */
package name.modid;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;

/** What the frame draws at WorldRenderEvents.LAST, in world coordinates. */
class RenderTest {
	private static final float EPSILON = 0.01f;

	private static float[] vertex(int draw, int index) {
		List<float[]> vertices = class_286.drawn.get(draw);
		// A negative index counts from the end: -1 is the last vertex and -2 the one before it.
		float[] v = vertices.get(index < 0 ? vertices.size() + index : index);
		class_243 camera = Host.CLIENT.camera.method_19326();
		// Adds the camera position to x, y and z only; the colour floats pass through unchanged.
		return new float[]{v[0] + (float) camera.field_1352, v[1] + (float) camera.field_1351, v[2] + (float) camera.field_1350, v[3], v[4], v[5], v[6]};
	}

	private static float[] at(float[] vertex) {
		return new float[]{vertex[0], vertex[1], vertex[2]};
	}

	private static float[] color(float[] vertex) {
		return new float[]{vertex[3], vertex[4], vertex[5], vertex[6]};
	}

	@Test
	void ownTrajectoryRunsFromBelowTheEyeToTheBlockItLandsOn() {
		class_746 player = Host.reset();
		Host.run("/cOwnPearlTrajectory");
		assertEquals(1, class_286.drawn.size());
		assertEquals(10, class_286.drawn.get(0).size(), "two segments and the landing marker");
		assertArrayEquals(new float[]{0.34f, 66.52f, 0.5f}, at(vertex(0, 0)), EPSILON);
		// From (0.34, 66.52, 0.5) to (0.34, 65.46, 1.56) is 1.06 down and 1.06 forward, about 1.5
		// long.
		assertArrayEquals(new float[]{0.34f, 65.46f, 1.56f}, at(vertex(0, 1)), EPSILON, "one step at speed 1.5 along the look");
		float[] landing = at(vertex(0, -2));
		// The last segment ends on top of block 0 64 2 at y 65, and the next assertion checks that
		// this block is class_2246.field_10540.
		assertArrayEquals(new float[]{0.34f, 65, 2.01f}, landing, EPSILON);
		assertTrue(Host.CLIENT.field_1687.method_8320(new class_2338(0, 64, 2)).method_27852(class_2246.field_10540));
		assertArrayEquals(new float[]{0, 1, 0, 1}, color(vertex(0, 0)));

		player.method_31548().offHand = class_1799.EMPTY;
		Host.run(null);
		assertEquals(0, class_286.drawn.size(), "no pearl held");
	}

	@Test
	void othersTrajectoriesAreRedForPlayersAndOrangeForPearlsInFlight() {
		Host.reset();
		Host.run("/cPearlTrajectory");
		// Two draws: a red one from the opponent's position and an orange one from the pearl
		// entity.
		assertEquals(2, class_286.drawn.size(), "the own player is left out");
		assertArrayEquals(new float[]{0.66f, 66.52f, 3, 1, 0, 0, 1}, vertex(0, 0), EPSILON);
		assertArrayEquals(new float[]{-2, 68, -4, 1, 0.5f, 0, 1}, vertex(1, 0), EPSILON);
		// Vertex 2 lies 0.2, 0.3 and 0.3 from the pearl's start.
		assertArrayEquals(new float[]{-1.8f, 68.3f, -3.7f}, at(vertex(1, 2)), EPSILON);
		assertEquals(65, vertex(1, -2)[1], EPSILON, "lands on the floor");
	}

	@Test
	void outlineBoxesTheTargetedPlayerWithinThreeBlocks() throws Exception {
		class_746 player = Host.reset();
		player.method_36457(0);
		Host.run("/cOutline");
		assertEquals(1, class_286.drawn.size());
		// 24 vertices for the box. Its first and last corners give z from 2.7 to 3.3, which is 0.3
		// either side of the opponent's z 3, and y from 65 to 66.8.
		assertEquals(24, class_286.drawn.get(0).size());
		assertArrayEquals(new float[]{0.2f, 65, 2.7f, 0, 1, 0, 1}, vertex(0, 0), EPSILON);
		assertArrayEquals(new float[]{0.2f, 66.8f, 3.3f}, at(vertex(0, -1)), EPSILON);

		Host.run("/cOutlineColorRGB 0 0 255 51");
		// The RGB command sets alpha 51, which is 0.2. Switching to rainbow keeps that alpha while
		// the hue follows the clock, hence the 200 ms sleep between the two frames.
		Host.run("/cOutlineColor rainbow");
		float[] first = color(vertex(0, 0));
		Thread.sleep(200);
		Host.run(null);
		float[] later = color(vertex(0, 0));
		assertEquals(0.2f, later[3], EPSILON, "alpha kept");
		assertNotEquals(List.of(first[0], first[1], first[2]), List.of(later[0], later[1], later[2]), "the hue moves with time");

		// At z 4 the opponent is out of range. Back at z 3, but with method_36456(90), the
		// opponent is in range yet not targeted.
		Host.entity("Opponent").pos = new class_243(0.5, 65, 4);
		Host.run(null);
		assertEquals(0, class_286.drawn.size(), "beyond 3 blocks");
		Host.entity("Opponent").pos = new class_243(0.5, 65, 3);
		player.method_36456(90);
		Host.run(null);
		assertEquals(0, class_286.drawn.size(), "not targeted");
	}
}
