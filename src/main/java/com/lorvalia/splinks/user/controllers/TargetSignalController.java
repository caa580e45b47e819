/*
 * Places a marker pyramid above the creature chosen by a SelectTargetController and hides it when
 * there is no selection or the splink cannot possess. Each update reads the selection, looks up
 * that creature's node in the scene, and puts the pyramid a fixed 4 units plus the node's bounding
 * height above the node's world position. Because the selection is read rather than computed here,
 * running this before the selection controller in a frame uses the previous frame's target.
 */
package com.lorvalia.splinks.user.controllers;

import com.jme.math.Vector3f;
import com.jme.scene.Controller;
import com.jme.scene.Spatial;
import com.jme.scene.shape.Pyramid;
import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.logic.Scene;
import com.lorvalia.splinks.logic.Splink;
import com.lorvalia.splinks.logic.nodes.CharacterNode;
import com.utils.NodeUtils;

public class TargetSignalController extends Controller {

	private static final long serialVersionUID = 1653744359162646336L;

	private SelectTargetController selectTargetController;
	private Pyramid pyramid;
	private Scene scene;
	/**
	 * Fixed lift above the creature, added on top of its bounding height.
	 */
	private Vector3f delta;

	public Splink getSplink() {
		return splink;
	}

	public void setSplink(Splink splink) {
		this.splink = splink;
	}

	private Splink splink;

	public void setPyramid(Pyramid pyramid) {
		this.pyramid = pyramid;
	}

	public void setSelectTargetController(
			SelectTargetController selectTargetController) {
		this.selectTargetController = selectTargetController;
	}

	public void setScene(Scene scene) {
		this.scene = scene;
	}

	/**
	 * Protected, so a subclass can supply its own NodeUtils. A new instance is created on each
	 * call.
	 */
	protected NodeUtils getNodeUtils() {
		return new NodeUtils();
	}

	public TargetSignalController(Splink splink,
			SelectTargetController selectTargetController, Scene scene,
			Pyramid pyramid) {
		this.selectTargetController = selectTargetController;
		this.scene = scene;
		this.pyramid = pyramid;

		delta = new Vector3f(0, 4, 0);

		this.splink = splink;
	}

	@Override
	public void update(float time) {

		Creature creature = selectTargetController.getSelectedCreature();

		if (creature != null && splink.canPossess()) {
			showPyramid();

			// The scene must return a node for every creature the selection controller can pick,
			// since the result is used without a null check.
			CharacterNode characterNode = scene.getCharacterNode(creature);
			characterNode.updateWorldVectors();
			Vector3f creaturePosition = characterNode.getWorldTranslation();
			float height = getNodeUtils()
					.calculateBoundingHeight(characterNode);

			// add returns a new vector, so the character node's own translation is not changed.
			// For a creature at (3, 0, 5) with bounding height 2, the pyramid goes to (3, 6, 5).
			creaturePosition = creaturePosition.add(delta);
			creaturePosition = creaturePosition.add(new Vector3f(0, height, 0));

			pyramid.setLocalTranslation(creaturePosition);

			pyramid.updateWorldVectors();
		} else {
			hidePyramid();
		}
	}

	public void showPyramid() {
		pyramid.setCullHint(Spatial.CullHint.Dynamic);
	}

	public void hidePyramid() {
		// Always stops the marker from being drawn, while Dynamic in showPyramid returns it to
		// normal bounds-based culling.
		pyramid.setCullHint(Spatial.CullHint.Always);
	}
}
