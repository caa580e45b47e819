package com.lorvalia.splinks.logic.nodes;

import com.jme.scene.BillboardNode;
import com.jme.scene.Node;

public class NodeFactoryImpl implements NodeFactory {

	@Override
	public Node createBillboardNode(String name) {
		BillboardNode billboardNode = new BillboardNode(name);
		// Turns toward the camera about the Y axis only, so the bars stay upright.
		billboardNode.setAlignment(BillboardNode.AXIAL_Y);
		return billboardNode;
	}
}
