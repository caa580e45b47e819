/*
 * Immutable pair of a splink and the position where it starts in a scene.
 */
package com.lorvalia.splinks.scene.descriptors;

import com.jme.math.Vector3f;
import com.lorvalia.splinks.logic.Splink;

public class SplinkDescriptor {
	
	public Vector3f getStartPosition() {
		return startPosition;
	}

	public Splink getSplink() {
		return splink;
	}

	/**
	 * Set once in the constructor and returned unchanged by the getters.
	 */
	private final Vector3f startPosition;
	private final Splink splink;

	public SplinkDescriptor(Vector3f startPosition, Splink splink) {
		this.startPosition = startPosition;
		this.splink = splink;
	}

}
