/*
 * Links one object's Bounding to a shared CollisionSpace. update keeps the bounding at the
 * object's ground position, and collide asks the space whether that bounding would hit anything at
 * a target.
 */
package com.lorvalia.splinks.collisions;

import com.jme.math.Vector3f;

import org.apache.log4j.Logger;

public class CollisionDetectionImpl implements CollisionDetection {

	public static final Logger logger = Logger.getLogger(CollisionDetectionImpl.class);

	private CollisionSpace collisionSpace;

	private Bounding bounding;

	public void setCollisionSpace(CollisionSpace collisionSpace) {
		this.collisionSpace = collisionSpace;
	}

	public void setBounding(Bounding bounding) {
		this.bounding = bounding;
	}

	public boolean collide(Vector3f source, Vector3f target) {
		if (collisionSpace == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("no tiene seteado el collision space");
			}
			return false;
		}
		// Without a collision space, every move is reported as free of collisions.
		return collisionSpace.collide(source, target, bounding);
	}

	public void update(Vector3f position) {
		// World x and z become the circle's x and y, so tests run on the ground plane and height
		// is dropped.
		bounding.center(new Vector3f(position.x, position.z, 0f));
	}

}
