/*
 * Checks ModelManager's loading from the assets folder. An OBJ becomes a node of TriMeshes, and a
 * second load of the same file returns a separate copy that keeps a render state set on the first.
 * A format it does not load gives an empty node named after the file, and a 3DS model comes back
 * rotated. Each test builds a TestGame first without using it.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.jme.math.Vector3f;
import com.jme.scene.Node;
import com.jme.scene.Spatial;
import com.jme.scene.TriMesh;
import com.jme.scene.state.MaterialState;
import com.jme.scene.state.RenderState;
import com.jme.scene.state.StateRecord;
import com.lorvalia.splinks.TestGame;

import org.junit.Test;

public class ModelManagerTest {

	/**
	 * A cached copy goes through jME's binary export, which needs render states it can
	 * instantiate; the dummy renderer's are anonymous classes.
	 */
	public static class SavableMaterialState extends MaterialState {
		private static final long serialVersionUID = 1L;

		public void apply() {
		}

		public StateRecord createStateRecord() {
			return null;
		}
	}

	@Test
	public void anObjIsConvertedAndCachedAndAnUnknownFormatGivesAnEmptyNode() throws Exception {
		new TestGame();
		ModelManager modelManager = new ModelManager("assets");
		Node first = modelManager.loadModel("estadio.obj");
		// 96 is the total over every TriMesh below the node, as counted by triangles.
		assertEquals(96, triangles(first));
		TriMesh mesh = (TriMesh) first.getChild(0);
		// The state is set only after the first load, so finding it on the second load's mesh
		// shows that the second node is copied from the first model, not read again from the file.
		mesh.setRenderState(new SavableMaterialState());

		Node second = modelManager.loadModel("estadio.obj");
		assertNotSame(first, second);
		assertEquals(96, triangles(second));
		TriMesh copy = (TriMesh) second.getChild(0);
		assertNotSame(mesh, copy);
		assertEquals(SavableMaterialState.class, copy.getRenderState(RenderState.RS_MATERIAL).getClass());

		Node unknown = modelManager.loadModel("splink.md5mesh");
		assertEquals("splink.md5mesh", unknown.getName());
		assertEquals(0, unknown.getQuantity());
	}

	@Test
	public void a3dsModelIsTurnedAQuarterAboutX() throws Exception {
		new TestGame();
		Node model = new ModelManager("assets").loadModel("missing.3ds");
		// Turning +Y into -Z is a quarter turn about X in the negative sense: a rotation by θ
		// takes y to (0, cos θ, sin θ), and sin θ = -1 gives -90 degrees.
		Vector3f up = model.getLocalRotation().mult(Vector3f.UNIT_Y);
		assertEquals(0, up.distance(new Vector3f(0, 0, -1)), 0.001f);
	}

	/**
	 * Sums the triangles of every TriMesh in the subtree; any other spatial is cast to Node, and
	 * an empty node counts 0.
	 */
	private int triangles(Spatial spatial) {
		if (spatial instanceof TriMesh) {
			return ((TriMesh) spatial).getTriangleCount();
		}
		int count = 0;
		for (Spatial child : ((Node) spatial).getChildren()) {
			count += triangles(child);
		}
		return count;
	}

}
