/*
 * Tests a 2D ray against a circle and returns either no hit, one distance along the ray, or two
 * distances with the nearer one first.
 */
package com.caltalix.util.jme.intersection;

import com.jme.math.Vector2f;

public class Intersection {

	public Result intersects(Ray2d ray2d, Circle circle) {
		return intersects(ray2d, circle, 0.01f);
	}

	public Result intersects(Ray2d ray2d, Circle circle, float delta) {

		Vector2f l = ray2d.getOrigin().subtract(circle.getCenter()).negate();
		float radious = circle.getRadious();

		// With origin (0,0), direction (1,0) and center (5,0) with radius 1, s is 5, m_quad is 0,
		// and t1 and t2 are 4 and 6.
		float s = l.dot(ray2d.getDirection());
		float l_quad = l.length() * l.length();

		float r_quad = radious * radious;
		if ((l_quad > r_quad) && (s < 0.0f)) {
			return new Result(false);
		}

		float s_quad = s * s;
		float m_quad = l_quad - s_quad;

		if (m_quad > r_quad) {
			return new Result(false);
		}

		float q = (float) Math.sqrt(r_quad - m_quad);
		float t1 = s - q;
		float t2 = s + q;

		if ((t1 < 0.0f) && (t2 < 0.0f))
			return new Result(false);

		if (t1 < 0.0f)
			return new Result(true, t2);

		if (t2 < 0.0f)
			return new Result(true, t1);

		// Distances closer together than delta count as a single tangent hit.
		if (Math.abs(t1 - t2) < delta) {
			return new Result(true, t1);
		}

		return new Result(true, t1, t2);
	}

}
