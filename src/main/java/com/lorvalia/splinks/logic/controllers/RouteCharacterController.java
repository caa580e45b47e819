/*
 * Moves a target in a straight line to a destination at constant velocity, over moveTime seconds.
 * setTarget, setDestination and setMoveTime must come before computeVelocity, which also starts
 * the countdown, and computeVelocity must come before update. Each update advances the target and
 * snaps it onto the destination once arrival is detected.
 */
package com.lorvalia.splinks.logic.controllers;

import com.jme.math.Vector3f;
import com.jme.scene.Controller;
import com.jme.scene.Spatial;


public class RouteCharacterController extends Controller {

	private static final long serialVersionUID = -7808512952639201910L;
	
	private Spatial target;
	private Vector3f destination;
	private float moveTime;
	private float restTime;
	private Vector3f velocity;

	public Spatial getTarget() {
		return target;
	}

	public void setTarget(Spatial target) {
		this.target = target;
	}

	public Vector3f getDestination() {
		return destination;
	}

	public void setDestination(Vector3f destination) {
		this.destination = destination;
	}

	public float getMoveTime() {
		return moveTime;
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

	protected Vector3f getVelocity() {
		return velocity;
	}

	protected void setVelocity(Vector3f velocity) {
		this.velocity = velocity;
	}

	@Override
	public void update(float time) {

		Vector3f localPosition = target.getLocalTranslation();

		// add and mult return new vectors; the result is then copied into the live translation.
		Vector3f newPosition = localPosition.add(velocity.mult(time));
		restTime-=time;
		
		localPosition.set(newPosition);
		
		
		// Snapping removes any overshoot left by the last frame's step.
		if(isDestinationReached()){
			localPosition.set(destination);
		}

	}

	/**
	 * Velocity is the gap divided by moveTime: a gap of (10,0,0) over 2 s gives (5,0,0) per
	 * second. moveTime must be nonzero.
	 */
	public void computeVelocity() {
		Vector3f localPosition = target.getLocalTranslation();
		Vector3f difference = destination.subtract(localPosition);
		
		velocity = new Vector3f (
				difference.x / moveTime,
				difference.y / moveTime,
				difference.z / moveTime);
		
		restTime = moveTime;
	}

	public boolean isDestinationReached() {
		
		float destinationDistance = 0.2f;
		Vector3f localPosition = target.getLocalTranslation();
		// Either condition counts: within 0.2 units, or time used up, so arrival happens even if a
		// large step jumps past the 0.2 radius.
		return localPosition.subtract(destination).length() <= destinationDistance || restTime<=0;
	}

}
