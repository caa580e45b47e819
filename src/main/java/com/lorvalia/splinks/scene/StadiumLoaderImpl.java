/*
 * Places a given stadium node at the world origin at a fixed scale and returns that same node
 * rather than building new geometry.
 */
package com.lorvalia.splinks.scene;

import com.jme.math.Vector3f;
import com.jme.scene.Node;

import java.io.IOException;

public class StadiumLoaderImpl implements StadiumLoader {

	@Override
	public Node createDefaultStadium(Node stadiumNode) throws IOException {

		locate(stadiumNode);

		return stadiumNode;
	}

	/**
	 * The scale is uniform, so each axis shrinks to 0.7 of its size, and render state is refreshed
	 * after the transform changes.
	 */
	private void locate(Node node) {
		Vector3f position = new Vector3f(0, 0, 0);
		float scale = 0.7f;
		node.setLocalScale(scale);
		node.setLocalTranslation(position);
		node.updateRenderState();
	}

}
