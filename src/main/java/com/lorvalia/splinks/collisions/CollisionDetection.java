/*
 * Declares a per-object collision check toward a target position, plus an update that moves the
 * object's shape.
 */
package com.lorvalia.splinks.collisions;

import com.jme.math.Vector3f;

public interface CollisionDetection {

	public boolean collide(Vector3f source, Vector3f target);

	public void update(Vector3f position);

}
