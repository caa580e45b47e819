/*
 * Attack component that never attacks: attack always returns false without touching the node or
 * the match, so a holder can keep calling it like any other attack.
 */
package com.lorvalia.splinks.logic.components;

import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.nodes.CharacterNode;

/**
 * Ataque nulo
 */
public class NullAttackComponent extends AttackComponent {
	
	/**
	 * Generated serial version ID
	 */
	private static final long serialVersionUID = -2686744487790005304L;

	@Override
	public boolean attack(CharacterNode characterNode, Match match) {
		return false;
	}


}
