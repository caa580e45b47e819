package com.utils;

import com.jme.bounding.BoundingBox;
import com.jme.bounding.BoundingVolume;
import com.jme.math.Vector3f;
import com.jme.scene.Spatial;

public class NodeUtils {

	/**
	 * Calculates the whole height of a node bounding box
	 * 
	 * @param node
	 * @return
	 */
	public float calculateBoundingHeight(Spatial node) {

		node.updateWorldBound();
		BoundingVolume bound = node.getWorldBound();

		if (bound == null) {
			return 0f;
		}

		// A box's height is twice its half-height in Y, wherever the node's origin lies in it.
		if (bound instanceof BoundingBox) {
			return ((BoundingBox) bound).yExtent * 2.0f;
		}

		Vector3f center = bound.getCenter();

		// Height is twice the vertical distance from the node's world translation to the bound's
		// centre: centre y 1.5 with translation y 0 gives 3. A node with no bound gives 0.
		return Math.abs(center.getY() - node.getWorldTranslation().getY()) * 2.0f;
	}
	
}
