/*
 * Steers a splink while it controls no creature, and hands control to that creature's AI once it
 * does. While free, update picks moves from creature search, obstacle avoidance and wandering,
 * each gated by a random delay under a second. calculateNextMove returns that move. It returns a
 * GoingToPossessAction instead only when possession is enabled and the target creature is alive,
 * unpossessed and within the splink's possession range. While the splink controls a creature,
 * update switches that creature's AIController to searching for and attacking splinks.
 */
package com.lorvalia.splinks.controllers.ai;

import com.jme.math.Vector3f;
import com.jme.scene.Controller;
import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.game.StopAction;
import com.lorvalia.splinks.actions.user.GoingToPossessAction;
import com.lorvalia.splinks.actions.user.MoveAction;
import com.lorvalia.splinks.ai.SteeringBehaviours;
import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.logic.Scene;
import com.lorvalia.splinks.logic.Splink;
import com.lorvalia.splinks.logic.nodes.CharacterNode;

import java.util.List;

public class SAIController extends Controller {

	private static final long serialVersionUID = 1L;
	
	private final Splink splink;

	private final Scene scene;

	private final SteeringBehaviours behaviour;

	private float timePast = 0f;
	private float minTimePast = 0f;
	
	private Action currentAction;
	private boolean avoidObstacles;
	private boolean possessCreature;
	private boolean searchCreature;
	private boolean wander;
	private Creature targetCreature;
	
	public SAIController(Splink splink, Scene scene, boolean avoidObstacles, boolean possessCreature, boolean searchCreature, boolean wander, SteeringBehaviours behaviour) {
		this.splink = splink;
		this.scene = scene;
		this.avoidObstacles = avoidObstacles;
		this.possessCreature = possessCreature;
		this.searchCreature = searchCreature;
		this.wander = wander;
		this.behaviour = behaviour;
		this.currentAction = new StopAction();
	}
	
	protected void setTargetCreature(Creature targetCreature) {
		this.targetCreature = targetCreature;
	}

	protected void setCurrentAction(Action currentAction) {
		this.currentAction = currentAction;
	}

	/**
	 * Each failed check returns the last move unchanged; only when all checks pass is a possession
	 * action issued.
	 */
	public Action calculateNextMove(float time) {
		if (!possessCreature) {
			return currentAction;
		}
		
		if (targetCreature == null) {
			return currentAction;
		}
			
		if (!targetCreature.isAlive()) {
			return currentAction;
		}
		
		if (!inRange(targetCreature)) {
			return currentAction;
		}
		
		if (targetCreature.isPossesed()) {
			return currentAction;
		}

		GoingToPossessAction gtpa = new GoingToPossessAction();
		gtpa.setCreatureId(targetCreature.getId());
		// Clearing the target means the possession request is issued once. update must acquire a
		// target again before another request can follow.
		targetCreature = null;
		return gtpa;
	}

	protected boolean inRange(Creature target) {
		if (target == null) {
			return false;
		}
		
		// Membership is tested with the list's contains, so it relies on the creatures' equals
		// against the scene's creatures within possession range.
		List<Creature> creatures = scene.getCreaturesInRange(splink, splink.getPosessionRange());
		if (creatures.contains(target)) {
			return true; 
		}
		
		return false;
	}

	@Override
	public void update(float time) {
		Creature controlledCreature = splink.getControlledCreature();
		if (controlledCreature != null) {
			// A controlled creature with no node in the scene leaves every AIController untouched.
			CharacterNode creatureNode = scene.getCharacterNode(controlledCreature);
			if (creatureNode != null) {
				AIController aic = extractAIController(creatureNode); 
				aic.setSearchSplink(true);
				aic.setAttackSplink(true);
			} else {
				controlledCreature = null;
			}
		} else {
			timePast += time;
			
			Vector3f direction;
			// A search that finds a direction zeroes timePast, so avoidance and wander wait for
			// the next delay. Avoidance likewise pre-empts wander and also sets the wander target.
			if (searchCreature && (timePast > minTimePast)) {
				minTimePast = (float) (Math.random() * 1.0f);
				targetCreature = behaviour.aquireTargetCreature(scene, targetCreature);
				direction = behaviour.searchCreature(scene, targetCreature);
				if (direction != null) {
					currentAction = new MoveAction(direction);
					timePast = 0;
				}
			} 
	    		
			if (avoidObstacles && (timePast > minTimePast)) {
				minTimePast = (float) (Math.random() * 1.0f);
				direction = behaviour.obstacleAvoidance(scene);
				if (direction != null) {
					behaviour.setWanderTarget(direction);
					currentAction = new MoveAction(direction);
					timePast = 0;
				}
			}
			
			if (wander && (timePast > minTimePast)) {
				minTimePast = (float) (Math.random() * 1.0f);
				direction = behaviour.wander(timePast);
				currentAction = new MoveAction(direction);
				timePast = 0;
			}
		}
	}

	public void setAvoidObstacles(boolean avoidObstacles) {
		this.avoidObstacles = avoidObstacles;
	}
	
	public void setWander(boolean wander) {
		this.wander = wander;
	}
	
	public void setPossessCreature(boolean possessCreature) {
		this.possessCreature = possessCreature;
	}
	
	public void setSearchCreature(boolean searchCreature) {
		this.searchCreature = searchCreature;
	}
	
	/**
	 * Returns the first AIController among the node's controllers, or null when there is none.
	 */
	private AIController extractAIController(CharacterNode cn) {
		for (Controller c : cn.getControllers()) {
			if (c instanceof AIController) {
				return ((AIController) c);
			}
		}
		return null;
	}
}
