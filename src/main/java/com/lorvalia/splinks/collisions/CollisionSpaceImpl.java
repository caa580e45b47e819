/*
 * Holds a list of shapes and answers whether a moving shape, placed at a target position, would
 * hit any of them.
 */
package com.lorvalia.splinks.collisions;

import com.jme.math.Vector3f;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class CollisionSpaceImpl implements CollisionSpace {
	
	public static final Logger logger = Logger.getLogger(CollisionSpaceImpl.class);
	
	public Collection<Bounding> getBoundings() {
		return boundings;
	}

	protected void setBoundings(Collection<Bounding> boundings) {
		this.boundings = boundings;
	}

	private Collection<Bounding> boundings = new ArrayList<Bounding>();
	
	/**
	 * Returns true at the first registered shape hit by a copy of the given shape centred on the
	 * target's x and z. It returns false when nothing is hit or the list is empty. The source
	 * position is not read.
	 */
	public boolean collide(Vector3f source, Vector3f target, Bounding bounding) {
		boolean collide = false;
		
		for (Bounding otherBounding : getBoundings()) {
			// The identity comparison skips the mover's own shape when that shape is itself
			// registered.
			if (otherBounding != bounding) {
					
				// A clone is moved instead of the shape itself, so the caller's shape keeps its
				// current position.
				final Bounding clonedBounding = bounding.clone();
				Vector3f transformedTarget = new Vector3f(target.x, target.z, 0f);

				if (logger.isDebugEnabled()){
					logger.debug(String.format("target [%1$s] se transforma a [%2$s]", target, transformedTarget));
				}
					
				clonedBounding.center(transformedTarget);
				
				collide |= clonedBounding.collide(otherBounding);
				
			}
			if (collide) {
				break;
			}
		}
		return collide;
	}

	
	
	/**
	 * Duplicates are not checked; a shape added twice is tested twice.
	 */
	public void addBounding(Bounding bounding) {
		if (logger.isDebugEnabled()){
			logger.debug(String.format("se agrega nuevo bounding al collision space"));
		}
		boundings.add(bounding);
	}

}
