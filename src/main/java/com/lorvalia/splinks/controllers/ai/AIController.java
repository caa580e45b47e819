/*
 * Drives a creature's movement and attacks from steering behaviours, with both methods sharing
 * currentAction. Each frame, update may choose a MoveAction from splink search, obstacle avoidance
 * or wandering, each gated by its flag and a random delay. calculateNextMove is polled separately;
 * it may swap that action for an attack, and otherwise it returns whatever update last chose.
 */
package com.lorvalia.splinks.controllers.ai;

import com.jme.math.Vector3f;
import com.jme.scene.Controller;
import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.game.StopAction;
import com.lorvalia.splinks.actions.user.AttackAction;
import com.lorvalia.splinks.actions.user.MoveAction;
import com.lorvalia.splinks.actions.user.StompAction;
import com.lorvalia.splinks.ai.SteeringBehaviours;
import com.lorvalia.splinks.logic.Scene;
import com.lorvalia.splinks.logic.Splink;

import org.apache.log4j.Logger;

public class AIController extends Controller {

	public static final Logger logger = Logger.getLogger(AIController.class);
	
	private static final long serialVersionUID = 1L;
	
	private final Scene scene;

	private final SteeringBehaviours behaviour;

	private float timePast = 0f;
	private float timeLastAttack = 0f;
	/**
	 * Random delay of 0 to 1 second that must pass after the last chosen move before a behaviour
	 * may pick again. It is redrawn whenever a behaviour gets its turn, even if that behaviour
	 * finds no direction.
	 */
	private float minTimePast = 0f; 
	private final float minTimeBetweenAttacks = 4f;
	
	private Action currentAction;
	private boolean avoidObstacles;
	private boolean attackSplink;
	private boolean searchSplink;
	private boolean wander;
	private Splink targetSplink;
	
	public void setAvoidObstacles(boolean avoidObstacles) {
		this.avoidObstacles = avoidObstacles;
	}
	
	public void setAttackSplink(boolean attackSplink) {
		this.attackSplink = attackSplink;
	}
	
	public void setSearchSplink(boolean searchSplink) {
		this.searchSplink = searchSplink;
	}
	public void setWander(boolean wander) {
		this.wander = wander;
	}

	public AIController(Scene scene, boolean avoidObstacles, boolean attackSplink, boolean searchSplink, boolean wander, SteeringBehaviours behaviour) {
		this.scene = scene;
		this.avoidObstacles = avoidObstacles;
		this.attackSplink = attackSplink;
		this.searchSplink = searchSplink;
		this.wander = wander;
		this.behaviour = behaviour;
		this.currentAction = new StopAction();
	}
	
	/**
	 * Time builds toward the cooldown only while attacking is enabled. Once 4 seconds have built
	 * up and something is in range, a splink gets a stomp and any other character a plain attack,
	 * and the cooldown restarts. With no target in range the timer keeps growing, so the next
	 * target found is hit at once.
	 */
	public Action calculateNextMove(float time) {
		if (attackSplink) {
			timeLastAttack += time;
			if (timeLastAttack >= minTimeBetweenAttacks) {
				com.lorvalia.splinks.logic.Character c = behaviour.getSplinkInRange(scene); 
				if (c != null) {
					if (c instanceof Splink) {
						currentAction = new StompAction();
					} else {
						currentAction = new AttackAction();
					}
					
					timeLastAttack = 0;
				}
			}
		}
		
		//TODO: mirar de llançar-se cap al splink
		return currentAction;
	}
	
	@Override
	public void update(float time) {
		timePast += time;
		
		Vector3f direction;
		if (searchSplink && (timePast > minTimePast)) {
    		minTimePast = (float) (Math.random() * 1.0f);
    		
    		targetSplink = behaviour.aquireTargetSplink(scene, targetSplink);
    		direction = behaviour.searchSplink(scene, targetSplink);
    		if (direction != null) {
    			logger.debug("search direction -> " + direction);
    			currentAction = new MoveAction(direction);
    			timePast = 0;
    		}
		} 
    		
		// The behaviours run in order and share timePast. A search that picks a direction zeroes
		// it, so avoidance and wander cannot act this frame; in the same way avoidance pre-empts
		// wander.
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
    		// Gets the time since the last chosen move, and its result replaces the action without
    		// a null check.
    		Vector3f dir = behaviour.wander(timePast);
    		currentAction = new MoveAction(dir);
    		timePast = 0;
		}
	}
}
