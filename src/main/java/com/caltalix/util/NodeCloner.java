/*
 * Copies only a scene node's local rotation, scale and translation, either into a new node or into
 * one the caller supplies.
 */
package com.caltalix.util;

import com.jme.scene.Node;

public class NodeCloner implements Cloner<Node> {

	public Node clone(Node node) {
		Node cloneNode = new Node();
		
		// Delegates to the two-argument form, so both entry points copy the same three transforms.
		clone(node, cloneNode);
		
		return cloneNode;
	}
	
	public void clone(Node nodeSource, Node nodeDestination) {
		nodeDestination.setLocalRotation(nodeSource.getLocalRotation());
		nodeDestination.setLocalScale(nodeSource.getLocalScale());
		nodeDestination.setLocalTranslation(nodeSource.getLocalTranslation());
	}

}
