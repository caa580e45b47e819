/*
 * Stand-in for the MD5 model importer library for jME (package com.model.md5), which no package
 * registry serves. Only the members that the game calls, written from those callers.
 */
package com.model.md5;

import com.jme.scene.Controller;
import com.jme.scene.Node;
import com.jme.scene.Spatial;
import com.jme.scene.TriMesh;
import com.jme.util.geom.BufferUtils;
import com.model.md5.interfaces.IMD5Controller;

/**
 * Node of an MD5 model: one TriMesh per mesh of the file, in its bind pose.
 */
public class MD5Node extends Node {

	private static final long serialVersionUID = 1L;

	public MD5Node(String name) {
		super(name);
	}

	/**
	 * A separate node with its own copies of the meshes and the same local transform.
	 */
	@Override
	public MD5Node clone() {
		MD5Node copy = new MD5Node(getName());
		copy.getLocalTranslation().set(getLocalTranslation());
		copy.getLocalRotation().set(getLocalRotation());
		copy.getLocalScale().set(getLocalScale());
		for (int i = 0; i < getQuantity(); i++) {
			Spatial child = getChild(i);
			if (child instanceof MD5Node) {
				copy.attachChild(((MD5Node) child).clone());
			} else {
				TriMesh mesh = (TriMesh) child;
				copy.attachChild(new TriMesh(mesh.getName(), BufferUtils.clone(mesh.getVertexBuffer()),
						BufferUtils.clone(mesh.getNormalBuffer()), null, null,
						BufferUtils.clone(mesh.getIndexBuffer())));
			}
		}
		return copy;
	}

	/**
	 * The dependent model follows this one: it is attached as a child.
	 */
	public void attachDependent(MD5Node dependent) {
		attachChild(dependent);
	}

	public void addController(IMD5Controller controller) {
		addController((Controller) controller);
	}

}
