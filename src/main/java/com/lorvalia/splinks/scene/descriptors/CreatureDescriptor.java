/*
 * Immutable pair of a creature and the position where it starts in a scene.
 */
package com.lorvalia.splinks.scene.descriptors;

import com.jme.math.Vector3f;
import com.lorvalia.splinks.logic.Creature;

public class CreatureDescriptor {

	public Vector3f getStartPosition() {
		return startPosition;
	}

	public Creature getCreature() {
		return creature;
	}

	/**
	 * Both fields are set once in the constructor, and the getters return these references as
	 * stored.
	 */
	private final Vector3f startPosition;
	private final Creature creature;

	public CreatureDescriptor(Vector3f startPosition, Creature creature) {
		this.startPosition = startPosition;
		this.creature = creature;
	}

}
