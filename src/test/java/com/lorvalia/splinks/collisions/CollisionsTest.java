/*
 * Checks BoundingCircle overlap rules, including disabled circles and the complement flag that
 * turns a circle into a boundary. Then checks that CollisionSpaceImpl and CollisionDetectionImpl
 * test a shape placed at a target point, with world X and Z mapped onto the circle's X and Y.
 */
package com.lorvalia.splinks.collisions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jme.math.Vector3f;

import org.junit.Test;

public class CollisionsTest {

	@Test
	public void circlesCollideWhenTheyOverlapOrTouchAndOnlyWhileBothAreEnabled() {
		BoundingCircle circle = new BoundingCircle(0, 0, 1);
		// The centres are 1.5 apart, less than the radius sum of 2.
		assertTrue(circle.collide(new BoundingCircle(1.5f, 0, 1)));
		// The centres are 5 apart, exactly 2 + 3, so touching counts as a collision.
		assertTrue(new BoundingCircle(0, 0, 2).collide(new BoundingCircle(3, 4, 3)));
		assertFalse(circle.collide(new BoundingCircle(3, 0, 1)));
		// Each axis alone is within 2, but the distance is about 2.12, so there is no collision.
		assertFalse(circle.collide(new BoundingCircle(1.5f, 1.5f, 1)));

		BoundingCircle disabled = new BoundingCircle(0, 0, 1);
		disabled.setEnabled(false);
		// Disabling either side stops the collision, whichever circle is asked.
		assertFalse(circle.collide(disabled));
		assertFalse(disabled.collide(circle));
	}

	@Test
	public void aComplementCircleStopsWhatLiesOutsideIt() {
		BoundingCircle stadium = new BoundingCircle("stadium", 0, 0, 160, true);
		assertFalse(new BoundingCircle(100, 0, 1).collide(stadium));
		// A circle centred at 159.5 reaches past the 160 edge by 0.5 and still does not collide,
		// while centres at 170 or 200 do.
		assertFalse(new BoundingCircle(159.5f, 0, 1).collide(stadium));
		assertTrue(new BoundingCircle(170, 0, 1).collide(stadium));
		assertTrue(new BoundingCircle(0, 200, 1).collide(stadium));
		// A complement circle smaller than the other shape, overlapping it, collides too.
		assertTrue(new BoundingCircle("small", 0, 0, 1, true).collide(new BoundingCircle(0, 0, 5)));
	}

	@Test
	public void theSpaceTestsAShapeMovedToItsTargetAgainstTheOthersButNeverItself() {
		CollisionSpaceImpl space = new CollisionSpaceImpl();
		BoundingCircle mover = new BoundingCircle(0, 0, 1);
		space.addBounding(mover);
		// A space holding only the mover reports no collision, because the mover is skipped.
		assertFalse(space.collide(new Vector3f(), new Vector3f(), mover));

		space.addBounding(new BoundingCircle(10, 5, 1));
		// Target (10, 0, 0) maps to circle point (10, 0), which is 5 from the circle at (10, 5).
		// Target (10, 99, 5) lands on (10, 5), and its Y of 99 is ignored.
		assertFalse(space.collide(new Vector3f(), new Vector3f(10, 0, 0), mover));
		assertTrue(space.collide(new Vector3f(), new Vector3f(10, 99, 5), mover));
		// Testing a target does not move the mover.
		assertEquals(0, mover.getX(), 0);
	}

	@Test
	public void detectionMapsWorldXAndZOntoTheCircle() {
		BoundingCircle circle = new BoundingCircle(0, 0, 1);
		CollisionDetectionImpl detection = new CollisionDetectionImpl();
		detection.setBounding(circle);
		// World (2, 5, 7) becomes circle (2, 7); the height is dropped.
		detection.update(new Vector3f(2, 5, 7));
		assertEquals(2, circle.getX(), 0);
		assertEquals(7, circle.getY(), 0);

		// With no collision space set, detection reports no collision.
		assertFalse(detection.collide(new Vector3f(), new Vector3f()));
		CollisionSpaceImpl space = new CollisionSpaceImpl();
		space.addBounding(new BoundingCircle(0, 3, 1));
		detection.setCollisionSpace(space);
		// Target Z 3 lands on the circle at (0, 3).
		assertTrue(detection.collide(new Vector3f(), new Vector3f(0, 0, 3)));
	}

}
