/*
 * Moves a character node toward a creature each frame, aiming at a point above the top of the
 * creature's bounds, and lifts it along an arc during the first half of the approach.
 * setCreatureNode must be called before update or isPossessing, because both read creatureNode; it
 * also records the starting distance and resets the lift. isPossessing compares horizontal
 * positions only, within the delta tolerance.
 */
package com.lorvalia.splinks.logic.controllers;

import com.jme.math.Vector3f;
import com.jme.scene.Controller;
import com.jme.scene.Spatial;
import com.lorvalia.splinks.logic.nodes.CharacterNode;
import com.utils.NodeUtils;
import com.utils.VectorUtils;

public class GoingToPossessController extends Controller {
	
	private static final long serialVersionUID = 1L;
	
	private final Spatial characterNode;
	
	private Spatial creatureNode;
	
	private float possessionMovementSpeed;
	private float delta;
	private float deltaHeight;
	
	private float originalDistance;
	private float heightIncrement;
	
	public float getPossessionMovementSpeed() {
		return possessionMovementSpeed;
	}
	
	public void setPossessionMovementSpeed(float possessionMovementSpeed) {
		this.possessionMovementSpeed = possessionMovementSpeed;
	}
	
	public float getDelta() {
		return delta;
	}
	
	public void setDelta(float delta) {
		this.delta = delta;
	}
	
	public float getDeltaHeight() {
		return deltaHeight;
	}
	
	public void setDeltaHeight(float deltaHeight) {
		this.deltaHeight = deltaHeight;
	}
	
	public float getOriginalDistance() {
		return originalDistance;
	}
	
	public void setOriginalDistance(float originalDistance) {
		this.originalDistance = originalDistance;
	}
	
	public float getHeightIncrement() {
		return heightIncrement;
	}
	
	public void setHeightIncrement(float heightIncrement) {
		this.heightIncrement = heightIncrement;
	}
	
	public GoingToPossessController(CharacterNode characterNode) {
		this.characterNode = characterNode;
		this.possessionMovementSpeed = 5f;
		this.delta = 5f;
		this.deltaHeight = 4f;
		this.originalDistance = 0f;
		this.heightIncrement = 0f;
	}
	
	@Override
	public void update(float time) {
		// This is the node's own translation, not a copy, so interpolate and setY below move the
		// node directly; the creature's position is cloned so raising it leaves the creature in
		// place.
		Vector3f splinkLoc = characterNode.getLocalTranslation();
		Vector3f creatureLoc = creatureNode.getLocalTranslation().clone();

		creatureLoc.setY(creatureLoc.getY() + getNodeUtils().calculateBoundingHeight(creatureNode) + deltaHeight);
		
		// Moves a fraction speed*time of the remaining gap: with speed 5 and time 0.02, 10% per
		// frame, so the approach slows as the gap shrinks.
		splinkLoc.interpolate(creatureLoc, possessionMovementSpeed * time);
		
		Vector3f splinkLocAux = splinkLoc.clone();
		splinkLocAux.setY(creatureLoc.getY());
		
		// The lift grows by 2 per second while the horizontal gap is at least half the original
		// distance; after 0.5 s it adds 1 unit per frame.
		if (splinkLocAux.distance(creatureLoc) >= originalDistance / 2) {
			heightIncrement += 2f * time;
			
			splinkLoc.setY(splinkLoc.getY() + heightIncrement);
		}
	}

	private NodeUtils getNodeUtils() {
		return new NodeUtils();
	}

	public void setCreatureNode(CharacterNode creatureNode) {
		this.creatureNode = creatureNode;
		// Measured in 3D at assignment time, this is the reference for the half-way test in
		// update.
		this.originalDistance = characterNode.getLocalTranslation().distance(creatureNode.getLocalTranslation());
		this.heightIncrement = 0f;
	}

	public boolean isPossessing() {
		Vector3f splinkLoc = characterNode.getLocalTranslation().clone();
		Vector3f creatureLoc = creatureNode.getLocalTranslation().clone();
		
		splinkLoc.setY(0);
		creatureLoc.setY(0);
		
		// Y is zeroed on both copies so the arc height cannot stop possession from completing.
		return VectorUtils.similarVectors(splinkLoc, creatureLoc, delta);
	}
	
}
