package com.lorvalia.splinks.logic.nodes;

import com.jme.scene.BillboardNode;
import com.jme.scene.Node;

public class NodeFactoryImpl implements NodeFactory {

	@Override
	public Node createBillboardNode(String name) {
		BillboardNode billboardNode = new BillboardNode(name);
		// The alignment is a raw int. Changing it changes how the billboard turns toward the
		// camera.
		billboardNode.setAlignment(1);
		return billboardNode;
	}
}
