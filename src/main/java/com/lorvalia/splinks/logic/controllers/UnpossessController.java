/*
 * Ends a possession by flying the splink's node from its creature to a random point with a clear
 * path, then releasing the creature. Scene and collision detection must be set, then
 * computeDestination and computeVelocity called, before updates begin. On arrival, within 0.2
 * units or once moveTime has elapsed, the splink's controlled creature is cleared. The creature is
 * marked unpossessed with no possessing id, the node snaps to the destination, and the creature's
 * AI stops searching for and attacking splinks. Later updates return early, because the controlled
 * creature is then null.
 */
package com.lorvalia.splinks.logic.controllers;

import com.jme.math.Vector3f;
import com.jme.scene.Controller;
import com.lorvalia.splinks.collisions.CollisionDetection;
import com.lorvalia.splinks.controllers.ai.AIController;
import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.logic.Scene;
import com.lorvalia.splinks.logic.Splink;
import com.lorvalia.splinks.logic.nodes.CharacterNode;

import org.apache.log4j.Logger;


public class UnpossessController extends Controller {

	private static final long serialVersionUID = 3759967249445647928L;

	public static final Logger logger = Logger.getLogger(UnpossessController.class);

	private Scene scene;
	private CollisionDetection collisionDetection;

	private CharacterNode characterNode;

	private float moveTime;
	private float minDistance;
	private float maxDistance;

	private float restTime;
	private Vector3f velocity;
	private Vector3f destination;

	protected Vector3f getDestination() {
		return destination;
	}

	protected Vector3f getVelocity() {
		return velocity;
	}

	protected void setVelocity(Vector3f velocity) {
		this.velocity = velocity;
	}

	protected void setDestination(Vector3f destination) {
		this.destination = destination;
	}

	public void setCharacterNode(CharacterNode characterNode) {
		this.characterNode = characterNode;
	}

	public void setMoveTime(float moveTime) {
		this.moveTime = moveTime;
	}

	protected float getRestTime() {
		return restTime;
	}

	protected void setRestTime(float restTime) {
		this.restTime = restTime;
	}

	protected void setMinDistance(float minDistance) {
		this.minDistance = minDistance;
	}

	protected void setMaxDistance(float maxDistance) {
		this.maxDistance = maxDistance;
	}

	public void setScene(Scene scene) {
		this.scene = scene;
	}

	public void setCollisionDetection(CollisionDetection collisionDetection) {
		this.collisionDetection = collisionDetection;
	}

	/**
	 * Scene and collision detection are not set here; the setters must run before
	 * computeDestination or update.
	 */
	public UnpossessController(CharacterNode characterNode, float moveTime,
			float minDistance, float maxDistance) {

		this.characterNode = characterNode;
		this.moveTime = moveTime;
		this.minDistance = minDistance;
		this.maxDistance = maxDistance;

	}

	@Override
	public void update(float time) {

		// The possession has already ended; nothing is left to carry.
		if (((Splink) characterNode.getCharacter()).getControlledCreature() == null) {
			return;
		}

		Vector3f currentPosition = characterNode.getLocalTranslation();

		// add and mult return new vectors, which are then copied into the node's live translation.
		Vector3f nextPosition = currentPosition.add(velocity.mult(time));
		restTime -= time;

		currentPosition.set(nextPosition);

		float destinationDistance = 0.2f;

		// para determinar si se llego al destino
		if (currentPosition.subtract(destination).length() <= destinationDistance || restTime <= 0) {

			// el splink termina de poseer
			Splink splink = (Splink) characterNode.getCharacter();
			// The creature is read before the link is cleared, because after
			// setControlledCreature(null) it can no longer be reached through the splink.
			Creature creature = splink.getControlledCreature();

			splink.setControlledCreature(null);
			creature.setPossesed(false);
			creature.setPossessingId(null);

			currentPosition.set(destination);

			// Vuelve el control de la criatura a la IA (su mod)
			AIController aiController = extractAIController(scene.getCharacterNode(creature));
			aiController.setSearchSplink(false);
			aiController.setAttackSplink(false);
		}

	}

	public void computeDestination() {

		Vector3f currentPosition = characterNode.getLocalTranslation();

		// This local shadows the field; the field is assigned only through setDestination after
		// the loop.
		Vector3f destination = null;

		// Candidates are drawn between minDistance and maxDistance from the current position until
		// collide returns false for the path to one; there is no cap on attempts.
		do {
			destination = scene.generateRandomPosition(currentPosition, minDistance, maxDistance);
			if (logger.isDebugEnabled()) {
				logger.debug(String.format("se genera nuevo destino [%1$s]", destination));
			}

		} while (collisionDetection.collide(currentPosition, destination));

		setDestination(destination);

	}

	public void computeVelocity() {

		Vector3f currentPosition = characterNode.getLocalTranslation();
		Vector3f difference = destination.subtract(currentPosition);

		// For example, a gap of (0,6,8) over moveTime 2 gives (0,3,4), a speed of 5 units per
		// second; moveTime must be nonzero.
		velocity = new Vector3f(difference.x / moveTime, difference.y / moveTime, difference.z / moveTime);

		restTime = moveTime;

	}

	protected AIController extractAIController(CharacterNode characterNode) {
		// The first AIController in the node's controller list is returned.
		for (Controller controller : characterNode.getControllers()) {
			if (controller instanceof AIController) {
				return (AIController) controller;
			}
		}
		return null;
	}

}
