/*
 * Exposes the spatial that collision tests should use for an object.
 */
package com.lorvalia.splinks.logic.nodes;

import com.jme.scene.Spatial;

public interface Collidable {

	public Spatial getCollisionBound();

}
