package com.utils;

import com.jme.math.Vector3f;
import com.jme.scene.Line;
import com.jme.scene.shape.Pyramid;
import com.jme.scene.shape.Quad;

/**
 * Node Factory that has some primitive shapes created on-the-fly (by code)
 */
public interface ShapeFactory {

	/**
	 * Pyramid used as a signal marker.
	 */
	public abstract Pyramid createPyramid();

	/**
	 * Returns a closed loop of points at distance range around position.
	 */
	public abstract Line createCircle(float range, Vector3f position);

	public abstract Quad createQuad(String name, float width, float length);

}
