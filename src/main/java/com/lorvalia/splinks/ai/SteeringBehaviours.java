/*
 * Computes steering vectors and target choices for the AI of one CharacterNode. The movement
 * helpers read the node's current heading from its CharacterMoveController. Wander nudges a unit
 * target that persists between calls. Obstacle avoidance places a probe box ahead of the node and
 * tests it against the stadium and against other creatures. getSplinkInRange reuses that box, made
 * narrower, as a line of sight. The aquire methods choose a Splink or Creature from the Scene, and
 * the search methods turn a chosen target into a vector from this node to it; null means there is
 * nothing to steer by.
 */
package com.lorvalia.splinks.ai;

import com.jme.bounding.BoundingBox;
import com.jme.math.Vector3f;
import com.jme.scene.Controller;
import com.jme.scene.Geometry;
import com.jme.scene.Node;
import com.jme.scene.Spatial;
import com.jme.scene.shape.Box;
import com.lorvalia.splinks.logic.Character;
import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.logic.Scene;
import com.lorvalia.splinks.logic.Splink;
import com.lorvalia.splinks.logic.controllers.CharacterMoveController;
import com.lorvalia.splinks.logic.nodes.CharacterNode;

import org.apache.log4j.Logger;

public class SteeringBehaviours {
	public static final Logger logger = Logger.getLogger(SteeringBehaviours.class);

	private final CharacterNode characterNode;

	/**
	 * Scales how far the wander target may drift per unit of time; with time 1, each axis moves at
	 * most about ±0.01 before renormalizing.
	 */
	private final float wanderJitter = 0.01f;

	/**
	 * Holds a unit vector in the XZ plane across calls, so the random drift builds up from one
	 * call to the next.
	 */
	private Vector3f wanderTarget;

	// Seek
	private final float maxTargetDistance = 50f;

	public void setWanderTarget(Vector3f wanderTarget) {
		this.wanderTarget = wanderTarget;
	}

	/**
	 * Subtracts two uniform samples in [0, 1), which gives a value in (-1, 1) that clusters around
	 * 0.
	 */
	private float RandomClamped() {
		return (float) (Math.random() - Math.random());
	}

	public SteeringBehaviours(CharacterNode characterNode) {
		this.characterNode = characterNode;
		// An angle theta in [0, 2π) puts the starting target on the unit circle in XZ, with Y left
		// at 0.
		float theta = (float) (Math.random() * Math.PI * 2);
		wanderTarget = new Vector3f();
		wanderTarget.setX((float) Math.cos(theta));
		wanderTarget.setZ((float) Math.sin(theta));
	}

	public Vector3f wander(float time) {
		float JitterThisTimeSlice = wanderJitter * time;
		// Adds random offsets on X and Z only, then normalizes to pull the target back to the unit
		// circle; for example, (1,0,0) plus (0,0,0.005) becomes about (1,0,0.005).
		wanderTarget.addLocal(new Vector3f(RandomClamped() * JitterThisTimeSlice, 0f, RandomClamped()
				* JitterThisTimeSlice));
		wanderTarget.normalizeLocal();
		// Clones the target after normalizing, so that negating target further down leaves
		// wanderTarget intact.
		Vector3f target = wanderTarget.clone();
		CharacterMoveController characterMoveController = extractCharacterMoveController(characterNode);
		Vector3f agentHeading = characterMoveController.getMoveDirection().clone();
		agentHeading.normalizeLocal();
		if (characterNode.getName() == "criatura1") {
			logger.debug("agentHeading -> " + agentHeading);
		}
		// A stationary agent has no heading, so the wander target itself serves as the direction.
		if (agentHeading.getX() == 0f && agentHeading.getZ() == 0f) {
			return target.normalizeLocal();
		}
		// Sets dif to heading minus target, so the result is 2·heading − target; for example,
		// heading (1,0,0) and target (0,0,1) give (2,0,-1).
		Vector3f dif = agentHeading.clone().addLocal(target.negateLocal());
		agentHeading.addLocal(dif);
		return agentHeading;
	}

	/**
	 * Probes only while the agent is moving; a stationary agent gets null. A stadium hit takes
	 * priority and returns at once; otherwise the nearest other creature that overlaps the probe
	 * is avoided.
	 */
	public Vector3f obstacleAvoidance(Scene scene) {
		Spatial closestObject = null;
		CharacterMoveController characterMoveController = extractCharacterMoveController(characterNode);
		Vector3f moveDirection = characterMoveController.getMoveDirection();
		// Uses a normalized copy to place the probe, because createObstacleAvoidanceVolume scales
		// its argument in place; moveDirection is cloned again before it is bent.
		Vector3f direction = moveDirection.clone();
		direction.normalizeLocal();
		if (characterMoveController.isMoving()) {
			// Builds a probe with half-extents 10, 12 and 30, centred 15 units ahead of the node.
			Geometry spatial = createObstacleAvoidanceVolume(characterNode, direction, 10f, 12f, 30f);
			Node stadiumNode = scene.getStadiumNode();
			if (scene.detectCollision(stadiumNode, spatial, true, true)) {
				return avoidStadium(characterNode, moveDirection.clone());
			} else {
				for (Node node : scene.getListCharacterNodes()) {
					if ((node instanceof CharacterNode)) {
						CharacterNode cn = (CharacterNode) node;
						// Counts only other creatures as obstacles; Splinks and this node are
						// skipped.
						if ((cn.getCharacter() instanceof Creature) && (cn != characterNode)) {
							if (scene.detectCollision(cn, spatial, false, true)) {
								// Keeps the overlapping creature that lies closest to this node,
								// measured between local translations.
								if ((closestObject == null)
										|| (characterNode.getLocalTranslation().distance(closestObject.getLocalTranslation()) > characterNode
												.getLocalTranslation().distance(cn.getLocalTranslation()))) {
									closestObject = cn;
								}

							}
						}
					}
				}
			}
		}
		if (closestObject != null) {
			return avoidObstacle(characterNode, closestObject, moveDirection.clone());
		}
		return null;
	}

	/**
	 * Adds a unit vector that is perpendicular, in XZ, to the line from target to source, choosing
	 * one of the two sides at random; for example, source (0,0,0) and target (0,0,5) give diff
	 * (0,0,-1) and a side of (1,0,0) or (-1,0,0).
	 */
	private Vector3f avoidObstacle(Spatial source, Spatial target, Vector3f direction) {
		Vector3f diff = source.getLocalTranslation().clone().addLocal(target.getLocalTranslation().clone().negateLocal());
		diff.normalizeLocal();
		Vector3f avoid = getOrthogonalVector(diff);

		if (Math.round(Math.random()) == 0) {
			avoid.negateLocal();
		}

		// The caller passes a clone, so adding in place leaves the controller's vector unchanged.
		return direction.addLocal(avoid);
	}

	/**
	 * Bends direction toward the world origin by adding the unit vector from the source's local
	 * translation to (0,0,0).
	 */
	private Vector3f avoidStadium(Spatial source, Vector3f direction) {
		Vector3f avoid = source.getLocalTranslation().clone().negateLocal();
		avoid.normalizeLocal();
		return direction.addLocal(avoid);
	}

	private Vector3f getOrthogonalVector(Vector3f v) {
		// Gives a perpendicular in XZ for any vector whose Y is 0; for example, (1,0,0) maps to
		// (0,0,1).
		return new Vector3f(-v.getZ(), v.getY(), v.getX());
	}

	private Geometry createObstacleAvoidanceVolume(Node node, Vector3f direction, float xExtent, float yExtent,
			float zExtent) {
		// Centres the box zExtent/2 along direction from characterNode; that distance holds only
		// if direction has unit length, and direction is scaled in place.
		Vector3f center = characterNode.getLocalTranslation().clone();
		direction.multLocal(zExtent / 2);
		center.addLocal(direction);
		// Builds the box around the origin with these half-extents and then moves it, so its model
		// bound is set in local space.
		Box box = new Box("ObstacleAvoidanceVolume", new Vector3f(), xExtent, yExtent, zExtent);
		box.lookAt(direction, Vector3f.UNIT_Y);
		box.setLocalTranslation(center);
		// World vectors, then the bound, are refreshed so collision tests see the box at its new
		// place and turned toward direction.
		box.updateWorldVectors();
		box.setModelBound(new BoundingBox());
		box.updateModelBound();
		return box;
	}

	/**
	 * Returns the first CharacterMoveController found on the node, or null; callers in this class
	 * use the result directly, so the node must carry one.
	 */
	private CharacterMoveController extractCharacterMoveController(CharacterNode characterNode) {
		for (Controller controller : characterNode.getControllers()) {
			if (controller instanceof CharacterMoveController) {
				return (CharacterMoveController) controller;
			}
		}
		return null;
	}

	public Character getSplinkInRange(Scene scene) {
		float detectionRange = 30f;

		CharacterMoveController characterMoveController = extractCharacterMoveController(characterNode);
		Vector3f direction = characterMoveController.getMoveDirection().clone();
		direction.normalizeLocal();
		// Uses a thin probe with half-extents 1, 6 and 15, centred 7.5 units ahead. A Splink
		// riding a creature is detected through that creature's node, and the creature is
		// returned. The first hit in scene order wins, not the nearest, and this node's character
		// must be a Creature.
		Geometry spatial = createObstacleAvoidanceVolume(characterNode, direction, 1f, 6f, detectionRange / 2);

		for (CharacterNode charNode : scene.getSplinks()) {
			Splink splink = (Splink) charNode.getCharacter();

			// if possessing the splink, omit it
			String possessingId = ((Creature) characterNode.getCharacter()).getPossessingId();
			if (!splink.getId().equals(possessingId)) {
				Creature controlledCreature = splink.getControlledCreature();
				if (controlledCreature != null) {
					CharacterNode creatureNode = scene.getCharacterNode(controlledCreature);
					if (scene.detectCollision(creatureNode, spatial, false, true)) {
						return creatureNode.getCharacter();
					}
				} else {
					if (scene.detectCollision(charNode, spatial, false, true)) {
						return charNode.getCharacter();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns the vector from this node to the target, or to the creature it rides, without
	 * normalizing it; for example, self at (0,0,0) and target at (3,0,4) give (3,0,4), length 5.
	 * Returns null for a missing or dead target.
	 */
	public Vector3f searchSplink(Scene scene, Splink targetSplink) {
		if (targetSplink != null && targetSplink.isAlive()) {
			Creature controlledCreature = targetSplink.getControlledCreature();
			Character target = targetSplink;
			if (controlledCreature != null) {
				target = scene.getCharacterNode(controlledCreature).getCharacter();
			}
			CharacterNode targetNode = scene.getCharacterNode(target);

			return targetNode.getLocalTranslation().clone().addLocal(characterNode.getLocalTranslation().clone().negateLocal());
		}
		return null;
	}

	// Seek the first Splink near the characterNode
	public Splink aquireTargetSplink(Scene scene, Splink targetSplink) {
		// Tries three passes in order. Any free, living Splink within 40 units returns at once.
		// Otherwise the current target is kept if it is alive and within 50 units. Otherwise the
		// nearest living Splink, free or not, is chosen.
		float near = 40f;
		// Starts from a large sentinel so the first living Splink always qualifies; because the
		// test is >=, a later Splink at equal distance replaces an earlier one.
		float minDist = 1000000000f;
		Splink target = null;

		// Search for Splinks that aren't occupied and are in 'near' range
		for (CharacterNode charNode : scene.getSplinks()) {
			Splink splink = (Splink) charNode.getCharacter();
			// excludes the splink that is possessing
			String possessingId = ((Creature) characterNode.getCharacter()).getPossessingId();
			if (!splink.getId().equals(possessingId) && splink.isAlive() && splink.getControlledCreature() == null) {
				if (charNode.getLocalTranslation().distance(characterNode.getLocalTranslation()) <= near) {
					return splink;
				}
			}
		}

		// Verify current targetSplink
		if (targetSplink != null) {
			// excludes the splink that is possessing
			String possessingId = ((Creature) characterNode.getCharacter()).getPossessingId();
			if (!targetSplink.getId().equals(possessingId) && targetSplink.isAlive()) {
				CharacterNode splinkNode = scene.getCharacterNode(targetSplink);
				if (splinkNode.getLocalTranslation().distance(characterNode.getLocalTranslation()) <= maxTargetDistance) {
					return targetSplink;
				}
			}
		}

		// seek the nearest living splink
		for (CharacterNode charNode : scene.getSplinks()) {
			Splink splink = (Splink) charNode.getCharacter();
			// excludes the splink that is possessing
			String possessingId = ((Creature) characterNode.getCharacter()).getPossessingId();
			if (!splink.getId().equals(possessingId) && splink.isAlive()) {
				if (minDist >= charNode.getLocalTranslation().distance(characterNode.getLocalTranslation())) {
					minDist = charNode.getLocalTranslation().distance(characterNode.getLocalTranslation());
					target = splink;
				}
			}
		}
		// Stays null when no living Splink exists apart from the one possessing this node.
		return target;
	}

	// Direction towards the target creature, if it can still be possessed
	public Vector3f searchCreature(Scene scene, Creature targetCreature) {

		// Returns null unless the target exists, is alive and unpossessed, and this node's
		// character, which must be a Splink, can possess right now.
		if (targetCreature != null && !targetCreature.isPossesed() && targetCreature.isAlive()) {
			if (((Splink) characterNode.getCharacter()).canPossess()) {
				CharacterNode targetNode = scene.getCharacterNode(targetCreature);
				return targetNode.getLocalTranslation().clone().addLocal(characterNode.getLocalTranslation().clone().negateLocal());
			}
		}
		return null;
	}

	// Seek the first free Creature near the characterNode
	public Creature aquireTargetCreature(Scene scene, Creature targetCreature) {
		// Keeps the current target while it is alive, unpossessed and within 50 units, even if
		// another creature is closer.
		if (targetCreature != null && targetCreature.isAlive() && !targetCreature.isPossesed()) {
			CharacterNode creatureNode = scene.getCharacterNode(targetCreature);
			Vector3f localTranslation = creatureNode.getLocalTranslation();
			if (localTranslation.distance(characterNode.getLocalTranslation()) <= maxTargetDistance) {
				return targetCreature;
			}
		}

		// Otherwise picks the nearest entry from scene.getCreatures(true, false), with the last
		// one winning at equal distance; the result is null if that list is empty.
		float minDist = 1000000000f;
		Creature target = null;

		// search the nearest creature
		for (CharacterNode charNode : scene.getCreatures(true, false)) {
			Creature creature = (Creature) charNode.getCharacter();
			if (minDist >= charNode.getLocalTranslation().distance(characterNode.getLocalTranslation())) {
				minDist = charNode.getLocalTranslation().distance(characterNode.getLocalTranslation());
				target = creature;
			}
		}
		return target;
	}

}
