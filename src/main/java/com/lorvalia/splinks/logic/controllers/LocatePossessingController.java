/*
 * Pins the possessing character above its creature every frame, so it follows the creature. Its
 * translation is overwritten with the creature's position raised by the creature's bounding height
 * plus 4 units. Until setCreatureNode is called, update does nothing.
 */
package com.lorvalia.splinks.logic.controllers;

import com.jme.math.Vector3f;
import com.jme.scene.Controller;
import com.jme.scene.Spatial;
import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.user.MoveAction;
import com.lorvalia.splinks.logic.nodes.CharacterNode;
import com.utils.NodeUtils;

/**
 * Mantiene al splink ubicado sobre la criatura que esta poseyendo, para que la siga.
 */
@SuppressWarnings("unused")
public class LocatePossessingController extends Controller {

	private static final long serialVersionUID = 1L;
	
	private final Spatial characterNode;
		
	private Spatial creatureNode;
	
	private final float deltaHeight = 4f;
	
	public LocatePossessingController(Spatial characterNode, Spatial rootNode) {
		this.characterNode = characterNode;
		this.creatureNode = null;
	}

	@Override
	public void update(float time) {
		if (creatureNode == null)
			return;
		
		NodeUtils nodeUtils = new NodeUtils();
		Vector3f splinkLoc = characterNode.getLocalTranslation();
		Vector3f creatureLoc = creatureNode.getLocalTranslation().clone();

		creatureLoc.setY(creatureLoc.getY() + nodeUtils.calculateBoundingHeight(creatureNode) + deltaHeight);

		// set copies into the live translation, so the position is rebuilt from the creature each
		// frame with no easing or lag.
		splinkLoc.set(creatureLoc);
	}
	
	public void setCreatureNode(CharacterNode creatureNode) {
		this.creatureNode = creatureNode;
	}
	
	/**
	 * Each call builds a new MoveAction from a zero vector.
	 */
	public Action getUnPossessAction() {
		return new MoveAction(new Vector3f());
	}
	
}
