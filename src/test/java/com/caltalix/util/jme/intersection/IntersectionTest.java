/*
 * Checks ray-circle intersection in the plane against a circle centred at (5, 0) with radius 2.
 */
package com.caltalix.util.jme.intersection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jme.math.Vector2f;

import org.junit.Test;

public class IntersectionTest {

	private final Circle circle = new Circle(new Vector2f(5, 0), 2);

	@Test
	public void aRayCrossesMissesTouchesOrLeavesACircle() {
		Result crossing = new Intersection().intersects(new Ray2d(new Vector2f(), new Vector2f(2, 0)), circle);
		assertTrue(crossing.isIntersects());
		assertEquals(2, crossing.getValuesCount());
		// Values are distances along the ray, not multiples of the direction: with direction (2,
		// 0) the ray enters at x = 3 and leaves at x = 7.
		assertEquals(3, crossing.getValueAt(0), 0.001f);
		assertEquals(7, crossing.getValueAt(1), 0.001f);

		// A ray pointing away, or one passing at height 3 above a radius of 2, misses.
		assertFalse(new Intersection().intersects(new Ray2d(new Vector2f(), new Vector2f(-1, 0)), circle).isIntersects());
		assertFalse(new Intersection().intersects(new Ray2d(new Vector2f(0, 3), new Vector2f(1, 0)), circle).isIntersects());

		Result tangent = new Intersection().intersects(new Ray2d(new Vector2f(0, 2), new Vector2f(1, 0)), circle);
		assertEquals(1, tangent.getValuesCount());
		assertEquals(5, tangent.getValueAt(0), 0.01f);

		// Starting from the centre, the ray only leaves, 2 along it; getPointAt(2) with direction
		// (0, 3) gives (5, 2), so the direction is taken at unit length.
		Result inside = new Intersection().intersects(new Ray2d(new Vector2f(5, 0), new Vector2f(0, 1)), circle);
		assertEquals(1, inside.getValuesCount());
		assertEquals(2, inside.getValueAt(0), 0.001f);
		assertEquals(new Vector2f(5, 2), new Ray2d(new Vector2f(5, 0), new Vector2f(0, 3)).getPointAt(2));
	}

}
