/*
 * Plays an MD5 model's animations by fading its first controller to the animation file mapped to
 * each character state. Callers fill the state-to-file map with addAnimationToMap before calling
 * the state methods. Each state method sets a repeat type, then fades with a duration of 0.05 and
 * scaling on. isAnimationFinished and getAnimationFraction let callers poll the active animation.
 * Every update marks the vertices of the model's non-MD5Node children as dirty so they are
 * redrawn.
 */
package com.lorvalia.splinks.logic.controllers;

import com.jme.scene.Controller;
import com.jme.scene.Geometry;
import com.jme.scene.Spatial;
import com.model.md5.MD5Node;
import com.model.md5.controller.MD5Controller;
import com.lorvalia.splinks.logic.CharacterStateEnum;

import java.util.HashMap;
import java.util.Map;

public class CharacterAnimationController extends Controller {

	private static final long serialVersionUID = 1L;

	private MD5Controller animationControl;
	
	private float animationDuration = 0.05f;
	
	private boolean scaleAnimation = true;
	
	private Map<CharacterStateEnum, String> animationMap;
	
	private MD5Node modelNode;
	
	public CharacterAnimationController(Spatial spatial) {
		// Requires the spatial to be an MD5Node whose controller at index 0 is an MD5Controller;
		// otherwise the casts here and below throw ClassCastException. Playback speed is fixed at
		// 0.7.
		animationControl = (MD5Controller) spatial.getController(0);
		animationControl.setSpeed(0.7f);
		
		animationMap = new HashMap<CharacterStateEnum, String>();
		
		modelNode = (MD5Node) spatial;
	}

	public void addAnimationToMap(CharacterStateEnum characterStateEnum,
			String animationFile) {
		// A later put for the same state replaces the earlier file. A state with no entry makes
		// the matching method below fade to a null animation name.
		animationMap.put(characterStateEnum, animationFile);
	}

	public boolean isAnimationFinished() {
		// Reads the active animation's cycle state. For clamped one-shot animations such as attack
		// or die, this tells callers when the animation has played through.
		return animationControl.getActiveAnimation().isCyleComplete();
	}

	public float getAnimationFraction() {
		return animationControl.getActiveAnimation().getPercentage();
	}
	
	public void attack() {
		// Clamp plays the animation once and holds it at its end. This is used for one-shot
		// actions, while walk wraps and stand cycles.
		animationControl.setRepeatType(Controller.RT_CLAMP);
		animationControl.fadeTo(animationMap.get(CharacterStateEnum.ATTACK), animationDuration, scaleAnimation);
	}

	public void walk() {
		animationControl.setRepeatType(Controller.RT_WRAP);
		animationControl.fadeTo(animationMap.get(CharacterStateEnum.WALK), animationDuration, scaleAnimation);
	}
	
	public void stand() {
		animationControl.setRepeatType(Controller.RT_CYCLE);
		animationControl.fadeTo(animationMap.get(CharacterStateEnum.IDLE), animationDuration, scaleAnimation);
	}
	
	public void die() {
		animationControl.setRepeatType(Controller.RT_CLAMP);
		animationControl.fadeTo(animationMap.get(CharacterStateEnum.DIE), animationDuration, scaleAnimation);
	}
	
	public void possess() {
		animationControl.setRepeatType(Controller.RT_CLAMP);
		animationControl.fadeTo(animationMap.get(CharacterStateEnum.GOINGTOPOSESS), animationDuration, scaleAnimation);
	}
	
	public void hit() {
		animationControl.setRepeatType(Controller.RT_CLAMP);
		animationControl.fadeTo(animationMap.get(CharacterStateEnum.ATTACKED), animationDuration, scaleAnimation);
	}
	
	/**
	 * Reuses the GOINGTOPOSESS animation that possess plays.
	 */
	public void unpossess() {
		animationControl.setRepeatType(Controller.RT_CLAMP);
		animationControl.fadeTo(animationMap.get(CharacterStateEnum.GOINGTOPOSESS), animationDuration, scaleAnimation);
	}

	public void stomp() {
		animationControl.setRepeatType(Controller.RT_CLAMP);
		animationControl.fadeTo(animationMap.get(CharacterStateEnum.STOMP), animationDuration, scaleAnimation);
	}

	@Override
	public void update(float time) {
		
		// marca como sucios los vertices de las geometrias hijas para que se redibujen
		for (int i = 0; i < modelNode.getQuantity(); i++) {
			// Nested MD5Node children are skipped, and every other child is assumed to be a
			// Geometry for the cast below.
			if (!(modelNode.getChild(i) instanceof MD5Node)) {
				Geometry geom = (Geometry) modelNode.getChild(i);
				geom.setHasDirtyVertices(true);
			}
		}			
	}
}
