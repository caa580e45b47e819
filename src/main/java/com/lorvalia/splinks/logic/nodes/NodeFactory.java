/*
 * Creates named billboard nodes, typed only as plain scene-graph nodes.
 */
package com.lorvalia.splinks.logic.nodes;

import com.jme.scene.Node;

public interface NodeFactory {
	public Node createBillboardNode(String name);
}
