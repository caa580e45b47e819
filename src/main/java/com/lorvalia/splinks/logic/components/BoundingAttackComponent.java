package com.lorvalia.splinks.logic.components;

import com.jme.scene.Spatial;
import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.logic.Character;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.nodes.CharacterNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Ataque limitado por una caja.
 *
 */
public class BoundingAttackComponent extends AttackComponent {
	
	public void setCheckTriangles(boolean checkTriangles) {
		this.checkTriangles = checkTriangles;
	}

	public void setUseCollidable(boolean useCollidable) {
		this.useCollidable = useCollidable;
	}

	/**
	 * Generated serial version ID
	 */
	private static final long serialVersionUID = -6990888898579868397L;
	
	/**
	 * El {@link Spatial} que limita el ataque 
	 */
	private Spatial bounding;
	
	/**
	 * Valor que se le pasara al {@link Scene#getHittedCharacters(Spatial, List, boolean, boolean)}
	 */
	private boolean checkTriangles;
	
	/**
	 * Valor que se le pasara {@link Scene#getHittedCharacters(Spatial, List, boolean, boolean)}
	 */
	private boolean useCollidable;

	public Spatial getBounding() {
		return bounding;
	}

	public void setBounding(Spatial bounding) {
		this.bounding = bounding;
	}

	/**
	 * Both collision flags start as true; use the setters to turn them off after construction.
	 */
	public BoundingAttackComponent(Spatial bounding) {
		this.bounding = bounding;
		checkTriangles = true;
		useCollidable = true;
	}

	@Override
	public boolean attack(CharacterNode characterNode, Match match) {
		
		Character character = characterNode.getCharacter();
		
    	// The attacker is excluded so the attack never hits its own character, even when the
    	// bounding overlaps it.
    	List<Character> exclusions = new ArrayList<Character>();
		exclusions.add(character);
		
    	List<Character> chars = match.getScene().getHittedCharacters(bounding, exclusions, checkTriangles, useCollidable);
		
		// Every hit character gets its own new hit action with the same damage and type.
		for (Character hittedCharacter : chars) {
			Action hitAction = getActionFactory().createHitAction(character, damage, type);
			match.sendEvent(hittedCharacter, hitAction);
		}
		
		// Returns true only when at least one character other than the attacker was found in the
		// bounding.
		return ! chars.isEmpty();
	}
	
}
