/*
 * Declares a collision shape that can test overlap with another shape, copy itself, move to a
 * point and be switched off.
 */
package com.lorvalia.splinks.collisions;

import com.jme.math.Vector3f;

public interface Bounding {

	public boolean collide(Bounding bounding);

	public Bounding clone();

	public void center(Vector3f positionTo);

	public void setEnabled(boolean enabled);

	public boolean isEnabled();

}
