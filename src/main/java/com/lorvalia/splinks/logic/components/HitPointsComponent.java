package com.lorvalia.splinks.logic.components;

import com.lorvalia.splinks.actions.game.DieAction;
import com.lorvalia.splinks.logic.Character;
import com.lorvalia.splinks.logic.Match;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * Maneja los puntos de vida de un {@link Character} 
 */
public class HitPointsComponent implements Component, Serializable{
	
	/**
	 * Generated serial version ID
	 */
	private static final long serialVersionUID = -2708965701952843086L;

	public static final Logger logger = Logger.getLogger(HitPointsComponent.class);

	/**
	 * {@link Character}
	 */
	private final Character character;

	public HitPointsComponent(Character character) {
		this.character = character;
	}

	/**
	 * Decrementa el valor de hit points del {@link Character} en hitPoints 
	 * @param hitPoints cantidad de puntos a restar
	 */
	public void decreaseHitPoints(float hitPoints, Match match) {
		logger.debug("decreaseHitPoints -> " + hitPoints);
		// The result is clamped at 0. Every call that leaves hit points at or below zero sends a
		// DieAction, even if the character was already at 0.
		float hp = character.getCurrentHitPoints();
		hp -= hitPoints;
		if (hp <= 0) {
			hp = 0;
			// The die event is sent before the zero is stored on the character.
			match.sendEvent(character, new DieAction(character.getId()));
		}
		character.setCurrentHitPoints(hp);
		logger.debug("Hit Points -> " + character.getHitPoints() + "; Current -> " + character.getCurrentHitPoints());
	}

	/**
	 * Aumenta el valor de hit points del {@link Character} en hitPoints 
	 * @param hitPoints cantidad de puntos a sumar
	 */
	public void increaseHitPoints(float hitPoints) {
		float hp = character.getCurrentHitPoints();
		hp += hitPoints;
		// Healing is capped at the character's maximum hit points. For example, 90 + 20 with a
		// maximum of 100 gives 100.
		if (hp > character.getHitPoints())
			hp = character.getHitPoints();
		character.setCurrentHitPoints(hp);
		logger.debug("Hit Points -> " + character.getHitPoints() + "; Current -> " + character.getCurrentHitPoints());
	}

}
