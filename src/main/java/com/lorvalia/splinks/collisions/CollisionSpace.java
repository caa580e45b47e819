/*
 * Declares a registry of bounding shapes that can test whether a given shape, moved to a target,
 * would hit any of them.
 */
package com.lorvalia.splinks.collisions;

import com.jme.math.Vector3f;

import java.util.Collection;

public interface CollisionSpace {
	
	public boolean collide(Vector3f source, Vector3f target, Bounding bounding);
	
	public void addBounding(Bounding bounding);
	
	public Collection<Bounding> getBoundings();
	
}
