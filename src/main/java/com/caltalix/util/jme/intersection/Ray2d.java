/*
 * A 2D ray whose direction is normalized at construction, so the t passed to getPointAt is a
 * distance from the origin.
 */
package com.caltalix.util.jme.intersection;

import com.jme.math.Vector2f;

public class Ray2d {
	
	protected final Vector2f origin;

	protected final Vector2f direction;

	public Vector2f getOrigin() {
		return origin;
	}

	public Vector2f getDirection() {
		return direction;
	}

	public Ray2d(Vector2f origin, Vector2f direction) {
		this.origin = origin;
		this.direction = direction.normalize();
	}
	
	public Vector2f getPointAt(float t) {
		return origin.add(direction.mult(t));
	}

}
