/*
 * A 2D circle with a fixed center reference and radius, tested against rays by the intersection
 * code.
 */
package com.caltalix.util.jme.intersection;

import com.jme.math.Vector2f;

public class Circle {
	
	protected final Vector2f center;

	public Vector2f getCenter() {
		return center;
	}

	public float getRadious() {
		return radious;
	}

	protected final float radious;
	
	public Circle(Vector2f center, float radious) {
		this.center = center;
		this.radious = radious;
	}

}
