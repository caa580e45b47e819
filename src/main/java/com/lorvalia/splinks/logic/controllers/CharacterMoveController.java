/*
 * Moves a character node each frame along its direction vector. It integrates acceleration into a
 * velocity capped at a maximum and rejects any step the collision detector flags. update copies
 * the node's direction and local translation into the controller, then runs updatePosition, which
 * zeroes the velocity on no input or on a turn sharper than the angle threshold. processMovement
 * then computes the next velocity and position with a MovementHelper and keeps them only if no
 * collision is found. Finally, update writes the position back to the node, turns the node to
 * follow its velocity and passes the new position to the collision detector.
 */
package com.lorvalia.splinks.logic.controllers;

import com.caltalix.util.jme.math.Vector3fTruncator;
import com.jme.math.Vector3f;
import com.jme.scene.Controller;
import com.jme.scene.Spatial;
import com.lorvalia.splinks.collisions.CollisionDetection;
import com.lorvalia.splinks.logic.Character;
import com.lorvalia.splinks.logic.nodes.CharacterNode;
import com.lorvalia.splinks.logic.nodes.Collidable;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Controlador para mover un character
 */
public class CharacterMoveController extends Controller {

	/**
	 * Logger
	 */
	public static final Logger logger = Logger.getLogger(CharacterMoveController.class);

	/**
	 * Generated serial version ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * {@link CharacterNode}
	 */
	private final CharacterNode characterNode;
	
	/**
	 * Direccion del movimiento.
	 */
	private Vector3f moveDirection;
	
	/**
	 * Velocidad actual.
	 */
	private Vector3f currentVelocity;

	/**
	 * Posicion actual.
	 */
	private Vector3f currentPosition;

	/**
	 * {@link Character}
	 */
	private final Character character;
	
	/**
	 * Ultima direccion en la que se movio.
	 */
	private Vector3f lastMoveDirection;

	/**
	 * Umbral del producto escalar entre la direccion nueva y la velocidad actual;
	 * por debajo de el se anula la velocidad al cambiar dirección.
	 */
	private float angle;

	/**
	 * Spatials excluidos a la hora de ver las colisiones.
	 */
	private List<Spatial> collisionExclusions;

	/**
	 * {@link CollisionDetection}
	 */
	private CollisionDetection collisionDetection;
	
	public Vector3f getLastMoveDirection() {
		return lastMoveDirection;
	}
	
	public Collidable getCharacterNode() {
		return characterNode;
	}

	public Vector3f getMoveDirection() {
		return moveDirection;
	}

	public void setMoveDirection(Vector3f moveDirection) {
		this.moveDirection = moveDirection;
	}

	/**
	 * A velocity longer than 0.01 counts as moving. Both stop and a zero move direction make this
	 * false.
	 */
	public boolean isMoving() {
		return !(currentVelocity.length() <= 0.01f);
	}

	private Vector3f getZeroVector() {
		return new Vector3f(0, 0, 0);
	}

	
	protected Vector3f getCurrentVelocity() {
		return currentVelocity;
	}

	protected void setCurrentVelocity(Vector3f currentVelocity) {
		this.currentVelocity = currentVelocity;
	}

	protected Vector3f getCurrentPosition() {
		return currentPosition;
	}

	protected void setCurrentPosition(Vector3f currentPosition) {
		this.currentPosition = currentPosition;
	}
	
	/**
	 * Para manejar desviacion.
	 */
	public void setAngle(float angle) {
		this.angle = angle;
	}

	protected List<Spatial> getCollisionExclusions() {
		return collisionExclusions;
	}

	protected void setCollisionExclusions(List<Spatial> collisionExclusions) {
		this.collisionExclusions = collisionExclusions;
	}

	protected void setCollisionDetection(CollisionDetection collisionDetection) {
		this.collisionDetection = collisionDetection;
	}

	public CharacterMoveController(CharacterNode characterNode, Character character, CollisionDetection collisionDetection) {
		this.characterNode = characterNode;
		this.character = character;
		moveDirection = new Vector3f();
		currentVelocity = new Vector3f();
		currentPosition = new Vector3f();
		lastMoveDirection = new Vector3f();
		collisionExclusions = new ArrayList<Spatial>();
		collisionExclusions.add(characterNode);
		this.collisionDetection = collisionDetection;
	}

	public void updatePosition(float t) {

		moveDirection.normalize();

		// A direction shorter than 0.001 means there is no input. The velocity is cleared so the
		// character stops at once instead of coasting.
		if (moveDirection.length() <= 0.001f) {
			currentVelocity.zero();
			return;
		}

		// Compares the move direction with the velocity's direction. If the dot product falls
		// below the angle threshold, the speed is discarded and the character restarts from rest
		// in the new direction; for example, a full reversal gives a negative dot, which is below
		// a threshold of 0.
		float dot = moveDirection.dot(currentVelocity.normalize());

		if (dot < angle)
			currentVelocity.zero();

		lastMoveDirection = moveDirection.clone();

		// Vector-by-vector mult is component-wise, so the character's acceleration vector sets a
		// separate rate for each axis of the direction.
		processMovement(t, character.getAcceleration().mult(moveDirection));
	}


	/**
	 * Calcula nueva velocidad y posicion. Si no hay colision las guarda
	 * como velocidad y posicion actual. Si hay colision no se mueve.
	 */
	protected void processMovement(float time, Vector3f accel) {

		// The helper gets copies so the controller's current state stays unchanged until the move
		// is accepted.
		MovementHelper movementHelper = new MovementHelper(time, currentPosition.clone(), currentVelocity.clone());

		Vector3f nextVelocity = movementHelper.calculateNextVelocity(accel, character.getMaxVelocity());
		Vector3f nextPosition = movementHelper.calculateNextPosition(nextVelocity);

		// On a collision, both velocity and position keep their old values. The character stays in
		// place this frame but keeps its previous velocity.
		if (collisionDetection.collide(currentPosition, nextPosition)) {
			if (logger.isDebugEnabled())
				logger.debug(String.format("character.[%1$s] colision detectada.", characterNode.getCharacter().getId()));
			return;
		}

		currentVelocity = nextVelocity.clone();
		currentPosition = nextPosition.clone();
	}

	public class MovementHelper {

		private final float time;

		private final Vector3f velocity;

		private final Vector3f position;

		public MovementHelper(float time, Vector3f position, Vector3f velocity) {
			this.time = time;
			this.velocity = velocity;
			this.position = position;
		}

		/**
		 * Computes v + a·t, then caps it with the truncator against maxVelocity. For example, v
		 * (1,0,0), a (4,0,0) and t 0.5 give (3,0,0) before the cap.
		 */
		public Vector3f calculateNextVelocity(Vector3f aceleracion, Vector3f maxVelocity) {
			Vector3f nextVelocity = velocity.add(aceleracion.mult(time));
			nextVelocity = truncate(nextVelocity, maxVelocity);
			return nextVelocity;
		}

		public Vector3f calculateNextPosition(Vector3f velocity) {
			// Uses the new velocity rather than the old one. With velocity (3,0,0) and t 0.5, the
			// position moves 1.5 along X.
			return position.add(velocity.mult(time));
		}

		protected Vector3f truncate(Vector3f velocity, Vector3f maximum) {
			return new Vector3fTruncator(maximum).truncate(velocity);
		}


	}

	@Override
	public void update(float time) {

		// Direction and position are read again from the node every frame. Whatever sets the
		// node's direction steers this controller, and any outside change to the local translation
		// becomes the starting point.
		this.moveDirection = characterNode.getDirection().clone();

		this.currentPosition = characterNode.getLocalTranslation().clone();

		updatePosition(time);

		// Written back even when a collision rejected the step; in that case it is the same
		// position that was read above.
		characterNode.setLocalTranslation(currentPosition);

		updateLookAtDirection();

		// Refreshes the node's world vectors so its world translation reflects this frame's move
		// before the collision detector is updated.
		characterNode.updateWorldVectors();

		collisionDetection.update(currentPosition);
	}

	protected void updateLookAtDirection() {
		if (isMoving()) {

			Vector3f lookAt = currentVelocity.clone();

			lookAt.setY(0);
			// The target is the position minus the horizontal velocity. For example, velocity
			// (2,5,0) at position (10,0,0) gives the target (8,0,0). Clearing Y keeps the node
			// upright.
			lookAt = lookAt.negate().add(currentPosition);

			characterNode.lookAt(lookAt, Vector3f.UNIT_Y);
		}
	}

	public void stop() {
		// Replaces the velocity with a new zero vector. The next update still accelerates from
		// rest if the node has a direction.
		currentVelocity = getZeroVector();
	}

}
